/*
 * Checks the report screens reached from settings rows 3 and 4: the date list, the summary of one
 * session, the per-answer detail, the drawings of a Trace session and the per-word analysis of a
 * category. The assertions pin the values the screens derive from seeded rows, such as score,
 * stars, diamonds, seconds and totals. The Trace test reuses TraceTheWordTest helpers to draw and
 * read the shown word, then follows the session the game itself wrote.
 */
package com.welbevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import org.junit.Test;

/**
 * The reports read the sessions that the games write through UserInteractionManager; these tests
 * write them through it too, once the home screen has opened the app's database, and play a Trace
 * session through the app for the drawings.
 */
public class ReportsTest extends QuizTest {

	/**
	 * The date text stored on every seeded session; the date list and summary show it unchanged.
	 */
	static final String DAY = "15-December-2026   10:00:00 AM";

	/** A session of the child, then one answer per word: word, correct, category, type, ms. */
	static void session(int userId, boolean mixed, Object[]... answers) {
		UserInteractionManager sessions = new UserInteractionManager();
		sessions.addUserInteraction(new UserInteractionDTO(null, userId, 0, DAY, false, mixed));
		// The new session's id is taken as the count of sessions, which holds only while ids run
		// from 1 upward with none deleted.
		int id = sessions.getAllUserInteraction().size();
		// Each answer's fields are read by position as a() builds them, with the ms value stored
		// as text for the duration.
		for (Object[] a : answers)
			sessions.addUserInteractionDetail(new UserInteractionDetailDTO(null, id, null, 1, (Boolean) a[1],
					(String) a[0], null, a[4].toString(), (Integer) a[2], (Integer) a[3]));
	}

	static Object[] a(String word, boolean correct, int category, int type, int ms) {
		return new Object[] { word, correct, category, type, ms };
	}

	/**
	 * Returns the settings screen rather than the one the tap started, so the caller picks that up
	 * with next.
	 */
	Activity settingsRow(int row) {
		SettingsList settings = settings();
		tapRow(settings, R.id.setting_list, row);
		return settings;
	}

