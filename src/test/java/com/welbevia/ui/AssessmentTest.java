/*
 * Drives the assessment part of the older flow end to end. kinds, categories and exercises each
 * start from the profile list, pick the seeded child and walk one screen further, and they keep
 * the hub so assess can open its report later. EXERCISES pairs each row of the exercise list with
 * the activity it must open and the assType extra it must send, and open and assess look it up by
 * row. assess answers an item correctly through the activity, then checks the result from both
 * ends: the stored answer rows and the report summary.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Assessments from the older flow's hub: kind, categories, exercise, and the six exercises. */
public class AssessmentTest extends QuizTest {

	/**
	 * Set by kinds, so it stays null until a helper has walked to the hub; assess later clicks its
	 * report button.
	 */
	TypeSelection hub;

	/** From the second launcher entry to the hub of the seeded child, then its assessments. */
	AssessmentSelection kinds() {
		Profile1 profiles = profileList();
		// Row 0 is the seeded child, whose userId 1 the later intents must carry.
		tapRow(profiles, R.id.prof1lv, 0);
		hub = next(profiles, TypeSelection.class);
		click(hub, R.id.assessbtn);
		return next(hub, AssessmentSelection.class);
	}

	AssessmentCategorySelection categories(int level) {
		AssessmentSelection kinds = kinds();
		click(kinds, level == 1 ? R.id.assSingle : R.id.assMixed);
		return next(kinds, AssessmentCategorySelection.class);
	}

	SingleCategoryAssessmentSelection exercises(int level, int... buttons) {
		AssessmentCategorySelection categories = categories(level);
		for (int button : buttons)
			click(categories, button);
		click(categories, R.id.catconti);
		return next(categories, SingleCategoryAssessmentSelection.class);
	}

	@Test
	public void singleAndMixedOpenTheCategoriesAtTheirLevelAndAdvancedIsUnderConstruction() {
		AssessmentSelection kinds = kinds();
		int[] buttons = { R.id.assSingle, R.id.assMixed };
		for (int level = 1; level <= 2; level++) {
			// buttons[level - 1] pairs level 1 with the single button and level 2 with the mixed
			// one.
			click(kinds, buttons[level - 1]);
			Intent in = started(kinds);
			assertEquals(AssessmentCategorySelection.class.getName(), in.getComponent().getClassName());
			assertEquals(level, in.getIntExtra("level", 0));
			assertEquals(1, in.getIntExtra("userId", 0));
		}
		click(kinds, R.id.assAdvance);
		assertEquals(UnderConstruction.class.getName(), started(kinds).getComponent().getClassName());
	}

	@Test
	public void levelOneTakesOneCategoryAndLevelTwoSeveral() {
		AssessmentCategorySelection one = categories(1);
		assertFalse(one.findViewById(R.id.catconti).isEnabled());
		click(one, R.id.number);
		click(one, R.id.lanimal);
		assertTrue(one.findViewById(R.id.catconti).isEnabled());
		// The classroom button leads to the store page rather than to a category.
		click(one, R.id.classroom);
		assertStorePage(one);
		click(one, R.id.catselToggle);
		click(one, R.id.catconti);
		Intent in = started(one);
		assertEquals(3, in.getIntExtra("catType", 0));
		// The defaults differ from the expected values, so an absent extra fails the check instead
		// of passing by chance.
		assertEquals(0, in.getIntExtra("mixed", -1));
		assertEquals(1, in.getIntExtra("random", 0));
		// Two categories were clicked, yet slots 1 and 2 add up to 1, so level 1 keeps a single
		// choice.
		assertEquals(1, in.getIntArrayExtra("selected")[2] + in.getIntArrayExtra("selected")[1]);

		AssessmentCategorySelection several = categories(2);
		click(several, R.id.lanimal);
		click(several, R.id.number);
		click(several, R.id.catconti);
		in = started(several);
		assertEquals(2, in.getIntExtra("catType", 0));
		assertEquals(1, in.getIntExtra("mixed", 0));
		int[] selected = in.getIntArrayExtra("selected");
		// At level 2 both chosen categories must be marked, so the two slots add up to 2.
		assertEquals(2, selected[1] + selected[2]);
	}

