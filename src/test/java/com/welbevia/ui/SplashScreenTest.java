/*
 * Checks that the launched splash, once its thread has finished and the main looper is drained,
 * starts StartScreen for a result showing the seeded child "Guest", and that cancelling that
 * result after back leaves refuseExit's recorded value at 0.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;

public class SplashScreenTest extends AppTest {

	@Test
	public void splashRunsOutIntoTheHomeScreenOfTheSeededChildWhoseBackEndsTheApp() throws Exception {
		SplashScreen splash = open(SplashScreen.class, LAUNCHER);
		// Joining first means any message the splash thread posts is already queued when idle()
		// runs it.
		splash.thread.join();
		shadowOf(Looper.getMainLooper()).idle();

		StartScreen start = next(splash, StartScreen.class);
		assertEquals("Guest", text(start, R.id.defaultUser));
		assertTrue(shadowOf(splash).getNextStartedActivityForResult().requestCode >= 0);

		press(start, KeyEvent.KEYCODE_BACK);
		int[] exit = refuseExit();
		// A refused exit may surface as a RuntimeException; it is swallowed so the check below
		// still runs.
		try {
			shadowOf(splash).receiveResult(new Intent(splash, StartScreen.class), Activity.RESULT_CANCELED, null);
		} catch (RuntimeException refused) {
		}
		assertEquals(0, exit[0]);
	}
}
