/*
 * Drives the trace-and-spell quiz reached from home through QuizTest helpers, drawing strokes on
 * the gesture overlay and checking what is saved for user interaction 1. A drawing is saved only
 * if a gesture exists when the child navigates: stroke makes one, erase clears it, and a tap makes
 * none. assertSaved reads the newest row back through the same manager and checks its title, type,
 * duration and PNG. Type 10 shows the word to trace, and type 11 leaves that text empty.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.ImageTableDTO;

import java.util.ArrayList;

import org.junit.Test;

public class TraceTheWordTest extends QuizTest {

	/** One stroke of a finger across the overlay. */
	static void stroke(TraceTheWord game) {
		GestureOverlayView overlay = (GestureOverlayView) game.findViewById(R.id.gesture);
		long t = SystemClock.uptimeMillis();
		// The stroke goes down at (40,60), moves every 20 px up to x=300 with y rising by x/4, and
		// lifts at (300,135), so it is long enough for the overlay to keep it as a gesture, as the
		// assertion below confirms.
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
		for (int x = 60; x <= 300; x += 20)
			overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 60 + x / 4, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 300, 135, 0));
		assertNotNull(overlay.getGesture());
	}

	static ArrayList<ImageTableDTO> drawings() {
		return new UserInteractionManager().getAllImageTableByUserInteractionId(1);
	}

	/** The saved drawing's row and its PNG file, with the stroke in yellow. */
	static void assertSaved(TraceTheWord game, String title, int type) {
		ArrayList<ImageTableDTO> rows = drawings();
		// The last row is taken as the drawing just saved.
		ImageTableDTO row = rows.get(rows.size() - 1);
		assertEquals(title, row.getTitle());
		assertEquals(type, row.getAssessmentTypeId().intValue());
		// Duration is stored as text, and parseInt throws unless it is a whole number, which fails
		// the test.
		Integer.parseInt(row.getDuration());
		assertTrue(row.getSpellWordPath().startsWith(game.getApplicationInfo().dataDir + "/images/"));
		Bitmap png = BitmapFactory.decodeFile(row.getSpellWordPath());
		assertEquals(320, png.getWidth());
		boolean yellow = false;
		for (int x = 0; x < png.getWidth(); x++)
			for (int y = 0; y < png.getHeight(); y++)
				yellow |= png.getPixel(x, y) == 0xFFFFFF00;
		assertTrue(yellow);
	}

	static String shownTitle(TraceTheWord game) {
		// With catType 1 only the first letter of title is shown, so the saved title is expected
		// to match that letter.
		return game.catType == 1 ? game.title.substring(0, 1) : game.title;
	}

	@Test
	public void tracedWordIsSavedOnNextAndBackButNotATapOrAnErasedStroke() throws Exception {
		TraceTheWord game = quizFromHome(10, TraceTheWord.class);
		assertEquals("TRACE THE WORD", text(game, R.id.traceTV));
		assertTrue(text(game, R.id.tracethewordetxt).trim().length() > 0);
		// The real one-second wait lets time-based work the quiz queued fall due before idle()
		// runs it, and after that the word's sound must be playing.
		Thread.sleep(1000);
		idle();
		assertTrue(game.mPlayer.isPlaying());

		// A tap draws no gesture, so moving forward must save nothing.
		tap(game, R.id.gesture);
		click(game, R.id.tracethewordfword);
		assertEquals(0, drawings().size());

		stroke(game);
		click(game, R.id.traceerase);
		assertNull(((GestureOverlayView) game.findViewById(R.id.gesture)).getGesture());
		stroke(game);
		// The title is read before the click, because navigating moves the game to another word.
		String first = shownTitle(game);
		click(game, R.id.tracethewordfword);
		assertEquals(1, drawings().size());
		assertSaved(game, first, 10);

		stroke(game);
		click(game, R.id.traceerase);
		// An erased stroke is not saved when going back either.
		click(game, R.id.tracethewordbword);
		assertEquals(1, drawings().size());
		stroke(game);
		String second = shownTitle(game);
		click(game, R.id.tracethewordbword);
		assertEquals(2, drawings().size());
		assertSaved(game, second, 10);
	}

	@Test
	public void swipesBesideTheOverlayStepThroughTheWords() {
		TraceTheWord game = quizFromHome(10, TraceTheWord.class);
		// A swipe one way advances the word index and the opposite swipe returns it, so count ends
		// back at its starting value.
		fling(game, 600, 100);
		assertEquals(1, game.count);
		fling(game, 100, 600);
		assertEquals(0, game.count);
	}

	@Test
	public void spelledWordHidesTheLettersAndIsSavedOnHome() throws Exception {
		TraceTheWord game = quizFromHome(11, TraceTheWord.class);
		assertEquals("SPELL THE WORD", text(game, R.id.traceTV));
		assertEquals("", text(game, R.id.tracethewordetxt));
		stroke(game);
		String word = shownTitle(game);
		// Home saves the pending drawing and then starts StartScreen.
		click(game, R.id.tracethewordhome);
		assertSaved(game, word, 11);
		assertEquals(StartScreen.class.getName(), started(game).getComponent().getClassName());
	}
}
