// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid): the result of
// FirebaseInstanceId.getInstanceId(). Only the member the app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {

	String getToken();
}
