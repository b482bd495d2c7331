/*
 * Main menu that shows a background, start and settings buttons with pressed images, the default
 * user's name, and the music from SplashScreen's shared player. Start can come from the button, a
 * tap on the background, a fling, or a timer that each resume sets to fire after 15 seconds. It
 * reads the default user's preferences and turns a comma-separated category id list into flags. It
 * then launches the learn screen or a quiz screen chosen by quiz type. Settings opens with the
 * default user's id. The pending timer is cancelled on pause and on back.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.Category;
import com.welbevia.biz.DefaultUser;
import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.UserProfileManager;
import com.welbevia.biz.dto.PreferenceSettingsDTO;

import java.util.Timer;
import java.util.TimerTask;

public class StartScreen extends Activity{
	
	ImageButton startBtn;
	ImageButton settingBtn;
	/**
	 * Holds one flag per category, where index = category id minus 1 and 1 means chosen;
	 * startBtnAction rebuilds it on each start and quizModeAction fills it.
	 */
	int[] selected;
	StateListDrawable states;
	StateListDrawable setting_states;
	RelativeLayout lout;
	GestureDetector gd;
	Timer timer;
	Vibrator vib;
	Bitmap BLout,Bstart1,Bstart2;
	TextView defaultUser;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context=this;
		setContentView(R.layout.startscreen);
		
		BLout=ImageGenerator.getBitmapImage("other/startscreen.png");
		lout=(RelativeLayout)findViewById(R.id.cnamell);
		Drawable img = new BitmapDrawable(BLout);
		lout.setBackgroundDrawable(img);
		
		// A tap anywhere on the background acts as a press of the start button.
		lout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startBtn.performClick();	
			}
		});		
		
		
		Bstart2=ImageGenerator.getBitmapImage("other/start_2.png");
	    Bstart1=ImageGenerator.getBitmapImage("other/start_1.png");
		startBtn=(ImageButton)findViewById(R.id.next);
		states = new StateListDrawable();
		// The pressed state must be added first: StateListDrawable uses the first match, and the
		// empty state set matches every state.
		states.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(Bstart2));
		states.addState(new int[] { }, new BitmapDrawable(Bstart1));
		startBtn.setImageDrawable(states);
		startBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startBtnAction();	
			}
		});
		
		settingBtn=(ImageButton)findViewById(R.id.setting);		
		
		setting_states=new StateListDrawable();		
		setting_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/setting_over.png"));
		setting_states.addState(new int[] { },ImageGenerator.getDrawableImage("other/setting_norm.png"));
		settingBtn.setImageDrawable(setting_states);		
		
		settingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in=new Intent(StartScreen.this,SettingsList.class);
				in.putExtra("userId", new DefaultUser().getUser().getUserId());
				startActivityForResult(in, 0);
			}
		});
		
		defaultUser=(TextView)findViewById(R.id.defaultUser);
		
		// Any fling, whatever its direction or speed, starts the app as the start button does.
		gd=new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
			 @Override
			 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocity_x,
						float velocity_y) {
					startBtn.performClick();
					return true;				
			 }
		});
	}
	
	private void startBtnAction() {
		DefaultUser defaultUser=new DefaultUser();
		// The preferences are looked up by the default user's pid.
		PreferenceSettingsDTO prefdto=(new PreferenceSettings()).getById(defaultUser.getUser().getPid());
				
		// The array is sized to the category count, so every id in the lists must lie between 1
		// and that count.
		int totalCategory=(new Category()).getAllCategory().size();
		selected=new int[totalCategory];
		for(int i=0;i<selected.length;i++)
			selected[i]=0;
	
		int catCount=0;
		// A start mode of 0 opens learning, and any other value opens a quiz.
		if(prefdto.getAppStartMode()==0){
			String learnCategories=prefdto.getLearnCategories();
			// For "2,5,7": "2" sets selected[1] and leaves "5,7", and "5" sets selected[4] and
			// leaves "7". The length-1 remainder ends the loop, and the step after it sets
			// selected[6]. A remainder with no comma, such as "12", also breaks out and is parsed
			// there.
			while(learnCategories.length()>1){
				int commaPos=learnCategories.indexOf(',');
				if(commaPos!=-1){
					String temp=learnCategories.substring(0, commaPos);
					selected[Integer.parseInt(temp)-1]=1;
					catCount++;
					learnCategories=learnCategories.substring(commaPos+1, learnCategories.length());
				}
				else{
					break;
				}
			}
			if(learnCategories.length()!=0){
				selected[Integer.parseInt(learnCategories)-1]=1;
			}
			
			Intent in=new Intent(this,LearnAll.class);
			in.putExtra("auto", prefdto.getLearnAutoNavigate());
			in.putExtra("selected", selected);
			in.putExtra("delay", prefdto.getLearnAutoNavigateDuration());
			in.putExtra("random", prefdto.getLearnRandomized());
			startActivity(in);
		}
		else{
			quizModeAction(prefdto);
		}
	}

	/**
	 * Reuses the array that startBtnAction allocated and parses the quiz list the same way as the
	 * learn list.
	 */
	private void quizModeAction(PreferenceSettingsDTO prefdto) {
		
		String quizCategories=prefdto.getQuizCategories();
		
		while(quizCategories.length()>1){
			int commaPos=quizCategories.indexOf(',');
			if(commaPos!=-1){
				String temp=quizCategories.substring(0, commaPos);
				selected[Integer.parseInt(temp)-1]=1;
				quizCategories=quizCategories.substring(commaPos+1, quizCategories.length());
			}
			else{
				break;
			}
		}
		if(quizCategories.length()!=0){
			selected[Integer.parseInt(quizCategories)-1]=1;
		}
				
		//determining the quiz mode
		Intent in=null;
		// Types 1 and 2 share one screen, as do 10 and 11; the type id is also passed as assType.
		switch (prefdto.getQuizTypeId()) {
		case 1:
			in=new Intent(StartScreen.this, SoundPictureWordMatch.class);
			break;
		case 2:
			in=new Intent(StartScreen.this, SoundPictureWordMatch.class);
			break;
		case 3:
			in=new Intent(StartScreen.this, WordPictureMatch.class);
			break;
		case 4:
			in=new Intent(StartScreen.this, PictureWordMatch.class);
			break;
		case 5:
			in=new Intent(StartScreen.this, SoundWordMatch.class);
			break;
		case 6:
			in=new Intent(StartScreen.this, PictureAlphaMatch.class);
			break;
		case 7:
			in=new Intent(StartScreen.this, PictureCategoryMatch.class);
			break;
		case 8:
			in=new Intent(StartScreen.this, CategoryPictureMatch.class);
			break;
		case 9:
			in=new Intent(StartScreen.this, PickOddItem.class);
			break;
		case 10:
			in=new Intent(StartScreen.this, TraceTheWord.class);
			break;
		case 11:
			in=new Intent(StartScreen.this, TraceTheWord.class);
			break;
		default:
			break;
		}
		
		in.putExtra("random", prefdto.getQuizRandomized());
		in.putExtra("level",prefdto.getQuizLevel());
		// Mixed is fixed at 1 and the delay at 5000 ms, whatever the learn duration preference
		// says.
		in.putExtra("mixed", 1);
		in.putExtra("assType", prefdto.getQuizTypeId());
		in.putExtra("userId", prefdto.getUserId());
		in.putExtra("auto", prefdto.getQuizAutoNavigate());
		in.putExtra("selected", selected);
		in.putExtra("delay", 5000);
		startActivity(in);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    public boolean onKeyDown(int keycode, KeyEvent event) {
		 switch(keycode) 
		 {
			 case KeyEvent.KEYCODE_BACK:
				 // Cancels the pending auto-start so it cannot fire after the screen finishes.
				 if(timer!=null)
				 {
					 timer.cancel();
					 timer=null;
				 }
				 finish();
		         break;
		 }
		 return super.onKeyDown(keycode, event);
    }

	/**
	 * Every touch on the screen goes to the gesture detector.
	 */
	public boolean onTouchEvent(MotionEvent me){
			return gd.onTouchEvent(me);
	}
	
    public void onPause() 
    {
    	super.onPause();
    	
    	if(SplashScreen.themePlayer!=null && SplashScreen.themePlayer.isPlaying()) 
    		SplashScreen.themePlayer.pause();

    	// Drops the pending auto-start while the screen is away; purge clears the cancelled task
    	// from the queue.
    	if(timer!=null)
	    {
		    timer.cancel();
		    timer.purge();
		    timer=null;
	    }
    }	
    
    public void onResume() 
    {
    	super.onResume();
		if(SplashScreen.themePlayer!=null)
			SplashScreen.themePlayer.start();
		 
		UserProfileManager upm=new UserProfileManager();
		defaultUser.setText(upm.getUserById(new DefaultUser().getUser().getUserId()).getUserName());
		
		// Each resume makes a new timer whose task runs startBtnAction on the Timer's own thread
		// after 15000 ms.
		timer=new Timer();
		timer.schedule(new TimerTask(){
			public void run() 
			{	
				startBtnAction();
			}
		},15000);
    }
    
    public void onDestory(){
      	super.onDestroy();
      	states=null;	
      	Bstart1.recycle();
      	Bstart2.recycle();
      	BLout.recycle();
    }
        
	public void onDestroy() {
		super.onDestroy();
		// Asks the runtime to run finalizers when the VM exits.
		System.runFinalizersOnExit(true);
	}
 }
