/*
 * Drives the profile screen opened from the first settings row. Typing a name and pressing the add
 * button creates a child, and tapping a row makes that child current. A toggle stores the current
 * child's app start mode, and a long press opens a delete pop-up whose answer returns as an
 * activity result. Each test starts from one seeded child with id 1 and checks both the list count
 * and the stored user and preference rows.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevia.biz.DefaultUser;
import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.UserProfileManager;
import com.welbevia.biz.dto.ImageTableDTO;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileSelectionTest extends AppTest {

	/**
	 * Kept so a test can hand the profile screen's cancelled result back to the settings screen
	 * that launched it.
	 */
	SettingsList settings;

	ProfileSelection profiles() {
		settings = settings();
		tapRow(settings, R.id.setting_list, 0);
		return next(settings, ProfileSelection.class);
	}

	/**
	 * Fills the name box and presses the add button; the name is passed as given, so blank input
	 * reaches the screen's own check.
	 */
	static void create(ProfileSelection profiles, String name) {
		((EditText) profiles.findViewById(R.id.prof1etxt)).setText(name);
		click(profiles, R.id.prof1btn);
	}

	static int children(ProfileSelection profiles) {
		return ((ListView) profiles.findViewById(R.id.prof1lv)).getCount();
	}

	/**
	 * Finds the preference row linked to the user id, then reads its app start mode; 0 and 1 are
	 * the two toggle states these tests observe.
	 */
	static int startMode(int userId) {
		PreferenceSettings prefs = new PreferenceSettings();
		return prefs.getById(prefs.getPID(userId)).getAppStartMode();
	}

	@Test
	public void createdChildBecomesCurrentAndATapSwitchesBackHome() {
		ProfileSelection profiles = profiles();
		assertEquals(1, children(profiles));

		create(profiles, "Ann");
		assertEquals(2, children(profiles));
		// The new child gets id 2 after the seeded child 1 and becomes the default user at once,
		// with start mode 0.
		assertEquals(2, new DefaultUser().getUser().getUserId());
		assertEquals(0, startMode(2));

		// Row 0 is the seeded child, so tapping it makes id 1 current; tapping row 1 then makes
		// Ann current again before going back.
		tapRow(profiles, R.id.prof1lv, 0);
		assertEquals(1, new DefaultUser().getUser().getUserId());
		tapRow(profiles, R.id.prof1lv, 1);
		click(profiles, R.id.back);
		// The settings screen learns of the return only through this result, and the home screen
		// must pause and resume before its label shows the current child.
		shadowOf(settings).receiveResult(new Intent(settings, ProfileSelection.class), Activity.RESULT_CANCELED, null);
		home.pause().resume();
		assertEquals("Ann", ((TextView) home.get().findViewById(R.id.defaultUser)).getText().toString());
	}

	@Test
	public void emptyNameIsRefused() {
		ProfileSelection profiles = profiles();
		// Two spaces count as empty, so no user or preference row is added beyond the seeded one.
		create(profiles, "  ");
		assertEquals("Please Fill the Name First.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new UserProfileManager().getAllUsers().size());
		assertEquals(1, new PreferenceSettings().getAll().size());
	}

	@Test
	public void toggleStoresTheCurrentChildsStartModeWhichANewChildLeavesAlone() {
		ProfileSelection profiles = profiles();
		click(profiles, R.id.profcat_appStartMode);
		assertEquals(1, startMode(1));
		click(profiles, R.id.profcat_appStartMode);
		assertEquals(0, startMode(1));

		// The third click leaves the seeded child at 1, so creating Ann neither copies nor resets
		// that child's mode.
		click(profiles, R.id.profcat_appStartMode);
		create(profiles, "Ann");
		assertEquals(1, startMode(1));
		assertEquals(0, startMode(2));
	}

	/** Long-presses the second row and answers the pop-up it opens. */
	void answerDelete(ProfileSelection profiles, ListView list, int answer) {
		// Position 1 is the second child; the started intent is opened as the pop-up, the given
		// button clicked, and the pop-up's result code fed back to the profile screen.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		Intent ask = started(profiles);
		DeletePopUp popUp = open(DeletePopUp.class, ask);
		click(popUp, answer);
		shadowOf(profiles).receiveResult(ask, shadowOf(popUp).getResultCode(), null);
	}

	@Test
	public void longPressDeletesAChildWithTheirAnswersAndDrawingsOnlyWhenThePopUpSaysOk() throws Exception {
		ProfileSelection profiles = profiles();
		create(profiles, "Ann");
		UserInteractionManager records = new UserInteractionManager();
		// Seeds a session for user 2 with one answer and one drawing row pointing at a real
		// temporary file, so deletion can be checked both in the database and on disk.
		records.addUserInteraction(new UserInteractionDTO(null, 2, 1, "today", false, false));
		int played = records.getUserInteractionIdByUserId(2);
		records.addUserInteractionDetail(new UserInteractionDetailDTO(null, played, 0, 1, true, "A", 1, "5", 1, 1));
		File drawing = File.createTempFile("drawing", ".png");
		records.addImageTable(new ImageTableDTO(null, played, 1, 10, "A", drawing.getPath(), null, "5"));
		ListView list = (ListView) profiles.findViewById(R.id.prof1lv);

		// A long press on the first row, the current child, returns false and starts nothing.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
		assertNull(started(profiles));

		// Cancel keeps both children; only ok removes child 2, its answer and drawing rows, and
		// the drawing file.
		answerDelete(profiles, list, R.id.cancel);
		assertEquals(2, children(profiles));
		answerDelete(profiles, list, R.id.ok);
		assertEquals(1, children(profiles));
		assertNull(new UserProfileManager().getUserById(2));
		assertTrue(records.getAllUserInteractionDetailByUserInteractionId(played).isEmpty());
		assertTrue(records.getAllImageTableByUserInteractionId(played).isEmpty());
		assertFalse(drawing.exists());
	}
}
