/*
 * Runs a quiz screen that shows one learning item's big picture and sound and asks the user to
 * pick its title from four text buttons, exactly one of them correct; when the current item's
 * category id is 1 the buttons show only first letters. onCreate loads assets, reads the intent
 * and the item list, then ButtonAction builds each question through randomAnsSet and
 * setLearningItemIdsByCategory, with count as the shared position and setpos and ans as the shared
 * answer layout. A tap goes to right_action or wrong_action, which show a tick and crosses, a
 * feedback dialog and sounds, lock the options and record the answer under the session row written
 * at start. The single player iplayer carries every spoken sound; its completion closes the
 * dialog, which adds a star after a correct answer, and in auto mode starts a timer that presses
 * next. Next, back, swipes, home and the back key move between items or leave, and onDestroy frees
 * bitmaps and players.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.ViewGroup.LayoutParams;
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

public class PictureWordMatch extends Activity {

	LearningItemDTO curLearningItem;
	AssessmentTypeDTO assessmentTypeDTO;

	GestureDetector gd;
	Dialog correctDialog, wrongDialog;
	Drawable correct_bg, wrong_bg;
	ImageView dialogIvBg;

	/**
	 * Passed to playAnimation: RIGHT_ANIMATION slides the options in from the right and goes with
	 * moving forward, LEFT_ANIMATION goes with moving back.
	 */
	private final int LEFT_ANIMATION = 0;
	private final int RIGHT_ANIMATION = 1;

	RelativeLayout lout;
	ImageView iv, wiv, civ;
	ImageButton fword, bword, home;
	TextView b1, b2, b3, b4;

	/**
	 * rarray comes from SettingsList.random_action for the list size and, in random mode, maps the
	 * navigation position to a list index. count is the navigation position, starting at 0, setpos
	 * the 0-based button holding the correct title, and userResponse the 1-based button last
	 * tapped.
	 */
	int rarray[];
	int count, userResponse, setpos;
	/**
	 * timer fires the 600 ms delayed item sound; autoTimer exists only in auto mode and presses
	 * the next button once per delay.
	 */
	Timer timer, autoTimer;
	// Starts the item's sound and ends its one-shot timer. The players belong to the UI thread, so
	// the 600 ms timers post this there.
	final Runnable startItemSound = new Runnable() {
		public void run() {
			if (iplayer != null) {
				iplayer.start();
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	};

	LinearLayout[] llArray = new LinearLayout[10];
	LinearLayout controls;
	/**
	 * iplayer is the one player for instruction, item and feedback sounds; while it is non-null
	 * playSound starts nothing new, and the option listeners ignore taps while it plays.
	 */
	MediaPlayer iplayer;

	int deviceWidth, deviceHeight;

	ArrayList<LearningItemDTO> arrayList;

	// for animation
	FrameLayout frameLayout;

	StateListDrawable bword_states;
	StateListDrawable fword_states;
	StateListDrawable home_states;

	Bitmap Bbword3, Bfword3;
	Bitmap Bhstate1, Bhstate2;
	Bitmap Bfstate1, Bfstate2;
	Bitmap Bbstate1, Bbstate2;
	Bitmap Blout, Bshadow;
	Bitmap Binstr1,Binstr2;

	Bitmap Biv, Brf, Bwf;

	/**
	 * catType starts as the intent's category, but randomAnsSet overwrites it with the current
	 * item's category id; a value of 1 switches the options to first letters.
	 */
	int catType, assType, random, mixed, catIdForMixed;
	int[] selected;
	/**
	 * ans[0] is the list index of the item being asked; ans[1] to ans[3] are distinct indexes of
	 * other items from the same category, shown as wrong options.
	 */
	int[] ans = null;

	LinearLayout starContainer;
	MediaPlayer cPlayer, wPlayer;
	String correctAns;
	int userId;
	long startTime, endTime;

	/**
	 * rightWrong becomes 1 once an answer is given in auto mode, which lets the end of the
	 * feedback sound or onResume start autoTimer; it returns to 0 whenever autoTimer is cancelled
	 * by navigation or a new answer.
	 */
	int auto, rightWrong;
	/**
	 * delay is the auto-advance period in milliseconds, 3000 unless the intent sets it.
	 */
	int delay;

	int level;

	LinearLayout diamondContainer;
	int diamondLLCount;
	/**
	 * preview set to 1 skips every database write and the return to StartScreen.
	 */
	int preview;

	/**
	 * randomFeedback is filled at the end of onCreate and must not be empty, because its size is
	 * used as a modulus when an answer is given.
	 */
	ArrayList<FeedbackSoundDTO> randomFeedback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.picturewordmatch);

		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();

		// Response times run from this stamp to the tap; the stamp is renewed on each move to
		// another item.
		startTime = SystemClock.uptimeMillis();

		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

		lout = (RelativeLayout) findViewById(R.id.picwordmatchll);
		// applying background image
		Blout = ImageGenerator
				.getBitmapImage("assessment/background/picture_word_match.png");
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));

		starContainer = (LinearLayout) findViewById(R.id.starContainer);
		addDiamondView();

		//add cross to all options
		addCrossToAllOptions();
		// Every result image starts as a cross and stays hidden until an answer is given.
		showHideAllCrosses(View.INVISIBLE);
		
		// For correct Dialog Box
		correctDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		correctDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		// Both dialogs inflate the same layout, so each has its own dialogimage and dialogimagebg
		// views; right_action and wrong_action look up the background view in the dialog they are
		// about to show.
		correctDialog.setContentView(R.layout.custom_dialog);
		civ = (ImageView) correctDialog.findViewById(R.id.dialogimage);

		wrongDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		wrongDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		wrongDialog.setContentView(R.layout.custom_dialog);
		wiv = (ImageView) wrongDialog.findViewById(R.id.dialogimage);

		correct_bg = ImageGenerator
				.getDrawableImage("feedback/images/correct_bg.png");
		wrong_bg = ImageGenerator
				.getDrawableImage("feedback/images/wrong_bg.png");
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);

		// Any dismissal of correctDialog, including the one in the sound completion listener, adds
		// a star.
		correctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dialog.equals(correctDialog)) {
					addStar();
				}
			}
		});

		// The clap and oh players live for the whole screen, are started on each answer and are
		// released in onDestroy.
		cPlayer = SoundGenerator.getMediaPlayer("other/clap.mp3");
		wPlayer = SoundGenerator.getMediaPlayer("other/oh.mp3");

		Bshadow = ImageGenerator.getBitmapImage("other/shadow.png");

		iv = (ImageView) findViewById(R.id.picwordmatchiv);
		fword = (ImageButton) findViewById(R.id.picwordmatchfword);
		bword = (ImageButton) findViewById(R.id.picwordmatchbword);
		home = (ImageButton) findViewById(R.id.picwordmatchhome);
		b1 = (TextView) findViewById(R.id.picwordmatchb1);
		b2 = (TextView) findViewById(R.id.picwordmatchb2);
		b3 = (TextView) findViewById(R.id.picwordmatchb3);
		b4 = (TextView) findViewById(R.id.picwordmatchb4);

		/* fword set on state */
		Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
		Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");

		Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
		Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");

		Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
		Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");

		// The pressed state is added first because StateListDrawable uses the first matching entry
		// and the empty state set matches every state.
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

		// At start the back button is disabled with its grey image, since count is 0 and there is
		// no earlier item.
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));

		Intent in = getIntent();

		// Extras and defaults: catType and assType -1; random, mixed, level, userId, auto and
		// preview 0; delay 3000 ms.
		catType = in.getIntExtra("catType", -1);
		assType = in.getIntExtra("assType", -1);
		random = in.getIntExtra("random", 0);
		mixed = in.getIntExtra("mixed", 0);
		selected = in.getIntArrayExtra("selected");
		level = in.getIntExtra("level", 0);
		userId = in.getIntExtra("userId", 0);
		auto = in.getIntExtra("auto", 0);
		delay = in.getIntExtra("delay", 3000);
		preview = in.getIntExtra("preview", 0);

		AssessmentType assessmentType = new AssessmentType();
		assessmentTypeDTO = assessmentType.getByType(assType);

		LearningItem litem = new LearningItem();
		// With mixed set to 1 the items of all selected categories are pooled; otherwise only
		// those of catType are loaded.
		if (mixed == 1)
			arrayList = litem.getByCategoryIds(selected);
		else
			arrayList = litem.getItemByCategoryId(catType);

		rarray = SettingsList.random_action(arrayList.size());

		/* instruction button set on state and on click */
		Binstr2 = ImageGenerator
				.getBitmapImage("assessment/images/instruction_2.png");
		Binstr1 = ImageGenerator
				.getBitmapImage("assessment/images/instruction_1.png");

		ImageButton instr_button = (ImageButton) findViewById(R.id.picwordmatchinstr);

		StateListDrawable instr_states = new StateListDrawable();
		instr_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Binstr2));
		instr_states.addState(new int[] {}, new BitmapDrawable(Binstr1));
		instr_button.setImageDrawable(instr_states);

		instr_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(assessmentTypeDTO.getInstructionSound());
			}
		});

		TextView instruction = (TextView) findViewById(R.id.picwordmatchitxt);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/LCALLIG.TTF");

		instruction.setTypeface(typeFace);
		instruction.setText(assessmentTypeDTO.getInstructionText());

		// ButtonAction needs arrayList and rarray set above, since it picks the first item and
		// fills the options from them.
		ButtonAction();

		final int green = Color.rgb(0, 150, 0);

		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap counts only when no sound is playing, so the item's sound has to end, or
				// be cut off by a touch on the screen, before an answer is taken.
				if (iplayer == null || !iplayer.isPlaying()) {
					endTime = SystemClock.uptimeMillis();
					// userResponse is 1-based while setpos is 0-based, so b1 is the correct button
					// when setpos is 0; the other three listeners follow the same pattern.
					userResponse = 1;
					if (setpos == 0) {
						right_action();
						b1.setTextColor(green);

					} else {
						wrong_action();
						b1.setTextColor(Color.RED);

					}
				}
			}
		});

		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iplayer == null || !iplayer.isPlaying()) {
					endTime = SystemClock.uptimeMillis();
					userResponse = 2;
					if (setpos == 1) {
						b2.setTextColor(green);
						right_action();
					} else {
						b2.setTextColor(Color.RED);	
						wrong_action();
					}
				}
			}
		});

		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iplayer == null || !iplayer.isPlaying()) {
					endTime = SystemClock.uptimeMillis();
					userResponse = 3;
					if (setpos == 2) {
						right_action();
						b3.setTextColor(green);
					} else {
						wrong_action();
						b3.setTextColor(Color.RED);
					}
				}
			}
		});

		b4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iplayer == null || !iplayer.isPlaying()) {
					endTime = SystemClock.uptimeMillis();
					userResponse = 4;
					if (setpos == 3) {
						right_action();
						b4.setTextColor(green);
					} else {
						wrong_action();
						b4.setTextColor(Color.RED);
					}
				}
			}
		});

		bword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving to another item stops a pending auto-advance, and rightWrong is cleared
				// so the completion listener will not restart it before the next answer.
				if (auto == 1 && autoTimer != null) {
					autoTimer.cancel();
					autoTimer = null;
					rightWrong = 0;
				}
				// The playing sound is released so that playSound can start the next item's sound.
				if (iplayer != null && iplayer.isPlaying()) {
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				playAnimation(LEFT_ANIMATION);
				startTime = SystemClock.uptimeMillis();
				// Colours and enabled state are reset before count changes, then ButtonAction
				// builds the options for the new count.
				resetValue();
				count--;
				reclaimMemory();
				ButtonAction();
				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);
				// Example: moving back from count 1 gives count 0, and 0 - 1 is negative, so the
				// back button is greyed out and disabled.
				if (count - 1 < 0) {
					Bbword3 = ImageGenerator
							.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);
				}
			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish only marks the screen to close, so the lines after it still run, stopping
				// the sound and, outside preview, opening StartScreen.
				finish();

				if (iplayer != null && iplayer.isPlaying()) {
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				if (preview != 1) {
					startActivity(new Intent(PictureWordMatch.this,
							StartScreen.class));
				}
			}
		});

		fword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (auto == 1 && autoTimer != null) {
					autoTimer.cancel();
					autoTimer = null;
					rightWrong = 0;
				}
				if (iplayer != null && iplayer.isPlaying()) {
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				playAnimation(RIGHT_ANIMATION);
				startTime = SystemClock.uptimeMillis();
				resetValue();
				count++;
				reclaimMemory();
				ButtonAction();
				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);
				// Example: with 5 items, moving from count 3 to 4 makes count + 1 equal 5, so the
				// next button is greyed out and disabled, which also stops auto-advance at its
				// next tick.
				if (count + 1 == arrayList.size()) {
					Bfword3 = ImageGenerator
							.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);
				}
			}
		});

		// Touches not consumed by a view reach onTouchEvent, which feeds this detector for swipes
		// and taps.
		gd = new GestureDetector(this, new GestureSubClass());

		// The session row is written once per screen; each answer later attaches its detail row to
		// the last session row.
		if (preview != 1) {
			insertUIData();
		}
		
		FeedbackSound fdSound = new FeedbackSound();
		randomFeedback = fdSound.getAll();
	}

	/**
	 * Re-enables the four options and clears the green or red colour left by the previous answer.
	 */
	private void resetValue() {

		b1.setEnabled(true);
		b2.setEnabled(true);
		b3.setEnabled(true);
		b4.setEnabled(true);

		b1.setTextColor(Color.BLACK);
		b2.setTextColor(Color.BLACK);
		b3.setTextColor(Color.BLACK);
		b4.setTextColor(Color.BLACK);
	}

	/**
	 * Handles a correct tap: ticks the correct option and reveals all result images, plays a
	 * random correct feedback sound plus the clap, shows the shaking feedback image in
	 * correctDialog, locks the options and records the answer.
	 */
	private void right_action() {
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		//if autoplay is on then cancel it
		if (auto == 1 && autoTimer != null) {
			autoTimer.cancel();
			autoTimer = null;
			rightWrong = 0;
		}
		// Math.random() * 1000 gives 0 to 999, taken modulo the number of feedback entries; for
		// example 737 with 4 entries selects entry 1. The same index picks both the sound and the
		// image.
		int rno = (int) (Math.random() * 1000) % randomFeedback.size();

		playSound(randomFeedback.get(rno).getCorrectPath());
		// play clap sound
		cPlayer.start();
		Brf = ImageGenerator
				.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		civ.setImageDrawable(new BitmapDrawable(Brf));

		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);
		civ.clearAnimation();
		civ.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate));
		// The feedback sound's completion listener dismisses this dialog, which in turn triggers
		// addStar.
		correctDialog.show();

		// The options stay disabled until resetValue runs on the next move, so each item accepts
		// one answer.
		b1.setEnabled(false);
		b2.setEnabled(false);
		b3.setEnabled(false);
		b4.setEnabled(false);

		if (preview != 1) {
			insertUIDetailData();
		}

		// In auto mode this arms the auto-advance that starts when the feedback sound completes.
		if (auto == 1) {
			rightWrong = 1;
		}
	}

	/**
	 * Same flow as right_action for a wrong tap: the correct option still gets the tick, but the
	 * wrong feedback sound, the oh sound and wrongDialog are used, so no star follows.
	 */
	private void wrong_action() {
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		//if autoplay is on then cancel it
		if (auto == 1 && autoTimer != null) {
			autoTimer.cancel();
			autoTimer = null;
			rightWrong = 0;
		}
		
		int rno = (int) (Math.random() * 1000) % randomFeedback.size();

		playSound(randomFeedback.get(rno).getWrongPath());
		// play oh sound
		wPlayer.start();
		Bwf = ImageGenerator
				.getBitmapImage(randomFeedback.get(rno).getWrongImage());
		dialogIvBg = (ImageView) wrongDialog.findViewById(R.id.dialogimagebg);

		dialogIvBg.setImageDrawable(wrong_bg);
		wiv.setImageDrawable(new BitmapDrawable(Bwf));
		wiv.clearAnimation();
		wiv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate));
		wrongDialog.show();

		b1.setEnabled(false);
		b2.setEnabled(false);
		b3.setEnabled(false);
		b4.setEnabled(false);

		if (preview != 1) {
			insertUIDetailData();
		}

		if (auto == 1) {
			rightWrong = 1;
		}
	}

	/**
	 * Stores one answer row: the chosen button, whether it matched, the correct title and the
	 * response time as a string, with the category and assessment type.
	 */
	private void insertUIDetailData() {
		UserInteractionDetailDTO uiDDTO;
		UserInteractionManager uiManager = new UserInteractionManager();

		ArrayList<UserInteractionDTO> all = uiManager.getAllUserInteraction();

		// The last entry of getAllUserInteraction is taken as the session for this answer, so that
		// list must not be empty.
		UserInteractionDTO uiDTO = uiManager.getUserInteractionById(all.get(
				all.size() - 1).getUserInteractionId());

		Integer userInteractionId = uiDTO.getUserInteractionId();
		
		// In first-letter mode only the title's first character is recorded, matching what the
		// buttons showed.
		if(catType == 1)
			correctAns = correctAns.charAt(0)+"";

		// Both stamps come from SystemClock.uptimeMillis, so this is the time that passed between
		// showing the item and the tap.
		long timeMillis = endTime - startTime;

		// Example: setpos 2 puts the correct title on b3, so tapping b3 gives userResponse 3,
		// equal to setpos + 1, and is recorded as correct.
		boolean isCorrect = userResponse == setpos + 1;
		uiDDTO = new UserInteractionDetailDTO(null, userInteractionId, null,
				userResponse, isCorrect, correctAns, null, timeMillis + "", catType,
				assType);

		if (!(uiManager.addUserInteractionDetail(uiDDTO))) {

			Log.w("PIc-wprd", "UID not inserted");
		}
	}

	/**
	 * Writes this screen's session row: user, level, the current date and time as formatted text,
	 * and the random and mixed flags turned into booleans.
	 */
	private void insertUIData() {
		UserInteractionDTO uiDTO;

		boolean mixedBool = mixed == 1 ? true : false;
		boolean isRandom = random == 1 ? true : false;
		UserInteractionManager uiManager = new UserInteractionManager();

		String adate = DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A",
				new Date()).toString();

		uiDTO = new UserInteractionDTO(null, userId, level, adate, isRandom, mixedBool);

		if (!(uiManager.addUserInteraction(uiDTO))) {

			Log.w("PIc-word", "UI not inserted");
		}
	}

	/**
	 * One Animation instance is shared by the four options and the picture so they slide together;
	 * any earlier animation on them is cleared first.
	 */
	private void playAnimation(int animation) {
		Animation anim;
		if (animation == RIGHT_ANIMATION)
			anim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideright);
		else
			anim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideleft);
		b1.clearAnimation();
		b2.clearAnimation();
		b3.clearAnimation();
		b4.clearAnimation();
		iv.clearAnimation();
		b1.setAnimation(anim);
		b2.setAnimation(anim);
		b3.setAnimation(anim);
		b4.setAnimation(anim);
		iv.setAnimation(anim);
	}

	/**
	 * Starts the sound at path only when no player is active; otherwise the call does nothing. On
	 * completion the player is released, auto-advance may be scheduled and the open feedback
	 * dialog is closed.
	 */
	private void playSound(String path) {
		if (iplayer == null) {
			iplayer = SoundGenerator.getMediaPlayer(path);
			iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					if (iplayer != null) {
						iplayer.reset();
						iplayer.release();
						iplayer = null;
					}
					// Only after an answer in auto mode and with no timer running: after delay ms,
					// and every delay ms after that, the next button is clicked on the UI thread
					// until it is disabled at the last item, when the timer cancels itself.
					if (auto == 1 && rightWrong == 1 && autoTimer == null) {
						autoTimer = new Timer();
						autoTimer.schedule(new TimerTask() {

							@Override
							public void run() {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (fword.isEnabled()) {
											fword.performClick();
										} else {
											autoTimer.cancel();
										}
									}
								});
							}
						}, delay, delay);
					}
					// Closing correctDialog here runs its dismiss listener, which adds the star.
					if (correctDialog != null && correctDialog.isShowing())
						correctDialog.dismiss();
					else if (wrongDialog != null && wrongDialog.isShowing()) {
						wrongDialog.dismiss();
					}
				}
			});
			iplayer.start();
		}
	}

	/**
	 * Turns horizontal swipes into next and back clicks, and a single tap into replaying the
	 * item's sound.
	 */
	class GestureSubClass implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean b = false;
			// A swipe ending left of its start moves forward unless count is on the last item; one
			// ending to the right moves back unless count is 0. Example: with 5 items and count 4,
			// a left swipe does nothing.
			if (count + 1 != arrayList.size()
					&& (e2.getX() < e1.getX())) {
				fword.performClick();
				b = true;
			} else if (count != 0 && (e2.getX() > e1.getX())) {
				bword.performClick();
				b = true;
			}
			return b;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// onTouchEvent has already released any playing sound, so this restarts the item's
			// sound from its beginning.
			playSound(curLearningItem.getItemSoundPath()); // playing sound
			return true;
		}
	}

	/**
	 * Prepares the item at count: turns the previous tick back into a cross, picks the correct
	 * button, fills the four options, shows the big picture, starts the item's sound and sets
	 * correctAns.
	 */
	private void ButtonAction() {

		showHideAllCrosses(View.INVISIBLE);
		// setpos still holds the previous item's button here, so its tick image is swapped back to
		// a cross before a new position is drawn.
		showCrossToOption(setpos + 1);
		// Values 0 to 99 modulo 4 give each button 25 of the 100 outcomes; for example 57 gives 1,
		// so b2 holds the correct title.
		setpos = (int) (Math.random() * 100) % 4;

		if (random == 1) {
			randomAnsSet();
			if (catType != 1) {
				// The correct title ans[0] goes on button setpos and the title ans[setpos] moves
				// to b1; the other buttons keep their own index. Example: setpos 2 shows ans[2],
				// ans[1], ans[0], ans[3] on b1 to b4.
				switch (setpos) {
				case 0:
					b1.setText(arrayList.get(ans[0]).getTitle());
					b2.setText(arrayList.get(ans[1]).getTitle());
					b3.setText(arrayList.get(ans[2]).getTitle());
					b4.setText(arrayList.get(ans[3]).getTitle());
					break;
				case 1:
					b1.setText(arrayList.get(ans[1]).getTitle());
					b2.setText(arrayList.get(ans[0]).getTitle());
					b3.setText(arrayList.get(ans[2]).getTitle());
					b4.setText(arrayList.get(ans[3]).getTitle());
					break;
				case 2:
					b1.setText(arrayList.get(ans[2]).getTitle());
					b2.setText(arrayList.get(ans[1]).getTitle());
					b3.setText(arrayList.get(ans[0]).getTitle());
					b4.setText(arrayList.get(ans[3]).getTitle());
					break;
				case 3:
					b1.setText(arrayList.get(ans[3]).getTitle());
					b2.setText(arrayList.get(ans[1]).getTitle());
					b3.setText(arrayList.get(ans[2]).getTitle());
					b4.setText(arrayList.get(ans[0]).getTitle());
					break;

				default:
					break;
				}
			} else {
				randomAnsSet();
				switch (setpos) {
				case 0:
					b1.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					break;
				case 1:
					b1.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					break;
				case 2:
					b1.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					break;
				case 3:
					b1.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					break;

				default:
					break;
				}
				// Single letters are shown at text size 22.
				b1.setTextSize(22);
				b2.setTextSize(22);
				b3.setTextSize(22);
				b4.setTextSize(22);
			}

			// for random
			playSound(curLearningItem.getItemSoundPath());

			Biv = ImageGenerator
					.getBitmapImage(curLearningItem.getItemBigImagePath());
			iv.setImageBitmap(Biv);

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(startItemSound);
				}
			};
			timer = new Timer();
			timer.schedule(task, 600);
			// correctAns keeps the full title; insertUIDetailData cuts it to one letter in
			// first-letter mode.
			correctAns = curLearningItem.getTitle();
			if (mixed == 1)
				catIdForMixed = curLearningItem.getCategoryId();
		} else {

			// In order mode ans[0] is count itself, so items are asked in list order.
			randomAnsSet();
			if (catType != 1) {
				switch (setpos) {
				case 0:
					b1.setText(arrayList.get(ans[0]).getTitle());
					b2.setText(arrayList.get(ans[1]).getTitle());
					b3.setText(arrayList.get(ans[2]).getTitle());
					b4.setText(arrayList.get(ans[3]).getTitle());
					break;
				case 1:
					b1.setText(arrayList.get(ans[1]).getTitle());
					b2.setText(arrayList.get(ans[0]).getTitle());
					b3.setText(arrayList.get(ans[2]).getTitle());
					b4.setText(arrayList.get(ans[3]).getTitle());
					break;
				case 2:
					b1.setText(arrayList.get(ans[2]).getTitle());
					b2.setText(arrayList.get(ans[1]).getTitle());
					b3.setText(arrayList.get(ans[0]).getTitle());
					b4.setText(arrayList.get(ans[3]).getTitle());
					break;
				case 3:
					b1.setText(arrayList.get(ans[3]).getTitle());
					b2.setText(arrayList.get(ans[1]).getTitle());
					b3.setText(arrayList.get(ans[2]).getTitle());
					b4.setText(arrayList.get(ans[0]).getTitle());
					break;

				default:
					break;
				}
			} else {
				switch (setpos) {
				case 0:
					b1.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					break;
				case 1:
					b1.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					break;
				case 2:
					b1.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					break;
				case 3:
					b1.setText(arrayList.get(ans[3]).getTitle().charAt(
							0)
							+ "");
					b2.setText(arrayList.get(ans[1]).getTitle().charAt(
							0)
							+ "");
					b3.setText(arrayList.get(ans[2]).getTitle().charAt(
							0)
							+ "");
					b4.setText(arrayList.get(ans[0]).getTitle().charAt(
							0)
							+ "");
					break;

				default:
					break;
				}
			}

			// not for random
			Biv = ImageGenerator
					.getBitmapImage(curLearningItem.getItemBigImagePath());
			iv.setImageBitmap(Biv);

			playSound(curLearningItem.getItemSoundPath());

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(startItemSound);
				}
			};
			timer = new Timer();
			timer.schedule(task, 600);

			correctAns = curLearningItem.getTitle();
			if (mixed == 1)
				catIdForMixed = curLearningItem.getCategoryId();
		}
	}

	/**
	 * Back stops the sound and any auto-advance, reports RESULT_FIRST_USER to the caller and
	 * finishes; the key still goes on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// The bitmaps, still drawn while the screen closes, are freed in onDestroy.
			if (iplayer != null) {
				iplayer.reset();
				iplayer.release();
				iplayer = null;
			}
			if (auto == 1 && autoTimer != null) {
				autoTimer.cancel();
				autoTimer = null;
				rightWrong = 0;
			}
			setResult(RESULT_FIRST_USER);
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Releases the bitmaps and dialog image references held by this screen.
	private void reclaimAllObject() {
		// clearing memory on object and global variables
		arrayList = null;

		// Each bitmap is recycled only if it was loaded and is not yet recycled, so images never
		// created are skipped.
		if (Bshadow != null && !Bshadow.isRecycled()) {
			Bshadow.recycle();
		}
		if (Bfstate1 != null && !Bfstate1.isRecycled()) {
			Bfstate1.recycle();
		}
		if (Bfstate2 != null && !Bfstate2.isRecycled()) {
			Bfstate2.recycle();
		}
		if (Bfword3 != null && !Bfword3.isRecycled()) {
			Bfword3.recycle();
		}
		if (Bbword3 != null && !Bbword3.isRecycled()) {
			Bbword3.recycle();
		}
		if (Bbstate1 != null && !Bbstate1.isRecycled()) {
			Bbstate1.recycle();
		}
		if (Bbstate2 != null && !Bbstate2.isRecycled()) {
			Bbstate2.recycle();
		}
		if (Bhstate1 != null && !Bhstate1.isRecycled()) {
			Bhstate1.recycle();
		}
		if (Bhstate2 != null && !Bhstate2.isRecycled()) {
			Bhstate2.recycle();
		}
		if (Blout != null && !Blout.isRecycled()) {
			Blout.recycle();
		}

		if (Binstr1!= null && !Binstr1.isRecycled()) {
			Binstr1.recycle();
		}
		
		if (Binstr2!= null && !Binstr2.isRecycled()) {
			Binstr2.recycle();
		}

		if (Brf != null && !Brf.isRecycled())
			Brf.recycle();

		if (Bwf != null && !Bwf.isRecycled())
			Bwf.recycle();

		if (wiv != null) {
			wiv = null;
		}

		if (civ != null) {
			civ = null;
		}
	}

	private void reclaimMemory() {
	}

	/**
	 * Runs for touches no view consumed: a playing sound is stopped and released, which lets the
	 * option buttons accept taps again, and the event then goes to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.gc();
		if (iplayer != null && iplayer.isPlaying()) {
			iplayer.seekTo(iplayer.getDuration());
			iplayer.release();
			iplayer = null;
		}
		return gd.onTouchEvent(event);

	}

	/**
	 * Auto-advance stops while the screen is not in front; rightWrong keeps its value so onResume
	 * can restart it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (autoTimer != null) {
			autoTimer.cancel();
			autoTimer.purge();
			autoTimer = null;
		}
	}

	/**
	 * Restarts auto-advance after a pause when an answer was already given in auto mode, with the
	 * same click-next loop as in playSound; on first start rightWrong is 0, so nothing is
	 * scheduled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (auto == 1 && rightWrong == 1 && autoTimer == null) {
			autoTimer = new Timer();
			autoTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (fword.isEnabled()) {
								fword.performClick();
							} else {
								autoTimer.cancel();
							}
						}
					});
				}
			}, delay, delay);
		}
	}

	/**
	 * Frees the screen's bitmaps and, when both exist, the clap and oh players.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (auto == 1 && autoTimer != null)
			autoTimer.purge();
		reclaimAllObject();
		if (cPlayer != null && wPlayer != null) {
			cPlayer.release();
			wPlayer.release();
			wPlayer = cPlayer = null;
		}
		System.runFinalizersOnExit(true);
	}

	private void makeFalse() {
		bword.setClickable(false);
		fword.setClickable(false);
		home.setClickable(false);
	}

	private void makeTrue() {
		if (count != 0 && bword != null)
			bword.setClickable(true);

		home.setClickable(true);

		if (count < arrayList.size() - 1 && fword != null)
			fword.setClickable(true);
	}

	/**
	 * Adds one star per correct answer up to five; when five are already shown, the row is
	 * cleared, the diamond count rises by one and a new row starts with one star. Example: the
	 * sixth correct answer shows x 1 and a single star.
	 */
	private void addStar() {
		ImageView iv = new ImageView(this);
		iv.setMaxHeight(30);
		iv.setMaxWidth(30);
		iv.setAdjustViewBounds(true);
		iv.clearAnimation();
		iv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.staranimation));

		if (starContainer.getChildCount() < 5) {

			iv.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));

			starContainer.addView(iv);
		} else {
			starContainer.removeAllViews();
			updateDiamondCount();

			ImageView v = new ImageView(this);
			v.setMaxHeight(30);
			v.setMaxWidth(30);
			v.setAdjustViewBounds(true);
			v.clearAnimation();
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.staranimation));

			v.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));

			starContainer.addView(v);
		}
	}

	/**
	 * Chooses the item for the current count and its three wrong options, and sets curLearningItem
	 * and catType from that item.
	 */
	private void randomAnsSet() {
		ans = null;
		ans = new int[4];

		// In random mode count is reduced modulo the list size before indexing rarray; for example
		// with 10 items and count 3, ans[0] is rarray[3].
		ans[0] = random == 1 ? rarray[count % arrayList.size()] : count;

		curLearningItem = arrayList.get(ans[0]);

		catType = curLearningItem.getCategoryId();

		// generating new random ids for options depending on it's category
		setLearningItemIdsByCategory(catType);
	}

	/*
	 * store LearningItem indexes of a particular category to generate select
	 * four random ids from it
	 */
	private void setLearningItemIdsByCategory(int ctype) {
		// Fills ans[1] to ans[3] with random indexes of items sharing curLearningItem's category,
		// each different from the indexes already in ans.
		ArrayList<Integer> learningItemIds = new ArrayList<Integer>();

		int size = arrayList.size();

		// adding indexes of all LearningItems of the selected Category to
		// arraylist
		for (int i = 0; i < size; i++) {
			int cId = curLearningItem.getCategoryId();
			int acId = arrayList.get(i).getCategoryId();
			if (cId == acId) {
				learningItemIds.add(i);
			}
		}

		// generating random index
		for (int i = 1; i < 4;) {
			boolean present = false; // flag to check whether a random is already
										// present

			int rand = ((int) (Math.random() * 1000))
					% learningItemIds.size();
			int id = 0;

			for (int j = 0; j < i; j++) {
				id = learningItemIds.get(rand);
				if (ans[j] == id)
					present = true;
			}
			if (!present)
				ans[i++] = id;
		}

	}

	/**
	 * Sets up the diamond counter's background and icon and shows x 0.
	 */
	private void addDiamondView() {
		diamondContainer = (LinearLayout) findViewById(R.id.diamondContainer);

		diamondContainer.setBackgroundDrawable(ImageGenerator
				.getDrawableImage("other/star_bg_slice.png"));

		ImageView ivDiamond = (ImageView) findViewById(R.id.ivDiamond);

		ivDiamond.setImageBitmap(ImageGenerator
				.getBitmapImage("other/diamond.png"));

		updateDiamondCountTextView(0);
	}

	/**
	 * diamondLLCount counts completed rows of five stars during this screen only.
	 */
	private void updateDiamondCount() {
		diamondLLCount++;

		updateDiamondCountTextView(diamondLLCount);
	}

	private void updateDiamondCountTextView(int diamondCount) {

		TextView tvDiamondCount = (TextView) findViewById(R.id.tvDiamondCount);

		// Example: a count of 2 displays x 2.
		tvDiamondCount.setText(String.format("x %d", diamondCount));
	}

	/**
	 * Loads the cross image into all four result views; onCreate hides them right after.
	 */
	private void addCrossToAllOptions() {

		showCrossToOption(1);
		showCrossToOption(2);
		showCrossToOption(3);
		showCrossToOption(4);
	}

	/**
	 * After an answer all four become visible, with the tick on the correct option and crosses on
	 * the others.
	 */
	private void showHideAllCrosses(int visibility) {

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
	 * Puts the tick image on the 1-based option; a number outside 1 to 4 changes nothing.
	 */
	private void showTickToOption(int optionNum) {

		ImageView ivResult = null;
		switch (optionNum) {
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

		if(ivResult != null)
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/tick.png"));

	}

	/**
	 * Puts the cross image on the 1-based option; ButtonAction uses it to undo the previous item's
	 * tick.
	 */
	private void showCrossToOption(int optionNum) {

		ImageView ivResult = null;
		switch (optionNum) {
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

		if(ivResult != null)
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/cross.png"));

	}
}
