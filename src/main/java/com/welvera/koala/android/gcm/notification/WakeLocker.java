/*
 * Keeps at most one screen-dimming wake lock, which wakes the device, in a shared static field.
 * acquire releases any earlier lock before taking a new one.
 */
package com.welvera.koala.android.gcm.notification;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;


	public static void acquire(Context ctx) {
		if (wakeLock != null)
			wakeLock.release();

		PowerManager pm = (PowerManager)ctx.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | 
				PowerManager.ACQUIRE_CAUSES_WAKEUP | 
				PowerManager.ON_AFTER_RELEASE, "WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null){  
			wakeLock.release(); 
			// Clearing the field makes a repeated release call do nothing.
			wakeLock = null;
		}
	}
}
