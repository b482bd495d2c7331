/*
 * Shows a summary report for one user interaction. It reads the interaction id and the date from
 * the launching Intent, loads that interaction's detail rows through UserInteractionManager,
 * counts the correct responses into score, and fills the date, category, assessment, question
 * count, score, star and diamond text views. When there are no detail rows it falls back to the
 * interaction's image-table rows. If those are empty too, it shows a notice and disables the
 * detail button. The detail button opens DetailReport, or ImageSelection when assType is above 9,
 * and any result coming back from that screen finishes this one.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.AssessmentType;
import com.welbevia.biz.Category;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.ImageTableDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.util.ArrayList;

public class PrimaryReport extends Activity {

	/**
	 * score counts correct responses while onCreate runs. assType is copied from the first loaded
	 * row, and the detail click handler reads it later, so it stays 0 when no rows were found.
	 */
	int score, level, assType;
	int deviceWidth, deviceHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ApplicationContext.context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.primaryreport);

		RelativeLayout lout = (RelativeLayout) findViewById(R.id.primaryrepll);
		lout.setBackgroundDrawable(ImageGenerator
				.getDrawableImage("other/report_bg.png"));

		deviceWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		Intent in = getIntent();
		// Defaults to 0 when the extra is absent, and this id is forwarded under the key "uiId"
		// when the detail button is clicked.
		final int uiId = in.getIntExtra("uiID", 0);
		level = in.getIntExtra("level", -1);
		
		ImageButton detail = (ImageButton) findViewById(R.id.primaryrepdetail);
		// The pressed state must be added before the empty state set, because StateListDrawable
		// picks the first matching entry and an empty set matches every state. In the other order
		// the pressed image would never show.
		StateListDrawable detail_states = new StateListDrawable();
		detail_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/detailreport_over.png"));
		detail_states
				.addState(new int[] {}, ImageGenerator.getDrawableImage("other/detailreport_norm.png"));
		detail.setImageDrawable(detail_states);
		detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent in = new Intent(PrimaryReport.this, DetailReport.class);
				// assType is read at click time, after onCreate has set it from the loaded rows.
				// Values above 9 go to ImageSelection instead of DetailReport.
				if (assType > 9)
					in = new Intent(PrimaryReport.this, ImageSelection.class);

				in.putExtra("uiId", uiId);
				startActivityForResult(in, 0);
			}
		});

		ImageButton back = (ImageButton) findViewById(R.id.primreportback);
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] {}, ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		UserInteractionManager uiManager = new UserInteractionManager();
		// Detail rows take precedence over image-table rows; the image-table rows are only queried
		// when this list is empty.
		if (uiManager.getAllUserInteractionDetailByUserInteractionId(uiId)
				.size() != 0) {
			ArrayList<UserInteractionDetailDTO> arrayList = uiManager
					.getAllUserInteractionDetailByUserInteractionId(uiId);
			assType = arrayList.get(0).getAssessmentTypeId();

			for (int i = 0; i < arrayList.size(); i++) {
				if (arrayList.get(i).getIsCorrectResponse())
					score++;
			}

			String category = "";
			// For mixed sessions the category is derived from assType, so assType 7 shows
			// "Advance" and assType 6 shows "Standard". Otherwise the title comes from the first
			// row's category id.
			if (in.getBooleanExtra("isMixed", false)) {
				category = "Standard";
				if (assType > 6)
					category = "Advance";
			} else {
				Category cate = new Category();
				category = cate.getCategoryById(
						arrayList.get(0).getCategoryId()).getTiltle();
			}

			String assName = new AssessmentType().getByType(assType).getTitle();

			TextView datetxt = (TextView) findViewById(R.id.datetxt);
			datetxt.setText(in.getStringExtra("date"));

			TextView categorytxt = (TextView) findViewById(R.id.categorytxt);
			categorytxt.setText(category);

			TextView assessmenttxt = (TextView) findViewById(R.id.assessmenttxt);
			assessmenttxt.setText(assName);

			TextView questionstxt = (TextView) findViewById(R.id.questionstxt);
			questionstxt.setText(String.valueOf(arrayList.size()));

			TextView scoretxt = (TextView) findViewById(R.id.scoretxt);
			scoretxt.setText(String.valueOf(score) + "/" + arrayList.size());

			TextView starTxt = (TextView) findViewById(R.id.startxt);
			// The score is split into units of five. For example, score 12 gives 12 % 5 = 2 stars
			// and 12 / 5 = 2 diamonds.
			starTxt.setText(score % 5 + "");

			TextView diamondTxt = (TextView) findViewById(R.id.diamondtxt);
			diamondTxt.setText(score / 5 + "");
		} else {
			ArrayList<ImageTableDTO> arrayList = uiManager.getAllImageTableByUserInteractionId(uiId);

			// When nothing was attempted, the date field carries the message. Disabling the button
			// keeps its handler from running with assType still 0.
			if (arrayList.size() == 0) {
				TextView datetxt = (TextView) findViewById(R.id.datetxt);
				datetxt.setText("\n\t\tSorry..\tNo question is attempted by the user for selected time.");
				detail.setImageDrawable(ImageGenerator.getDrawableImage("other/detailreport_dis.png"));
				detail.setEnabled(false);
			} else {
				assType = arrayList.get(0).getAssessmentTypeId();
				// In this branch score is never incremented, so it remains 0. Star and diamond
				// then show 0, and the score reads 0/n. Types 10 and 11 leave star and diamond as
				// the layout sets them.
				if (assType != 10 && assType != 11) {
					TextView starTxt = (TextView) findViewById(R.id.startxt);
					starTxt.setText(score % 5 + "");

					TextView diamondTxt = (TextView) findViewById(R.id.diamondtxt);
					diamondTxt.setText(score / 5 + "");
				}

				String assName = new AssessmentType().getByType(assType)
						.getTitle();

				TextView datetxt = (TextView) findViewById(R.id.datetxt);
				datetxt.setText(in.getStringExtra("date"));

				TextView categorytxt = (TextView) findViewById(R.id.categorytxt);
				categorytxt.setText("Advanced");

				TextView assessmenttxt = (TextView) findViewById(R.id.assessmenttxt);
				assessmenttxt.setText(assName);

				TextView questionstxt = (TextView) findViewById(R.id.questionstxt);
				questionstxt.setText(String.valueOf(arrayList.size()));

				TextView scoretxt = (TextView) findViewById(R.id.scoretxt);
				scoretxt.setText(String.valueOf(score) + "/" + arrayList.size());
			}
		}

	}

	/**
	 * This function is implemented for Hard Keys
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		// The activity finishes here, and the key event is still passed on to super.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int reqCode, int respCode, Intent in) {
		// Any return from a detail screen closes this report with RESULT_FIRST_USER, whatever the
		// request or response code.
		setResult(RESULT_FIRST_USER);
		finish();
	}

}
