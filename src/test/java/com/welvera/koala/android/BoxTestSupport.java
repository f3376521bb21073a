package com.welvera.koala.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.AsyncServer;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.UsernameAndPasswordLoginScreen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInBox;

/**
 * Starts the stand-in box on 127.0.0.1 for each test, points the app's box address at it, and logs
 * in through the app's own screens.
 */
public abstract class BoxTestSupport
{
	protected StandInBox box;

	@Before
	public void startBox() throws Exception
	{
		// The store is a singleton that outlives a test: forget the last test's box.
		APILocalData.getAPILocalDataReference(null).deleteContentLocal();
		box = new StandInBox(0);
		box.start();
		Settings.getSettingsRef().localBoxAddress = "127.0.0.1:" + box.getPort();
	}

	/**
	 * The app's session ends with the test, so that it does not reconnect into the next test's box; then
	 * the box stops. The app's socket thread (AndroidAsync's one AsyncServer) goes twice round its loop,
	 * so that it has handled the close while this test's app is still there: a close callback that
	 * broadcasts after Robolectric has torn the app down kills the thread, and every later login times out.
	 */
	@After
	public void stopBox() throws Exception
	{
		com.torvevan.smartphone.library.api.APICoreCommunication.getAPIReference(null).disconnectWebsocketConnection();
		box.stop();
		for (int i = 0; i < 2; i++)
		{
			final CountDownLatch ran = new CountDownLatch(1);
			AsyncServer.getDefault().post(new Runnable() { public void run() { ran.countDown(); } });
			ran.await(10, TimeUnit.SECONDS);
		}
	}

	/** The stand-in box's house as box-data.json holds it, for a test to change and restart the box on. */
	public static JSONObject boxData() throws Exception
	{
		return new JSONObject(new String(Files.readAllBytes(Paths.get(StandInBox.DEFAULT_DATA)), "UTF-8"));
	}

	/** Restarts the stand-in box on the given house. */
	public void restartBox(JSONObject data) throws Exception
	{
		File file = File.createTempFile("box-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		box.stop();
		box = new StandInBox(0, file);
		box.start();
		Settings.getSettingsRef().localBoxAddress = "127.0.0.1:" + box.getPort();
	}

	/** The texts that the activity shows now. */
	public static List<String> shown(Activity activity)
	{
		return AppStart.visibleTexts(activity.getWindow().getDecorView(), new ArrayList<String>());
	}

	/**
	 * Taps the view as a finger on the phone would: scrolled into sight, it has a laid-out size, lies on
	 * the screen and shows a word or an image that nothing covers; the touch goes to the window at its centre.
	 */
	public static void tapOnScreen(View view)
	{
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = view.getRootView();
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight() && showsWordOrImage(view) && wordsShow(view));
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each word in the view has room and lies under no view drawn after it; an icon drawn by a plain View keeps its size. */
	private static boolean wordsShow(View view)
	{
		Drawable icon = view.getClass() == View.class ? view.getBackground() : null;
		if (icon != null && icon.getIntrinsicWidth() > 0 && (view.getWidth() > icon.getIntrinsicWidth() || view.getHeight() > icon.getIntrinsicHeight()))
		{
			return false;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			ViewGroup group = (ViewGroup) view;
			View child = group.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE)
			{
				continue;
			}
			Rect place = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			boolean word = child instanceof TextView && ((TextView) child).getText().length() > 0;
			if (word && place.isEmpty())
			{
				return false;
			}
			for (int j = i + 1; word && j < group.getChildCount(); j++)
			{
				View above = group.getChildAt(j);
				if (above.getVisibility() == View.VISIBLE && Rect.intersects(place, new Rect(above.getLeft(), above.getTop(), above.getRight(), above.getBottom())))
				{
					return false;
				}
			}
			if (!wordsShow(child))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean showsWordOrImage(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof ImageView && ((ImageView) view).getDrawable() != null)
		{
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			if (showsWordOrImage(((ViewGroup) view).getChildAt(i)))
			{
				return true;
			}
		}
		return !(view instanceof ViewGroup) && view.getBackground() != null;
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
			{
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The activity that the given one started next, created and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception
	{
		final Activity activity = from;
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() { public Boolean call() { return (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null; } });
		assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, started[0]).setup().windowFocusChanged(true).get();
	}

	/** Alias screen, then user name and password, as a user types them; returns the login screen after the click. */
	public UsernameAndPasswordLoginScreen typeLogin(String username, String password) throws Exception
	{
		AliasLoginScreen alias = Robolectric.buildActivity(AliasLoginScreen.class).setup().get();
		((EditText) alias.findViewById(R.id.ETalias)).setText("KOALA01");
		alias.findViewById(R.id.login_button).performClick();
		UsernameAndPasswordLoginScreen login = next(alias, UsernameAndPasswordLoginScreen.class);
		((EditText) login.findViewById(R.id.ETalias_username)).setText(username);
		((EditText) login.findViewById(R.id.ETalias_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** Logs in and waits on MainScreen until the box's data has arrived. */
	public MainScreen loginToMainScreen(String username, String password) throws Exception
	{
		final MainScreen main = next(typeLogin(username, password), MainScreen.class);
		// until the box's data has arrived and the lists hold its first node and its homeegrams
		waitFor(new Callable<Boolean>() { public Boolean call()
		{
			APILocalData data = APILocalData.getAPILocalDataReference(null);
			List<String> names = new ArrayList<String>();
			if (data.getNodes().size() > 0)
			{
				names.add(com.torvevan.smartphone.library.helperclasses.Functions.decodeUTF(data.getNodes().get(0).getName()));
			}
			boolean homeegramsListed = true;
			for (com.torvevan.smartphone.library.elements.Homeegram homeegram : data.getHomeegrams())
			{
				homeegramsListed = homeegramsListed && (homeegram.getVisible() != 1 || (main.m_homeegrams != null && main.m_homeegrams.size() > 0));
			}
			return names.size() > 0 && shown(main).containsAll(names) && homeegramsListed;
		} });
		return main;
	}

	/** A phone has an ANDROID_ID, by which the box knows it (Functions.getDeviceUID); Robolectric's has none. */
	@Before
	public void givePhoneAnId()
	{
		android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e0b0c0d0e0f10");
	}

	/**
	 * Each test starts like a new app process: the app's singletons, made by an earlier test's
	 * application, are made anew from this test's one (else they read that test's preferences).
	 */
	@Before
	public void startAsANewProcess()
	{
		org.robolectric.util.ReflectionHelpers.setStaticField(com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync.class, "websocketHandlerAsyncRef", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.torvevan.smartphone.library.api.APICoreCommunication.class, "api", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(APILocalData.class, "apiLocalDataRef", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.welvera.koala.android.functions.WebsocketQueueHandler.class, "websocketQueueHandlerRef", null);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.welvera.koala.android.settings.WelveraSettings.class, "settingsRef", null);
		android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
		org.robolectric.util.ReflectionHelpers.setField(application, "apiCorecommunication", com.torvevan.smartphone.library.api.APICoreCommunication.getAPIReference(application));
	}
}
