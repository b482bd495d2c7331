package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashRunsOutIntoTheHomeScreenOfTheSeededChild() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.thread.join();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StartScreen.class.getName(), next.getComponent().getClassName());
		StartScreen home = Robolectric.buildActivity(StartScreen.class, next).setup().pause().get();
		assertEquals("Guest", ((TextView) home.findViewById(R.id.defaultUser)).getText().toString());
	}
}
