/*
 * Checks, with no box and no stored login, that MainScreen sends the user to AliasLoginScreen and
 * that the alias screen then sets up on its own.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;

import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void withoutStoredLoginTheLauncherOpensTheAliasLogin()
	{
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();

		assertEquals(AliasLoginScreen.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Built separately, so a failure while the alias screen starts up fails this test.
		Robolectric.buildActivity(AliasLoginScreen.class).setup();
	}
}
