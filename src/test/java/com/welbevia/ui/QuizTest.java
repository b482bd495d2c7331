/*
 * Shared steps for the quiz-game tests. quizFromHome opens a game with the seeded child's
 * preferences set, settle and soundEnds move real and looper time past the sounds, answer taps one
 * option and checks markers, dialog, stored row and stars, and play chains these into a full
 * round. Game state is read by reflection from private fields such as iplayer, setpos, correctAns,
 * count and the two dialogs, so a renamed field fails as an AssertionError. Timing rests on a
 * one-second sound and delayed timers, hence the fixed sleeps before the looper is idled.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbevia.biz.LearningItem;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.LearningItemDTO;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the quiz games from the home screen, with the seeded child in quiz mode on categories 1
 * and 2 and the quiz's auto-advance on. Games 7 to 9 draw from every category.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class QuizTest extends AppTest {

	/**
	 * The four result markers in the same order as each game's options, so index i of both arrays
	 * means one option.
	 */
	static final int[] RESULTS = { R.id.ivResult1, R.id.ivResult2, R.id.ivResult3, R.id.ivResult4 };
	/** The four pictures of the sound-picture layout, which Pick the Odd Item shares. */
	static final int[] PICTURES = { R.id.sndpicwordmatchimg1, R.id.sndpicwordmatchimg2,
			R.id.sndpicwordmatchimg3, R.id.sndpicwordmatchimg4 };

	<T extends Activity> T quizFromHome(int type, Class<T> game) {
		// Start mode 1, the quiz type and auto-advance are set on the child's preferences before
		// the game opens; the session check then proves that opening wrote exactly one session,
		// for user 1.
		T opened = startFromHome(game, child -> {
			child.setAppStartMode(1);
			child.setQuizTypeId(type);
			child.setQuizAutoNavigate(1);
		});
		ArrayList<UserInteractionDTO> sessions = new UserInteractionManager().getAllUserInteraction();
		assertEquals(1, sessions.size());
		assertEquals(1, sessions.get(0).getUserId().intValue());
		return opened;
	}

	static Object field(Object game, String name) {
		try {
			java.lang.reflect.Field f = game.getClass().getDeclaredField(name);
			// getDeclaredField sees only fields declared on the game's own class, not those of a
			// superclass.
			f.setAccessible(true);
			return f.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean playing(Activity game) {
		MediaPlayer player = (MediaPlayer) field(game, "iplayer");
		// A null player counts as silent, covering a game that has not created one yet.
		return player != null && player.isPlaying();
	}

	/**
	 * Checks that the item's sound plays, which some games start 600 ms late on a timer, and lets
	 * it play to its end.
	 */
	static void settle(Activity game, boolean sound) throws InterruptedException {
		// The real sleep outlasts the 600 ms delay; idle then runs the work queued on the main
		// looper.
		Thread.sleep(1000);
		idle();
		assertEquals(sound, playing(game));
		soundEnds();
	}

	/** Lets the one-second sound that is playing come to its end. */
	static void soundEnds() {
		// 1100 ms of looper time is 100 ms past the one-second sound, so its completion callback
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	/** Presses the back key, then draws the closing screen once more, as its window still does. */
	static void backThenDraw(Activity game) {
		press(game, KeyEvent.KEYCODE_BACK);
		assertTrue(game.isFinishing());
		View decor = game.getWindow().getDecorView();
		// A bitmap of the decor view's size gives the draw a real canvas; any exception from the
		// finishing screen fails the test.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static int right(Activity game) {
		return (Integer) field(game, "setpos");
	}

	/** The tick is green where the cross is red. */
	static boolean isTick(ImageView marker) {
		// Pixel (15, 15) is taken as the centre; the marker counts as a tick when green outweighs
		// red there.
		int centre = ((BitmapDrawable) marker.getDrawable()).getBitmap().getPixel(15, 15);
		return Color.green(centre) > Color.red(centre);
	}

	static ArrayList<UserInteractionDetailDTO> answers() {
		return new UserInteractionManager().getAllUserInteractionDetail();
	}

	/**
	 * Taps an option, right or wrong, and checks the judgement: the tick on the right option, the
	 * crosses on the others, the feedback dialog with its picture, and the answer's row. Then lets
	 * the feedback sound end, which closes the dialog, and checks the star row.
	 */
	static void answer(Activity game, int[] options, boolean correct, int type, boolean childsCategories) throws Exception {
		int rightOption = right(game);
		// A wrong tap takes the next option modulo 4, e.g. right option 3 gives 0, so it never
		// hits the right one.
		int tapped = correct ? rightOption : (rightOption + 1) % 4;
		int rows = answers().size();
		int stars = ((ViewGroup) game.findViewById(R.id.starContainer)).getChildCount();
		String expected = (String) field(game, "correctAns");

		game.findViewById(options[tapped]).performClick();
		for (int i = 0; i < 4; i++) {
			ImageView marker = (ImageView) game.findViewById(RESULTS[i]);
			assertEquals(View.VISIBLE, marker.getVisibility());
			// All four markers show after a single tap, with the tick only on the right option
			// whichever was tapped.
			assertEquals(i == rightOption, isTick(marker));
		}
		Dialog feedback = (Dialog) field(game, correct ? "correctDialog" : "wrongDialog");
		assertTrue(feedback.isShowing());
		assertNotNull(((ImageView) feedback.findViewById(R.id.dialogimage)).getDrawable());
		assertNotNull(((ImageView) feedback.findViewById(R.id.dialogimagebg)).getDrawable());
		assertTrue(playing(game));

		ArrayList<UserInteractionDetailDTO> all = answers();
		assertEquals(rows + 1, all.size());
		UserInteractionDetailDTO row = all.get(all.size() - 1);
		assertEquals(correct, row.getIsCorrectResponse());
		assertEquals(type, row.getAssessmentTypeId().intValue());
		int category = row.getCategoryId();
		// The category must be one of the child's, 1 or 2, or any of the 25 when the game draws
		// from all.
		assertTrue(category <= (childsCategories ? 2 : 25));
		boolean itsItem = false;
		// correctAns must match, ignoring case, the title of some item in that category.
		for (LearningItemDTO item : new LearningItem().getItemByCategoryId(category))
			itsItem |= item.getTitle().equalsIgnoreCase(expected);
		assertTrue(itsItem);
		// Category 1 stores only the first letter, e.g. Apple as A; other categories store the
		// whole word.
		assertEquals(category == 1 ? expected.substring(0, 1) : expected, row.getCorrectAns());
		// Throws if the stored duration is not an integer.
		Integer.parseInt(row.getDuration());

		soundEnds();
		// The end of the feedback sound closes the dialog, and a right answer adds exactly one
		// star.
		assertFalse(feedback.isShowing());
		assertEquals(stars + (correct ? 1 : 0),
				((ViewGroup) game.findViewById(R.id.starContainer)).getChildCount());
	}

	/**
	 * After a wrong answer, auto-advance moves on 5 s after the feedback; Back, Next and the swipes
	 * step, a right answer earns a star, and Home goes back to the home screen.
	 */
	void play(Activity game, int type, int[] options, int back, int home, int instruction) throws Exception {
		// Most games have an item sound and draw from the child's categories.
		play(game, type, options, back, home, instruction, true, true);
	}

	void play(Activity game, int type, int[] options, int back, int home, int instruction,
			boolean sound, boolean childsCategories) throws Exception {
		settle(game, sound);
		game.findViewById(instruction).performClick();
		assertTrue(playing(game));
		soundEnds();

		answer(game, options, false, type, childsCategories);
		// 5.8 s outlasts the 5 s auto-advance after the feedback, so count moves from 0 to 1
		// without a tap.
		Thread.sleep(5800);
		idle();
		assertEquals(1, field(game, "count"));
		// Back returns count to 0, and the item's sound is checked again by the second settle.
		click(game, back);
		assertEquals(0, field(game, "count"));
		settle(game, sound);
		answer(game, options, true, type, childsCategories);
		// fling(600, 100) steps count forward and fling(100, 600) steps it back.
		fling(game, 600, 100);
		assertEquals(1, field(game, "count"));
		fling(game, 100, 600);
		assertEquals(0, field(game, "count"));

		click(game, home);
		// Home must start StartScreen.
		assertEquals(StartScreen.class.getName(), started(game).getComponent().getClassName());
	}
}
