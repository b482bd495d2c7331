/*
 * Shows an intro screen with a full-screen background bitmap and a start button, and sends the
 * user on to Profile1. Tapping the background or flinging anywhere starts Profile1 and finishes
 * this screen. The start button starts Profile1 without finishing, so this screen stays underneath
 * it. Touches reach the gesture detector only through onTouchEvent. Menu and Back end the whole
 * process instead of returning to an earlier screen.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welbevia.android.utils.ImageGenerator;

public class CompanyInfo extends Activity {

	/**
	 * Normal (Bstart1) and pressed (Bstart2) images for the start button's state list, loaded once
	 * in onCreate.
	 */
	Bitmap Bstart1, Bstart2;
	Bitmap BLout;
	LinearLayout lout;
	ImageButton next;
	GestureDetector gd;
	Vibrator vib;
	StateListDrawable states;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, because the framework rejects
		// window features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Publishes this activity through the shared ApplicationContext.context field before any
		// ImageGenerator call in this method.
		ApplicationContext.context=this;
		setContentView(R.layout.cname);

		BLout = ImageGenerator.getBitmapImage("other/introImage.png");
		lout = (LinearLayout)findViewById(R.id.cnamell);

		Drawable img = new BitmapDrawable (BLout);
		
		lout.setBackgroundDrawable (img);

		lout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				startActivity(new Intent(CompanyInfo.this,Profile1.class));
				CompanyInfo.this.finish();
			}
		});

		Bstart2 = ImageGenerator
		.getBitmapImage("other/start_2.png");
		Bstart1 = ImageGenerator
		.getBitmapImage("other/start_1.png");

		next = (ImageButton) findViewById(R.id.next);
		states = new StateListDrawable();
		// The pressed entry is added first because a StateListDrawable uses the first entry that
		// matches. The empty state set matches every state, so adding it first would hide the
		// pressed image.
		states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Bstart2));
		states.addState(new int[] { }, new BitmapDrawable(Bstart1));
		next.setImageDrawable(states);
		// Unlike the background tap and the fling, this handler does not finish the activity.
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(CompanyInfo.this,Profile1.class));
			}
		});

		// any swipe moves on to the profile screen
		gd = new GestureDetector(this,new GestureDetector.SimpleOnGestureListener()
		{

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocity_x, float velocity_y) {
				startActivity(new Intent(CompanyInfo.this,Profile1.class));
				CompanyInfo.this.finish();
				return false;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {

		int i;
		switch (keycode) {
		case KeyEvent.KEYCODE_MENU:
			i = android.os.Process.myPid();
			// SIGNAL_KILL ends the process at once, so for Menu and Back the super call is not
			// reached in practice.
			android.os.Process.sendSignal(i, android.os.Process.SIGNAL_KILL);
			break;
		case KeyEvent.KEYCODE_BACK:
			System.exit(0);
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		// Every activity-level touch goes through gd, and its return value tells the framework
		// whether the event was consumed.
		return gd.onTouchEvent(me);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	public void onDestory() {
		super.onDestroy();
		states = null;
		Bstart1.recycle();
		Bstart2.recycle();
		BLout.recycle();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.runFinalizersOnExit(true);

		
	}
}
