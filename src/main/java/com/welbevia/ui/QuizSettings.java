/*
 * Shows and edits a user's quiz preferences: random order, auto-advance, the auto-advance delay
 * and the level. onCreate only builds the views and wires their listeners. onResume loads the
 * user's PreferenceSettingsDTO into prefdto and pushes its values into the widgets, and the toggle
 * and seek bar listeners then write each change back into that same object. Nothing is stored
 * until saveDataSettings runs, which happens when the user leaves through the categories, quiz or
 * back button. Because prefdto is first assigned in onResume, the listeners that write to it rely
 * on onResume having run before any user input arrives.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.dto.PreferenceSettingsDTO;

public class QuizSettings extends Activity {
	Drawable Dbground;
	int deviceWidth, deviceHeight;
	/**
	 * Replaced by a freshly loaded object in each onResume and shared by every listener; it holds
	 * the unsaved edits until saveDataSettings persists it.
	 */
	PreferenceSettingsDTO prefdto;
	ToggleButton randomToggle, autoToggle, levelToggle;
	SeekBar seekbar;
	int userId;
	// True while onResume shows the stored level, which is no request for the full version.
	boolean showingLevel;

	final int STANDARD = 0;
	final int ADAVANCED = 1;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quizsettings);

		RelativeLayout rlout = (RelativeLayout) findViewById(R.id.rlout);
		Dbground = ImageGenerator.getDrawableImage("other/background.png");
		rlout.setBackgroundDrawable(Dbground);

		TextView title = (TextView) findViewById(R.id.quiztitle);
		title.setText("ASSESS SETTINGS");

		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Falls back to 0 when the launching Intent carries no userId; the same id is used to look
		// up preferences and is forwarded to the next screens.
		userId = getIntent().getIntExtra("userId", 0);

		ImageButton categories = (ImageButton) findViewById(R.id.categories);
		StateListDrawable cat_states = new StateListDrawable();
		// The pressed state is added before the empty state set because a StateListDrawable uses
		// the first entry that matches, and an empty set matches every state; in the reverse order
		// the pressed image would never show.
		cat_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/cat_over.png"));
		cat_states.addState(new int[] {},
				ImageGenerator.getDrawableImage("other/cat_norm.png"));
		categories.setImageDrawable(cat_states);
		categories.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Persist the edits before leaving this screen.
				saveDataSettings();
				Intent in = new Intent(QuizSettings.this,
						QuizCategorySelection.class);

				in.putExtra("userId", userId);
				startActivity(in);
			}
		});

		ImageButton quiz = (ImageButton) findViewById(R.id.quiz);

		quiz.setMinimumWidth(180);
		quiz.setMinimumHeight(44);
		StateListDrawable quiz_states = new StateListDrawable();
		quiz_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/quiz_over.png"));
		quiz_states.addState(new int[] {},
				ImageGenerator.getDrawableImage("other/quiz_norm.png"));
		quiz.setImageDrawable(quiz_states);
		quiz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDataSettings();
				Intent in = new Intent(QuizSettings.this, QuizSelection.class);
				// Passes the stored level with the user id; the level toggle never changes
				// prefdto, so this is whatever onResume loaded.
				in.putExtra("level", prefdto.getQuizLevel());
				in.putExtra("userId", userId);
				startActivity(in);

			}
		});

		randomToggle = (ToggleButton) findViewById(R.id.randomtoggle);
		randomToggle.setButtonDrawable(ImageGenerator
				.getDrawableImage("other/togglebtn_1.png"));

		randomToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							final CompoundButton buttonView,
							final boolean isChecked) {
						if (isChecked == true) {
							randomToggle.setButtonDrawable(ImageGenerator
									.getDrawableImage("other/togglebtn_2.png"));
							// Stored as 1 or 0 rather than a boolean; onResume checks for exactly
							// 1 when restoring the toggle.
							prefdto.setQuizRandomized(1);
						} else {
							randomToggle.setButtonDrawable(ImageGenerator
									.getDrawableImage("other/togglebtn_1.png"));
							prefdto.setQuizRandomized(0);
						}

					}

				});

		autoToggle = (ToggleButton) findViewById(R.id.autotoggle);
		autoToggle.setButtonDrawable(ImageGenerator
				.getDrawableImage("other/togglebtn_1.png"));
		autoToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							final CompoundButton buttonView,
							final boolean isChecked) {
						if (isChecked == true) {
							autoToggle.setButtonDrawable(ImageGenerator
									.getDrawableImage("other/togglebtn_2.png"));
							prefdto.setQuizAutoNavigate(1);
						} else {
							autoToggle.setButtonDrawable(ImageGenerator
									.getDrawableImage("other/togglebtn_1.png"));
							prefdto.setQuizAutoNavigate(0);
						}

					}

				});

		levelToggle = (ToggleButton) findViewById(R.id.leveltoggle);
		levelToggle.setButtonDrawable(ImageGenerator
				.getDrawableImage("other/level_std.png"));
		levelToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// Neither changes prefdto nor swaps the drawable; any check change made
					// outside onResume opens the store page through showUrl instead.
					@Override
					public void onCheckedChanged(
							final CompoundButton buttonView,
							final boolean isChecked) {
						// the level setting is only offered in the full version
						if (!showingLevel)
							showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");

					}

				});

		ImageButton back = (ImageButton) findViewById(R.id.back);
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] {},
				ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDataSettings();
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

			@Override
			public void onClick(View v) {

				showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");

			}
		});

		final TextView sec = (TextView) findViewById(R.id.seconds);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// the auto-navigate duration is at least 3 seconds
				if (progress < 3) {
					// setProgress(3) calls this listener again with progress 3, which takes the
					// else branch and sets the label; for example, dragging to 1 ends with "3
					// seconds" shown and a duration of 3 stored.
					seekBar.setProgress(3);
					prefdto.setQuizAutoNavigateDuration(3);
				} else {
					sec.setText(progress + " seconds");
					prefdto.setQuizAutoNavigateDuration(progress);
				}
			}
		});
	}

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if no app does.
	 */
	private void showUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PreferenceSettings prefsettings = new PreferenceSettings();
		// Looks up the preference row id for userId, then loads that row; the new object replaces
		// any unsaved edits held from before the pause.
		prefdto = prefsettings.getById(prefsettings.getPID(userId));

		// set the ToggleButton based on data
		if (prefdto.getQuizRandomized() == 1) {
			// setChecked fires the listener when the state changes, which swaps the drawable and
			// writes 1 back into prefdto.
			randomToggle.setChecked(true);
		}
		if (prefdto.getQuizAutoNavigate() == 1) {
			autoToggle.setChecked(true);
		}
		if (prefdto.getQuizLevel() == 1) {
			// The flag brackets setChecked because the listener runs synchronously inside it;
			// without the flag, opening the screen with level 1 would launch the store page.
			showingLevel = true;
			levelToggle.setChecked(true);
			showingLevel = false;
		}
		// This fires onProgressChanged, which raises a stored value below 3 to 3 and updates the
		// seconds label.
		seekbar.setProgress(prefdto.getQuizAutoNavigateDuration());

	}

	private void saveDataSettings() {
		PreferenceSettings prefsettings = new PreferenceSettings();
		// update's boolean result only picks the log message; a failed save is neither shown to
		// the user nor retried.
		if (prefsettings.update(prefdto)) {
			Log.w("QuizSetting", "saveDataSettings = obj update sucessfully");
		} else {
			Log.w("QuizSettings", "saveDataSettings = not updated");
		}

	}

}