	/**
	 * Lists the rows in the order of the exercise list, each with its activity class and the
	 * assType extra it sends; the types do not follow row order.
	 */
	static final Object[][] EXERCISES = {
			{ SoundWordMatch.class, 5 }, { SoundPictureWordMatch.class, 1 }, { SoundPictureMatch.class, 2 },
			{ PictureWordMatch.class, 4 }, { WordPictureMatch.class, 3 }, { PictureAlphaMatch.class, 6 } };

	@Test
	public void exerciseListShowsSixIconsAndOpensEachWithItsType() {
		SingleCategoryAssessmentSelection list = exercises(1, R.id.lanimal);
		ListView rows = (ListView) list.findViewById(R.id.sincatasssellv);
		assertEquals(6, rows.getCount());
		for (int row = 0; row < 6; row++) {
			// Each row is itself an ImageView, so its icon must be set.
			assertNotNull(((ImageView) rows.getChildAt(row)).getDrawable());
			tapRow(list, R.id.sincatasssellv, row);
			Intent in = started(list);
			assertEquals(((Class<?>) EXERCISES[row][0]).getName(), in.getComponent().getClassName());
			assertEquals(EXERCISES[row][1], in.getIntExtra("assType", 0));
			assertEquals(3, in.getIntExtra("catType", 0));
		}
	}

	/** Opens row's exercise on the chosen categories and lets its word play to the end. */
	Activity open(int row, int level, int... buttons) throws Exception {
		SingleCategoryAssessmentSelection list = exercises(level, buttons);
		tapRow(list, R.id.sincatasssellv, row);
		// The table stores Object, so the class needs an unchecked cast before next can use it as
		// the screen type.
		@SuppressWarnings("unchecked")
		Activity game = next(list, (Class<Activity>) EXERCISES[row][0]);
		settle(game, true);
		return game;
	}

	/** Taps the right picture of Sound-Picture Match's grid. */
	static void tapRightPicture(Activity game) {
		GridView grid = (GridView) game.findViewById(R.id.sndpicmatchgridview);
		// The same index serves as the view's position, the position and the id, so the grid's
		// cells must already be laid out for getChildAt to find the cell.
		grid.performItemClick(grid.getChildAt(right(game)), right(game), right(game));
	}

	/**
	 * Opens row's exercise on the chosen categories, answers its item right, and checks the answer's
	 * row and the summary that the hub's report then shows.
	 */
	void assess(int row, int[] options, int level, String category, int... buttons) throws Exception {
		Activity game = open(row, level, buttons);
		// A null options array marks the grid exercise. Otherwise right(game) indexes the button
		// array to find the correct choice.
		if (options == null) {
			tapRightPicture(game);
		} else {
			game.findViewById(options[right(game)]).performClick();
		}

		ArrayList<UserInteractionDetailDTO> rows = answers();
		UserInteractionDetailDTO answer = rows.get(rows.size() - 1);
		assertTrue(answer.getIsCorrectResponse());
		int type = (Integer) EXERCISES[row][1];
		assertEquals(type, answer.getAssessmentTypeId().intValue());
		boolean chosen = false;
		// At level 2 any of categories 2, 3 and 4 passes; at level 1 only 3 passes, the one that
		// the single-category tests choose.
		for (int id : new int[] { 2, 3, 4 })
			chosen |= answer.getCategoryId() == id && (level == 2 || id == 3);
		assertTrue(chosen);

		click(hub, R.id.reportbtn);
		ReportSelection dates = next(hub, ReportSelection.class);
		// Taps the last row of the date list, which is taken to be the session just played.
		tapRow(dates, R.id.reportsellv, ((ListView) dates.findViewById(R.id.reportsellv)).getCount() - 1);
		PrimaryReport summary = next(dates, PrimaryReport.class);
		// Takes the expected title from AssessmentType by the exercise's type number, so the check
		// follows the stored titles.
		assertEquals(new com.welbevia.biz.AssessmentType().getByType(type).getTitle(), text(summary, R.id.assessmenttxt));
		assertEquals(category, text(summary, R.id.categorytxt));
	}

