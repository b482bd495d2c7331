package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

public class SplashScreenTest extends AppTest {

	@Test
	public void splashRunsOutIntoTheHomeScreenOfTheSeededChild() throws Exception {
		SplashScreen splash = open(SplashScreen.class, LAUNCHER);
		splash.thread.join();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Guest", text(next(splash, StartScreen.class), R.id.defaultUser));
	}
}
