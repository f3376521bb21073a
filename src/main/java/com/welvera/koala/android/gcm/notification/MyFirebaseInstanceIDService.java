/*
 * Receives Firebase Cloud Messaging messages and shows them as notifications when they target the
 * user whose alias is stored on the device. onMessageReceived reads the "message" entry of the
 * data payload as JSON. It takes the title and body from aps.alert and the target from "uid", then
 * compares that target with "Alias" in the "MyPrefsFile" preferences. On a match, showNotification
 * posts a notification that opens MainScreen, picking a builder by platform version. Besides
 * calling the base method, onNewToken only logs that a token arrived.
 */
package com.welvera.koala.android.gcm.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.util.Log;

import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bekommt Firbase Tokens geschickt und leitet ein Pushnotification aus den Nachrichten vom Server ab
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    NotificationCompat.Builder builder;

    Intent resultIntent = new Intent();

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Only the fact of a refresh is logged, not the token value.
        Log.e("NEW_TOKEN", "token refreshed");
    }
    
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String message = remoteMessage.getData().get("message");
        JSONObject json = null;
        try {
            // A body that is not valid JSON leaves json null, so the check below skips the message
            // after the stack trace is printed.
            json = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**Wenn keine nachricht emfangen wurde wird hier der vorgang abgebrochen*/
        if (json != null) {
            try {
                JSONObject aps = json.getJSONObject("aps");
                JSONObject alert = aps.getJSONObject("alert");
                String title = Functions.decodeUTF(alert.getString("title"));
                String messageText = Functions.decodeUTF(alert.getString("body"));
                // Each getter throws on a missing field, and the catch below absorbs that, so no
                // notification appears.
                String usernameReceiver = json.getString("uid");
                SharedPreferences shared = getApplicationContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);


                /**Zugeschickter alias wird mit gespeichertem alias vergl. , wenn gleich wird nachricht angezeigt*/
                if (usernameReceiver.equalsIgnoreCase(shared.getString("Alias", ""))) {
                    int appIcon = R.drawable.icon_welvera;
                    Bitmap largeAppIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), appIcon);

                    showNotification(getApplicationContext(), title, messageText, largeAppIcon);
                }
            } catch (Exception e) {
                // Any extraction failure ends handling here. Only an empty line is printed, so the
                // cause does not show in the output.
                System.out.println("");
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
            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent, refreshed on each call.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            long[] pattern = {300, 300};
            // Ids fall in 65 to 1000065 because nextInt(1000001) yields 0 to 1000000. A random id
            // keeps earlier notifications visible unless two ids collide.
            int notif = 65 + new Random().nextInt(1000001);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // API 26 and later attach notifications to a channel, here the "Push Notifications"
            // id.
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
            // Errors while building or posting are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
