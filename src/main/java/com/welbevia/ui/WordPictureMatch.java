/*
 * Runs a word-to-picture matching exercise: each screen shows a word (or only its first letter for
 * category type 1), plays its sound, and offers four pictures of which exactly one matches. The
 * item list comes from the launching intent, and items are visited either in list order or through
 * the rarray ordering when random is 1. ButtonAction builds each screen by filling ans[] and
 * picking the correct slot setpos; the four picture handlers compare the tapped slot with setpos
 * and hand off to right_action or wrong_action, which show a feedback dialog, play sounds and
 * store a detail row. A single shared MediaPlayer, iplayer, gates taps and drives what follows:
 * when its sound finishes it closes the dialog (a closed correct dialog earns a star) and, in auto
 * mode, arms a timer that presses next. The user moves between items with the back and next
 * buttons or with horizontal flings, and preview mode skips every database write.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * File        : WordPictureMatch.java
 * Request     : This file use to  Word_Picture_match
 */

public class WordPictureMatch extends Activity
{
	/**
	 * cPlayer and wPlayer are created once in onCreate and released in onDestroy; iplayer holds
	 * the one prompt or feedback sound that is currently active and is set back to null when that
	 * sound finishes or is cut off, so a null iplayer is what lets a new sound start and a tap
	 * through.
	 */
	MediaPlayer wPlayer, cPlayer, iplayer;

	// Gesture Detection
	GestureDetector gd;

	// ArrayList Which Have Word & Image List
	ArrayList<LearningItemDTO> arrayList;

	// Background layout
	RelativeLayout lout;

	// image Views
	ImageView iv1, iv2, iv3, iv4;

	FrameLayout frameLayout;

	// position of the correct image
	int setpos;

	// integer used to store user level
	int level;

	// type of category for insetion of user interaction
	int catType;
	int assType;

	// ArrayList of random feedback sounds and images
	ArrayList<FeedbackSoundDTO> randomFeedback;

	// count used to traverse through given arraylist
	int count;

	// image paths based on position
	String[] imageToView = new String[4];

	// correct answer
	String correctAns;

	// position of user response
	int userResponse;

	// To Check random Selected
	int random;

	// to store random data in array
	int rarray[];

	// TextView store name
	TextView name;

	// for auto play
	Timer timer, autoTimer;
	/**
	 * auto 1 turns on auto-advance; delay is that timer's period in milliseconds (3000 when the
	 * intent has none); rightWrong becomes 1 once the current item is answered in auto mode and
	 * tells the completion listener and onResume to arm the advance timer.
	 */
	int auto, delay, rightWrong;
	/**
	 * Four indices into arrayList for the current screen: ans[0] is the item being asked, ans[1]
	 * to ans[3] are distinct other items from the same category.
	 */
	int ans[];

	/**
	 * Uptime in milliseconds: startTime is reset whenever a new item is shown and endTime is taken
	 * at the tap, so their difference is the response time saved with each answer.
	 */
	long startTime, endTime;
	/**
	 * When 1, no interaction rows are written and the home button only closes the screen instead
	 * of opening StartScreen.
	 */
	int preview = 0;

	// final variables
	private final int LEFT_ANIMATION = 0, RIGHT_ANIMATION = 1;

	/**
	 * When 1, items are loaded for every category id in selected instead of for catType alone.
	 */
	int mixed;
	int userId;
	int selected[];
	int catIdForMixed;

	// Bitmap Images
	Bitmap Bhstate1, Bhstate2, Bfstate1, Bfstate2, Bfword3, Bbword3, Bbstate2, Bbstate1,
	       Binstr1, Binstr2, Brf, Bwf, Blout, Bshadow;
	/**
	 * Each holds a pressed and a normal bitmap; the navigation handlers set these back on a button
	 * to re-enable it after it was shown with its greyed-out image.
	 */
	StateListDrawable home_states, bword_states, fword_states;

	int deviceWidth;

	int deviceHeight;

	/**
	 * Looked up by assType in onCreate and supplies the instruction text and the instruction
	 * sound.
	 */
	AssessmentTypeDTO assessmentTypeDTO;

	// Correct And Wrong Dialog
	Dialog correctDialog, wrongDialog;

	// Dialog Imageview
	ImageView civ, wiv;

	// Dialog Background
	ImageView dialogIvBg;

	// Dialog Images Drawable
	Drawable correct_bg;
	Drawable wrong_bg;

	// Btns
	ImageButton fword, bword, home;

	LinearLayout controls;

	// current Learning Item
	LearningItemDTO curLearningItem;

	// Star Container linear Layout
	LinearLayout starContainer;

	// Diamond Linear Layout
	LinearLayout diamondContainer;

	/**
	 * Diamonds earned so far; addStar trades five stars for one diamond.
	 */
	int diamondLLCount;

	LinearLayout[] llArray = new LinearLayout[10];

	/**
	 * Setup order matters here: the layout, the cross images, the dialogs, the item list, rarray
	 * and the four picture views must all exist before ButtonAction builds the first screen, and
	 * that screen is built before any click listener is attached; randomFeedback is loaded last
	 * because it is only read when an answer is given.
	 */
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setting the context
		ApplicationContext.context = this;

		// applying our own layout
		setContentView(R.layout.wordpicturematch);

