/*
 * Runs a pick-the-odd-item quiz: each screen shows four pictures, three from one category and one
 * learning item from another, and the child taps the one that does not belong. ButtonAction builds
 * each screen from the shared position count and odd slot setpos, the tap handlers compare the
 * tapped slot with setpos, and right_action or wrong_action reveal the answer and play feedback
 * through the single player iplayer. While iplayer is playing, the navigation buttons are locked.
 * Its completion callback unlocks them, closes the feedback dialog and, in auto mode, schedules
 * the move to the next item. Unless preview is 1, a session row is written in onCreate and a
 * detail row for each answer.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.android.utils.SoundGenerator;
import com.welbevia.biz.AssessmentType;
import com.welbevia.biz.Category;
import com.welbevia.biz.FeedbackSound;
import com.welbevia.biz.LearningItem;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.AssessmentTypeDTO;
import com.welbevia.biz.dto.FeedbackSoundDTO;
import com.welbevia.biz.dto.LearningItemDTO;
import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all quiz state in fields read and written by the anonymous listeners, the timer tasks and
 * the gesture handler, all of which run on the UI thread except the Timer callbacks, which hop
 * back via runOnUiThread.
 */
public class PickOddItem extends Activity {
	/**
	 * userId and level come from the launching Intent and are stored in the session record.
	 */
	int userId,level,random;
	ArrayList<LearningItemDTO>arrayList;
	/**
	 * count is the position in the shuffled order; the next/back bounds keep it between 0 and
	 * arrayList.size()-1.
	 */
	LearningItem litem;int count;
	Category category;
	ImageView iv1,iv2,iv3,iv4;
	ImageView wiv,civ;
	/**
	 * Selectors passed to playAnimation to choose the slide direction.
	 */
	private final int LEFT_ANIMATION = 0,RIGHT_ANIMATION = 1;
	int mixed,catIdForMixed;
	/**
	 * Image paths for the four option views, index 0 to 3 matching iv1 to iv4.
	 */
	String []imageToView = new String[4];
	String correctAns;
	int catType;
	/**
	 * Three distinct indexes into the distractor category's item list, filled by randomAnsSet.
	 */
	int [] ans;
	LinearLayout []llArray = new LinearLayout[10];
	/**
	 * Slot, 0 to 3, that holds the odd item on the current screen; the result markers use it
	 * 1-based.
	 */
	int setpos;
	/**
	 * Indexes into arrayList from SettingsList.random_action, always read as rarray[count % size].
	 */
	int[] rarray;
	RelativeLayout lout;
	/**
	 * auto == 1 turns on auto-advance; delay is the timer's first wait and period in milliseconds,
	 * 3000 by default.
	 */
	int auto,delay;
	Timer timer,autoTimer;
	ImageButton fword,bword,home;
	StateListDrawable fword_states,bword_states,home_states;
	Bitmap Bfword3,Bfstate1,Bfstate2,Bbstate1,Bbstate2,Bbword3,Bhstate1,Bhstate2,Blout,Binstr1,Binstr2,Brf,Bwf,Bshadow; 
	/**
	 * cPlayer and wPlayer hold the fixed clap and "oh" sounds; iplayer is non-null only while an
	 * instruction or feedback sound is current.
	 */
	MediaPlayer cPlayer,wPlayer,iplayer;
	/**
	 * Uptime stamps for when the item appeared and when it was tapped.
	 */
	long startTime,endTime;
	ArrayList<FeedbackSoundDTO>randomFeedback;
	Dialog correctDialog,wrongDialog;
	AssessmentTypeDTO assessmentTypeDTO;
	int assType;
	GestureDetector gd;
	/**
	 * preview == 1 skips database writes and the return to StartScreen; rightWrong is 1 once the
	 * current item has been answered in auto mode, which lets onResume restart the timer.
	 */
	int preview,rightWrong;
	Drawable correct_bg,wrong_bg;
	FrameLayout frameLayout;
	ImageView dialogIvBg;
	
	/**
	 * Number of completed five-star rows shown next to the diamond.
	 */
	int diamondLLCount;
	LinearLayout diamondContainer;
	LinearLayout starContainer;
	int deviceWidth,deviceHeight;
	
