/*
 * Builds a per-question result table for one user interaction, whose id arrives in the "uiId"
 * intent extra and defaults to 0. Each detail record from UserInteractionManager becomes a
 * TableRow holding the question number, the expected answer, a tick or cross image, a point and a
 * time in seconds. Totals for correct answers and time build up in fields while the rows are
 * added. A black status bar then repeats the same five columns with those totals. The back button
 * and the Back key both finish the screen.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.util.ArrayList;

public class DetailReport extends Activity {

	private int deviceWidth;
	private int deviceHeight;
	/**
	 * Count of correct responses. It is also the sum of the points column, since each correct row
	 * scores 1.
	 */
	private int totalcorrect;
	/**
	 * Sum of the per-row seconds after rounding, so it matches the times shown in the rows and not
	 * the raw durations.
	 */
	private int totaltime;
	private int totalno;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationContext.context=this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detailreport);

		LinearLayout lout = (LinearLayout)findViewById(R.id.detailrepll);
		lout.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/background.png"));

		//initialization width and height
		deviceWidth=getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight =getWindowManager().getDefaultDisplay().getHeight();	
		Intent in = getIntent();
		int uiId = in.getIntExtra("uiId", 0);
		TableLayout table = (TableLayout)findViewById(R.id.tbl);
		table.setGravity(Gravity.CENTER_HORIZONTAL);
		table.setBackgroundColor(Color.WHITE);
		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDetailDTO> arrayList = uiManager.getAllUserInteractionDetailByUserInteractionId(uiId);
		// An empty list adds no rows, and the status bar then shows 0 questions, 0 points and
		// "0s".
		for(int i= 0 ;i<arrayList.size();i++){
			TableRow row = new TableRow(this);
			TextView qno = new TextView(this);
			qno.setTextSize(18);
			qno.setMinimumWidth(20);
			qno.setGravity(Gravity.CENTER_HORIZONTAL);
			qno.setTextColor(Color.BLACK);
			qno.setTypeface(Typeface.SERIF);
			TextView word = new TextView(this);
			word.setTextSize(18);
			word.setMinimumWidth(250);
			word.setText("Word");
			word.setGravity(Gravity.CENTER_HORIZONTAL);
			word.setTextColor(Color.BLACK);
			word.setTypeface(Typeface.SERIF);

			ImageView ci = new ImageView(this);
			ci.setMinimumWidth(50);




			TextView pts = new TextView(this);
			pts.setTextSize(18);
			pts.setMinimumWidth(70);
			pts.setText("Points");
			pts.setGravity(Gravity.CENTER_HORIZONTAL);
			pts.setTextColor(Color.BLACK);
			pts.setTypeface(Typeface.SERIF);
			TextView time = new TextView(this);
			time.setTextSize(18);
			time.setMinimumWidth(70);
			time.setText("Times");
			time.setGravity(Gravity.CENTER_HORIZONTAL);
			time.setTextColor(Color.BLACK);
			time.setTypeface(Typeface.SERIF);

			// The "Word", "Points" and "Times" texts set above are placeholders, and each one is
			// overwritten below for every row.
			boolean reponse = arrayList.get(i).getIsCorrectResponse();
			qno.setText(""+(i+1));
			// For category 1 only the first character of the correct answer is shown: "Apple"
			// becomes "A". Other categories show the whole string. An empty answer in category 1
			// makes charAt(0) throw.
			if(arrayList.get(i).getCategoryId()==1){
				char no = arrayList.get(i).getCorrectAns().charAt(0);
				word.setText(no+"");
			}else{
				String str = arrayList.get(i).getCorrectAns();
				word.setText(str);
			}

			pts.setText(""+(reponse==true?1:0));
			// The duration is a decimal string in milliseconds, and a non-numeric value makes
			// parseInt throw NumberFormatException. Integer division truncates, so "2500" gives 2,
			// while "400" gives 0 and is raised to 1. Every question therefore counts as at least
			// one second, and those two rows add up to 3s.
			int tm = Integer.parseInt(arrayList.get(i).getDuration());
			tm=tm/1000;
			if(tm==0)
				tm = 1;
			totaltime = totaltime+tm;

			time.setText(tm+"s");
			if(reponse){
				totalcorrect++;
				ci.setImageDrawable(ImageGenerator.getDrawableImage("other/tick.png"));
			}
			else{
				ci.setImageDrawable(ImageGenerator.getDrawableImage("other/cross.png"));
			}
			// The explicit indices keep the row's column order the same as the status bar's:
			// number, word, mark, points, time.
			row.addView(qno, 0);
			row.addView(word, 1);
			row.addView(ci, 2);
			row.addView(pts, 3);
			row.addView(time, 4);

			// Inserting at index i keeps the rows in list order, ahead of any children the layout
			// already holds.
			table.addView(row, i );
		}
		totalno=arrayList.size();
		LinearLayout statusbar = (LinearLayout)findViewById(R.id.detailreportstatusbar);
		TextView qno = new TextView(this);
		qno.setTextSize(18);
		qno.setMinimumWidth(30);
		qno.setGravity(Gravity.CENTER_HORIZONTAL);
		qno.setTextColor(Color.WHITE);
		qno.setTypeface(Typeface.SERIF);
		TextView word = new TextView(this);
		word.setTextSize(18);
		word.setMinimumWidth(240);
		word.setText("Word");
		word.setGravity(Gravity.CENTER_HORIZONTAL);
		word.setTextColor(Color.WHITE);
		word.setTypeface(Typeface.SERIF);
		// In the status bar the third column is a TextView rather than an ImageView, and it shows
		// the number of questions. For example, 7 of 10 correct shows 10 here and 7 under points.
		TextView ci = new TextView(this);
		ci.setTextSize(18);
		ci.setMinimumWidth(50);
		ci.setGravity(Gravity.CENTER_HORIZONTAL);
		ci.setTextColor(Color.WHITE);
		ci.setTypeface(Typeface.SERIF);
		TextView pts = new TextView(this);
		pts.setTextSize(18);
		pts.setMinimumWidth(70);
		pts.setText("Points");
		pts.setGravity(Gravity.CENTER_HORIZONTAL);
		pts.setTextColor(Color.WHITE);
		pts.setTypeface(Typeface.SERIF);
		TextView time = new TextView(this);
		time.setTextSize(18);
		time.setMinimumWidth(70);
		time.setText("Times");
		time.setGravity(Gravity.CENTER_HORIZONTAL);
		time.setTextColor(Color.WHITE);
		time.setTypeface(Typeface.SERIF);
		qno.setText("##");
		word.setText("Total");
		pts.setText(""+totalcorrect);
		ci.setText(arrayList.size()+"");
		time.setText(totaltime+"s");
		statusbar.addView(qno, 0);
		statusbar.addView(word,1);
		statusbar.addView(ci,2);
		statusbar.addView(pts,3);
		statusbar.addView(time,4);
		statusbar.setBackgroundColor(Color.BLACK);
		
		ImageButton back = (ImageButton)findViewById(R.id.dereportback);
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] { }, ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
	}
	/**
	 * Back finishes the activity and then still reaches super. Menu is passed to super unchanged.
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();

			break;
		}
		return super.onKeyDown(keycode, event);
	}



}
