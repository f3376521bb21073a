// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid), which the app uses to get
// its push token. Firebase is not served by the package registries this project can use, and a
// push service can't be reached here: this stand-in makes a random token once per install, keeps
// it in the app's SharedPreferences (file "firebase_instance_id_stand_in") and hands out that same
// token ever after. No push message is ever sent to it.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final String PREFS_NAME = "firebase_instance_id_stand_in";
	private static final String PREFS_TOKEN = "token";

	private static FirebaseInstanceId instance = null;

	private FirebaseInstanceId() {
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	/**
	 * A task that has already succeeded with the install's token, or failed when no application
	 * is running. Listeners added without an executor run on the main thread.
	 */
	public Task<InstanceIdResult> getInstanceId() {
		TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<InstanceIdResult>();
		try {
			final String token = getToken(currentApplication());
			source.setResult(new InstanceIdResult() {
				@Override
				public String getToken() {
					return token;
				}
			});
		} catch (Exception e) {
			source.setException(e);
		}
		return source.getTask();
	}

	private static synchronized String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String token = prefs.getString(PREFS_TOKEN, null);
		if (token == null) {
			// Hex digits only: the token travels in form and websocket parameters.
			token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(PREFS_TOKEN, token).commit();
		}
		return token;
	}

	/**
	 * The running application, as the real library gets it without being handed a Context
	 * (getInstance takes none).
	 */
	private static Context currentApplication() throws Exception {
		Application application = (Application) Class.forName("android.app.ActivityThread")
				.getMethod("currentApplication").invoke(null);
		if (application == null) {
			throw new IllegalStateException("no application is running");
		}
		return application;
	}
}
