/*
 * Plays quiz types 7 to 9, which draw items from every category, so play is called with
 * childsCategories false and category ids up to 25 are accepted. The category games check that the
 * right option names the category of the first shuffled item. Pick the Odd Item plays without an
 * item sound, and a swipe cutting its instruction must re-enable the buttons.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.welbevia.biz.Category;
import com.welbevia.biz.dto.LearningItemDTO;


import org.junit.Test;

public class QuizGames2Test extends QuizTest {

	@Test
	public void pictureCategoryMatch() throws Exception {
		PictureCategoryMatch game = quizFromHome(7, PictureCategoryMatch.class);
		assertEquals("PICTURE-CATEGORY MATCH", text(game, R.id.picwordtitle));
		int[] names = { R.id.picwordmatchb1, R.id.picwordmatchb2, R.id.picwordmatchb3, R.id.picwordmatchb4 };
		// rarray[0] indexes the item asked first; its category title with spaces removed must be
		// the text on the right option.
		LearningItemDTO item = game.arrayList.get(game.rarray[0]);
		String category = new Category().getCategoryById(item.getCategoryId()).getTiltle().replace(" ", "");
		assertEquals(category, text(game, names[right(game)]));
		play(game, 7, names, R.id.picwordmatchbword, R.id.picwordmatchhome, R.id.picwordmatchinstr, true, false);
	}

	@Test
	public void categoryPictureMatch() throws Exception {
		CategoryPictureMatch game = quizFromHome(8, CategoryPictureMatch.class);
		LearningItemDTO item = game.arrayList.get(game.rarray[0]);
		assertEquals(new Category().getCategoryById(item.getCategoryId()).getTiltle(), text(game, R.id.wordpicetxt));
		play(game, 8, new int[] { R.id.wpmatchiv1, R.id.wpmatchiv2, R.id.wpmatchiv3, R.id.wpmatchiv4 },
				R.id.wordpicmatchbword, R.id.wordpicmatchhome, R.id.wordpicinstr, true, false);
	}

	@Test
	public void pickTheOddItem() throws Exception {
		PickOddItem game = quizFromHome(9, PickOddItem.class);
		assertEquals("PICK ODD ITEM", text(game, R.id.spwmtitle));
		for (int picture : PICTURES)
			assertNotNull(((ImageView) game.findViewById(picture)).getDrawable());
		// Passing false for sound makes every settle assert that no item sound is playing.
		play(game, 9, PICTURES, R.id.sndpicwordmatchbword, R.id.sndpicwordmatchhome, R.id.sndpicwordinstr, false, false);
	}

	@Test
	public void aTouchThatCutsTheInstructionFreesTheButtons() throws Exception {
		PickOddItem game = quizFromHome(9, PickOddItem.class);
		settle(game, false);
		click(game, R.id.sndpicwordinstr);
		// While the instruction sound plays, home is not clickable; the fling frees both home and
		// the forward button.
		assertFalse(game.findViewById(R.id.sndpicwordmatchhome).isClickable());
		fling(game, 300, 300);
		assertTrue(game.findViewById(R.id.sndpicwordmatchhome).isClickable());
		assertTrue(game.findViewById(R.id.sndpicwordmatchfword).isClickable());
	}
}
