/*
 * Shows a transparent image, then two seconds later ends the whole process with System.exit(0).
 */
package com.welbevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.welbevia.android.utils.ImageGenerator;

import java.util.Timer;
import java.util.TimerTask;

public class Transperent extends Activity {
	ImageView iv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transperent);
		iv=(ImageView)findViewById(R.id.transIv);
		iv.setImageDrawable(ImageGenerator.getDrawableImage("other/transperent.png"));
		// The task runs on the Timer's own thread, so it touches no view; it only drops the
		// reference before exiting.
		TimerTask task=new TimerTask(){

			@Override
			public void run() {
				iv=null;
				System.exit(0);
			}
			
		};
		Timer timer=new Timer();
		timer.schedule(task, 2000);
			
	}
}
