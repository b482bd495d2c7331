/*
 * Shows the categories as a single-choice list and opens AnalyseDetail for the row tapped, passing
 * a category id and the userId this screen received in its own intent. Category titles come from
 * Category.getAllCategory and feed a CustomCheckAdapter. A back button and the hardware back key
 * close the screen, and a second button opens an external page through showUrl. Pressed and normal
 * images for both buttons are built as StateListDrawables from ImageGenerator assets.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welbevia.android.utils.CustomCheckAdapter;
import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.Category;
import com.welbevia.biz.dto.CategoryDTO;

import java.util.ArrayList;

public class AnalyseCategorySelection extends Activity {
	ImageAdapter adapter;

	ListView lv;

	Bitmap bmpLout;

	int deviceHeight, deviceWidth;

	ArrayList<CategoryDTO> arrayList;
	
	int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// Hiding title bar
		
		ApplicationContext.context = this;// Initializing

		setContentView(R.layout.analysecategoryselection);
		lv = (ListView) findViewById(R.id.analyselv);

		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();

		Category category = new Category();
		arrayList = category.getAllCategory();

		// Titles are copied in list order, so row i of the view shows arrayList entry i.
		String[] catName = new String[arrayList.size()];
		for (int i = 0; i < catName.length; i++) {
			catName[i] = arrayList.get(i).getTiltle();
		}

		lv.setAdapter(new CustomCheckAdapter(getApplicationContext(), catName));
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Background image initialization
		bmpLout = ImageGenerator.getBitmapImage("other/background.png");
		RelativeLayout lout = (RelativeLayout) findViewById(R.id.analysell);
		lout.setBackgroundDrawable(new BitmapDrawable(bmpLout));

		// Defaults to -1 when the launching intent carries no userId; the value is passed on
		// unchanged.
		userId = getIntent().getIntExtra("userId", -1);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long arg3) {
				
				Intent i = new Intent(AnalyseCategorySelection.this,
						AnalyseDetail.class);
				// The category id is derived from the row position: the first row (pos 0) sends
				// catId 1, the third sends catId 3.
				i.putExtra("catId", pos + 1);
				i.putExtra("userId", userId);
				startActivityForResult(i, 0);
			}
		});
		
		ImageButton back = (ImageButton) findViewById(R.id.anlyback);

		StateListDrawable back_states = new StateListDrawable();
		// The pressed state is added first because a StateListDrawable uses the first matching
		// state, and the empty state set matches every state.
		back_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] {}, ImageGenerator
				.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Full Version button
		ImageButton btnFullVersion = (ImageButton) findViewById(R.id.btnFullVersion);

		StateListDrawable btnFullVersionState = new StateListDrawable();
		btnFullVersionState.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/fullversion_over.png"));
		btnFullVersionState.addState(new int[] {}, ImageGenerator
				.getDrawableImage("other/fullversion_normal.png"));
		btnFullVersion.setImageDrawable(btnFullVersionState);
		btnFullVersion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the full version's store page in the browser
				showUrl("https://play.google.com/store/apps/details?id=com.example.fullversion");
			}
		});
	}

	// Shows the given URL in the browser
	private void showUrl(String URL) {
		// Parses the string into a Uri and starts an ACTION_VIEW intent, leaving the choice of
		// viewing app to the system.
		Uri uri = Uri.parse(URL);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back finishes the activity, then the key still goes to the superclass and its result is
		// returned.
		switch (keycode) {

		case KeyEvent.KEYCODE_BACK:

			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	/**
	 * Results from the detail screen, started with request code 0, are ignored.
	 */
	@Override
	protected void onActivityResult(int reqCode, int respCode, Intent in) {

	}

	/**
	 * Makes one image view per category whose drawable switches between the selected-state icon
	 * when pressed and the normal-state icon otherwise; getItem and getItemId both return the
	 * position itself.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mcontext;

		public ImageAdapter(Context c) {
			mcontext = c;
		}

		@Override
		public int getCount() {

			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A new ImageView is created on every call; convertView is not reused.
			ImageView iv = new ImageView(mcontext);
			iv.setImageDrawable(ImageGenerator.getDrawableImage(arrayList.get(
					pos).getNormalStateIconPath()));

			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			StateListDrawable sndword_states = new StateListDrawable();
			sndword_states.addState(new int[] { android.R.attr.state_pressed },
					ImageGenerator.getDrawableImage(arrayList.get(pos)
							.getSelectedStateIconPath()));
			sndword_states.addState(new int[] {}, ImageGenerator
					.getDrawableImage(arrayList.get(pos)
							.getNormalStateIconPath()));
			// Replaces the plain normal icon set above with the state list holding both icons.
			iv.setImageDrawable(sndword_states);
			return iv;
		}

	}
}
