/*
 * Assessment type picker: shows the first six stored assessment types as pressable image rows and
 * starts the matching exercise activity for the one tapped. onCreate reads the category, level,
 * random, mixed, user id and selected-array extras once. It forwards all of them, plus the tapped
 * row's type id, to the started activity. If no types are stored it logs, shows a toast and leaves
 * the list without an adapter. The Back and Menu keys end the whole process rather than only this
 * screen.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.AssessmentType;
import com.welbevia.biz.dto.AssessmentTypeDTO;

import java.util.ArrayList;

public class SingleCategoryAssessmentSelection extends Activity {
	/**
	 * The int extras default to 0 when absent; pause becomes 1 once the activity is paused.
	 */
	int catType, mixed, level, pause, assType, userId;
	int random;
	/**
	 * Passed through unchanged; null when the launching intent had no "selected" extra.
	 */
	int[] selected;
	int pos;

	AssessmentType assessmentType;
	ArrayList<AssessmentTypeDTO> arrayList;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.singlecategoryassessmentselection);

		LinearLayout lout = (LinearLayout) findViewById(R.id.sincatassselll);
		lout.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/background.png"));

		assessmentType = new AssessmentType();
		arrayList = assessmentType.getAll();
		if (arrayList != null) {
			ArrayList<AssessmentTypeDTO> temp = new ArrayList<AssessmentTypeDTO>();

			// getAll must return at least six entries here, since get(i) past the end throws
			// IndexOutOfBoundsException.
			for (int i = 0; i < 6; i++) { // only the first six assessment types are listed
				temp.add(arrayList.get(i));
			}
			arrayList = null;
			// From here arrayList holds exactly six entries, and both the adapter and the click
			// handler index it by list position.
			arrayList = temp;

			Intent in = getIntent();
			catType = in.getIntExtra("catType", 0);
			level = in.getIntExtra("level", 0);
			random = in.getIntExtra("random", 0);
			mixed = in.getIntExtra("mixed", 0);
			userId = in.getIntExtra("userId", 0);
			selected = in.getIntArrayExtra("selected");
			ListView lv = (ListView) findViewById(R.id.sincatasssellv);
			lv.setAdapter(new ImageAdapter(this));
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					Intent i = null;
					// Positions 0 to 5 each map to one exercise screen, and the same position
					// indexes arrayList for the type id.
					switch (position) {
					case 0:
						i = new Intent(SingleCategoryAssessmentSelection.this,SoundWordMatch.class);
						break;
					case 1:
						i = new Intent(SingleCategoryAssessmentSelection.this,SoundPictureWordMatch.class);
						break;
					case 2:
						i = new Intent(SingleCategoryAssessmentSelection.this,SoundPictureMatch.class);
						break;
					case 3:
						i = new Intent(SingleCategoryAssessmentSelection.this,PictureWordMatch.class);
						break;
					case 4:
						i = new Intent(SingleCategoryAssessmentSelection.this,WordPictureMatch.class);
						break;
					case 5:
						i = new Intent(SingleCategoryAssessmentSelection.this,PictureAlphaMatch.class);
						break;
					default:
						break;
					}
					assType = arrayList.get(position).getAssessmentTypeId();
					i.putExtra("random", random);
					i.putExtra("catType", catType);
					i.putExtra("selected", selected);
					// The row's type id is sent as assType; the rows come in the order of the cases.
					i.putExtra("assType", assType);
					i.putExtra("mixed", mixed);
					i.putExtra("userId", userId);
					i.putExtra("level", level);
					// Started without finish, so this screen stays on the back stack.
					startActivity(i);
				}
			});
		} else {
			Log.e("SingleCategoryAssessmentSelection", "arrayList null");
			Toast.makeText(getApplicationContext(), "arrayList is null",
					Toast.LENGTH_LONG).show();
		}
	}

	class ImageAdapter extends BaseAdapter {
		Context mcontext;

		public ImageAdapter(Context context) {
			mcontext = context;
		}

		public int getCount() {

			return arrayList.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(mcontext);
			// This plain drawable is replaced a few lines down by the state list, so only the
			// state list is shown.
			iv.setImageDrawable(ImageGenerator.getDrawableImage(arrayList
					.get(position).getNormalStateIconPath()));
			iv.setAdjustViewBounds(true);
			iv.setPadding(0, 1, 0, 0);

			// Pressed state first, then the empty catch-all state with the normal icon, so the
			// selected icon shows only while pressed.
			StateListDrawable sndword_states = new StateListDrawable();
			sndword_states.addState(
					new int[] { android.R.attr.state_pressed }, ImageGenerator
							.getDrawableImage(arrayList.get(position)
									.getSelectedStateIconPath()));

			sndword_states.addState(new int[] {}, ImageGenerator
					.getDrawableImage(arrayList.get(position)
							.getNormalStateIconPath()));
			iv.setImageDrawable(sndword_states);
			return iv;
		}
	}

	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_SEARCH:
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back ends the whole VM with System.exit, so the later super call is never reached;
			// Menu sends SIGNAL_KILL to its own process id with the same effect.
			System.exit(0);
			break;
		case KeyEvent.KEYCODE_MENU:
			android.os.Process.sendSignal(android.os.Process.myPid(),
					android.os.Process.SIGNAL_KILL);
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	public void onPause() {
		super.onPause();
		pause = 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks the runtime to run finalizers on process exit, which the key handlers above can
		// trigger.
		System.runFinalizersOnExit(true);
	}

}
