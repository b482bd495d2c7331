/*
 * Covers the learning screens. learnFromHome stores the seeded child's auto, duration and random
 * settings and presses start to reach LearnAll. The other tests call home() and then open
 * CategorySplash, CategoryAll and MultipleRandom directly with extras. Cards are identified by
 * their caption text, and playing reads LearnAll's mplayer field. The timed tests use real
 * Thread.sleep together with idle or idleFor, so they take seconds of wall time.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;


import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LearnTest extends AppTest {

	/** The seeded child learns categories 1 and 2; the given settings are stored first. */
	LearnAll learnFromHome(int auto, int seconds, int random) {
		return startFromHome(LearnAll.class, child -> {
			child.setLearnAutoNavigate(auto);
			child.setLearnAutoNavigateDuration(seconds);
			child.setLearnRandomized(random);
		});
	}

	static boolean playing(LearnAll learn) {
		// A null player counts as not playing, so the check holds even before any sound is set up.
		return learn.mplayer != null && learn.mplayer.isPlaying();
	}

	@Test
	public void startButtonOpensTheCardsOfTheChildsCategoriesAndStepsThroughThem() {
		LearnAll learn = learnFromHome(0, 5, 0);
		// Titles are spelled letter by letter, each letter followed by a space.
		assertEquals("A l p h a b e t s ", text(learn, R.id.catalltitle));
		assertEquals("Apple", text(learn, R.id.catetxt));
		assertNotNull(((ImageView) learn.findViewById(R.id.catalliv)).getDrawable());
		assertNotNull(((ImageView) learn.findViewById(R.id.catallsiv)).getDrawable());
		assertTrue(playing(learn));
		assertFalse(learn.findViewById(R.id.catallback).isEnabled());

		// Nine clicks from the first card reach the tenth and last card, where next is disabled.
		for (int i = 1; i < 10; i++)
			click(learn, R.id.catallnext);
		assertEquals("Nine", text(learn, R.id.catetxt));
		assertEquals("N u m b e r s ", text(learn, R.id.catalltitle));
		assertFalse(learn.findViewById(R.id.catallnext).isEnabled());
		// Back from the last card is expected to show Six, not the card before it.
		click(learn, R.id.catallback);
		assertEquals("Six", text(learn, R.id.catetxt));
		assertTrue(learn.findViewById(R.id.catallnext).isEnabled());

		press(learn, KeyEvent.KEYCODE_BACK);
		assertTrue(learn.isFinishing());
	}

	@Test
	public void homeClosesTheCardsForTheHomeScreen() {
		LearnAll learn = learnFromHome(0, 5, 0);
		click(learn, R.id.catallhome);
		assertTrue(learn.isFinishing());
		assertEquals(StartScreen.class.getName(), started(learn).getComponent().getClassName());
	}

	@Test
	public void aTapOnTheHomeBackgroundOrAFlingStartsLearnToo() {
		StartScreen home = home();
		click(home, R.id.cnamell);
		assertEquals(LearnAll.class.getName(), started(home).getComponent().getClassName());
		// A leftward swipe from 600 to 100 on the home screen must start LearnAll, just as the tap
		// on cnamell did.
		fling(home, 600, 100);
		assertEquals(LearnAll.class.getName(), started(home).getComponent().getClassName());
	}

	@Test
	public void swipesStepAndATapReplaysTheSoundAndShakesThePicture() {
		LearnAll learn = learnFromHome(0, 5, 0);
		// A leftward swipe moves forward one card and a rightward swipe moves back one.
		fling(learn, 600, 100);
		assertEquals("Ball", text(learn, R.id.catetxt));
		fling(learn, 100, 600);
		assertEquals("Apple", text(learn, R.id.catetxt));

		fling(learn, 300, 300);
		assertTrue(playing(learn));
		assertNotNull(learn.findViewById(R.id.catalliv).getAnimation());
	}

	@Test
	public void autoMovesOnAfterTheChildsSeconds() throws Exception {
		// Auto is on with 3 seconds: after 2 s the first card still shows, and after 4 s the
		// second card does.
		LearnAll learn = learnFromHome(1, 3, 0);
		Thread.sleep(2000);
		idle();
		assertEquals("Apple", text(learn, R.id.catetxt));
		Thread.sleep(2000);
		idle();
		assertEquals("Ball", text(learn, R.id.catetxt));
	}

	@Test
	public void randomShowsEveryCardOnceInAnotherOrder() {
		LearnAll learn = learnFromHome(0, 5, 1);
		assertNotEquals("Apple", text(learn, R.id.catetxt));
		Set<String> seen = new HashSet<String>();
		seen.add(text(learn, R.id.catetxt));
		for (int i = 1; i < 10; i++) {
			click(learn, R.id.catallnext);
			seen.add(text(learn, R.id.catetxt));
		}
		// Ten distinct captions over ten cards means no card was shown twice.
		assertEquals(10, seen.size());
		assertEquals("Apple", text(learn, R.id.catetxt));
	}

	/**
	 * Returns a 25-slot array with 1 at index id - 1 for each id. Example: categories(3, 5) sets
	 * slots 2 and 4.
	 */
	static int[] categories(int... ids) {
		int[] selected = new int[25];
		for (int id : ids)
			selected[id - 1] = 1;
		return selected;
	}

	@Test
	public void categorySplashShowsTheFirstCategoryThenOpensLearnAll() throws Exception {
		home();
		// delay is given in seconds, and LearnAll is expected to hold 4000, that is, milliseconds.
		Intent in = new Intent().putExtra("selected", categories(3, 5)).putExtra("auto", 1)
				.putExtra("delay", 4).putExtra("random", 0);
		CategorySplash splash = open(CategorySplash.class, in);
		assertNotNull(((ImageView) splash.findViewById(R.id.cat_splash_id)).getDrawable());
		Thread.sleep(3000);
		assertTrue(splash.mplayer.isPlaying());
		LearnAll learn = next(splash, LearnAll.class);
		assertEquals("Lion", text(learn, R.id.catetxt));
		assertEquals(4000, learn.delay);
	}

	@Test
	public void backOnTheCategorySplashOpensNothingLater() throws Exception {
		home();
		ActivityController<CategorySplash> splash = Robolectric.buildActivity(CategorySplash.class,
				new Intent().putExtra("selected", categories(3))).setup();
		// Back is pressed before the splash's timer fires, then the screen is torn down fully; 2.5
		// s later no screen may have been started.
		press(splash.get(), KeyEvent.KEYCODE_BACK);
		splash.pause().stop().destroy();
		Thread.sleep(2500);
		assertNull(started(splash.get()));
	}

	@Test
	public void categoryAllStepsThroughOneCategory() {
		home();
		CategoryAll one = open(CategoryAll.class, new Intent().putExtra("cat_type", 2).putExtra("random", 0));
		assertEquals("L a n d   A n i m a l s ", text(one, R.id.catalltitle));
		assertEquals("Lion", text(one, R.id.catetxt));
		// Runs two seconds of looper time before next is clicked, so tasks delayed at start have
		// already run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(one, R.id.catallnext);
		assertEquals("Zebra", text(one, R.id.catetxt));
	}

	@Test
	public void multipleRandomStepsThroughTheChosenCategoriesWithBackLockedOnTheFirst() {
		home();
		MultipleRandom several = open(MultipleRandom.class, new Intent().putExtra("selected", categories(4, 6)).putExtra("random", 0));
		assertEquals("W a t e r   A n i m a l s ", text(several, R.id.catalltitle));
		assertEquals("Fish", text(several, R.id.catetxt));
		// Uses tap, not click, so the press on the disabled back button goes through touch
		// handling and must leave the first card in place.
		tap(several, R.id.catallback);
		assertEquals("Fish", text(several, R.id.catetxt));
		// Five clicks from Fish are expected to cross into the second chosen category, Colors, and
		// land on Red.
		for (int i = 1; i < 6; i++)
			click(several, R.id.catallnext);
		assertEquals("C o l o r s ", text(several, R.id.catalltitle));
		assertEquals("Red", text(several, R.id.catetxt));
	}
}
