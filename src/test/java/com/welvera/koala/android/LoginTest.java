package com.welvera.koala.android;

import static org.junit.Assert.assertTrue;

import com.welvera.koala.android.activitys.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BoxTestSupport
{
	@Test
	public void logInListsTheBoxNodes() throws Exception
	{
		MainScreen main = loginToMainScreen("referent", "referent");
		assertTrue(shown(main).toString(), shown(main).contains("Living room plug"));
	}
}