	/**
	 * Reads the trimmed text of one cell; rows are answers or words, and columns hold the shown
	 * fields.
	 */
	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString().trim();
	}

	static String bar(Activity screen, int id, int column) {
		return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(column)).getText().toString();
	}

	@Test
	public void sessionsOfTheChildAreListedByDateAndSummarised() {
		home();
		// Seven answers, six right: the summary shows 7 questions, 6/7, one star and one diamond.
		session(1, false, a("A", true, 1, 4, 2500), a("B", false, 1, 4, 1200), a("C", true, 1, 4, 900),
				a("D", true, 1, 4, 900), a("E", true, 1, 4, 900), a("A", true, 1, 4, 900), a("B", true, 1, 4, 900));
		session(2, false, a("One", true, 2, 4, 1000));
		// An empty session of child 1 after one of child 2; only child 1's two sessions are
		// listed, the filled one first.
		session(1, true);
		ReportSelection dates = next(settingsRow(3), ReportSelection.class);
		ListView list = (ListView) dates.findViewById(R.id.reportsellv);
		assertEquals(2, list.getCount());
		assertEquals(DAY, list.getItemAtPosition(0));

		tapRow(dates, R.id.reportsellv, 0);
		PrimaryReport summary = next(dates, PrimaryReport.class);
		assertEquals(DAY, text(summary, R.id.datetxt));
		assertEquals("Alphabets", text(summary, R.id.categorytxt));
		assertEquals("Picture-Word Match", text(summary, R.id.assessmenttxt));
		assertEquals("7", text(summary, R.id.questionstxt));
		assertEquals("6/7", text(summary, R.id.scoretxt));
		assertEquals("1", text(summary, R.id.startxt));
		assertEquals("1", text(summary, R.id.diamondtxt));

		tapRow(dates, R.id.reportsellv, 1);
		PrimaryReport empty = next(dates, PrimaryReport.class);
		// The empty session shows a no-questions message and disables the detail button.
		assertTrue(text(empty, R.id.datetxt).contains("No question is attempted"));
		assertFalse(empty.findViewById(R.id.primaryrepdetail).isEnabled());
	}

	@Test
	public void detailListsEachAnswerWithItsTotals() {
		home();
		// A mixed session spanning categories 1 and 2 shows Standard as its category.
		session(1, true, a("Apple", true, 1, 3, 2500), a("Two", false, 2, 3, 400));
		ReportSelection dates = next(settingsRow(3), ReportSelection.class);
		tapRow(dates, R.id.reportsellv, 0);
		PrimaryReport summary = next(dates, PrimaryReport.class);
		assertEquals("Standard", text(summary, R.id.categorytxt));
		click(summary, R.id.primaryrepdetail);
		DetailReport answers = next(summary, DetailReport.class);

		TableLayout table = (TableLayout) answers.findViewById(R.id.tbl);
		assertEquals(2, table.getChildCount());
		// The category 1 word Apple is listed as A; 2500 ms shows as 2s and 400 ms as 1s.
		assertEquals("A", cell(table, 0, 1));
		assertEquals("1", cell(table, 0, 3));
		assertEquals("2s", cell(table, 0, 4));
		assertEquals("Two", cell(table, 1, 1));
		assertEquals("0", cell(table, 1, 3));
		assertEquals("1s", cell(table, 1, 4));
		assertTrue(isTick((ImageView) ((TableRow) table.getChildAt(0)).getChildAt(2)));
		assertFalse(isTick((ImageView) ((TableRow) table.getChildAt(1)).getChildAt(2)));
		// The status bar sums one right answer and 2900 ms, shown as 3s.
		assertEquals("Total", bar(answers, R.id.detailreportstatusbar, 1));
		assertEquals("1", bar(answers, R.id.detailreportstatusbar, 3));
		assertEquals("3s", bar(answers, R.id.detailreportstatusbar, 4));
	}

	@Test
	public void tracedWordsAreListedAndShown() throws Exception {
		TraceTheWord game = quizFromHome(10, TraceTheWord.class);
		// Each word gets one stroke before the forward button moves on, so the session holds two
		// drawings in that order.
		TraceTheWordTest.stroke(game);
		String first = TraceTheWordTest.shownTitle(game);
		click(game, R.id.tracethewordfword);
		TraceTheWordTest.stroke(game);
		String second = TraceTheWordTest.shownTitle(game);
		click(game, R.id.tracethewordfword);

		ReportSelection dates = next(settingsRow(3), ReportSelection.class);
		tapRow(dates, R.id.reportsellv, 0);
		PrimaryReport summary = next(dates, PrimaryReport.class);
		assertEquals("Trace-The-Word", text(summary, R.id.assessmenttxt));
		assertEquals("2", text(summary, R.id.questionstxt));
		click(summary, R.id.primaryrepdetail);
		ImageSelection words = next(summary, ImageSelection.class);
		ListView list = (ListView) words.findViewById(R.id.imgsellist);
		assertEquals(first, list.getItemAtPosition(0));
		assertEquals(second, list.getItemAtPosition(1));

		tapRow(words, R.id.imgsellist, 0);
		ImageDisplay drawing = next(words, ImageDisplay.class);
		assertEquals(first, text(drawing, R.id.imgdisplayname));
		// The drawing is shown 320 pixels wide; Back is disabled on the first drawing and Next on
		// the last.
		assertEquals(320, ((BitmapDrawable) ((ImageView) drawing.findViewById(R.id.imgdisplayIV)).getDrawable()).getBitmap().getWidth());
		assertFalse(drawing.findViewById(R.id.imgDisplayBack).isEnabled());
		click(drawing, R.id.imgDisplayNext);
		assertEquals(second, text(drawing, R.id.imgdisplayname));
		assertFalse(drawing.findViewById(R.id.imgDisplayNext).isEnabled());
		click(drawing, R.id.imgDisplayClose);
		assertTrue(drawing.isFinishing());
	}

	@Test
	public void analysisCountsEachWordOfACategoryOverTheSessions() {
		home();
		// Lion appears in two sessions with types 4 and 3, once right and once wrong; Apple is in
		// category 1 and stays out of this table.
		session(1, false, a("Lion", true, 3, 4, 2500), a("Zebra", false, 3, 4, 1000));
		session(1, false, a("Lion", false, 3, 3, 1500), a("Apple", true, 1, 3, 1000));
		Activity settings = settingsRow(4);
		AnalyseCategorySelection categories = next(settings, AnalyseCategorySelection.class);
		assertEquals(25, ((ListView) categories.findViewById(R.id.analyselv)).getCount());
		// Row 2 of the 25 categories is the one holding Lion and Zebra.
		tapRow(categories, R.id.analyselv, 2);
		AnalyseDetail words = next(categories, AnalyseDetail.class);

		TableLayout table = (TableLayout) words.findViewById(R.id.analysetbl);
		assertEquals(2, table.getChildCount());
		assertEquals("Lion", cell(table, 0, 1));
		// Lion's one right and one wrong answer give 1/2; Zebra's single wrong try gives 0/1.
		assertEquals("1", cell(table, 0, 2));
		assertEquals("1", cell(table, 0, 3));
		assertEquals("1/2", cell(table, 0, 4));
		assertEquals("3s", cell(table, 0, 5));
		assertEquals("Zebra", cell(table, 1, 1));
		assertEquals("0/1", cell(table, 1, 4));
	}

	@Test
	public void fullVersionButtonsOpenTheStorePage() {
		home();
		ReportSelection dates = next(settingsRow(3), ReportSelection.class);
		// Both report screens carry the button that leads to the store page.
		click(dates, R.id.btnFullVersion);
		assertStorePage(dates);
		AnalyseCategorySelection categories = next(settingsRow(4), AnalyseCategorySelection.class);
		click(categories, R.id.btnFullVersion);
		assertStorePage(categories);
	}
}
