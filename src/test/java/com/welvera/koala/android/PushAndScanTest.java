/*
 * Drives the app's push and QR-scan paths under Robolectric against the box that BoxTestSupport
 * provides. The push tests store an alias in MyPrefsFile, feed a PUSH message either straight into
 * the messaging service or as a legacy broadcast, and read the outcome from the shadow
 * notification manager. The token test logs in through the alias and password screens and compares
 * the Firebase token with what the box keeps for this phone, which thisDevicesPushToken looks up.
 * The scan tests go through scan, which starts the scanner from a calling screen, feeds it camera
 * frames built by frame, and hands the scanner's result back to that screen.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.ConnectToHandoveredKoalaBoxForInstallerScreen;
import com.welvera.koala.android.activitys.ConnectToKoalaBoxForInstallerScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.UsernameAndPasswordLoginScreen;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.gcm.notification.MyFirebaseInstanceIDService;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushAndScanTest extends BoxTestSupport
{
	/**
	 * The first %s is the box uid and the second is spliced in just before aps, so a test can add
	 * fields such as "user_id":2, with their trailing comma. Each %% becomes a single %, so the
	 * title arrives as Front%20door and the tests expect it decoded to Front door.
	 */
	private static final String PUSH = "{\"uid\":\"%s\",%s\"aps\":{\"alert\":{\"title\":\"Front%%20door\",\"body\":\"The%%20door%%20opened\"}}}";

	/**
	 * The Robolectric application, used for preferences, system services and the record of
	 * activities it started.
	 */
	private final android.app.Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aPushForThisBoxShowsANotificationThatOpensMainScreen() throws Exception
	{
		// The service compares the push uid with this stored alias.
		app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("Alias", "KOALA01").commit();
		MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
		// A push for another box must leave the notification manager empty.
		service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", String.format(PUSH, "OTHER02", ""))));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(0, notifications.size());

		// The lowercase uid still notifies, so the test shows the uid is matched against KOALA01
		// regardless of case.
		service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", String.format(PUSH, "koala01", ""))));

		assertEquals(1, notifications.size());
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Front door", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The door opened", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Push Notifications", notification.getChannelId());
		assertTrue(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("Push Notifications") != null);
		// Sending the content intent has to start MainScreen, which the shadow application records
		// as its next started activity.
		notification.contentIntent.send();
		assertEquals(MainScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLegacyPushIntentShowsTheNotificationToo() throws Exception
	{
		app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("Alias", "KOALA01").commit();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		// The second argument adds "user_id":2, ahead of aps, so the legacy message carries an
		// extra field that must not stop the notification.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", String.format(PUSH, "KOALA01", "\"user_id\":2,")));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// notification can exist.
		ShadowLooper.idleMainLooper();

		assertEquals(1, notifications.size());
		assertEquals("Front door", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void theLoginAndMainScreenSendThePushTokenToTheBox() throws Exception
	{
		AliasLoginScreen alias = Robolectric.buildActivity(AliasLoginScreen.class).setup().get();
		((EditText) alias.findViewById(R.id.ETalias)).setText("KOALA01");
		alias.findViewById(R.id.login_button).performClick();
		// next comes from BoxTestSupport; here it yields the password screen that the alias screen
		// started.
		final UsernameAndPasswordLoginScreen login = next(alias, UsernameAndPasswordLoginScreen.class);
		// the token is there before a user has typed name and password
		waitFor(new Callable<Boolean>() { public Boolean call() { return prefs().contains("gcm_reg_id"); } });
		((EditText) login.findViewById(R.id.ETalias_username)).setText("referent");
		((EditText) login.findViewById(R.id.ETalias_password)).setText("referent");
		login.findViewById(R.id.login_button).performClick();
		final MainScreen main = next(login, MainScreen.class);
		// The token the box should end up with; the wait below compares it with this phone's
		// device entry on the box.
		final String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
		// thisDevicesPushToken returns null until the users have arrived, and null never equals
		// the token, so the wait keeps going.
		waitFor(new Callable<Boolean>() { public Boolean call() { return token.equals(thisDevicesPushToken()); } });

		// a new token (as after Firebase's onNewToken) reaches the box from MainScreen
		app.getSharedPreferences("firebase_instance_id_stand_in", Context.MODE_PRIVATE).edit().clear().commit();
		// Read after the instance-id preferences were cleared, so it is whatever token the cleared
		// store yields.
		final String newToken = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
		// MainScreen must send the current token to the box and also store it under gcm_reg_id,
		// which the last assertion checks.
		main.checkGcmRegistrationID();
		waitFor(new Callable<Boolean>() { public Boolean call() { return newToken.equals(thisDevicesPushToken()); } });
		assertEquals(newToken, prefs().getString("gcm_reg_id", ""));
	}

	@Test
	public void aScannedQrCodeLogsInToItsBox() throws Exception
	{
		AliasLoginScreen alias = Robolectric.buildActivity(AliasLoginScreen.class).setup().get();

		// Granted before the scanner starts, so scan can take its camera branch.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		scan(alias, true);

		// The scanned code fills the alias field and, with no further tap, opens the password
		// screen with the alias as its mac extra and saves it as Alias.
		assertEquals("KOALA01", ((EditText) alias.findViewById(R.id.ETalias)).getText().toString());
		UsernameAndPasswordLoginScreen login = next(alias, UsernameAndPasswordLoginScreen.class);
		assertEquals("KOALA01", login.getIntent().getStringExtra("mac"));
		assertEquals("KOALA01", prefs().getString("Alias", ""));
	}

	@Test
	public void theInstallerScreensTakeTheScannedAliasAndKeepTheirsWhenTheCameraIsRefused() throws Exception
	{
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		ConnectToKoalaBoxForInstallerScreen install = Robolectric.buildActivity(ConnectToKoalaBoxForInstallerScreen.class).setup().get();
		scan(install, true);
		assertEquals("KOALA01", ((EditText) install.findViewById(R.id.ETalias)).getText().toString());

		// Denied for the second screen, so its scanner asks for the camera and is refused; the
		// alias typed by hand must survive the empty result.
		shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
		ConnectToHandoveredKoalaBoxForInstallerScreen handover = Robolectric.buildActivity(ConnectToHandoveredKoalaBoxForInstallerScreen.class).setup().get();
		((EditText) handover.findViewById(R.id.ETalias)).setText("TYPED01");
		scan(handover, false);
		assertEquals("TYPED01", ((EditText) handover.findViewById(R.id.ETalias)).getText().toString());
	}

	private SharedPreferences prefs()
	{
		// The preferences file in which the app keeps Alias, gcm_reg_id and device_id.
		return app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	}

	/** The push token that the box keeps for this phone's device of the logged-in user. */
	private String thisDevicesPushToken()
	{
		// no user before the box's users have arrived
		User user = HelperFunctions.getCurrentLogedUser(app);
		// getCurrentLogedUser yields null here until the box's users have arrived.
		if (user == null)
		{
			return null;
		}
		for (Device device : user.getDevices())
		{
			// Device ids are compared as strings with the stored device_id; while that preference
			// is missing its empty default matches no device.
			if (String.valueOf(device.getDeviceID()).equals(prefs().getString("device_id", "")))
			{
				return device.getPushRegistrationID();
			}
		}
		// Null as well when no device of the user matches this phone.
		return null;
	}

	/**
	 * Taps the caller's camera button and holds the phone over the QR code picture: the scanner's
	 * camera gets an empty frame, then frames of the picture. With the camera refused, the scanner
	 * closes without a code. Its result goes back to the caller.
	 */
	private void scan(Activity caller, boolean cameraAllowed) throws Exception
	{
		// All three calling screens use this same button id to open the scanner.
		caller.findViewById(R.id.alias_login_screen_photoaparat).performClick();
		// A start for result is recorded both as a plain start and as a start for result, and each
		// of these two calls takes its own record.
		assertEquals(BarcodeViewActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		// The calling screens must start the scanner with request code 10.
		assertEquals(10, started.requestCode);
		// Built from the started intent, so the scanner sees the caller's extras.
		BarcodeViewActivity scanner = Robolectric.buildActivity(BarcodeViewActivity.class, started.intent).setup().get();
		if (!cameraAllowed)
		{
			// With the camera refused, the scanner has to ask for it at runtime.
			assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
			// -1 is PackageManager.PERMISSION_DENIED; after it the scanner must finish without a
			// code.
			scanner.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA }, new int[] { -1 });
		}
		else
		{
			SurfaceHolder holder = ((SurfaceView) scanner.findViewById(R.id.barcode_preview)).getHolder();
			// Calling surfaceCreated on each registered callback is what lets the scanner open its
			// camera, as a real surface would.
			for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())
			{
				callback.surfaceCreated(holder);
			}
			// The scanner keeps its camera in a private field named camera; reflection reads it so
			// the shadow can feed preview frames.
			Camera camera = ReflectionHelpers.getField(scanner, "camera");
			Camera.Size size = camera.getParameters().getPreviewSize();
			// An all-zero frame of NV21 size: a 4x2 preview would give 4*2*3/2 = 12 bytes, 8 of
			// luminance and 4 of colour. It holds no code, so the scanner must keep running.
			shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
			assertFalse(scanner.isFinishing());
			// The picture frame carries the code, so decoding it must both finish the scanner and
			// release the camera.
			shadowOf(camera).invokePreviewCallback(frame(ImageIO.read(getClass().getResourceAsStream("/qr-KOALA01.png")), size.width, size.height));
			assertTrue(shadowOf(camera).isReleased());
		}
		// Both branches end with the scanner finishing.
		assertTrue(scanner.isFinishing());
		// Passing the original intent lets the shadow route the result to the caller's
		// onActivityResult under request code 10.
		shadowOf(caller).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	/** A camera preview frame (NV21: luminance, then colour) of the picture, stretched to the frame. */
	private static byte[] frame(BufferedImage picture, int width, int height)
	{
		// NV21 size: width*height luminance bytes followed by half as many colour bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 is the zero point of the colour channels, so the colour half stays grey; the loop
		// below overwrites only the luminance half.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Nearest-neighbour stretching: for a 100-pixel-wide picture in a 400-wide frame,
				// x = 399 reads picture column 399*100/400 = 99, which stays inside the picture.
				int rgb = picture.getRGB(x * picture.getWidth() / width, y * picture.getHeight() / height);
				// Weighted luminance per 1000: white gives 255*(299+587+114)/1000 = 255, pure red
				// gives 255*299/1000 = 76, and black gives 0.
				frame[y * width + x] = (byte) ((((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000);
			}
		}
		return frame;
	}
}
