/*
 * Shows the saved assessment sessions of one user as a list of dates and opens a report for the
 * one tapped. onCreate loads every stored interaction and keeps those whose user id matches the
 * "userId" extra. It then builds a date array parallel to that filtered list, so one list position
 * indexes both. A tap sends the session's id, level, date and mixed-category flag to
 * PrimaryReport. The back button and the Back key close the screen, and a second button opens a
 * store page in whatever app the system picks.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.CustomCheckAdapter;
import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.UserInteractionDTO;

import java.util.ArrayList;

public class ReportSelection extends Activity {
	ListView lv;
	/**
	 * Holds only the current user's interactions, in the order getAllUserInteraction returned
	 * them; index k here matches lvdates[k].
	 */
	ArrayList<UserInteractionDTO> arrayList;
	int deviceWidth;
	int deviceHeight;
	String lvdates[];
	ArrayAdapter<String> adapter;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set to this activity before any view or image is built.
		ApplicationContext.context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reportselection);

		RelativeLayout lout = (RelativeLayout) findViewById(R.id.reportselll);
		lout.setBackgroundDrawable(ImageGenerator
				.getDrawableImage("other/background.png"));

		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all = uiManager
				.getAllUserInteraction();
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();

		// Without the extra the id is 0, so only interactions stored with user id 0 are shown.
		int userId = getIntent().getIntExtra("userId", 0);

		arrayList = new ArrayList<UserInteractionDTO>();
		// Linear filter; with no matches both arrays stay empty and the list shows no rows.
		for (int j = 0; j < all.size(); j++) {
			if (all.get(j).getUserId() == userId)
				arrayList.add(all.get(j));
		}

		lvdates = new String[arrayList.size()];

		for (int k = 0; k < arrayList.size(); k++)
			lvdates[k] = arrayList.get(k).getDate();

		lv = (ListView) findViewById(R.id.reportsellv);
		// Row labels come only from lvdates; the click handler below relies on the rows keeping
		// the same order.
		lv.setAdapter(new CustomCheckAdapter(lv.getContext(), lvdates));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Intent i = new Intent(ReportSelection.this,PrimaryReport.class);
				// Position maps straight into arrayList because lvdates was filled from it index
				// by index; e.g. tapping the third row reads arrayList.get(2).
				int uiID = arrayList.get(position).getUserInteractionId();
				int level = arrayList.get(position).getAssessmentLevelId();
				String date = lvdates[position];
				boolean isMixed = arrayList.get(position).getIsMixedCategory();
				i.putExtra("date",date);
				i.putExtra("uiID", uiID);
				i.putExtra("level", level);
				i.putExtra("isMixed", isMixed);
				// Request code 0; onActivityResult does nothing with the result.
				startActivityForResult(i,0);
			}

		});

		ImageButton back = (ImageButton) findViewById(R.id.repselback);
		// States are matched in the order added, so the pressed image must come before the empty
		// catch-all state or it would never be chosen.
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/b2.png"));

		back_states.addState(new int[] {}, ImageGenerator
				.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		ImageButton btnFullVersion = (ImageButton) findViewById(R.id.btnFullVersion);
		StateListDrawable btnFullVersionState = new StateListDrawable();
		btnFullVersionState.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/fullversion_over.png"));

		btnFullVersionState.addState(new int[] {}, 
				ImageGenerator.getDrawableImage("other/fullversion_normal.png"));
		btnFullVersion.setImageDrawable(btnFullVersionState);
		btnFullVersion.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {			
				showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");			
			}
		});
	}

	
	private void showUrl(String url) {
        Uri uri = Uri.parse(url);
        // ACTION_VIEW lets the system choose an app that handles the URI; if none exists
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		
	}

	public void onPause() {

		super.onPause();
	}

	

	public void onDestroy() {

		super.onDestroy();
		// Cleared after super so the lists are released along with the activity.
		lv = null;
		arrayList = null;
	}

	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_SEARCH:
			break;
		// finish is called here and the event still goes on to super; the other keys reach super
		// unchanged.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	class CustomView extends View {
		Context context;
		View view;
		TextView tv;

		public CustomView(Context context) {
			super(context);
			this.context = context;
			tv = new TextView(context);
			view = new View(context);
			view.setMinimumHeight(1);
			view.setMinimumHeight(1);
		}
	}

	class MyAdapter extends BaseAdapter {

		public int getCount() {
			return lvdates.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new black-on-white TextView for every row without reusing convertView, with a
		 * 200-pixel left pad.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(lv.getContext());
			tv.setText(lvdates[position]);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundColor(Color.WHITE);
			tv.setTextSize(25);
			tv.setMinimumHeight(60);
			tv.setPadding(200, 0, 0, 0);
			return tv;
		}
	}
}
