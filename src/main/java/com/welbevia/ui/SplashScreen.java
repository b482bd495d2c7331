/*
 * Shows a logo and plays theme music while a worker thread fills a progress bar, then opens
 * StartScreen and exits the process once StartScreen returns. The pause flag links the thread and
 * the lifecycle: if the activity was paused during loading, the thread does not post, and onResume
 * posts instead. The theme player is static, so StartScreen pauses and resumes the same music.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.android.utils.SoundGenerator;

public class SplashScreen extends Activity implements Runnable {
	
	ProgressBar pbar;
	Thread      thread;
	/**
	 * Stays 0 until the first onPause and is never reset to 0, so it decides whether run or
	 * onResume sends the message that opens StartScreen.
	 */
	int         pause;
	Bitmap Bimg;

	/**
	 * Created with the activity, so handleMessage runs on the main thread even though the worker
	 * thread posts to it. StartScreen is started for a result, so that its close ends the app.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent in = new Intent(SplashScreen.this,StartScreen.class);
			SplashScreen.this.startActivityForResult(in, 0);	
		}
	};	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context=this;
		setContentView(R.layout.splashscreen);
				
		themePlayer=SoundGenerator.getMediaPlayer("other/theme.mp3");
		themePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
		
		ImageView intro = (ImageView) findViewById(R.id.logoiv);    	
		Bimg=ImageGenerator.getBitmapImage("other/cname.png");
         intro.setImageBitmap(Bimg);
         
         pbar=(ProgressBar) findViewById(R.id.bar);
         // The thread runs this activity's run method.
         thread=new Thread(this,"th1");
         thread.start();
	}		

	/**
	 * Makes 101 steps (0 to 100) with a 60 ms sleep each, about 6.06 seconds in all; an
	 * interrupted sleep is only logged and the loop goes on.
	 */
	public void run() {
		for(int ii=0;ii<=100;ii++)
		{
			pbar.setProgress(ii);
			try
			{
			Thread.currentThread();
			Thread.sleep(60);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// If the activity was paused while loading, the launch is left to onResume.
		if(pause==0){
		handler.sendEmptyMessage(0);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from StartScreen ends the process, whatever the result code.
		System.exit(0);
	}
	
    public void onResume() {
    	super.onResume();
        if(themePlayer!=null)
			themePlayer.start();
         // Once pause is 1, every later resume sends the message.
         if(pause==1)
         { 
         handler.sendEmptyMessage(0);
         }
    }

    public void onPause() {
    	super.onPause();  
        if(themePlayer!=null && themePlayer.isPlaying())
			themePlayer.pause(); 
        pause=1;
        System.gc();
    }

    @Override
    public void onDestroy(){
    	super.onDestroy();
    	// Recycles the logo bitmap only if it is not already recycled.
    	if (!Bimg.isRecycled()) Bimg.recycle();
    	System.runFinalizersOnExit(true);  
    }

    public boolean onKeyDown(int keycode, KeyEvent event) {
   	 switch(keycode) {
   		 case KeyEvent.KEYCODE_MENU:
   			         // The menu key kills this app's own process at once.
   			         android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
   		             break;
   		 case KeyEvent.KEYCODE_BACK:
   			         finish();
      	             break;
   	 }
   	 return super.onKeyDown(keycode, event);
   }
    static MediaPlayer themePlayer=null;	
}
