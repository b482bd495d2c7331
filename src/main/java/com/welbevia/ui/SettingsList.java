/*
 * Main menu screen: a list of nine labelled icons whose positions select the next screen or
 * dialog, passing the current user id along. The parallel arrays data and images supply each row's
 * label and icon by position, and the switch in the click handler assumes the same order. After
 * setup, onCreate may show a rating dialog at random until the rating is marked done. Choosing a
 * new profile refreshes the stored user id through onActivityResult. Two static helpers build a
 * shuffled array of distinct numbers.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.DefaultUser;
import com.welbevia.biz.Rating;

/**
 * Displays the various settings and options.
 * 
 */
public class SettingsList extends Activity {
	ListView listView;
	Drawable Dbground;
	int deviceWidth, deviceHeight;
	/**
	 * Read from the launching intent, 0 if absent, and replaced after the profile screen returns;
	 * each screen launched from the list gets the value current at tap time.
	 */
	int userId;
	String data[] = { "User Profile", "Learn", "Assess", "Report", "Analyse",
			"Rate Us", "Join Us", "Help", "About" };

	/**
	 * Must keep the same length and order as data: row i shows images[i] next to data[i].
	 */
	String images[] = { "ic_profile.png", "ic_learn.png", "ic_quiz.png",
			"ic_reports.png", "ic_analyze.png", "ic_rate_us.png",
			"ic_joint_us.png", "ic_help.png", "ic_about.png" };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingslist);

		userId = getIntent().getIntExtra("userId", 0);
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.rlout);
		Dbground = ImageGenerator.getDrawableImage("other/background.png");
		relLayout.setBackgroundDrawable(Dbground);

		listView = (ListView) findViewById(R.id.setting_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view,
					int pos, long id) {
				// pos follows the order of data; e.g. pos 3 is "Report" and opens ReportSelection
				// with the user id.
				switch (pos) {
				case 0: {
					Intent in = new Intent(SettingsList.this,
							ProfileSelection.class);
					// Started for a result with request code 0 so onActivityResult can reload the
					// user once a profile is chosen; no user id is passed.
					startActivityForResult(in, 0);
				}
					break;
				case 1: {
					Intent in = new Intent(SettingsList.this,
							LearnSettings.class);
					in.putExtra("userId", userId);
					startActivity(in);
				}
					break;
				case 2: {
					Intent in = new Intent(SettingsList.this,
							QuizSettings.class);
					in.putExtra("userId", userId);
					startActivity(in);
				}
					break;
				case 3: {
					Intent in = new Intent(SettingsList.this,
							ReportSelection.class);
					in.putExtra("userId", userId);
					startActivity(in);
				}
					break;
				case 4: {
					Intent in = new Intent(SettingsList.this,
							AnalyseCategorySelection.class);
					in.putExtra("userId", userId);
					startActivity(in);
				}
					break;
				case 5:
					// null tells the dialog to create its own Rating object.
					createAndShowRateUsAlertDialogbox(null);
					break;
				case 6:
					createAndShowJoinUsAlertDialogbox();
					break;
				case 7: {
					Intent in = new Intent(SettingsList.this,
							HelpSelection.class);
					// Help and About both open HelpSelection; only Help adds the "help" extra.
					in.putExtra("help", 1);
					startActivity(in);
				}
					break;
				case 8: {
					Intent in = new Intent(SettingsList.this,
							HelpSelection.class);
					startActivity(in);
				}
					break;
				}
			}

		});

		listView.setAdapter(new MyAdapter());

		ImageButton back = (ImageButton) findViewById(R.id.back);
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/b2.png"));

		back_states.addState(new int[] {}, ImageGenerator
				.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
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
		
	
		
		
		checkIsRatingDone();
	}

	private void createAndShowJoinUsAlertDialogbox() {
		final CharSequence[] items = { "facebook", "twitter", "google+" };

		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsList.this);
		// The item index picks which page opens; the dialog closes after a choice.
		builder.setTitle("Join Us").setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
							int item) {
						switch (item) {
						case 0:
							showUrl("http://www.facebook.com/pages/ExampleApp/100000000000000"); // Open link in web browser
							break;
						case 1:
							showUrl("https://twitter.com/ExampleApp"); // Open link in web browser
							break;
						case 2:
							showUrl("https://plus.google.com/100000000000000000000"); // Open link in web browser
							break;
						}
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void checkIsRatingDone() {
		Rating rating = new Rating();
		// Once the rating is marked done the prompt never appears automatically again.
		boolean isAlreadyRatingDone = rating.getIsRatingDone();

		if (isAlreadyRatingDone)
			return;

		// Math.random gives a value in [0, 100), so the dialog appears only when it is 30 or less,
		// about three times in ten; e.g. 42.7 returns early, 12.3 shows it.
		double i = Math.random() * 100;
		if (i > 30)
			return;
		createAndShowRateUsAlertDialogbox(rating);

	}

	private void createAndShowRateUsAlertDialogbox(Rating rating) {
		
		String message = "If you are satisfied with this application, we kindly ask you to rate it on the Google Play Store. Good ratings help us produce better apps and keep the updates coming. Thank you!";

		AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingsList.this);
		builder.setTitle("Happy With This App?").setMessage(message);

		// The menu entry passes null while checkIsRatingDone passes its own instance, so either
		// way the listener has one Rating to update.
		final Rating oRating = rating == null ? new Rating() : rating;

		// "Rate Now" sits in the negative slot and "No, Thanks" in the positive slot, so their
		// places on screen follow the platform's layout for those slots.
		builder.setNegativeButton("Rate Now",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is written only when not yet set, and the store page opens
						// either way; declining leaves it unset so the random prompt can come
						// back.
						if (!oRating.getIsRatingDone()) {
							oRating.setIsRatingDone(true);

						}
						showUrl("https://play.google.com/store/apps/details?id=com.welbevia.ui");
						dialog.dismiss();
					}
				});
		builder.setPositiveButton("No, Thanks",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		AlertDialog ad = builder.create();
		ad.show();
	}

	private void showUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 comes only from the profile row; the result code and data are ignored and
		// the id is re-read from DefaultUser.
		if (requestCode == 0) {
			userId = new DefaultUser().getUser().getUserId();
		}
	}

	class MyAdapter extends BaseAdapter {

		public int getCount() {
			return data.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on each call without reusing convertView; the icon is loaded from
		 * "other/" plus images[position].
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater li = (LayoutInflater) listView.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout view = (LinearLayout) li.inflate(R.layout.imagetext,
					null, false);
			ImageView image = (ImageView) view.findViewById(R.id.imageView1);
			image.setImageBitmap(ImageGenerator.getBitmapImage("other/"
					+ images[position]));
			TextView name = (TextView) view.findViewById(R.id.textView1);
			name.setText(data[position]);
			return view;
		}

	}

	/**
	 * Returns an array of length len whose first len-1 slots hold 1 to len-1 in random order,
	 * while the last slot stays 0; e.g. len 4 may give {3, 1, 2, 0}. For len 0 or 1 the loop never
	 * runs, giving an empty array or {0}.
	 */
	public static int[] random_action(int len) {
		int temp[] = new int[len];
		int cnt = 0;
		while (cnt < temp.length - 1) {
			// A candidate is drawn from 0 to len-1; 0 marks an empty slot, so it and any value
			// already placed are drawn again.
			int rno = (int) (Math.random() * 1000) % temp.length;
			if (rno == 0 || checkPresence(temp, rno) == 1)
				continue;
			// Puts the candidate in the first empty slot, never the last, so cnt counts filled
			// slots.
			for (int i = 0; i < temp.length - 1; i++) {
				if (temp[i] == 0) {
					temp[i] = rno;
					cnt++;
					break;
				}
			}
		}
		return temp;
	}

	/**
	 * Returns 1 when no appears in any slot but the last, else 0; the last slot is skipped because
	 * random_action never fills it.
	 */
	public static int checkPresence(int[] temp, int no) {
		for (int i = 0; i < temp.length - 1; i++) {
			if (temp[i] == no) {
				return 1;
			}
		}
		return 0;
	}
}
