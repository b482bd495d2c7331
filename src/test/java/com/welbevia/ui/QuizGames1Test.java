/*
 * Plays quiz types 1 to 6 from the home screen through QuizTest's helpers, each test opening the
 * game for one type id and checking what that game shows before playing it through. Types 1 and 2
 * share the sound-picture layout, 3 uses word-picture, 4 and 6 picture-word, and 5 sound-word. The
 * other tests each pin one timing or input case: a label tapped after the feedback sound, Back
 * while the window still draws, a volume key, and an answer given before settling.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;

public class QuizGames1Test extends QuizTest {

	@Test
	public void soundPictureWordMatch() throws Exception {
		SoundPictureWordMatch game = quizFromHome(1, SoundPictureWordMatch.class);
		assertNotNull(((ImageView) game.findViewById(R.id.sndpicwordmatchimg1)).getDrawable());
		assertTrue(text(game, R.id.sndpicwordmatchtxt1).trim().length() > 0);
		// PICTURES makes the four pictures the options, with the word button as Back, then the
		// home and instruction buttons.
		play(game, 1, PICTURES, R.id.sndpicwordmatchbword, R.id.sndpicwordmatchhome, R.id.sndpicwordinstr);
	}

	@Test
	public void aWordLabelAnswersOnlyWhileThePicturesAreOpen() throws Exception {
		SoundPictureWordMatch game = quizFromHome(1, SoundPictureWordMatch.class);
		settle(game, true);
		// The first label tap records one answer; once its feedback sound has run out, a tap on
		// another label adds no row.
		click(game, R.id.sndpicwordmatchtxt1);
		assertEquals(1, answers().size());
		soundEnds();
		click(game, R.id.sndpicwordmatchtxt2);
		assertEquals(1, answers().size());
	}

	@Test
	public void soundPictureMatchBlanksTheWords() throws Exception {
		SoundPictureWordMatch game = quizFromHome(2, SoundPictureWordMatch.class);
		assertEquals("SOUND-PICTURE MATCH", text(game, R.id.spwmtitle));
		// Type 2 sets every label to a single space, so no word is shown.
		for (int label : new int[] { R.id.sndpicwordmatchtxt1, R.id.sndpicwordmatchtxt2, R.id.sndpicwordmatchtxt3, R.id.sndpicwordmatchtxt4 })
			assertEquals(" ", text(game, label));
		play(game, 2, PICTURES, R.id.sndpicwordmatchbword, R.id.sndpicwordmatchhome, R.id.sndpicwordinstr);
	}

	@Test
	public void wordPictureMatch() throws Exception {
		WordPictureMatch game = quizFromHome(3, WordPictureMatch.class);
		assertTrue(text(game, R.id.wordpicetxt).length() > 0);
		play(game, 3, new int[] { R.id.wpmatchiv1, R.id.wpmatchiv2, R.id.wpmatchiv3, R.id.wpmatchiv4 },
				R.id.wordpicmatchbword, R.id.wordpicmatchhome, R.id.wordpicinstr);
	}

	@Test
	public void wordPictureMatchStillDrawsWhileBackClosesIt() throws Exception {
		WordPictureMatch game = quizFromHome(3, WordPictureMatch.class);
		settle(game, true);
		// Drawing after Back must not throw even though the game is already finishing.
		backThenDraw(game);
	}

	@Test
	public void pictureWordMatch() throws Exception {
		PictureWordMatch game = quizFromHome(4, PictureWordMatch.class);
		assertNotNull(((ImageView) game.findViewById(R.id.picwordmatchiv)).getDrawable());
		play(game, 4, new int[] { R.id.picwordmatchb1, R.id.picwordmatchb2, R.id.picwordmatchb3, R.id.picwordmatchb4 },
				R.id.picwordmatchbword, R.id.picwordmatchhome, R.id.picwordmatchinstr);
	}

	@Test
	public void aVolumeKeyLeavesPictureWordMatchPlayable() throws Exception {
		PictureWordMatch game = quizFromHome(4, PictureWordMatch.class);
		settle(game, true);
		// After the volume key, the forward word button still moves count from 0 to 1.
		press(game, KeyEvent.KEYCODE_VOLUME_UP);
		click(game, R.id.picwordmatchfword);
		assertEquals(1, field(game, "count"));
	}

	@Test
	public void soundWordMatch() throws Exception {
		SoundWordMatch game = quizFromHome(5, SoundWordMatch.class);
		play(game, 5, new int[] { R.id.sndwordmatchb1, R.id.sndwordmatchb2, R.id.sndwordmatchb3, R.id.sndwordmatchb4 },
				R.id.sndwordmatchbword, R.id.sndwordmatchhome, R.id.sndwordmatchinstr);
	}

	@Test
	public void soundWordMatchAnsweredBeforeItsWordStartsGivesFeedback() throws Exception {
		SoundWordMatch game = quizFromHome(5, SoundWordMatch.class);
		// No settle comes first, so the tap lands before the game's delayed sound has been let
		// through; the full feedback and answer row must still follow.
		answer(game, new int[] { R.id.sndwordmatchb1, R.id.sndwordmatchb2, R.id.sndwordmatchb3, R.id.sndwordmatchb4 },
				true, 5, true);
	}

	@Test
	public void pictureAlphaMatchStillDrawsWhileBackClosesIt() throws Exception {
		PictureAlphaMatch game = quizFromHome(6, PictureAlphaMatch.class);
		settle(game, true);
		backThenDraw(game);
	}

	@Test
	public void pictureAlphaMatchOffersTheFirstLetter() throws Exception {
		PictureAlphaMatch game = quizFromHome(6, PictureAlphaMatch.class);
		int[] letters = { R.id.picwordmatchb1, R.id.picwordmatchb2, R.id.picwordmatchb3, R.id.picwordmatchb4 };
		String word = (String) field(game, "correctAns");
		// setpos is the index of the right option, whose text must be the first letter of
		// correctAns.
		assertEquals(word.substring(0, 1), text(game, letters[right(game)]));
		play(game, 6, letters, R.id.picwordmatchbword, R.id.picwordmatchhome, R.id.picwordmatchinstr);
	}
}
