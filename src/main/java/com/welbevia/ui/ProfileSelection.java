/*
 * Lets the user pick, add or delete a user profile, and switch that user's start mode between
 * learn and quiz. The list rows come from the profile store and are rebuilt after each add or
 * delete. A row click makes that user the default and sets the toggle from the user's saved mode.
 * Any toggle change writes the mode back for whichever user `userId` holds, so each path that sets
 * the toggle first points `userId` at the right user. Deleting goes through a confirm screen, and
 * the result comes back in `onActivityResult`.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welbevia.android.utils.CustomCheckAdapter;
import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.DefaultUser;
import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.UserProfileManager;
import com.welbevia.biz.dto.DefaultUserDTO;
import com.welbevia.biz.dto.PreferenceSettingsDTO;
import com.welbevia.biz.dto.UserProfileDTO;

import java.util.ArrayList;

public class ProfileSelection extends Activity {
	
	int deviceWidth;
	int deviceHeight;
	Bitmap Blout;
	private EditText etxt;
	private ArrayList<UserProfileDTO> updto;
	private UserProfileManager upManager;
	int defaultUserPos;

	private ListView lv;
	ArrayAdapter<String> adapter;
	/**
	 * The user whose preferences row the mode toggle writes to. Set by `setListViewContent`, by a
	 * row click and by creating a user.
	 */
	int userId;
	int appStartMode;
	ToggleButton learn_quiz;
	/**
	 * Request code for the delete confirm screen, matched again in `onActivityResult`.
	 */
	private final int DELETE_USER = 0;

	/**
	 * Holds the user picked by a long press until the confirm screen returns, because the delete
	 * runs later.
	 */
	int deleteId;

	/**
	 * Defaults for a new user's preferences row. `APP_START_MODE` 0 is learn mode, which matches
	 * an unchecked toggle.
	 */
	final String LEARN_CATEGORIES = "1,2";
	final String QUIZ_CATEGORIES = "1,2";
	final int APP_START_MODE = 0;
	final int LEARN_AUTO_NAVIAGATE = 1;
	final int LEARN_AUTO_NAVIGATE_DURATION = 5;
	final int LEARN_AUDIO_ON = 1;
	final int LEARN_RANDOMISED = 0;
	final int QUIZ_TYPE_ID = 1;
	final int QUIZ_RANDOMIZED = 0;
	final int QUIZ_AUTO_NAVIGATE = 0;
	final int QUIZ_AUTO_NAVIGATE_DURATION = 5;
	final int QUIZ_LEVEL = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.profile1);

		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		Blout = ImageGenerator.getBitmapImage("other/background.png");
		RelativeLayout lout = (RelativeLayout) findViewById(R.id.prof1ll);
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));

		// The keyboard stays hidden at start; tapping the name field switches the window to adjust
		// mode so the keyboard can show.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		etxt = (EditText) findViewById(R.id.prof1etxt);
		etxt.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ProfileSelection.this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
			}
		});

		lv = (ListView) findViewById(R.id.prof1lv);
		// Must run before the row clicks below, since it fills `defaultUserPos` and `userId`.
		setListViewContent();
		lv.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) { 
				// Row positions match this freshly read list because the rows are built from
				// `getAllUsers` in the same order.
				UserProfileDTO updto = new  UserProfileManager().getAllUsers().get(position);
				 userId = updto.getUserId();
				int pid = new PreferenceSettings().getPID(userId);
				DefaultUser defaultUser = new DefaultUser();
				if (defaultUser.add(new DefaultUserDTO(pid,userId)))
					Log.w("TypeSelection", "lv:Onclick default user Changes..");
				
				PreferenceSettings pref = new PreferenceSettings();
				PreferenceSettingsDTO prefdto = pref.getById(pid);
				// A saved mode of 1 means quiz and checks the toggle. `setChecked` fires the
				// change listener only when the state actually changes, and that listener then
				// saves the mode for this `userId`.
				if(prefdto.getAppStartMode()==1){
					learn_quiz.setChecked(true);
					learn_quiz.setButtonDrawable(ImageGenerator.getDrawableImage("other/mode_quiz.png"));
				}
				else{
					learn_quiz.setChecked(false);
					learn_quiz.setButtonDrawable(ImageGenerator.getDrawableImage("other/mode_learn.png"));
				}
			}
		});
		lv.setOnItemLongClickListener(new OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 can never be deleted; returning false leaves the long press unconsumed.
				if (position == 0){
					return false;
				}
				else{
					UserProfileDTO updto = new  UserProfileManager().getAllUsers().get(position);
					deleteId = updto.getUserId();
					startActivityForResult(new Intent(ProfileSelection.this,
							DeletePopUp.class), DELETE_USER);
					
					return true;
				}
			}
		});

		ImageButton create = (ImageButton) findViewById(R.id.prof1btn);
		StateListDrawable createState = new StateListDrawable();
		createState.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/create_over.png"));
		createState.addState(new int[] {}, ImageGenerator
				.getDrawableImage("other/create.png"));
		create.setImageDrawable(createState);
		create.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Counting before `checkCondition` shows whether a user was added, since a blank
				// name or a failed add leaves the list as it was.
				int users = updto.size();
				checkCondition();
				etxt.setText("");
				InputMethodManager inputManager = (InputMethodManager) 
									 getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE); 

					 inputManager.hideSoftInputFromWindow(etxt.getWindowToken(),  
					                     0); 
				// checkCondition rebuilds updto only when it added a user.
				if (updto.size() == users)
					return;
				
				//Insert row in Preferences table
				PreferenceSettings prefSettings = new PreferenceSettings();
				// The new user is taken as the last entry of the rebuilt list. The pid is null,
				// and the remaining values are the defaults above.
				PreferenceSettingsDTO prefdto = new PreferenceSettingsDTO(null, updto.get(updto.size()-1).getUserId(), APP_START_MODE, LEARN_CATEGORIES, LEARN_AUTO_NAVIAGATE, LEARN_AUTO_NAVIGATE_DURATION, LEARN_AUDIO_ON, LEARN_RANDOMISED, QUIZ_CATEGORIES, QUIZ_TYPE_ID, QUIZ_RANDOMIZED, QUIZ_AUTO_NAVIGATE, QUIZ_AUTO_NAVIGATE_DURATION, QUIZ_LEVEL);
				prefSettings.add(prefdto);
				// The toggle's listener saves the mode for userId, so it must name the new user
				// before the toggle is set.
				userId = prefdto.getUserId();
				
				// `APP_START_MODE` is 0, so the else branch runs. If the toggle was checked,
				// unchecking it fires the listener, which writes 0 for the new user.
				if(prefdto.getAppStartMode()==1){
					learn_quiz.setChecked(true);
					learn_quiz.setButtonDrawable(ImageGenerator.getDrawableImage("other/mode_quiz.png"));
				}
				else{
					learn_quiz.setChecked(false);
					learn_quiz.setButtonDrawable(ImageGenerator.getDrawableImage("other/mode_learn.png"));
				}
				
				ArrayList<UserProfileDTO> upArrayList = new UserProfileManager().getAllUsers();
				// Clicks the last row so the new user becomes the default. For example, 3 users
				// plus 1 new gives 4 rows, so position 3 is clicked.
				lv.performItemClick(lv.getChildAt(upArrayList.size() -1),
						upArrayList.size() - 1, upArrayList.size() - 1);
			}
		});

		ImageButton back = (ImageButton) findViewById(R.id.back);
		StateListDrawable backState = new StateListDrawable();
		backState.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/b2.png"));
		backState.addState(new int[] {}, ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(backState);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		
		learn_quiz = (ToggleButton) findViewById(R.id.profcat_appStartMode);
		learn_quiz.setButtonDrawable(ImageGenerator.getDrawableImage("other/mode_learn.png"));
		// Maps checked to mode 1 and unchecked to mode 0. It then rebuilds the user's stored row
		// with every other field copied, so only the mode changes.
		learn_quiz.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					learn_quiz.setButtonDrawable(ImageGenerator.getDrawableImage("other/mode_quiz.png"));	
					appStartMode = 1;
				}
				else{
					learn_quiz.setButtonDrawable(ImageGenerator.getDrawableImage("other/mode_learn.png"));
					appStartMode = 0;
				}	
				PreferenceSettings prefSettings = new PreferenceSettings();
				int pid = prefSettings.getPID(userId);
				PreferenceSettingsDTO olddto =  prefSettings.getById(pid);
				PreferenceSettingsDTO prefdto = new PreferenceSettingsDTO(olddto.getPid(),olddto.getUserId(), appStartMode, olddto.getLearnCategories(), olddto.getLearnAutoNavigate(),
						olddto.getLearnAutoNavigateDuration(), olddto.getLearnAudioOn(), olddto.getLearnRandomized(), olddto.getQuizCategories(), olddto.getQuizTypeId(), 
						olddto.getQuizRandomized(), olddto.getQuizAutoNavigate(), olddto.getQuizAutoNavigateDuration(), olddto.getQuizLevel());
				
				if(prefSettings.update(prefdto))
					Log.w("TypeSelection", "lv onClick updates sucessfully");
				else 
					Log.w("TypeSelection", "lv onClick not updates");
				
			}			
		});
		
		// Runs after `learn_quiz` is assigned, because the row click handler uses the toggle. It
		// selects the default user's row so the toggle shows that user's mode.
		lv.performItemClick(lv.getChildAt(defaultUserPos),defaultUserPos, defaultUserPos);
		
	}

	/**
	 * Each row reads as leading spaces, then the id, a period and the name. `defaultUserPos` is
	 * the index whose id matches the default user. For example, ids 1 and 3 with default 3 give
	 * position 1. With no match, it keeps its previous value, which starts at 0.
	 */
	private void setListViewContent() {
		upManager = new UserProfileManager();
		updto = upManager.getAllUsers();
		DefaultUser defaultUser = new DefaultUser();
		int defaultUserId = defaultUser.getUser().getUserId();
		String[] level = null;
		level = new String[updto.size()];
		for (int i = 0; i < level.length; i++) {
			level[i] = "       "+updto.get(i).getUserId()+".  "+updto.get(i).getUserName();
			if(updto.get(i).getUserId().intValue() == defaultUserId)
				defaultUserPos = i;
		}
		
		adapter = null;
		adapter = new ArrayAdapter<String>(lv.getContext(),
				android.R.layout.simple_list_item_checked,
				level);

		// The list shows the custom check adapter built from these row strings.
		lv.setAdapter(new CustomCheckAdapter(lv.getContext(), level));
		DefaultUser defaultuser = new DefaultUser();
		// Resets `userId` to the stored default user, so the toggle targets that user after any
		// rebuild.
		userId = defaultuser.getUser().getUserId();
	}
	
	/**
	 * A blank or space-only name shows a toast and adds nothing. A failed add only logs. A
	 * successful add rebuilds the list, which replaces `updto`.
	 */
	private void checkCondition() {
			String newName = etxt.getText().toString().trim();
			if(newName.equals("")){
				Toast.makeText(getApplicationContext(), "Please Fill the Name First.",Toast.LENGTH_SHORT).show();
				return;
			}
			else {
				UserProfileDTO user = new UserProfileDTO(null, newName);
				if (!upManager.addUser(user)) {
					Log.w("TYpeSelect", "User not added.");
				}
				else{
					setListViewContent();		
				}
			}
		}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 11 is passed on to this screen's caller and closes it. This is checked for
		// any request code, before the delete case.
		if (resultCode == 11) {
			setResult(11);
			finish();
		}

		// After the delete, row 0 is selected so a surviving user becomes the default.
		if (requestCode == DELETE_USER && resultCode == RESULT_OK) {
			// Deletes the user confirmed on the popup, then rebuilds the rows.
			new UserProfileManager().deleteUser(deleteId);
			setListViewContent();
			lv.performItemClick(lv.getChildAt(0), 0, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A single space makes the field look empty, and the trim in `checkCondition` treats it as
		// blank.
		etxt.setText(" ");

	}

	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the background bitmap that the layout's background drawable wraps.
		Blout.recycle();
		System.runFinalizersOnExit(true);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// The back key closes the screen, and the event is still passed to the base handler.
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
		}
		return super.onKeyDown(keycode, event);
	}

}