	static final int[] WORDS = { R.id.picwordmatchb1, R.id.picwordmatchb2, R.id.picwordmatchb3, R.id.picwordmatchb4 };

	@Test
	public void soundWordMatchOnOneCategory() throws Exception {
		assess(0, new int[] { R.id.sndwordmatchb1, R.id.sndwordmatchb2, R.id.sndwordmatchb3, R.id.sndwordmatchb4 },
				1, "Land Animals", R.id.lanimal);
	}

	@Test
	public void soundPictureWordMatchOnOneCategory() throws Exception {
		assess(1, PICTURES, 1, "Land Animals", R.id.lanimal);
	}

	@Test
	public void soundPictureMatchOnOneCategory() throws Exception {
		// Sound-Picture Match is answered on its grid, so options is null.
		assess(2, null, 1, "Land Animals", R.id.lanimal);
	}

	@Test
	public void soundPictureMatchStoresTheLetterOfAnAlphabetsItem() throws Exception {
		Activity game = open(2, 1, R.id.alpha);
		tapRightPicture(game);
		ArrayList<UserInteractionDetailDTO> rows = answers();
		assertEquals(1, rows.get(rows.size() - 1).getCorrectAns().length());
	}

	@Test
	public void soundPictureMatchAnsweredBeforeItsWordStartsGivesFeedbackAndLetsGoOfItsSoundsAtTheEnd() throws Exception {
		SingleCategoryAssessmentSelection list = exercises(1, R.id.lanimal);
		tapRow(list, R.id.sincatasssellv, 2);
		// Built here rather than through open, so nothing waits before the picture is tapped.
		ActivityController<SoundPictureMatch> screen = Robolectric.buildActivity(SoundPictureMatch.class, started(list)).setup();
		SoundPictureMatch game = screen.get();
		// Kept before the screen closes, so its state can still be read after destroy.
		MediaPlayer clap = (MediaPlayer) field(game, "cPlayer");
		tapRightPicture(game);
		assertTrue(playing(game));
		soundEnds();
		assertFalse(((Dialog) field(game, "correctDialog")).isShowing());

		// The full pause, stop and destroy sequence must leave the clap player in Robolectric's
		// END state, which a released player reaches.
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(clap).getState());
	}

	@Test
	public void aTapOnTheBackgroundReplaysTheWordInListOrder() throws Exception {
		Activity game = open(2, 1, R.id.lanimal);
		fling(game, 300, 300);
		assertTrue(playing(game));
	}

	@Test
	public void pictureWordMatchOnOneCategory() throws Exception {
		assess(3, WORDS, 1, "Land Animals", R.id.lanimal);
	}

	@Test
	public void wordPictureMatchOnOneCategory() throws Exception {
		assess(4, new int[] { R.id.wpmatchiv1, R.id.wpmatchiv2, R.id.wpmatchiv3, R.id.wpmatchiv4 },
				1, "Land Animals", R.id.lanimal);
	}

	@Test
	public void pictureAlphaMatchOnOneCategory() throws Exception {
		assess(5, WORDS, 1, "Land Animals", R.id.lanimal);
	}

	@Test
	public void exerciseOnSeveralCategories() throws Exception {
		// Uses three categories at level 2. For this mix the summary is expected to say Standard
		// rather than name one category.
		assess(3, WORDS, 2, "Standard", R.id.number, R.id.lanimal, R.id.wanimal);
	}
}
