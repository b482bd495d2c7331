package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.UserProfileManager;
import com.welbevia.biz.dto.PreferenceSettingsDTO;
import com.welbevia.biz.dto.UserProfileDTO;

import java.util.ArrayList;

/**
 * 
 * 
 * <b>FileName</b> Profile1.java
 * 
 * <b>Description</b> In this class the First page of Login Screen Parent chose
 * have a option to create a new user
 */

public class Profile1 extends Activity {

	/**
	 * Lists the existing users and creates new ones. Either path opens TypeSelection with a user
	 * id.
	 */
	ArrayAdapter<String> adapter;
	private UserProfileManager upManager;
	private ArrayList<UserProfileDTO> updto;
	private ListView lv;
	private EditText etxt;
	int userId;
	Bitmap Blout;

	/**
	 * This function is called when activity is start, in this function we
	 * initialize object for screens
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.profile1);

		// Background Image
		Blout = ImageGenerator.getBitmapImage("other/background.png");
		RelativeLayout lout = (RelativeLayout) findViewById(R.id.prof1ll);
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));

		// Fetching the List of Users
		lv = (ListView) findViewById(R.id.prof1lv);
		upManager = new UserProfileManager();
		updto = upManager.getAllUsers();

		// Populating String Array with the List of Users from DB
		String[] level = new String[updto.size()];
		// The row label is padding, the user id, then the name, e.g. "       3.  Ann".
		for (int i = 0; i < level.length; i++)
			level[i] = "       " + String.valueOf(updto.get(i).getUserId())
					+ ".  " + updto.get(i).getUserName();
		adapter = new ArrayAdapter<String>(lv.getContext(),
				android.R.layout.simple_list_item_checked, level);
		lv.setAdapter(adapter); // Setting Adapter to ListView to view list of
								// users.

		// Setting Name for New User
		etxt = (EditText) findViewById(R.id.prof1etxt);
		// Person name input for the new user
		etxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etxt.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			}

		});

		// Button to Create New User
		ImageButton create = (ImageButton) findViewById(R.id.prof1btn);
		create.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				check();
			}
		});

		// Opening the type selection for the selected user
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = new Intent(getApplicationContext(),
						TypeSelection.class); // Passing UserId to TypeSelection
												// Page.
				intent.putExtra("userId", updto.get(pos).getUserId());
				Profile1.this.startActivity(intent);
			}
		});
	}

	/**
	 * This function is used to create new user
	 */
	public void check() {
		String newName = etxt.getText().toString().trim();
		// Because of the trim, a name of only spaces counts as empty and nothing is added.
		if (newName.equals(""))
			Toast.makeText(getApplicationContext(), "Please fill the name.",
					Toast.LENGTH_SHORT).show();
		else {
			// No id is given here. The new user is the last one stored, as ProfileSelection takes it.
			UserProfileDTO user = new UserProfileDTO(null, newName);
			if (!upManager.addUser(user))
				Toast.makeText(getApplicationContext(), "User not added.",
						Toast.LENGTH_SHORT).show();
			else {
				ArrayList<UserProfileDTO> users = upManager.getAllUsers();
				userId = users.get(users.size() - 1).getUserId();
				// The Preferences row with the defaults that ProfileSelection gives a new child.
				new PreferenceSettings().add(new PreferenceSettingsDTO(null, userId, 0, "1,2", 1, 5, 1, 0, "1,2", 1, 0, 0, 5, 1));
				Intent intent = new Intent(getApplicationContext(),
						TypeSelection.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This reuses the adapter built in onCreate, so a user added since then is not listed
		// until the activity is recreated.
		lv.setAdapter(adapter);
		// A single space is set rather than an empty string. check() trims it away.
		etxt.setText(" ");
	}

	/**
	 * This function is implemented for lower the memory uses
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}

	/**
	 * This function is implemented for destruct the objects
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The background bitmap is recycled here, so it must not be drawn after this point.
		Blout.recycle();
		System.runFinalizersOnExit(true);
	}

	/**
	 * This function is implemented for Hard Keys
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {

		case KeyEvent.KEYCODE_MENU:
			// The menu key kills the process at once and the back key exits the VM, so super is
			// reached only for other keys.
			android.os.Process.sendSignal(android.os.Process.myPid(),
					android.os.Process.SIGNAL_KILL);
			break;
		case KeyEvent.KEYCODE_BACK:
			System.exit(0);
			break;
		}
		return super.onKeyDown(keycode, event);
	}
}
