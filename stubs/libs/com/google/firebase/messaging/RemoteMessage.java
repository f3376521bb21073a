// Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging): one push message with
// its data entries. The public constructor lets a test build a message to deliver.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> data;

	public RemoteMessage(Map<String, String> data) {
		this.data = new HashMap<String, String>(data);
	}

	public Map<String, String> getData() {
		return data;
	}
}