	/**
	 * Option index, 0 to 3, of the last tap; compared with setpos when the answer is stored.
	 */
	int userResponse;	
	/**
	 * The order matters: the result markers, dialogs, data lists, rarray and option views must all
	 * exist before ButtonAction builds the first screen, and insertUIData must add the session row
	 * before any answer stores a detail row under it.
	 */
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.soundpicturewordmatch);
		
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		TextView t = (TextView) findViewById(R.id.spwmtitle);
		t.setText("PICK ODD ITEM");
		
		fword = (ImageButton) findViewById(R.id.sndpicwordmatchfword);
		bword = (ImageButton) findViewById(R.id.sndpicwordmatchbword);
		home = (ImageButton) findViewById(R.id.sndpicwordmatchhome);
		
		frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
		lout = (RelativeLayout) findViewById(R.id.sndpicwordmatchll);
		
		Blout = ImageGenerator.getBitmapImage("assessment/background/sound_picture_word_match.png");
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));
					
		starContainer = (LinearLayout)findViewById(R.id.starContainer);

		
		// Each result marker first gets the cross image and is then hidden until an answer is
		// given.
		addDiamondView();
		addCrossToAllOptions();
		showHideAllCrosses(View.INVISIBLE);
		
		//***************************************************************************
		//correct Dialog
		correctDialog = new Dialog(PickOddItem.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		correctDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		correctDialog.setContentView(R.layout.custom_dialog);
		civ = (ImageView) correctDialog.findViewById(R.id.dialogimage);
		//***************************************************************************
		
		//***************************************************************************
		//wrong dialog
		wrongDialog = new Dialog(PickOddItem.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		wrongDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		wrongDialog.setContentView(R.layout.custom_dialog);
		wiv = (ImageView) wrongDialog.findViewById(R.id.dialogimage);
		//***************************************************************************

		correct_bg = ImageGenerator.getDrawableImage("feedback/images/correct_bg.png");
		wrong_bg = ImageGenerator.getDrawableImage("feedback/images/wrong_bg.png");
		//***************************************************************************
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		
		// Stars are awarded only when the correct dialog closes, and that dismissal comes from
		// playSound's completion callback, not from the tap.
		correctDialog.setOnDismissListener(new OnDismissListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(dialog.equals(correctDialog))
				{
					addStar();
				}
			}
		});
			
		cPlayer = SoundGenerator.getMediaPlayer("other/clap.mp3");
		wPlayer = SoundGenerator.getMediaPlayer("other/oh.mp3");
		// Start stamp for the first item; navigation resets it for each later item.
		startTime = SystemClock.uptimeMillis();
		
		Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
		Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");
		Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
		Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");
		Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
		Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");
		
		fword_states = new StateListDrawable();
		fword_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Bfstate2));
		fword_states.addState(new int[] {},new BitmapDrawable(Bfstate1));
		fword.setImageDrawable(fword_states);
		
		home_states = new StateListDrawable();
		home_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Bhstate2));
		home_states.addState(new int[] {},new BitmapDrawable(Bhstate1));
		home.setImageDrawable(home_states);
		
		bword_states = new StateListDrawable();
		bword_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Bbstate2));
		bword_states.addState(new int[] {},new BitmapDrawable(Bbstate1));
		bword.setImageDrawable(bword_states);
		
		// The first item has nothing before it, so back starts disabled with its greyed image.
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));
		
	
		Intent in = getIntent();
		userId = in.getIntExtra("userId", 0);
		level = in.getIntExtra("level", 0);
		assType = in.getIntExtra("assType", -1);
		auto = in.getIntExtra("auto", 0);
		delay = in.getIntExtra("delay", 3000);
		preview = in.getIntExtra("preview", 0);
		
		AssessmentType assessmentType = new AssessmentType();
		assessmentTypeDTO = assessmentType.getByType(assType);
		
		litem = new LearningItem();
		category = new Category();
		
		// One flag per category, all set to 1, so the item list is requested for every category.
		selected = new int[category.getAllCategory().size()];
		
		for(int i = 0;i<selected.length;i++)
			selected[i] = 1;
						
		arrayList = litem.getByCategoryIds(selected);		
		
		LinearLayout llin = (LinearLayout) findViewById(R.id.spwminstructionbar);
		llin.setPadding(150, 0, 0, 0);
		
		Binstr2 = ImageGenerator.getBitmapImage("assessment/images/instruction_2.png");
		Binstr1 = ImageGenerator.getBitmapImage("assessment/images/instruction_1.png");
		
		ImageButton ibut = (ImageButton) findViewById(R.id.sndpicwordinstr);
		StateListDrawable instr_states = new StateListDrawable();
		instr_states.addState(new int[] { android.R.attr.state_pressed },new BitmapDrawable(Binstr2));
		instr_states.addState(new int[] {},new BitmapDrawable(Binstr1));
		ibut.setImageDrawable(instr_states);
		
		ibut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				playSound(assessmentTypeDTO.getInstructionSound());
			}
		});
		TextView itxt = (TextView) findViewById(R.id.sndpicwordmatchitxt);
		itxt.setText(assessmentTypeDTO.getInstructionText());

		// The order array is sized to the loaded item list so count % size stays in range.
		rarray = SettingsList.random_action(arrayList.size());
		
		iv1 = (ImageView) findViewById(R.id.sndpicwordmatchimg1);
		iv2 = (ImageView) findViewById(R.id.sndpicwordmatchimg2);
		iv3 = (ImageView) findViewById(R.id.sndpicwordmatchimg3);
		iv4 = (ImageView) findViewById(R.id.sndpicwordmatchimg4);
		
		TextView tv1 = (TextView) findViewById(R.id.sndpicwordmatchtxt1);
		TextView tv2 = (TextView) findViewById(R.id.sndpicwordmatchtxt2);
		TextView tv3 = (TextView) findViewById(R.id.sndpicwordmatchtxt3);
		TextView tv4 = (TextView) findViewById(R.id.sndpicwordmatchtxt4);
		
		// Captions are blanked; this mode answers by picture only.
		tv1.setText(" ");
		tv2.setText(" ");
		tv3.setText(" ");
		tv4.setText(" ");
		
		// Builds the first screen; needs arrayList, rarray and iv1 to iv4, which are set above.
		ButtonAction();

		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while a sound plays. A tap fades the chosen picture to alpha 75
				// of 255 and stamps the end time; for example, tapping this first option records
				// response 0, and it is right only when setpos is 0.
				if(iplayer == null || !iplayer.isPlaying())
				{
					endTime = SystemClock.uptimeMillis();
					iv1.setAlpha(75);
					//************************************
					userResponse = 0;
					//************************************
					if(setpos == 0)
						right_action();
					else
						wrong_action();
				}
			}
		});
		
		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the first option, with response 1 judged against setpos 1.
				if(iplayer == null || !iplayer.isPlaying())
				{
					endTime = SystemClock.uptimeMillis();
					iv2.setAlpha(75);
					//************************************
					userResponse = 1;
					//************************************
					if(setpos == 1)
						right_action();
					else
						wrong_action();
				}
			}
		});
	
		iv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the first option, with response 2 judged against setpos 2.
				if(iplayer == null || !iplayer.isPlaying())
				{
					endTime = SystemClock.uptimeMillis();
					iv3.setAlpha(75);
					//************************************
					userResponse = 2;
					//************************************
					if(setpos == 2)
						right_action();
					else
						wrong_action();
				}
			}
		});
		
		iv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the first option, with response 3 judged against setpos 3.
				if(iplayer == null || !iplayer.isPlaying())
				{
					endTime = SystemClock.uptimeMillis();
					iv4.setAlpha(75);
					//************************************
					userResponse = 3;
					//************************************
					if(setpos == 3)
						right_action();
					else
						wrong_action();
				}
			}
		});
		
		// back Button
		bword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//auto timer cancel
				if(auto == 1 && autoTimer != null)
				{
					autoTimer.cancel();
					autoTimer = null;
					// Clearing rightWrong stops onResume from restarting the timer for the new,
					// unanswered item.
					rightWrong = 0;
				}
				
				//media player stop
				if(iplayer != null && iplayer.isPlaying())
				{
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				
				//code to apply left to right animation.
				playAnimation(LEFT_ANIMATION);
				
				
				// ButtonAction draws new random slots and distractors, so going back rebuilds the
				// earlier item with a fresh layout rather than restoring the old one.
				count--;
				startTime = SystemClock.uptimeMillis();
				
				//make all options enabled and opaque
				iv1.setEnabled(true);
				iv2.setEnabled(true);
				iv3.setEnabled(true);
				iv4.setEnabled(true);
				iv1.setAlpha(255);
				iv2.setAlpha(255);
				iv3.setAlpha(255);
				iv4.setAlpha(255);
				
				//next button enable
				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);
				
				// Frees the previous feedback bitmaps; new ones are loaded at the next answer.
				reclaimMemory();
				ButtonAction();
				
				//code to decide, back button enable/disable.
				if(count-1< 0)	//means the first item is reached
				{
					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);
				}
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only marks the activity to close, so the player cleanup and optional
				// StartScreen launch below still run in this call.
				finish();
				if(iplayer != null && iplayer.isPlaying())
				{
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				// A preview run just closes and returns to whatever launched it.
				if(preview != 1)
					startActivity(new Intent(PickOddItem.this,StartScreen.class));
			}
		});
		
		// next Button
		fword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
				//auto timer cancel
				if(auto == 1 && autoTimer != null)
				{
					autoTimer.cancel();
					autoTimer = null;
					rightWrong = 0;
				}
				
				//code to stop media player
				if(iplayer != null && iplayer.isPlaying())
				{
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				
				//code to apply right to left animation
				playAnimation(RIGHT_ANIMATION);
				
				// Moving forward also re-enables back, since at least one item now lies behind.
				count++;
				startTime = SystemClock.uptimeMillis();
				
				//make all options enabled and opaque
				iv1.setEnabled(true);
				iv2.setEnabled(true);
				iv3.setEnabled(true);
				iv4.setEnabled(true);
				iv1.setAlpha(255);
				iv2.setAlpha(255);
				iv3.setAlpha(255);
				iv4.setAlpha(255);
				
				//previous button is enabled
				bword.setEnabled(true);				
				bword.setImageDrawable(bword_states);
				
				reclaimMemory();
				ButtonAction();
				
				//code to decide, next button disable/enable.
				if(count+1 == arrayList.size())
				{
					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);
				}
				
				
			}
		});
		
		//gesture detection for swiping between items
		gd = new GestureDetector(PickOddItem.this, new GestureSubClass());
		
		//recording user interaction
		if(preview != 1)
			insertUIData();
		
		//getting all the random feedback.
		randomFeedback = new FeedbackSound().getAll();
		
	}	// end of onCreate();
	
	/**
	 * Touches not taken by child views reach here before the swipe detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		if(iplayer != null && iplayer.isPlaying())
		{
			// Any touch on the screen cuts off the current sound before gesture handling, and
			// unlocks the buttons as the sound's end would.
			iplayer.seekTo(iplayer.getDuration());iplayer.release();iplayer = null;
			makeTrue();
		}
		return gd.onTouchEvent(me);
	}
	
	/**
	 * Marks the odd slot with a tick and shows crosses on the other three, then plays a random
	 * correct feedback with the clap and locks the options until navigation. For example,
	 * Math.random() 0.4567 gives 456, and 456 % 5 = 1 with five feedback entries. The feedback
	 * sound goes through playSound, which does nothing if iplayer is still set, while the clap
	 * plays on its own player. rightWrong = 1 tells the completion callback to start the auto
	 * timer.
	 */
	public void right_action()
	{
		showTickToOption(setpos+1);
		showHideAllCrosses(View.VISIBLE);
		
		//auto timer cancel
		if(auto == 1 && autoTimer != null)
		{
			autoTimer.cancel();
			autoTimer = null;
		}
		                             
		// Random index into the feedback list; the same entry supplies both sound and image.
		int rno = (int) ((Math.random()*1000))%randomFeedback.size();
		playSound(randomFeedback.get(rno).getCorrectPath());	// playing correct feedback sound
		cPlayer.start();	// clap sound
		Brf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		civ.setImageDrawable(new BitmapDrawable(Brf));
		//***************************************************************************
		dialogIvBg=(ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);
		civ.clearAnimation();
		// The image shakes while the dialog is up; the completion callback closes the dialog.
		civ.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate));
		correctDialog.show();	
		//***************************************************************************
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		iv4.setEnabled(false);
		//***************************************************************************
		if(preview != 1)
			insertUIDetailData();
		
		if(auto == 1)
			rightWrong = 1;
	}
	
	/**
	 * Mirrors right_action with the wrong-answer sound, image and background; it shows the same
	 * tick on the true odd slot. No star is given because the dismiss listener is only on
	 * correctDialog.
	 */
	public void wrong_action()
	{		
		showTickToOption(setpos+1);
		showHideAllCrosses(View.VISIBLE);
		
		//auto timer cancel
		if(auto == 1 && autoTimer != null)
		{
			autoTimer.cancel();
			autoTimer = null;
		}
		
		int rno = (int) ((Math.random()*1000))%randomFeedback.size();
		playSound(randomFeedback.get(rno).getWrongPath());	// playing wrong feedback sound
		wPlayer.start();	// oh sound
		Bwf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getWrongImage());
		//*******************************************************************************
		dialogIvBg=(ImageView) wrongDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(wrong_bg);
		wiv.setImageDrawable(new BitmapDrawable(Bwf));
		wiv.clearAnimation();
		wiv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate));
		wrongDialog.show();			
		//********************************************************************************
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		iv4.setEnabled(false);
		//********************************************************************************
		if(preview != 1)
			insertUIDetailData();
		
		if(auto == 1)
			rightWrong = 1;
		
	}
	
	/**
	 * Stores one answer under the newest interaction row, which onCreate's insertUIData added; it
	 * needs at least one row to exist, since it reads index size-1.
	 */
	private void insertUIDetailData()
	{
		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all =  uiManager.getAllUserInteraction();
		Integer userInteractionId = uiManager.getUserInteractionById(all.get(all.size() - 1).getUserInteractionId()).getUserInteractionId();

		
		// For category type 1 only the first letter of the title is stored, for example "Apple"
		// becomes "A".
		if(catType == 1)
			correctAns = String.valueOf(correctAns.charAt(0));
		
		// Both stamps come from SystemClock.uptimeMillis, so this is the time that passed between
		// showing the item and the tap.
		long timeMillis = endTime - startTime;
		// Correct when the tapped slot is the odd slot.
		boolean isCorrect = (userResponse == setpos) ? true : false;
		
		// The elapsed time is stored as a string of milliseconds.
		UserInteractionDetailDTO uiDDTO = new UserInteractionDetailDTO(null, userInteractionId, null, userResponse, isCorrect, correctAns, null, (timeMillis) + "", catType, assType);
		if(!uiManager.addUserInteractionDetail(uiDDTO))
			Log.w("POI", "UI Details are not inserted..");
	}
	
	private void insertUIData()
	{
		UserInteractionManager uiManager = new UserInteractionManager();
		
		// Session start time is kept as a formatted text stamp.
		String adate = DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A", new Date()).toString();
		
		UserInteractionDTO uiDTO = new UserInteractionDTO(null, userId, level, adate, true, true);
		if(!uiManager.addUserInteraction(uiDTO))
			Log.w("POI", "UI Details are not inserted..");
	}
	
	//code to decide animation left to right or right to left.
	private void playAnimation(int type)
	{
		// One Animation instance drives all four views, so they slide together.
		Animation anim = null;
		
		if(type == RIGHT_ANIMATION)
			anim =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o_layout_from_insideright);
		else
			anim =  AnimationUtils.loadAnimation(getApplicationContext(), R.anim.o_layout_from_insideleft);
		
		iv1.clearAnimation();
		iv2.clearAnimation();
		iv3.clearAnimation();
		iv4.clearAnimation();
		
		// setAnimation with an unstarted animation lets it begin when the views next draw, after
		// ButtonAction has set the new pictures.
		iv1.setAnimation(anim);
		iv2.setAnimation(anim);
		iv3.setAnimation(anim);
		iv4.setAnimation(anim);		
	}
	
	/**
	 * Plays at most one instruction or feedback sound at a time; a call while iplayer is set does
	 * nothing. Navigation is locked before start and unlocked in the completion callback, which
	 * also releases the player, closes whichever dialog is showing, and in auto mode schedules the
	 * next item.
	 */
	public void playSound(String path)
	{
		if(iplayer == null)
		{
			iplayer = SoundGenerator.getMediaPlayer(path);
			
            iplayer.setOnCompletionListener(new OnCompletionListener() 
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					makeTrue();
					if(iplayer != null)
					{
						iplayer.reset();
						iplayer.release();
						iplayer = null;
					}
					
					// For example, with delay 3000, the next item comes 3 s after the sound ends.
					// fword's handler cancels this timer and clears rightWrong, so each answer
					// causes one advance. At the last item, next is disabled, and the tick cancels
					// the timer.
					if(auto == 1 && rightWrong == 1)
					{
						if(autoTimer == null)
						{
							autoTimer = new Timer();
							autoTimer.schedule(new TimerTask(){
								public void run(){
									// Timer tasks run off the UI thread, so the click is posted
									// back to it.
									runOnUiThread(new Runnable(){
										public void run(){
											if(fword.isEnabled())
											 fword.performClick();
											else
									     		  autoTimer.cancel();
										}
									});
								}
							}, delay,delay);
						}
					}

					//********************************************************************************
					//close the feedback dialog
					if(correctDialog != null && correctDialog.isShowing())
						correctDialog.dismiss();
					else if(wrongDialog != null && wrongDialog.isShowing())
						wrongDialog.dismiss();
					//*********************************************************************************
					
				}
			});
			
			makeFalse();
			iplayer.start();
        }
	}
	
	
	/**
	 * Frees only the per-answer feedback bitmaps between items; the button and background bitmaps
	 * stay in use.
	 */
	private void reclaimMemory()
	{
		if(Brf!=null)
			Brf.recycle();
		if(Bwf!=null)
			Bwf.recycle();
	}
	
	/**
	 * Frees every loaded bitmap once the activity is destroyed, when no view needs them.
	 */
	private void reclaimAllObject()
	{
		arrayList = null;
		if(Bfstate1!=null)
		     Bfstate1.recycle();
		if(Bfstate2!=null)
		     Bfstate2.recycle();
		if(Bfword3!=null)
		     Bfword3.recycle();
		if(Bbword3!=null)
		     Bbword3.recycle();
		if(Bbstate1!=null)
		     Bbstate1.recycle();
		if(Bbstate2!=null)
		     Bbstate2.recycle();
		if(Bhstate1!=null)
		     Bhstate1.recycle();
		if(Bhstate2!=null)
		     Bhstate2.recycle();
		if(Blout!=null)
		     Blout.recycle();
		if(Binstr1!=null)
		     Binstr1.recycle();
		if(Binstr2!=null)
		     Binstr2.recycle();
		
		if(Brf!=null)
			Brf.recycle();
		if(Bwf!=null)
			Bwf.recycle();
	}
		
	/**
	 * Builds one screen: picks the odd slot, picks a distractor category different from the
	 * current item's, draws three distinct items from it and loads the four pictures. It reads
	 * count and rarray and overwrites setpos, catType, ans, correctAns and imageToView.
	 */
	public void ButtonAction()
	{
		// Hides all markers and puts the cross back on the previous odd slot, which the last
		// answer had turned into a tick; this must run before setpos changes.
		showHideAllCrosses(View.INVISIBLE);
		showCrossToOption(setpos+1);
		
		
		// For example, Math.random() 0.9 gives 900, and 900 % 4 = 0, the first slot.
		setpos = (int) (((Math.random()*1000)) % 4);
		catType = arrayList.get(rarray[count%arrayList.size()]).getCategoryId();
		
		// A clash with the current category steps one on, for example with 5 categories and
		// current 2, a draw of 2 becomes 3, and a draw of 4 that clashes with 4 becomes (4+1) % 5
		// = 0.
		int randomCat = (int) (((Math.random()*1000)) % category.getAllCategory().size());
		if(randomCat ==  arrayList.get(rarray[count%arrayList.size()]).getCategoryId())
			randomCat = (randomCat + 1) % category.getAllCategory().size();
		
		// Zero is not kept as the distractor id; it is stepped forward and checked against the
		// current category again.
		if(randomCat == 0)
		{
			randomCat = (randomCat + 1) % arrayList.size();
			if(randomCat == arrayList.get(rarray[count%arrayList.size()]).getCategoryId())
				randomCat = (randomCat + 1) % arrayList.size();
		}

		randomAnsSet(randomCat);
		
		ArrayList<LearningItemDTO> set = litem.getItemByCategoryId(randomCat);
		
		// Distractors fill the remaining slots in a fixed pattern, for example setpos 2 gives
		// ans[1], ans[0], odd item, ans[2].
		switch(setpos)
		{
		case 0:
			{
			imageToView[0] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
			imageToView[1] = set.get(ans[0]).getItemBigImagePath();
			imageToView[2] = set.get(ans[1]).getItemBigImagePath();
			imageToView[3] = set.get(ans[2]).getItemBigImagePath();
			break;
			}
		case 1:
			{
			imageToView[0] = set.get(ans[0]).getItemBigImagePath();	
			imageToView[1] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
			imageToView[2] = set.get(ans[1]).getItemBigImagePath();
			imageToView[3] = set.get(ans[2]).getItemBigImagePath();
			break;
			}
		case 2:
			{
			imageToView[0] = set.get(ans[1]).getItemBigImagePath();
			imageToView[1] = set.get(ans[0]).getItemBigImagePath();
			imageToView[2] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
			imageToView[3] = set.get(ans[2]).getItemBigImagePath();
			break;
			}
		case 3:
			{
			imageToView[0] = set.get(ans[2]).getItemBigImagePath();
			imageToView[1] = set.get(ans[0]).getItemBigImagePath();
			imageToView[2] = set.get(ans[1]).getItemBigImagePath();
			imageToView[3] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
			break;
			}
		}
		// The odd item's title is what insertUIDetailData stores as the correct answer.
		correctAns = arrayList.get(rarray[count%arrayList.size()]).getTitle();
		
		
		if(mixed == 1)
		{
			catIdForMixed = arrayList.get(rarray[count%arrayList.size()]).getCategoryId() ;	
		}
		
		iv1.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[0]));
		iv2.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[1]));
		iv3.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[2]));
		iv4.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[3]));
	}
	
	// picks three distinct item indexes from the given category
	private void randomAnsSet(int catId)
	{
		ans = null;
		ans = new int[3];
		
		for(int i = 0;i < 3;)
		{
			boolean present = false;
			
			int rand = (int) (((Math.random()*1000)) % litem.getItemByCategoryId(catId).size());
		
			for(int j = 0;j < i;j++)
			{
				if(ans[j] == rand)
					present = true;
			}
		
			if(!present)
				ans[i++] = rand ;		
		}
	}
	
	
	/**
	 * Back stops the sound and timer and reports RESULT_FIRST_USER to the caller before finishing;
	 * the key is still passed to the superclass.
	 */
	@Override					// overriding back key press of device.
	public boolean onKeyDown(int keycode,KeyEvent event){
		switch(keycode){
		case KeyEvent.KEYCODE_BACK:
				if(iplayer != null)
				{
					iplayer.reset();
					iplayer.release();
					iplayer = null;
				}
				
				//auto timer cancel
				if(auto == 1 && autoTimer != null)
				{
					autoTimer.cancel();
					autoTimer = null;
				}
				setResult(RESULT_FIRST_USER);
				finish();
				break;
		}
		return super.onKeyDown(keycode, event);
	}
	
	/**
	 * Cancels the auto timer so it cannot advance items while the screen is hidden; onResume
	 * rebuilds it.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		
		System.gc();
		
		if(autoTimer != null)
		{
			autoTimer.cancel();
			autoTimer.purge();
			autoTimer = null;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Restarts the auto timer only if the current item was already answered in auto mode and
		// no timer exists, with the same single-advance task that playSound schedules.
		if(auto == 1 && rightWrong == 1 && autoTimer == null)
		{
				autoTimer = new Timer();

				autoTimer.schedule(new TimerTask(){
				public void run(){
					runOnUiThread(new Runnable(){
						public void run(){
								if(fword.isEnabled())
								 fword.performClick();
								else
						     		  autoTimer.cancel();
							}
					});
				}
			}, delay,delay);
		}
		
	}	//end of OnResume()
	
	/**
	 * Cancels the timer and frees bitmaps, dialog image references and the two fixed players; the
	 * players are released only when both are non-null.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(auto == 1 && autoTimer != null)
		{
			autoTimer.cancel();
			autoTimer = null;
		}
		
		reclaimAllObject();
		if(wiv!=null)
		       wiv= null;
		if(civ!=null)
		       civ= null;
		if(cPlayer!=null && wPlayer!=null)
		{
			cPlayer.release();
			wPlayer.release();
			wPlayer = null;
			cPlayer = null;
		}
		
		System.runFinalizersOnExit(true);

	}
	
	/**
	 * Locks navigation while a sound plays; onTouchEvent and the completion callback undo it
	 * through makeTrue.
	 */
	private void makeFalse()
	{
		bword.setClickable(false);
		fword.setClickable(false);
		home.setClickable(false);
	}
	
	/**
	 * Restores clickability within the list bounds, for example with 10 items at count 9 next
	 * stays unclickable, and at count 0 back does.
	 */
	private void makeTrue()
	{
		if(count != 0)
			bword.setClickable(true);
		
		home.setClickable(true);
		
		if(count < arrayList.size()-1)
			fword.setClickable(true);
			
	}	
	
	/**
	 * Adds one star per correct answer up to five. The next one clears the row, adds a diamond and
	 * starts a new row with one star, for example five stars and 0 diamonds become one star and 1
	 * diamond.
	 */
	private void addStar()
	{	
		ImageView iv = new ImageView(this);
		iv.setMaxHeight(30);
		iv.setMaxWidth(30);
		iv.setAdjustViewBounds(true);
		iv.clearAnimation();
	     iv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.staranimation));
		if(starContainer.getChildCount() < 5)
		{
			iv.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));
			starContainer.addView(iv);
		}
		else
		{
			starContainer.removeAllViews();
			
			updateDiamondCount();
			
			ImageView v = new ImageView(this);
			v.setMaxHeight(30);
			v.setMaxWidth(30);
			v.setAdjustViewBounds(true);
			v.clearAnimation();
		    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.staranimation));
			v.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));
			starContainer.addView(v);
		}
	}
	
	/**
	 * Sets up the diamond strip images and shows a count of 0.
	 */
	private void addDiamondView()
	{
		diamondContainer = (LinearLayout)findViewById(R.id.diamondContainer);
		diamondContainer.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/star_bg_slice.png"));
		ImageView ivDiamond = (ImageView)findViewById(R.id.ivDiamond);
		ivDiamond.setImageBitmap(ImageGenerator.getBitmapImage("other/diamond.png"));
		
		updateDiamondCountTextView(0);
	}
	
	private void updateDiamondCount()
	{
		diamondLLCount++;		
		updateDiamondCountTextView(diamondLLCount);
	}
	
	/**
	 * Shows the count as, for example, "x 3".
	 */
	private void updateDiamondCountTextView(int diamondCount)
	{
		TextView tvDiamondCount = (TextView)findViewById(R.id.tvDiamondCount);
		tvDiamondCount.setText(String.format("x %d", diamondCount));
	}
	
	private void addCrossToAllOptions()
	{
		showCrossToOption(1);
		showCrossToOption(2);
		showCrossToOption(3);
		showCrossToOption(4);
	}
	
	/**
	 * Changes only visibility; the tick or cross image comes from showTickToOption and
	 * showCrossToOption.
	 */
	private void showHideAllCrosses(int visibility)
	{
		ImageView ivResult  = (ImageView)findViewById(R.id.ivResult1);
		ivResult.setVisibility(visibility);
		ImageView ivResult1 = (ImageView)findViewById(R.id.ivResult2);
		ivResult1.setVisibility(visibility);
		ImageView ivResult2 = (ImageView)findViewById(R.id.ivResult3);
		ivResult2.setVisibility(visibility);
		ImageView ivResult3 = (ImageView)findViewById(R.id.ivResult4);
		ivResult3.setVisibility(visibility);
		
	}
	
	/**
	 * Option numbers are 1-based (setpos+1); anything outside 1 to 4 changes nothing.
	 */
	private void showTickToOption(int optionNum)
	{
		ImageView ivResult = null;
		switch(optionNum)
		{
		case 1:
			ivResult  = (ImageView)findViewById(R.id.ivResult1);
			break;
		case 2:
			ivResult = (ImageView)findViewById(R.id.ivResult2);
			break;
		case 3:
			ivResult = (ImageView)findViewById(R.id.ivResult3);
			break;
		case 4:
			ivResult = (ImageView)findViewById(R.id.ivResult4);
			break;
		}
		
		if(ivResult !=  null)
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/tick.png"));
	}
	
	/**
	 * Same 1-based lookup as showTickToOption, but it sets the cross image.
	 */
	private void showCrossToOption(int optionNum)
	{
		ImageView ivResult = null;
		switch(optionNum)
		{
		case 1:
			ivResult  = (ImageView)findViewById(R.id.ivResult1);
			break;
		case 2:
			ivResult = (ImageView)findViewById(R.id.ivResult2);
			break;
		case 3:
			ivResult = (ImageView)findViewById(R.id.ivResult3);
			break;
		case 4:
			ivResult = (ImageView)findViewById(R.id.ivResult4);
			break;
		}
		
		if(ivResult !=  null)
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/cross.png"));
	}

	/**
	 * Category flags built in onCreate, one per category, all 1.
	 */
	int selected[];
	
	/**
	 * Turns horizontal flings into next and back clicks, using the same bounds as the buttons.
	 */
	class GestureSubClass implements OnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			// Direction comes from start and end X, for example a finger moving from x 400 to x
			// 100 goes to the next item unless count is the last index.
			boolean res = true;
			
			if(count+1 != arrayList.size() && e2.getX() < e1.getX())	// code for swiping right to left
				fword.performClick();
			else if(count != 0 && e2.getX() > e1.getX())	// code for swiping left to right
				bword.performClick();
			else
				res = false;			// user does not perform any gesture here.

			return res;
		}
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}
		public void onShowPress(MotionEvent e) {			
		}
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}
}
