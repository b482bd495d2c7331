/*
 * Serves as the base for the app's Robolectric screen tests. It builds activities through
 * ActivityController, records each one so @After can pause it, and drives screens the way a user
 * would: clicks, taps, key presses and flings. To move between screens it reads the intent a
 * screen started from that screen's shadow and builds the next activity from the same intent, so
 * extras arrive as the app sent them. refuseExit installs a security manager, which @After removes
 * again.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.dto.PreferenceSettingsDTO;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

	static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	ActivityController<StartScreen> home;
	/**
	 * Holds every controller opened through these helpers, so pauseWhatIsOpen can reach all of
	 * them after each test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void hostAnswersEverySound() {
		// The provider ignores the data source, so every asset path gets the same info: 1000 ms
		// long and 0 ms to prepare.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Pausing stops the timers that the screens start, such as the home screen's auto-start. */
	@After
	public void pauseWhatIsOpen() {
		// Pauses only screens that are still resumed, so a screen the app already paused or
		// finished is not paused a second time.
		for (ActivityController<?> screen : opened)
			if (screen.get().isResumed())
				screen.pause();
		if (System.getSecurityManager() != null)
			System.setSecurityManager(null);
	}

	/**
	 * The test's guard against the app's exits: until the test ends, an exit is recorded in the
	 * returned cell and refused, so the test JVM goes on.
	 */
	static int[] refuseExit() {
		// Uses a one-element array so the anonymous manager can write the status into a cell the
		// caller holds; -1 means no exit has happened yet.
		final int[] exit = { -1 };
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exit[0] = status;
				// The exception is what stops the exit. The status is recorded first, so the test
				// can still read it.
				throw new SecurityException("exit refused in the test");
			}
		});
		return exit;
	}

	<T extends Activity> T open(Class<T> type, Intent in) {
		// setup() runs create, start, post-create, resume and visible, so the returned screen
		// already accepts input.
		ActivityController<T> screen = Robolectric.buildActivity(type, in).setup();
		opened.add(screen);
		return screen.get();
	}

	StartScreen home() {
		home = Robolectric.buildActivity(StartScreen.class).setup();
		opened.add(home);
		return home.get();
	}

	/** The settings menu, from the home screen's settings button. */
	SettingsList settings() {
		StartScreen start = home == null ? home() : home.get();
		click(start, R.id.setting);
		return next(start, SettingsList.class);
	}

	/** Stores the seeded child's preferences as given, then presses the home screen's start. */
	<T extends Activity> T startFromHome(Class<T> screen, Consumer<PreferenceSettingsDTO> child) {
		StartScreen start = home();
		PreferenceSettings prefs = new PreferenceSettings();
		// Reads row 1 and writes it back, so only the fields that child changes differ from the
		// stored settings. The update comes before the click so that the screen opened by start
		// sees the new values.
		PreferenceSettingsDTO dto = prefs.getById(1);
		child.accept(dto);
		prefs.update(dto);
		click(start, R.id.next);
		return next(start, screen);
	}

	/** The profile list of the older flow, from its launcher entry's next button. */
	Profile1 profileList() {
		CompanyInfo intro = open(CompanyInfo.class, LAUNCHER);
		click(intro, R.id.next);
		return next(intro, Profile1.class);
	}

	static void assertStorePage(Activity from) {
		Intent store = started(from);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
	}

	/** The intent that from started last. */
	static Intent started(Activity from) {
		// Each call takes the intent off the shadow's record, so the same started intent is never
		// returned twice.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the screen that from started last, with its intent, after checking its class. */
	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent in = started(from);
		assertEquals(type.getName(), in.getComponent().getClassName());
		return open(type, in);
	}

	/** Taps a list row as the user does. */
	static void tapRow(Activity activity, int listId, int pos) {
		ListView list = (ListView) activity.findViewById(listId);
		// performItemClick runs the list's item listener with this row's view, using pos as both
		// position and id; getChildAt finds only rows that are already laid out.
		list.performItemClick(list.getChildAt(pos), pos, pos);
	}

	/** A finger's tap, which a view that is not clickable ignores. */
	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		long t = SystemClock.uptimeMillis();
		// Sends down and then up 50 ms later at (1, 1) through the view's own touch handling, so
		// the view's enabled state and listeners apply as they would on a device.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// A touch-driven click is posted to the main looper rather than run at once, so the looper
		// must run before the effect shows.
		idle();
	}

	/** A press of a device key, such as back. */
	static void press(Activity activity, int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** A quick horizontal swipe, as the screen receives it. */
	static void fling(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Example: fling(a, 600, 100) sends x = 600, 350 and 100 over 40 ms, a leftward swipe.
		// fling(a, 300, 300) does not move, and the tests use that as a tap on the screen.
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs what the main looper has due. */
	static void idle() {
		// Does not move the looper's clock, so tasks posted with a delay stay queued until
		// something advances it, as idleFor does in LearnTest.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
