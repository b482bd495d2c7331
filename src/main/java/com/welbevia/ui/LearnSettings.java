/*
 * Lets the user edit the learn-mode preferences: a random-order toggle, an auto-advance toggle and
 * a seek bar for the auto-advance delay in seconds. onResume loads the PreferenceSettingsDTO for
 * the userId passed in the intent and pushes its values into the widgets. Every widget listener
 * then writes straight into that shared prefdto, so it must be loaded before any listener fires.
 * Changes reach storage only through saveDataSettings, which the categories and back buttons call
 * before they leave.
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

public class LearnSettings extends Activity {
	
	Drawable backgroundDrawable;
	ToggleButton randomToggle,autoToggle;
	SeekBar seekbar;
	int deviceWidth,deviceHeight;
	int userId;
	/**
	 * Loaded in onResume and changed in place by the toggle and seek bar listeners, then written
	 * as a whole by saveDataSettings.
	 */
	PreferenceSettingsDTO prefdto;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.learnsettings);
		RelativeLayout rlout=(RelativeLayout)findViewById(R.id.rlout);
		this.backgroundDrawable=ImageGenerator.getDrawableImage("other/background.png");
		rlout.setBackgroundDrawable(this.backgroundDrawable);
		TextView title=(TextView)findViewById(R.id.title);
		title.setText("LEARN SETTINGS");
		
		// Chooses whose preferences onResume loads, and is forwarded to CategorySelection; it is 0
		// when the extra is absent.
		userId=getIntent().getIntExtra("userId", 0);
		
		this.deviceWidth=getWindowManager().getDefaultDisplay().getWidth();
		this.deviceHeight=getWindowManager().getDefaultDisplay().getHeight();
		
		ImageButton categories=(ImageButton)findViewById(R.id.categories);
		// The pressed state is added first because StateListDrawable uses the first entry that
		// matches, and the empty state set matches every state.
		StateListDrawable cat_states=new StateListDrawable();
		cat_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/cat_over.png"));
		cat_states.addState(new int[] { },ImageGenerator.getDrawableImage("other/cat_norm.png"));
		categories.setImageDrawable(cat_states);
		categories.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Save before leaving, so the edits made on this screen are stored.
				saveDataSettings();
				Intent in=new Intent(LearnSettings.this,CategorySelection.class);
				in.putExtra("userId", userId);
				startActivity(in);
			}
		});
		
		randomToggle=(ToggleButton)findViewById(R.id.randomtoggle);
		randomToggle.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));
		randomToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				// Each toggle shows togglebtn_2 when on and togglebtn_1 when off, and records its
				// state in prefdto as 1 or 0, the same encoding onResume checks.
				if(isChecked)
				{
					randomToggle.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_2.png"));
					prefdto.setLearnRandomized(1);
				}
				else
				{
					randomToggle.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));
					prefdto.setLearnRandomized(0);
				}
				
			}
		});
		
		autoToggle=(ToggleButton)findViewById(R.id.autotoggle);
		autoToggle.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));
		autoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				{
					autoToggle.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_2.png"));
					prefdto.setLearnAutoNavigate(1);
				}
				else
				{
					autoToggle.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));
					prefdto.setLearnAutoNavigate(0);
				}
				
			}
		});
		
		ImageButton back=(ImageButton)findViewById(R.id.back);
		StateListDrawable back_states=new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] { },ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				saveDataSettings();
				finish();
			}
		});
		
		
		ImageButton btnFullVersion=(ImageButton)findViewById(R.id.btnFullVersion);

		StateListDrawable btnFullVersionState=new StateListDrawable();
		btnFullVersionState.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/fullversion_over.png"));
		btnFullVersionState.addState(new int[] { },ImageGenerator.getDrawableImage("other/fullversion_normal.png"));
		btnFullVersion.setImageDrawable(btnFullVersionState);
		btnFullVersion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showUrl("https://play.google.com/store/apps/details?id=com.example.learnapp.full");
			}
		});
		
		final TextView sec=(TextView)findViewById(R.id.seconds);
		this.seekbar=(SeekBar)findViewById(R.id.seekbar);
		this.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			// Runs for user drags and for setProgress calls alike, since fromUser is ignored, so
			// the value set in onResume also flows back into prefdto and the label.
			@Override
			public void onProgressChanged(SeekBar seekBar, int prog, boolean fromUser) {
				// the auto-navigate duration never goes below 3 seconds
				if(prog<3)
				{
					// Example: a drag to 1 resets progress to 3. SeekBar calls this listener again
					// for that programmatic change, and the else branch then shows "3 seconds".
					seekBar.setProgress(3);
					prefdto.setLearnAutoNavigateDuration(3);
				}
				else
				{
					sec.setText(prog +" seconds");
					prefdto.setLearnAutoNavigateDuration(prog);
				}
			}
		});
		
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it, leaving this activity on the back
	 * stack.
	 */
	private void showUrl(String url)
	{

		Uri uri = Uri.parse(url);
		  Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		  startActivity(intent);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The record is found in two steps: getPID maps userId to an id, then getById loads the
		// DTO for that id.
		PreferenceSettings prefsettings=new PreferenceSettings();
		prefdto=prefsettings.getById(prefsettings.getPID(this.userId));
		if(prefdto.getLearnRandomized()==1)
		{
			// setChecked fires the change listener when the state actually changes; the listener
			// switches the drawable and writes 1 back into prefdto.
			randomToggle.setChecked(true);
		}
		if(prefdto.getLearnAutoNavigate()==1)
		{
			autoToggle.setChecked(true);
		}
		// Triggers onProgressChanged, which updates the seconds label and stores any value below 3
		// as 3.
		seekbar.setProgress(prefdto.getLearnAutoNavigateDuration());
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	private void saveDataSettings()
	{
		PreferenceSettings prefsettings=new PreferenceSettings();
		// The boolean result of update is only logged.
		if(prefsettings.update(prefdto))
			Log.w("LearnSetting", "saveDataSettings = obj update sucessfully");
		else
			Log.w("LearnSettings", "saveDataSettings = not updated");
	}
	
}
