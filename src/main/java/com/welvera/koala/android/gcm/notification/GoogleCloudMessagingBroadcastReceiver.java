/*
 * Turns an incoming cloud-messaging broadcast into a system notification when it is addressed to
 * the stored user. onReceive accepts only the RECEIVE action with non-empty extras and parses the
 * "message" extra as JSON. It takes the title and body from aps.alert and compares "uid" with the
 * "Alias" saved in "MyPrefsFile". On a match, showNotification posts a notification that opens
 * MainScreen, choosing a builder by platform version.
 */
package com.welvera.koala.android.gcm.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;

import java.util.Random;

import org.json.JSONObject;

public class GoogleCloudMessagingBroadcastReceiver extends BroadcastReceiver {
	@SuppressLint("NewApi") @Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")){
			if(!intent.getExtras().isEmpty()){
				try {
					SharedPreferences shared = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
					JSONObject json = new JSONObject(intent.getExtras().getString("message"));
					String usernameReceiver = json.getString("uid");
					// The value is discarded, but getInt throws when "user_id" is missing or not
					// numeric. Such messages are therefore dropped by the catch below.
					json.getInt("user_id");
					JSONObject aps = json.getJSONObject("aps");
					JSONObject alert = aps.getJSONObject("alert");
					String title = Functions.decodeUTF(alert.getString("title"));
					String message = Functions.decodeUTF(alert.getString("body"));
					// The comparison ignores case. With no alias stored, the default "" matches
					// only an empty uid.
					if(usernameReceiver.equalsIgnoreCase(shared.getString("Alias", ""))){
						int appIcon = R.drawable.icon_welvera;
						Bitmap largeAppIcon = BitmapFactory.decodeResource(context.getResources(), appIcon);
                        showNotification(context, title, message, largeAppIcon);
					}
				} catch (Exception e) {
					// A missing field or a parse error ends processing here, and no notification
					// is shown.
					e.printStackTrace();
				}
			}
		}
	}
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String title, String message, Bitmap largeImageForAPI16){
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent resultIntent = new Intent(context, MainScreen.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainScreen.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT means these notifications share one
            // PendingIntent, which the latest call updates. The parent stack lets Back leave
            // MainScreen through its declared parents.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            long[] pattern = {300, 300};
            // nextInt(1000001) yields 0 to 1000000, so ids run from 65 to 1000065. A fresh random
            // id lets each notification appear next to earlier ones instead of replacing them,
            // barring a collision.
            int notif = 65 + new Random().nextInt(1000001);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 on, notifications belong to a channel, so the compat builder gets the
            // "Push Notifications" channel id.
            if(android.os.Build.VERSION.SDK_INT >= 26) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Push Notifications");
                notificationBuilder.setContentTitle(title)
                        .setContentText(message).setLights(Color.WHITE, 700, 8000)
                        .setVibrate(pattern).setSmallIcon(R.drawable.icon_welvera_pushnotification)
                        .setTicker(title).setLargeIcon(largeImageForAPI16)
                        .setContentIntent(resultPendingIntent).setSound(alarmSound)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                nm.notify(notif, notificationBuilder.build());
            }else if(android.os.Build.VERSION.SDK_INT >= 16) {
                Notification.Builder builder = new Notification.Builder(context);
                Notification notification1 = builder.setContentTitle(title)
                        .setContentText(message).setLights(Color.WHITE, 700, 8000)
                        .setVibrate(pattern).setSmallIcon(R.drawable.icon_welvera_pushnotification)
                        .setTicker(title).setLargeIcon(largeImageForAPI16)
                        .setContentIntent(resultPendingIntent).setSound(alarmSound)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(message)).build();

                nm.notify(notif, notification1);
            }else {
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setContentTitle(title)
                                .setContentText(message)
                                .setLights(Color.WHITE, 700, 8000)
                                .setVibrate(pattern)
                                .setSmallIcon(R.drawable.icon_welvera_pushnotification)
                                .setTicker(title)
                                .setLargeIcon(largeImageForAPI16)
                                .setContentIntent(resultPendingIntent)
                                .setSound(alarmSound)
                                .setAutoCancel(true);
                nm.notify(notif, mBuilder.getNotification());
            }
        }catch(Exception e){
            // Failures while building or posting are printed and swallowed, so onReceive still
            // returns normally.
            e.printStackTrace();
        }
    }
}
