package com.welvera.koala.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvera.koala.android.activitys.MainScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app as a phone would: Robolectric creates MyApplication from the
 * manifest, then the launcher activity runs; every screen that it hands on to is started in turn.
 * Prints the screen it lands on: its title and the texts that are visible. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		Activity activity = Robolectric.buildActivity(MainScreen.class).setup().get();
		Intent next;
		while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null)
		{
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		ShadowLooper.idleMainLooper();
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
		for (String text : visibleTexts(activity.getWindow().getDecorView(), new ArrayList<String>()))
		{
			System.out.println("  " + text);
		}
	}

	/** The texts of the visible text views below the view, top to bottom. */
	public static List<String> visibleTexts(View view, List<String> texts)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				visibleTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
		return texts;
	}
}
