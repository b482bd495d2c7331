/*
 * A Robolectric run that builds the chosen launcher activity through its full lifecycle and writes
 * a screenshot of it. Only for SplashScreen does it go on: it waits for the splash thread, drains
 * the main looper, and builds by hand the activity the splash started, from that exact intent.
 * screenshot renders whatever the decor view holds when it is called, so where it sits relative to
 * the looper idling decides what is captured.
 */
package com.welbevia.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start in its host, Robolectric: launches SplashScreen as the launcher does, lets the
 * splash run out and hand over to StartScreen, prints the screen showing and the child's name, and
 * saves a screenshot of each screen under target/. With -Dentry=CompanyInfo it launches the app's
 * second launcher entry instead and saves its screenshot. The host's part: every sound answers as a
 * one-second clip, and the main looper runs the app's messages.
 *
 * Run: mvn test -Dtest=Start [-Dentry=CompanyInfo]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Every data source reports a 1000 ms duration with no preparation delay, so the players
		// the app creates have media info to prepare and play from.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		String entry = System.getProperty("entry", "SplashScreen");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The entry is resolved in com.welbevia.ui: a name with no class there throws
		// ClassNotFoundException, and a class that isn't an Activity throws ClassCastException.
		Activity first = Robolectric.buildActivity(
				Class.forName("com.welbevia.ui." + entry).asSubclass(Activity.class), launch).setup().get();
		screenshot(first, entry);
		if (!(first instanceof SplashScreen)) {
			System.out.println("Showing " + entry);
			return;
		}

		SplashScreen splash = (SplashScreen) first;
		splash.thread.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric does not launch a started activity itself, so the intent the splash started
		// is taken and built here instead.
		Intent next = shadowOf(splash).getNextStartedActivity();
		StartScreen home = Robolectric.buildActivity(StartScreen.class, next).setup().get();
		System.out.println("Showing " + home.getClass().getSimpleName() + ", child: "
				+ ((TextView) home.findViewById(R.id.defaultUser)).getText());
		screenshot(home, "StartScreen");
	}

	static void screenshot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target/ must already exist, and an
		// earlier PNG with the same name is replaced.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
