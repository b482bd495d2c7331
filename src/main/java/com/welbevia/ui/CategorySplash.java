/*
 * Shows a splash image and plays a sound for the first selected category, then opens LearnAll with
 * the same options. The selection flags arrive in the "selected" extra, and the first index
 * holding 1 picks the category, which is looked up by id index+1. A daemon Timer starts the sound
 * and later launches the next screen, and onDestroy cancels it and releases the player. When
 * LearnAll returns, this screen closes and passes code 11 on.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.android.utils.SoundGenerator;
import com.welbevia.biz.Category;
import com.welbevia.biz.dto.CategoryDTO;

import java.util.Timer;
import java.util.TimerTask;

public class CategorySplash extends Activity
{

	Thread thread;
	Drawable img;
	ImageView iv;
	MediaPlayer mplayer;
	int sid, auto,cat_type, delay;
	Handler handler;
	Timer timer;
	int selected[];
	int ass_type,random;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;

		setContentView(R.layout.cat_splash);
		iv = (ImageView) findViewById(R.id.cat_splash_id);
		
		Intent in = getIntent();
		selected=in.getIntArrayExtra("selected");
		auto = in.getIntExtra("auto", 0);
		// Delay defaults to 5 when the extra is absent; it is only forwarded, never used here.
		delay = in.getIntExtra("delay", 5);
		random = in.getIntExtra("random", 0);
		
		// If no flag is 1, cat_type keeps 0 and category id 1 is shown.
		for(int i=0;i<selected.length;i++)
		{
			if(selected[i]==1)
			{
				cat_type=i;
				break;
			}
			
		}
		Category category = new Category();
		CategoryDTO catDTO = category.getCategoryById(cat_type+1);
		img = ImageGenerator.getDrawableImage(catDTO.getcategorySplashImagePath());
		mplayer = SoundGenerator.getMediaPlayer(catDTO.getcategorySoundPath());
		// If either asset fails to load, a toast shows what was asked for and no timer is set, so
		// this screen stays until closed.
		if (img == null || mplayer == null)
		{
			Toast.makeText(getApplicationContext(), img + "\n" + catDTO.getcategorySoundPath(), 3000).show();
		}
		else
		{

			iv.setImageDrawable(img);
			
			// The timer uses a daemon thread. Sound starts after 500 ms and the next screen opens
			// after 2000 ms, whether or not the sound has finished, unless the splash is destroyed
			// first.
			timer = new Timer(true);
			timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					mplayer.start();
				}

			}, 500);

			timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					callNewActivity();

				}
			}, 2000);

			mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{

				public void onCompletion(MediaPlayer mp)
				{
					mp.reset();
					mp.release();

				}
			});

		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * Runs on the timer thread and forwards the four options unchanged.
	 */
	public void callNewActivity()
	{
		Intent in = new Intent(this, LearnAll.class);
		in.putExtra("auto", auto);
		in.putExtra("selected", selected);
		in.putExtra("delay", delay);
		in.putExtra("random", random);
		startActivityForResult(in, 0);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		if (mplayer != null)
			mplayer.release();

	}

	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		switch (keycode)
		{
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return super.onKeyDown(keycode, event);
	}

	protected void onActivityResult(int reqCode, int respCode, Intent in)
	{
		// Closes whatever the result; only code 11 is passed up to the caller.
		if (respCode == 11)
			setResult(11);
		finish();

	}
}
