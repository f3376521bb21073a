// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging), the service
// that push messages and new tokens are delivered to. No push service is reachable here, so
// nothing delivers to it on its own; a test (or any caller) hands a message to
// onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** A push message has arrived. */
	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	/** The install's push token has changed. */
	public void onNewToken(String token) {
	}
}