		// Screen size is read here and only stored.
		deviceWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = this.getWindowManager().getDefaultDisplay()
				.getHeight();

		// getting the buttons by ID
		fword = (ImageButton) findViewById(R.id.wordpicmatchfword);
		bword = (ImageButton) findViewById(R.id.wordpicmatchbword);
		home = (ImageButton) findViewById(R.id.wordpicmatchhome);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

		// getting the relative layout by ID
		lout = (RelativeLayout) findViewById(R.id.wordpicmatchll);

		// The decoded background is kept in Blout so reclaimAllObject can recycle it in onDestroy.
		Blout = ImageGenerator
				.getBitmapImage("assessment/background/word_picture_match.png");
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));

		// Layout Container For Stars and Diamond Image
		starContainer = (LinearLayout) findViewById(R.id.starContainer);

		// Add Diamond Imageview
		addDiamondView();

		// Every result image first receives the cross bitmap and is then hidden, so nothing shows
		// until an answer is given; right_action later swaps the correct slot to a tick and shows
		// all four.
		addCrossToAllOptions();
		showHideAllCrosses(View.INVISIBLE);

		// Corrent Dialog Template
		correctDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Both dialogs fill the screen over a translucent theme, so the feedback image appears on
		// top of the exercise.
		correctDialog.getWindow().setLayout(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);
		correctDialog.setContentView(R.layout.custom_dialog);
		civ = (ImageView) correctDialog.findViewById(R.id.dialogimage);

		// Wrong Dialog Template
		wrongDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		wrongDialog.getWindow().setLayout(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);
		wrongDialog.setContentView(R.layout.custom_dialog);
		wiv = (ImageView) wrongDialog.findViewById(R.id.dialogimage);

		// Dialog Drawable
		correct_bg = ImageGenerator
				.getDrawableImage("feedback/images/correct_bg.png");
		wrong_bg = ImageGenerator
				.getDrawableImage("feedback/images/wrong_bg.png");
		// This first lookup takes the background view of the correct dialog; right_action and
		// wrong_action look it up again from the dialog they are about to show, because each
		// dialog inflates its own copy.
		dialogIvBg = (ImageView) correctDialog
				.findViewById(R.id.dialogimagebg);
		// Attached only to the correct dialog, so a star is added only when a correct-answer
		// dialog closes, which the completion listener in playSound does when the feedback sound
		// ends.
		correctDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss (DialogInterface dialog)
			{

				if (dialog.equals(correctDialog))
				{
					addStar();
				}

			}
		});

		// for playing the clap music
		cPlayer = SoundGenerator.getMediaPlayer("other/clap.mp3");

		// for playing the oh music
		wPlayer = SoundGenerator.getMediaPlayer("other/oh.mp3");

		// Starts the timing for the first item; later items reset startTime in the navigation
		// handlers.
		startTime = SystemClock.uptimeMillis();

		// TextView holding name
		name = (TextView) findViewById(R.id.wordpicetxt);

		Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
		Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");
		Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
		Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");
		Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
		Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");

		fword_states = new StateListDrawable();
		fword_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Bfstate2));
		fword_states.addState(new int[] {}, new BitmapDrawable(Bfstate1));
		fword.setImageDrawable(fword_states);

		home_states = new StateListDrawable();
		home_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Bhstate2));
		home_states.addState(new int[] {}, new BitmapDrawable(Bhstate1));
		home.setImageDrawable(home_states);

		bword_states = new StateListDrawable();
		bword_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Bbstate2));
		bword_states.addState(new int[] {}, new BitmapDrawable(Bbstate1));
		bword.setImageDrawable(bword_states);

		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		// count starts at 0, so back begins disabled and its greyed bitmap replaces the state list
		// until next is pressed.
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));

		// Intent to get the settings of this assessment
		Intent in = getIntent();

		// Defaults when an extra is absent: -1 for both type ids, 0 (off) for random, mixed, auto
		// and preview, and 3000 ms for delay.
		catType = in.getIntExtra("catType", -1);
		assType = in.getIntExtra("assType", -1);

		random = in.getIntExtra("random", 0);
		mixed = in.getIntExtra("mixed", 0);
		selected = in.getIntArrayExtra("selected");

		userId = in.getIntExtra("userId", 0);
		level = in.getIntExtra("level", 0);

		auto = in.getIntExtra("auto", 0);
		delay = in.getIntExtra("delay", 3000);
		preview = in.getIntExtra("preview", 0);

		AssessmentType assessmentType = new AssessmentType();
		assessmentTypeDTO = assessmentType.getByType(assType);
		LearningItem litem = new LearningItem();

		// The item list is fetched once here and indexed by count, rarray and ans for the rest of
		// the activity.
		if (mixed == 1)
			arrayList = litem.getByCategoryIds(selected);
		else
			arrayList = litem.getItemByCategoryId(catType);

		// INSTRUCTION
		Binstr2 = ImageGenerator.getBitmapImage("assessment/images/instruction_2.png");
		Binstr1 = ImageGenerator.getBitmapImage("assessment/images/instruction_1.png");

		ImageButton instr_button = (ImageButton) findViewById(R.id.wordpicinstr);
		StateListDrawable instr_states = new StateListDrawable();
		instr_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Binstr2));
		instr_states.addState(new int[] {}, new BitmapDrawable(Binstr1));
		instr_button.setImageDrawable(instr_states);

		instr_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View arg0)
			{
				playSound(assessmentTypeDTO.getInstructionSound());
			}
		});

		TextView instruction = (TextView) findViewById(R.id.wordpicitxt);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/LCALLIG.TTF");
		instruction.setTypeface(typeFace);
		instruction.setText(assessmentTypeDTO.getInstructionText());

		// rarray is built from the item count and is read in randomAnsSet as rarray[count % size]
		// when random is 1.
		rarray = SettingsList.random_action(arrayList.size());

		// image views holding images
		iv1 = (ImageView) findViewById(R.id.wpmatchiv1);
		iv2 = (ImageView) findViewById(R.id.wpmatchiv2);
		iv3 = (ImageView) findViewById(R.id.wpmatchiv3);
		iv4 = (ImageView) findViewById(R.id.wpmatchiv4);

		Bshadow = ImageGenerator.getBitmapImage("other/shadow.png");

		// Builds the first screen and starts the first item's sound before the picture listeners
		// exist.
		ButtonAction(); // call the function which show the image & get its
						// setPos

		iv1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick (View v)
			{
				// A tap counts only when no sound is active (the condition equals iplayer == null
				// or not playing), so the user cannot answer while the word prompt or earlier
				// feedback is still playing.
				if ((iplayer == null)
						|| !((iplayer != null) && iplayer.isPlaying()))
				{
					endTime = SystemClock.uptimeMillis();
					// Dims the chosen picture to alpha 75 of 255; the back and next handlers
					// restore all four to 255.
					iv1.setAlpha(75);
					// Slot indices run 0 to 3 left to right and are compared with setpos, which
					// uses the same numbering.
					userResponse = 0;
					if (setpos == 0)
					{
						right_action();
					}

					else
					{
						wrong_action();
					}

				}
			}
		});

		iv2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick (View v)
			{
				if ((iplayer == null)
						|| !((iplayer != null) && iplayer.isPlaying()))
				{
					endTime = SystemClock.uptimeMillis();
					iv2.setAlpha(75);
					userResponse = 1;
					if (setpos == 1)
					{
						right_action();
					}

					else
					{
						wrong_action();
					}
				}
			}
		});

		iv3.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick (View v)
			{
				if ((iplayer == null)
						|| !((iplayer != null) && iplayer.isPlaying()))
				{
					endTime = SystemClock.uptimeMillis();
					iv3.setAlpha(75);
					userResponse = 2;
					if (setpos == 2)
					{
						right_action();
					}

					else
					{
						wrong_action();
					}
				}
			}
		});

		iv4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				if ((iplayer == null)
						|| !((iplayer != null) && iplayer.isPlaying()))
				{
					endTime = SystemClock.uptimeMillis();
					iv4.setAlpha(75);
					userResponse = 3;
					if (setpos == 3)
					{
						right_action();
					}

					else
					{
						wrong_action();
					}
				}
			}
		});

		// onclick function for previous button if user press the previous
		// button position will be in the previous position
		bword.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick (View v)
			{
				// Stops any pending auto-advance before moving by hand; rightWrong is cleared only
				// when a running timer is cancelled here.
				if (auto == 1)
				{
					if (autoTimer != null)
					{
						autoTimer.cancel();
						autoTimer = null;
						rightWrong = 0;
					}
				}
				if (iplayer != null)
					if (iplayer.isPlaying())
					{
						// Cuts the current sound by seeking to its end and releasing it; nulling
						// iplayer is required, otherwise playSound inside ButtonAction would
						// refuse to start the new item's prompt.
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}

				// The slide-in animation is attached before the images change; count must be
				// decremented before ButtonAction, which reads it to choose the item.
				playAnimation(LEFT_ANIMATION);
				count--;
				// set the start time of event here
				startTime = SystemClock.uptimeMillis();

				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);

				// Recycles the feedback bitmaps from the answer on the screen being left.
				reclaimMemory();
				ButtonAction();

				// (count - 1) < 0 holds only at count 0, the first item, where back is greyed out
				// and disabled.
				if ((count - 1) < 0)
				{
					Bbword3 = ImageGenerator
							.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);
				}
				// Pictures were disabled after an answer; the new screen accepts one tap again.
				iv1.setEnabled(true);
				iv2.setEnabled(true);
				iv3.setEnabled(true);
				iv4.setEnabled(true);
				iv1.setAlpha(255);
				iv2.setAlpha(255);
				iv3.setAlpha(255);
				iv4.setAlpha(255);
			}
		});

		// onclick function for home button if user press the home button
		// it
		// will redirect us to the starscreen
		home.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick (View v)
			{
				// for finishing the activity
				finish();
				// The activity is already finishing, but the active sound is still stopped and
				// released here so it does not keep playing.
				if (iplayer != null)
					if (iplayer.isPlaying())
					{
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}

				// for moving to the starscreen
				if (preview != 1)
				{
					startActivity(new Intent(WordPictureMatch.this,
							StartScreen.class));
				}
			}
		});

		// onclick function for next button if user press the next button
		// position
		// will be next position
		fword.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick (View v)
			{
				if (auto == 1)
				{
					if (autoTimer != null)
					{
						autoTimer.cancel();
						autoTimer = null;
						rightWrong = 0;
					}
				}

				if (iplayer != null)
					if (iplayer.isPlaying())
					{
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}

				playAnimation(RIGHT_ANIMATION);
				count++;

				// set the start time of event here
				startTime = SystemClock.uptimeMillis();

				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);

				reclaimMemory();
				ButtonAction();

				// With 10 items, reaching count 9 makes count + 1 equal the size, so next is
				// greyed out and disabled on the last item.
				if (((count + 1) == arrayList.size()))
				{
					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);
				}
				iv1.setEnabled(true);
				iv2.setEnabled(true);
				iv3.setEnabled(true);
				iv4.setEnabled(true);
				iv1.setAlpha(255);
				iv2.setAlpha(255);
				iv3.setAlpha(255);
				iv4.setAlpha(255);
			}
		});

		// Receives every touch passed on by onTouchEvent and turns flings and taps into navigation
		// or a sound replay.
		gd = new GestureDetector(this, new GestureSubClass());

		// One session row is stored per launch; every answer's detail row is attached to the
		// latest session row.
		if (preview != 1)
		{
			insertUIData();
		}

		FeedbackSound fdSound = new FeedbackSound();

		// right_action and wrong_action pick an entry from this list by index, so it must hold at
		// least one entry before the first answer.
		randomFeedback = fdSound.getAll();

	}

	// For gesture Event
	class GestureSubClass implements GestureDetector.OnGestureListener
	{

		@Override
		public boolean onDown (MotionEvent e)
		{
			return false;
		}

		@Override
		public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY)
		{
			boolean flag = false;
			// A leftward swipe (end x below start x) acts as next unless on the last item; a
			// rightward swipe acts as back unless on the first; the result is true only if one of
			// them fired.
			if (!(count + 1 == arrayList.size()))
				if (e2.getX() < e1.getX())
				{
					fword.performClick();
					flag = true;
				}
			if (!(count == 0))
				if (e2.getX() > e1.getX())
				{
					bword.performClick();
					flag = true;
				}
			return flag;
		}

		@Override
		public void onLongPress (MotionEvent e)
		{
		}

		@Override
		public boolean onScroll (MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY)
		{
			return false;
		}

		@Override
		public void onShowPress (MotionEvent e)
		{
		}

		@Override
		public boolean onSingleTapUp (MotionEvent e)
		{
			// A single tap replays the current item's word sound; onTouchEvent has already
			// released any active sound, so playSound can start it.
			playSound(arrayList.get(ans[0]).getItemSoundPath());
			return true;
		}

	}

	// Overriding the ontouch function notify the activity about touch
	// gesture
	@Override
	public boolean onTouchEvent (MotionEvent me)
	{

		// Any touch on the activity cuts the active sound before the gesture detector sees it,
		// which also lets the next tap on a picture through.
		if (iplayer != null)
			if (iplayer.isPlaying())
			{
				iplayer.seekTo(iplayer.getDuration());
				iplayer.release();
				iplayer = null;
			}

		return gd.onTouchEvent(me);
	}

	// when user selects the right option
	public void right_action ()
	{
		// setpos is 0-based while the result views are numbered 1 to 4, so slot 2 maps to
		// ivResult3; the tick goes on the correct slot and the other three still show crosses once
		// made visible.
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		if (auto == 1)
		{
			if (autoTimer != null)
			{
				autoTimer.cancel();
				autoTimer = null;
				rightWrong = 0;
			}
		}
		// For example, Math.random() giving 0.4567 gives 456, and with 5 feedback entries 456 % 5
		// picks entry 1; the same index selects both the sound and the image.
		int rno = (int) (Math.random() * 1000) % randomFeedback.size();

		playSound(randomFeedback.get(rno).getCorrectPath());
		// The clap plays on its own player alongside the feedback sound, so it neither blocks
		// iplayer nor is blocked by it.
		cPlayer.start();

		Brf = ImageGenerator.getBitmapImage(randomFeedback.get(rno)
				.getCorrectImage());
		civ.setImageDrawable(new BitmapDrawable(Brf));
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);

		civ.clearAnimation();
		civ.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.vibrate));

		correctDialog.show();

		// Disables all four pictures so each screen records only one answer; the back and next
		// handlers enable them again.
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		iv4.setEnabled(false);

		if (preview != 1)
		{
			insertUIDetailData();
		}
		// Marks the item as answered so that, in auto mode, the completion of the feedback sound
		// arms the advance timer.
		if (auto == 1)
		{
			rightWrong = 1;
		}

	}

	// when user selects the wrong option
	public void wrong_action ()
	{

		// Shows the same marks as right_action, so the user sees which picture was correct; only
		// the sounds, images and dialog differ, and no star is earned because only the correct
		// dialog has a dismiss listener.
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);

		if (auto == 1)
		{
			if (autoTimer != null)
			{
				autoTimer.cancel();
				autoTimer = null;
				rightWrong = 0;
			}
		}
		int rno = (int) (Math.random() * 1000) % randomFeedback.size();
		playSound(randomFeedback.get(rno).getWrongPath());
		wPlayer.start();
		Bwf = ImageGenerator.getBitmapImage(randomFeedback.get(rno)
				.getWrongImage());

		dialogIvBg = (ImageView) wrongDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(wrong_bg);
		wiv.setImageDrawable(new BitmapDrawable(Bwf));

		wiv.clearAnimation();
		wiv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate));

		wrongDialog.show();

		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		iv4.setEnabled(false);

		if (preview != 1)
		{
			insertUIDetailData();
		}
		if (auto == 1)
		{
			rightWrong = 1;
		}

	}

	/**
	 * Stores one detail row per answer, linked to the most recent interaction row; it needs at
	 * least one stored interaction, which insertUIData normally supplies in onCreate.
	 */
	private void insertUIDetailData ()
	{

		boolean flag = false;

		// Instance of the object UserInteractionManager
		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all = uiManager.getAllUserInteraction();

		// Takes the id of the last interaction in the list and reads it back by that id before
		// linking the detail row to it.
		Integer i = uiManager.getUserInteractionById(
				all.get(all.size() - 1).getUserInteractionId())
				.getUserInteractionId();

		// Category type 1 stores only the first character of the answer, matching the single
		// letter shown in the name view for that type.
		if (catType == 1)
		{
			correctAns = "" + correctAns.charAt(0);
		}

		// calculate the time difference of two events
		long timeDifference = (endTime - startTime);

		// check for answer
		flag = (userResponse == setpos);

		UserInteractionDetailDTO uiDDTO = new UserInteractionDetailDTO(
				null, i, null, userResponse, flag,
				correctAns, null, "" + timeDifference, catType, assType);

		// sending the UserInteractionDetailDTO class object to
		// addUserInteractionDetail
		boolean bln = uiManager.addUserInteractionDetail(uiDDTO);

		// checking the flag for true and false
		if (!bln)
		{
			Log.w("wp", "UID not inserted");
		}

	}

	/**
	 * Writes the session row that later detail rows attach to, with the user, level, a formatted
	 * timestamp and the random and mixed settings as booleans.
	 */
	private void insertUIData ()
	{
		// boolean flags
		boolean mixedBool = false;
		if (this.mixed == 1)
			mixedBool = true;

		// The local boolean shadows the random field; the field is read through this.random.
		boolean random = false;
		if (this.random == 1)
			random = true;

		UserInteractionManager uiManager = new UserInteractionManager();

		// format of date
		String date_format = "dd-MMMM-yyyy   hh:mm:ss A";

		// getting the date format
		CharSequence date = DateFormat.format(date_format, new Date());
		String adate = date.toString();

		// Creating the UserInteractionDTO
		UserInteractionDTO uiDTO = new UserInteractionDTO(null, userId, level,
				adate, random, mixedBool);

		// sending the UserInteractionDTO class object to
		// addUserInteraction
		boolean bln = uiManager.addUserInteraction(uiDTO);

		// checking the flag for true and false
		if (!bln)
		{
			Log.w("wp", "UI not inserted");
		}

	}

	/**
	 * Type 1 (RIGHT_ANIMATION) slides the views in from the right for next; any other value slides
	 * them in from the left for back. One Animation instance is shared by all five views so they
	 * move together.
	 */
	private void playAnimation (int type)
	{
		Animation animation;

		if (type == 1)
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideright);
		else
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideleft);

		iv1.clearAnimation();
		iv2.clearAnimation();
		iv3.clearAnimation();
		iv4.clearAnimation();
		name.clearAnimation();

		iv1.setAnimation(animation);
		iv2.setAnimation(animation);
		iv3.setAnimation(animation);
		iv4.setAnimation(animation);
		name.setAnimation(animation);
	}

	// to play the sound at the given path

	public void playSound (String path)
	{
		// Starts a sound only when none is active; a request while another sound is active is
		// dropped, not queued.
		if (iplayer == null)
		{
			iplayer = SoundGenerator.getMediaPlayer(path);

			// when the sound has finished playing
			iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{

				@Override
				public void onCompletion (MediaPlayer arg0)
				{
					// The player releases itself and clears iplayer on completion, which reopens
					// the picture taps and lets the next sound start.
					if (iplayer != null)
					{
						iplayer.reset();
						iplayer.release();
						iplayer = null;
					}
					// Auto mode arms the advance timer only after an answer (rightWrong 1) and
					// only if one is not already running; it then fires after delay ms and again
					// every delay ms.
					if (auto == 1)
					{
						if (rightWrong == 1)
						{
							if (autoTimer == null)
							{
								autoTimer = new Timer();
								autoTimer.schedule(new TimerTask()
								{
									@Override
									public void run ()
									{
										runOnUiThread(new Runnable()
										{
											@Override
											public void run ()
											{
												// Each tick runs on the UI thread; while next is
												// enabled it presses it, and on the last item next
												// is disabled, so the timer cancels itself.
												if (fword
														.isEnabled())
												{
													fword.performClick();
												}
												else
												{
													autoTimer.cancel();
												}
											}
										});
									}
								}, delay, delay);
							}
						}
					}
					// Closing the feedback dialog is tied to the end of the sound; closing the
					// correct dialog triggers addStar through its dismiss listener.
					if (correctDialog != null && correctDialog.isShowing())
					{
						correctDialog.dismiss();
					}
					else if (wrongDialog != null && wrongDialog.isShowing())
					{
						wrongDialog.dismiss();
					}
				}
			});

			iplayer.start();
		}
	}

	/**
	 * Recycles the feedback bitmaps from the previous answer before the next screen is built; Brf
	 * and Bwf keep their references after recycling.
	 */
	private void reclaimMemory ()
	{
		if (Brf != null)
			Brf.recycle();
		if (Bwf != null)
			Bwf.recycle();
	}

	/**
	 * Recycles all button, background, instruction and feedback bitmaps and drops the item list;
	 * called from onDestroy, after which these fields must not be drawn or read.
	 */
	private void reclaimAllObject ()
	{
		arrayList = null;
		imageToView = null;

		if (Bfstate1 != null)
			Bfstate1.recycle();
		if (Bfstate2 != null)
			Bfstate2.recycle();
		if (Bfword3 != null)
			Bfword3.recycle();

		if (Bbword3 != null)
			Bbword3.recycle();
		if (Bbstate1 != null)
			Bbstate1.recycle();
		if (Bbstate2 != null)
			Bbstate2.recycle();

		if (Bhstate1 != null)
			Bhstate1.recycle();
		if (Bhstate2 != null)
			Bhstate2.recycle();

		if (Blout != null)
			Blout.recycle();

		if (Binstr1 != null)
			Binstr1.recycle();
		if (Binstr2 != null)
			Binstr2.recycle();

		if (Brf != null)
			Brf.recycle();
		if (Bwf != null)
			Bwf.recycle();
	}

	// when user click on the previous or next button this function will
	// run
	public void ButtonAction ()
	{
		// Resets the result marks before choosing a new layout: every mark is hidden, and the slot
		// that right_action or wrong_action turned into a tick gets its cross again, which is why
		// showCrossToOption uses the old setpos before it is replaced.
		showHideAllCrosses(View.INVISIBLE);
		showCrossToOption(setpos + 1);
		// For example, 0.7342 gives 734, and 734 % 4 puts the correct picture in slot 2.
		setpos = (int) (Math.random() * 1000) % 4;
		// Both branches build the screen the same way; the non-random branch also reads catType
		// from the item at count % size before randomAnsSet sets it again.
		if (random == 1)
		{
			randomAnsSet();

			playSound(arrayList.get(ans[0]).getItemSoundPath());
			if (catType != 1)
			{
				name.setText(arrayList.get(ans[0]).getTitle());
			}
			else
			{
				name.setText("" + (arrayList.get(ans[0]).getTitle().charAt(0)));
			}

			// Each case puts ans[0], the correct item, at index setpos: cases 1 and 2 swap it with
			// ans[setpos], and case 3 reverses the order. For setpos 2 the slots hold ans[2],
			// ans[1], ans[0], ans[3].
			switch (setpos)
			{
				case 0:
				{
					imageToView[0] = arrayList.get(ans[0])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[3])
							.getItemBigImagePath();

					break;
				}
				case 1:
				{
					imageToView[0] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[0])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[3])
							.getItemBigImagePath();

					break;
				}
				case 2:
				{
					imageToView[0] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[0])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[3])
							.getItemBigImagePath();
					break;
				}
				case 3:
				{
					imageToView[0] = arrayList.get(ans[3])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[0])
							.getItemBigImagePath();
					break;
				}
			}
			// Saved for insertUIDetailData; it is reassigned on every screen, so the
			// first-character cut for type 1 applies to this screen's answer only.
			correctAns = arrayList.get(ans[0]).getTitle();
			if (mixed == 1)
			{
				catIdForMixed = arrayList.get(ans[0]).getCategoryId();
			}
		}
		else
		{
			catType = arrayList.get(count % arrayList.size())
					.getCategoryId();

			randomAnsSet();

			playSound(arrayList.get(ans[0]).getItemSoundPath());
			if (catType != 1)
			{
				name.setText(arrayList.get(ans[0]).getTitle());
			}
			else
			{
				name.setText("" + (arrayList.get(ans[0]).getTitle().charAt(0)));
			}

			switch (setpos)
			{
				case 0:
				{
					imageToView[0] = arrayList.get(ans[0])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[3])
							.getItemBigImagePath();

					break;
				}
				case 1:
				{
					imageToView[0] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[0])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[3])
							.getItemBigImagePath();
					break;
				}
				case 2:
				{
					imageToView[0] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[0])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[3])
							.getItemBigImagePath();
					break;
				}
				case 3:
				{
					imageToView[0] = arrayList.get(ans[3])
							.getItemBigImagePath();
					imageToView[1] = arrayList.get(ans[2])
							.getItemBigImagePath();
					imageToView[2] = arrayList.get(ans[1])
							.getItemBigImagePath();
					imageToView[3] = arrayList.get(ans[0])
							.getItemBigImagePath();
					break;
				}
			}
			correctAns = arrayList.get(ans[0]).getTitle();
			if (mixed == 1)
			{
				catIdForMixed = arrayList.get(ans[0]).getCategoryId();
			}
		}

		// Runs once after 600 ms: it calls start on whichever player is active then and cancels
		// its own timer.
		TimerTask tTask = new TimerTask()
		{
			@Override
			public void run ()
			{
				if (iplayer != null)
				{
					iplayer.start();
				}
				if (timer != null)
				{
					timer.cancel();
					timer = null;
				}
			}
		};

		timer = new Timer();
		timer.schedule(tTask, 600);

		// to set the images based on the position of the images array
		iv1.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[0]));
		iv2.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[1]));
		iv3.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[2]));
		iv4.setImageBitmap(ImageGenerator.getBitmapImage(imageToView[3]));
	}

	// when user clicks on hardware button this function will run

	@Override
	public boolean onKeyDown (int keycode, KeyEvent event)
	{
		// Only the back key is handled here; every other key goes straight to the default
		// handling.
		switch (keycode)
		{

			// if user click on back button
			case KeyEvent.KEYCODE_BACK:
				// The bitmaps, still drawn while the screen closes, are freed in onDestroy.
				if (auto == 1)
				{
					if (autoTimer != null)
					{
						autoTimer.cancel();
						autoTimer = null;
					}
				}
				// RESULT_FIRST_USER is returned to the caller before finishing.
				setResult(RESULT_FIRST_USER);
				finish();
				break;
		}
		// The default handling still runs after the back key, on an activity that is already
		// finishing.
		return super.onKeyDown(keycode, event);
	}

	// this is called when the user going to next activity, or prees the home
	// button
	@Override
	public void onPause ()
	{
		// Stops the auto-advance timer whether or not auto mode is on, so no click is pressed
		// while the activity is in the background.
		super.onPause();
		if (autoTimer != null)
		{
			autoTimer.cancel();
			autoTimer.purge();
			autoTimer = null;
		}

	}

	// this is called when user go back to this activity

	@Override
	public void onResume ()
	{
		super.onResume();
		// Re-arms auto-advance on return only if the current item was already answered and no
		// timer exists; it ticks the same way as the timer armed in playSound.
		if (auto == 1)
		{
			if (rightWrong == 1)
			{
				if (autoTimer == null)
				{
					autoTimer = new Timer();
					autoTimer.schedule(new TimerTask()
					{
						@Override
						public void run ()
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run ()
								{
									if (fword.isEnabled())
									{
										fword.performClick();
									}
									else
									{
										autoTimer.cancel();
									}
								}
							});
						}
					}, delay, delay);
				}
			}
		}

	}

	// when the activity is getting destroyed
	@Override
	public void onDestroy ()
	{

		// Frees the bitmaps, purges a remaining advance timer and releases the clap and oh
		// players.
		super.onDestroy();

		reclaimAllObject();

		if (auto == 1)
		{
			if (autoTimer != null)
				autoTimer.purge();
		}

		if (wiv != null)
		{
			wiv = null;
		}
		if (civ != null)
		{
			civ = null;
		}

		// Both players are released only when neither is null.
		if (cPlayer != null && wPlayer != null)
		{
			cPlayer.release();
			wPlayer.release();
			wPlayer = null;
			cPlayer = null;
		}

		System.runFinalizersOnExit(true);
	}

	/**
	 * Makes all three navigation buttons ignore clicks.
	 */
	private void makeFalse ()
	{
		bword.setClickable(false);
		fword.setClickable(false);
		home.setClickable(false);
	}

	/**
	 * Restores clickability within the list bounds: back only when count is not 0, next only when
	 * count is below size - 1, home always.
	 */
	private void makeTrue ()
	{
		if (bword != null)
		{
			if (count != 0)
				bword.setClickable(true);
		}
		home.setClickable(true);
		if (fword != null)
		{
			if (!(count >= (arrayList.size() - 1)))
				fword.setClickable(true);
		}
	}

	/**
	 * Adds one star per correct answer, up to five; the sixth clears the row, adds a diamond and
	 * starts the row again with one star.
	 */
	private void addStar ()
	{
		ImageView iv = new ImageView(this);
		iv.setMaxHeight(30);
		iv.setMaxWidth(30);
		iv.setAdjustViewBounds(true);

		iv.clearAnimation();
		iv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.staranimation));

		// For example, with five stars showing, the next correct answer leaves one star and raises
		// the diamond count by one.
		if (starContainer.getChildCount() < 5)
		{
			iv.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));
			starContainer.addView(iv);

		}
		else
		{

			starContainer.removeAllViews();
			updateDiamondCount();
			ImageView v = new ImageView(this);

			// Set the Max Height && Max Width of Imageview
			v.setMaxHeight(30);
			v.setMaxWidth(30);
			v.setAdjustViewBounds(true);

			v.clearAnimation();
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.staranimation));

			// Set the Imageview
			v.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));

			// Add The ImageView to the Star Container
			starContainer.addView(v);

		}

	}

	/**
	 * Fills ans for the current screen: ans[0] is the asked item and catType is set to its
	 * category, which also changes the catType saved in detail rows and used for the first-letter
	 * display.
	 */
	private void randomAnsSet ()
	{
		// Instance Of The Array

		ans = null;
		ans = new int[4];

		// With random 1, position count reads rarray at count % size; otherwise ans[0] is count
		// itself, so with 8 items count 3 asks item 3.
		ans[0] = ((random == 1) ? rarray[count % arrayList.size()] : count);
		// Get Learning Item
		curLearningItem = arrayList.get(ans[0]);

		catType = curLearningItem.getCategoryId();
		// Now Get Any 3 Random Data From Specific Category In Array
		setLearningItemIdsByCategory(catType);
	}

	/**
	 * Collects the indices of every item in the asked item's category, including its own, then
	 * draws three distinct ones that differ from ans[0] into ans[1] to ans[3].
	 */
	private void setLearningItemIdsByCategory (int ctype)
	{
		// Create An ArrayList To Add The Items With The Specifed Category
		ArrayList<Integer> learningItemIds = new ArrayList<Integer>();

		// Find Out The Item By Category
		int size = arrayList.size();
		for (int i = 0; i < size; i++)
		{
			if (curLearningItem.getCategoryId() == arrayList.get(i)
					.getCategoryId())
			{
				learningItemIds.add(i);
			}
		}
		int i = 1;
		int range = 4;
		// The loop runs until three distinct indices are drawn, so the asked item's category needs
		// at least four items for it to end.
		while (i < range)
		{
			boolean present = false;

			// For example, 512 % 6 picks the item at position 2 of the category list.
			int rand = (int) (Math.random() * 1000)
					% learningItemIds.size();

			int j = 0, id = 0;
			// Checks the draw against every filled slot, including ans[0], so neither the asked
			// item nor an earlier distractor is repeated; i advances only on a new index.
			for (j = 0; j < i; j++)
			{
				id = learningItemIds.get(rand);
				if (ans[j] == id)
				{
					present = true;
				}
			}
			if (!present)
			{
				// If Not Already Present
				ans[i++] = id;
			}
		}
	}

	/**
	 * Sets the diamond strip's background and image and shows the count starting at zero.
	 */
	private void addDiamondView ()
	{
		// Linearlayout For Diamond
		diamondContainer = (LinearLayout) findViewById(R.id.diamondContainer);
		diamondContainer.setBackgroundDrawable(ImageGenerator
				.getDrawableImage("other/star_bg_slice.png"));

		// ImageView For Diamond Image
		ImageView ivDiamond = (ImageView) findViewById(R.id.ivDiamond);
		ivDiamond.setImageBitmap(ImageGenerator
				.getBitmapImage("other/diamond.png"));

		// Update TextView Counter Number
		updateDiamondCountTextView(0);
	}

	/**
	 * Called by addStar each time a full row of five stars is traded in.
	 */
	private void updateDiamondCount ()
	{
		diamondLLCount++;
		updateDiamondCountTextView(diamondLLCount);
	}

	private void updateDiamondCountTextView (int diamondCount)
	{
		TextView tvDiamondCount = (TextView) findViewById(R.id.tvDiamondCount);
		// For example, a count of 3 shows "x 3".
		tvDiamondCount.setText(String.format("x %d", diamondCount));
	}

	/**
	 * Loads the cross bitmap into all four result views; numbers 1 to 4 map to ivResult1 to
	 * ivResult4.
	 */
	private void addCrossToAllOptions ()
	{

		showCrossToOption(1);
		showCrossToOption(2);
		showCrossToOption(3);
		showCrossToOption(4);
	}

	/**
	 * Changes visibility only; which images the result views hold is set by showTickToOption and
	 * showCrossToOption.
	 */
	private void showHideAllCrosses (int visibility)
	{
		ImageView ivResult = (ImageView) findViewById(R.id.ivResult1);
		ivResult.setVisibility(visibility);

		ImageView ivResult1 = (ImageView) findViewById(R.id.ivResult2);
		ivResult1.setVisibility(visibility);

		ImageView ivResult2 = (ImageView) findViewById(R.id.ivResult3);
		ivResult2.setVisibility(visibility);

		ImageView ivResult3 = (ImageView) findViewById(R.id.ivResult4);
		ivResult3.setVisibility(visibility);

	}

	/**
	 * Puts the tick bitmap on one result view, numbered 1 to 4; any other number changes nothing.
	 */
	private void showTickToOption (int optionNum)
	{
		// Get Image View Result According To Its Number
		ImageView ivResult = null;
		switch (optionNum)
		{
			case 1:
				ivResult = (ImageView) findViewById(R.id.ivResult1);
				break;

			case 2:
				ivResult = (ImageView) findViewById(R.id.ivResult2);
				break;

			case 3:
				ivResult = (ImageView) findViewById(R.id.ivResult3);
				break;

			case 4:
				ivResult = (ImageView) findViewById(R.id.ivResult4);
				break;
		}

		if (ivResult != null)
		{
			ivResult.setImageBitmap(ImageGenerator
					.getBitmapImage("other/tick.png"));
		}
	}

	/**
	 * Puts the cross bitmap on one result view, numbered 1 to 4; any other number changes nothing.
	 */
	private void showCrossToOption (int optionNum)
	{
		// Get Image View Result According To Its Number
		ImageView ivResult = null;
		switch (optionNum)
		{
			case 1:
				ivResult = (ImageView) findViewById(R.id.ivResult1);
				break;

			case 2:
				ivResult = (ImageView) findViewById(R.id.ivResult2);
				break;

			case 3:
				ivResult = (ImageView) findViewById(R.id.ivResult3);
				break;

			case 4:
				ivResult = (ImageView) findViewById(R.id.ivResult4);
				break;
		}

		if (ivResult != null)
		{
			ivResult.setImageBitmap(ImageGenerator
					.getBitmapImage("other/cross.png"));
		}
	}
}
