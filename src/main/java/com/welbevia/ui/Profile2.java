package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.AgeGroup;
import com.welbevia.biz.dto.AgeGroupDTO;
import com.welbevia.biz.dto.UserProfileDTO;

import java.util.ArrayList;

/**
 * 
 * 
 * <b>FileName</b> Profile2.java
 * 
 * <b>Description</b> In this class the Second page of Login Screen Parent can
 * create a new profile by giving name and age parameters.
 */

public class Profile2 extends Activity {

	/**
	 * Collects an age group for the user passed in and then opens TypeSelection for that user.
	 */
	private Bitmap Blout;
	private ArrayAdapter<String> adapter;
	private ArrayList<UserProfileDTO> updto;
	private ListView lv;
	private EditText etxt;
	private int userId;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.profile2);

		Blout = ImageGenerator.getBitmapImage("other/background.png");
		LinearLayout lout = (LinearLayout) findViewById(R.id.prof2ll);
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));

		etxt = (EditText) findViewById(R.id.prof2etxt); // To Get the Name from
														// Other Page and Set it
														// in this Page
		Intent intent = getIntent();
		// This is -1 when the extra is missing. It is passed on unchanged.
		userId = intent.getIntExtra("userId", -1);
		etxt.setText(intent.getStringExtra("uname"));

		lv = (ListView) findViewById(R.id.prof2lv);

		// for adding age group
		AgeGroup ageGroup = new AgeGroup();
		ArrayList<AgeGroupDTO> assessdto = ageGroup.getAll();

		// Populating String Array with the List of Age Groups
		String[] level = new String[assessdto.size()];
		for (int i = 0; i < level.length; i++)
			level[i] = "       " + assessdto.get(i).getDesc();

		// This local adapter hides the field of the same name, so the field stays null.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(lv.getContext(),
				android.R.layout.simple_list_item_checked, level);
		lv.setAdapter(adapter); // Setting Adapter to ListView to view list of
								// age groups.

		// Opening the type selection for this user
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// The chosen age group is not sent on. Only userId goes to TypeSelection.
				Intent in = new Intent(getApplicationContext(),
						TypeSelection.class);
				in.putExtra("userId", userId);
				startActivity(in);
			}

		});
	}

	/**
	 * This function is implemented for lower the memory uses
	 */
	@Override
	public void onPause()
	{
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
			// The menu key kills the process and the back key exits the VM. Neither returns to the
			// call to super.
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
