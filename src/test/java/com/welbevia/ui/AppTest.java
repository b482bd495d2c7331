package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app from its home screen, as the splash opens it, and follows the screens it starts.
 * The host answers every sound as a one-second clip.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	ActivityController<StartScreen> home;

	@Before
	public void hostAnswersEverySound() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Pausing the home screen stops its 15 s auto-start. */
	@After
	public void leaveHome() {
		if (home != null && !home.get().isFinishing())
			home.pause();
	}

	StartScreen home() {
		home = Robolectric.buildActivity(StartScreen.class).setup();
		return home.get();
	}

	/** The intent that from started last. */
	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the screen that from started last, with its intent, after checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent in = started(from);
		assertEquals(type.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(type, in).setup().get();
	}

	/** Taps a list row as the user does. */
	static void tapRow(Activity activity, int listId, int pos) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getChildAt(pos), pos, pos);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Runs what the main looper has due. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
