/*
 * Tests the flow that starts at CompanyInfo and runs through Profile1, Profile2 and the
 * TypeSelection hub. It also covers screens reached only by direct intents: Transperent, the Test
 * activity and Trial. Several tests call home() first and ignore its result, so StartScreen has
 * been created before managers or direct intents are used. Ids the app assigns are read back from
 * started intents and from PreferenceSettings.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.UserProfileManager;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.UserProfileDTO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app's second launcher entry, CompanyInfo, and the screens that only the host starts. */
public class OlderFlowTest extends AppTest {

	@Test
	public void introOpensTheProfileListByTapNextOrFling() {
		CompanyInfo intro = open(CompanyInfo.class, LAUNCHER);
		assertNotNull(intro.findViewById(R.id.cnamell).getBackground());
		click(intro, R.id.cnamell);
		assertEquals(Profile1.class.getName(), started(intro).getComponent().getClassName());
		// The tap also finishes the intro, so the back key will not return to it.
		assertTrue(intro.isFinishing());
		click(intro, R.id.next);
		assertEquals(Profile1.class.getName(), started(intro).getComponent().getClassName());
		// A fresh intro for the fling, because the first one is finishing.
		CompanyInfo again = open(CompanyInfo.class, LAUNCHER);
		fling(again, 600, 100);
		assertEquals(Profile1.class.getName(), started(again).getComponent().getClassName());
	}

	@Test
	public void profileListCreatesAChildAndOpensTheHubForAChild() {
		Profile1 profiles = profileList();
		assertEquals(1, ((ListView) profiles.findViewById(R.id.prof1lv)).getCount());
		((EditText) profiles.findViewById(R.id.prof1etxt)).setText(" ");
		click(profiles, R.id.prof1btn);
		assertEquals("Please fill the name.", ShadowToast.getTextOfLatestToast());

		((EditText) profiles.findViewById(R.id.prof1etxt)).setText("Ann");
		click(profiles, R.id.prof1btn);
		// The new child gets id 2 after the seeded 1, and a preferences row pointing back to id 2
		// is created with it.
		assertEquals(2, started(profiles).getIntExtra("userId", 0));
		assertEquals(2, new PreferenceSettings().getById(new PreferenceSettings().getPID(2)).getUserId());
		tapRow(profiles, R.id.prof1lv, 0);
		assertEquals(1, next(profiles, TypeSelection.class).getIntent().getIntExtra("userId", 0));
	}

	@Test
	public void profileListTakesTheStoredIdsAfterAChildIsDeleted() {
		home();
		UserProfileManager users = new UserProfileManager();
		users.addUser(new UserProfileDTO(null, "Ava"));
		users.addUser(new UserProfileDTO(null, "Noah"));
		// Ava and Noah get ids 2 and 3; deleting 2 leaves a gap.
		users.deleteUser(2);
		Profile1 profiles = profileList();
		// Row 1 is Noah, whose id must stay 3 and not follow the row position.
		tapRow(profiles, R.id.prof1lv, 1);
		assertEquals(3, started(profiles).getIntExtra("userId", 0));
		((EditText) profiles.findViewById(R.id.prof1etxt)).setText("Mia");
		click(profiles, R.id.prof1btn);
		// The next new child gets 4, not the freed id 2.
		assertEquals(4, started(profiles).getIntExtra("userId", 0));
		assertEquals(4, new PreferenceSettings().getById(new PreferenceSettings().getPID(4)).getUserId());
	}

	@Test
	public void hubOpensEachPartForItsChild() {
		Profile1 profiles = profileList();
		((EditText) profiles.findViewById(R.id.prof1etxt)).setText("Ann");
		click(profiles, R.id.prof1btn);
		TypeSelection hub = next(profiles, TypeSelection.class);

		click(hub, R.id.learnbtn);
		CategorySelection learn = next(hub, CategorySelection.class);
		assertEquals(2, learn.getIntent().getIntExtra("userId", 0));
		// Parallel arrays: each button must start its screen with the new child's id 2.
		Class<?>[] parts = { AssessmentSelection.class, ReportSelection.class, AnalyseCategorySelection.class };
		int[] buttons = { R.id.assessbtn, R.id.reportbtn, R.id.analysebtn };
		for (int i = 0; i < parts.length; i++) {
			click(hub, buttons[i]);
			Intent in = started(hub);
			assertEquals(parts[i].getName(), in.getComponent().getClassName());
			assertEquals(2, in.getIntExtra("userId", 0));
		}
	}

	@Test
	public void ageGroupShowsTheNameAndGroupsAndOpensTheHub() {
		home();
		Profile2 ages = open(Profile2.class, new Intent().putExtra("userId", 1).putExtra("uname", "Guest"));
		assertEquals("Guest", text(ages, R.id.prof2etxt));
		// Four age groups are listed, and any row leads to the hub with the id that came in.
		assertEquals(4, ((ListView) ages.findViewById(R.id.prof2lv)).getCount());
		tapRow(ages, R.id.prof2lv, 2);
		assertEquals(1, next(ages, TypeSelection.class).getIntent().getIntExtra("userId", 0));
	}

	@Test
	public void advancedAssessmentIsUnderConstruction() {
		Profile1 profiles = profileList();
		tapRow(profiles, R.id.prof1lv, 0);
		TypeSelection hub = next(profiles, TypeSelection.class);
		click(hub, R.id.assessbtn);
		AssessmentSelection kinds = next(hub, AssessmentSelection.class);
		click(kinds, R.id.assAdvance);
		UnderConstruction soon = next(kinds, UnderConstruction.class);
		assertNotNull(soon.findViewById(R.id.ucll).getBackground());
	}

	@Test
	public void exitPictureEndsTheProcessTwoSecondsLater() throws Exception {
		// Installed before the screen opens, so the exit that its timer calls is recorded instead
		// of ending the test JVM.
		int[] exit = refuseExit();
		home();
		Transperent picture = open(Transperent.class, new Intent());
		assertNotNull(((ImageView) picture.findViewById(R.id.transIv)).getDrawable());
		// At 1.5 s no exit has happened yet; by 3 s one has, with status 0.
		Thread.sleep(1500);
		assertEquals(-1, exit[0]);
		Thread.sleep(1500);
		assertEquals(0, exit[0]);
	}

	@Test
	public void databaseCheckToastsTheChildren() {
		home();
		// Written fully qualified, because the simple name Test would clash with JUnit's Test
		// annotation imported here.
		open(com.welbevia.ui.Test.class, new Intent());
		assertEquals("c count=1 c[0]=1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sessionIdsAreListed() {
		home();
		UserInteractionManager sessions = new UserInteractionManager();
		// Both sessions are stored with a null id so the database assigns 1 and 2, which Trial
		// lists as strings.
		for (int i = 0; i < 2; i++)
			sessions.addUserInteraction(new UserInteractionDTO(null, 1, 0, "15-December-2026", false, true));
		Trial trial = open(Trial.class, new Intent());
		ListView list = (ListView) trial.findViewById(R.id.list);
		assertEquals("1", list.getItemAtPosition(0));
		assertEquals("2", list.getItemAtPosition(1));
	}
}
