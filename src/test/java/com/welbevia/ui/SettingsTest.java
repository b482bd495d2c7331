/*
 * Walks the settings menu and its sub-screens, reading saved values back through
 * PreferenceSettings for the seeded child 1 after each screen's back button. Menu rows 0 to 4 open
 * the profile, learn, quiz, report and analysis screens, row 5 asks for a rating, row 6 offers
 * three pages, and rows 7 and 8 open help with the help extra 1 or 0. Robolectric shadows expose
 * the latest toast, dialog and started intent, so each check looks at what the last action
 * produced.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.Rating;
import com.welbevia.biz.dto.PreferenceSettingsDTO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	/**
	 * Read afresh at each call, so every assertion sees what the database holds now.
	 */
	static PreferenceSettingsDTO prefs() {
		PreferenceSettings prefs = new PreferenceSettings();
		return prefs.getById(prefs.getPID(1));
	}

	@Test
	public void menuListsItsNineRowsAndOpensEachScreen() {
		SettingsList settings = settings();
		ListView list = (ListView) settings.findViewById(R.id.setting_list);
		assertEquals(9, list.getCount());
		// Rows count from 0, so child 5 is the sixth row, Rate Us.
		assertEquals("Rate Us", ((TextView) list.getChildAt(5).findViewById(R.id.textView1)).getText().toString());

		Class<?>[] screens = { ProfileSelection.class, LearnSettings.class, QuizSettings.class,
				ReportSelection.class, AnalyseCategorySelection.class };
		for (int row = 0; row < screens.length; row++) {
			tapRow(settings, R.id.setting_list, row);
			assertEquals(screens[row].getName(), started(settings).getComponent().getClassName());
		}
		tapRow(settings, R.id.setting_list, 7);
		// Rows 7 and 8 differ by the help extra: 1 for row 7 and 0 for row 8.
		assertEquals(1, started(settings).getIntExtra("help", 0));
		tapRow(settings, R.id.setting_list, 8);
		assertEquals(0, started(settings).getIntExtra("help", 0));

		click(settings, R.id.btnFullVersion);
		assertStorePage(settings);
		click(settings, R.id.back);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void learnSettingsAndCategoriesAreSavedOnTheWayBack() {
		SettingsList settings = settings();
		tapRow(settings, R.id.setting_list, 1);
		LearnSettings learn = next(settings, LearnSettings.class);
		click(learn, R.id.randomtoggle);
		click(learn, R.id.autotoggle);
		((SeekBar) learn.findViewById(R.id.seekbar)).setProgress(8);
		click(learn, R.id.back);
		// The saved values are read only after back has been pressed.
		assertEquals(1, prefs().getLearnRandomized());
		assertEquals(0, prefs().getLearnAutoNavigate());
		assertEquals(8, prefs().getLearnAutoNavigateDuration());

		click(learn, R.id.categories);
		CategorySelection categories = next(learn, CategorySelection.class);
		// From the defaults 1 and 2, lanimal adds 3, number drops 2, and shape opens the store
		// page without being added, giving 1,3,.
		click(categories, R.id.lanimal);
		click(categories, R.id.number);
		click(categories, R.id.shape);
		assertStorePage(categories);
		click(categories, R.id.back);
		assertEquals("1,3,", prefs().getLearnCategories());
	}

	@Test
	public void categoriesCannotBeLeftWithNoneChosen() {
		SettingsList settings = settings();
		tapRow(settings, R.id.setting_list, 1);
		LearnSettings learn = next(settings, LearnSettings.class);
		click(learn, R.id.categories);
		CategorySelection categories = next(learn, CategorySelection.class);
		// Unticking the two defaults, alpha and number, leaves none, so back shows a toast and the
		// screen stays open.
		click(categories, R.id.alpha);
		click(categories, R.id.number);
		click(categories, R.id.back);
		assertEquals("Please select at least one category", ShadowToast.getTextOfLatestToast());
		assertFalse(categories.isFinishing());
	}

	@Test
	public void aStoredLevelOpensTheStorePageOnlyWhenTheLevelIsTapped() {
		SettingsList settings = settings();
		PreferenceSettingsDTO child = prefs();
		// A stored level of 1 must not open the store page when the quiz screen opens, only once
		// the level toggle is tapped.
		child.setQuizLevel(1);
		new PreferenceSettings().update(child);
		tapRow(settings, R.id.setting_list, 2);
		QuizSettings quiz = next(settings, QuizSettings.class);
		assertNull(started(quiz));
		click(quiz, R.id.leveltoggle);
		assertStorePage(quiz);
	}

	@Test
	public void quizSettingsCategoriesAndTypeAreSaved() {
		SettingsList settings = settings();
		tapRow(settings, R.id.setting_list, 2);
		QuizSettings quiz = next(settings, QuizSettings.class);
		click(quiz, R.id.randomtoggle);
		click(quiz, R.id.autotoggle);
		((SeekBar) quiz.findViewById(R.id.seekbar)).setProgress(7);
		click(quiz, R.id.leveltoggle);
		assertStorePage(quiz);
		click(quiz, R.id.back);
		assertEquals(1, prefs().getQuizRandomized());
		assertEquals(1, prefs().getQuizAutoNavigate());
		assertEquals(7, prefs().getQuizAutoNavigateDuration());

		click(quiz, R.id.categories);
		QuizCategorySelection categories = next(quiz, QuizCategorySelection.class);
		// birds adds 5 to the defaults 1 and 2, stored in ascending order with a trailing comma.
		click(categories, R.id.birds);
		click(categories, R.id.back);
		assertEquals("1,2,5,", prefs().getQuizCategories());

		click(quiz, R.id.quiz);
		QuizSelection types = next(quiz, QuizSelection.class);
		assertEquals(6, ((ListView) types.findViewById(R.id.quiz_list)).getCount());
		// Row 4 of the six types saves type id 5.
		tapRow(types, R.id.quiz_list, 4);
		click(types, R.id.back);
		assertEquals(5, prefs().getQuizTypeId());
	}

	@Test
	public void helpAndAboutTopicsOpenTheirBundledPages() throws Exception {
		SettingsList settings = settings();
		int[] topics = { 6, 5 };
		// Rows 7 and 8 list six and five topics; each page's asset path is opened and closed,
		// which throws if the file is not bundled.
		for (int row = 7; row <= 8; row++) {
			tapRow(settings, R.id.setting_list, row);
			HelpSelection help = next(settings, HelpSelection.class);
			assertEquals(topics[row - 7], ((ListView) help.findViewById(R.id.setting_list)).getCount());
			for (int topic = 0; topic < topics[row - 7]; topic++) {
				tapRow(help, R.id.setting_list, topic);
				HelpDisplay page = next(help, HelpDisplay.class);
				String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
				page.getAssets().open(url.substring("file:///android_asset/".length())).close();
			}
		}
	}

	@Test
	public void rateNowStoresTheRatingAndOpensTheStore() {
		SettingsList settings = settings();
		tapRow(settings, R.id.setting_list, 5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button only closes the dialog, starting nothing and recording no rating;
		// the negative button stores the rating and opens the store page.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(started(settings));
		assertFalse(new Rating().getIsRatingDone());

		tapRow(settings, R.id.setting_list, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(new Rating().getIsRatingDone());
		assertStorePage(settings);
	}

	@Test
	public void joinUsOpensItsThreePages() {
		SettingsList settings = settings();
		String[] pages = { "facebook.com", "twitter.com", "plus.google.com" };
		for (int item = 0; item < pages.length; item++) {
			tapRow(settings, R.id.setting_list, 6);
			// Each item gets a freshly opened dialog and must start a view intent whose data names
			// its page.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			Intent page = started(settings);
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertTrue(page.getDataString().contains(pages[item]));
		}
	}
}
