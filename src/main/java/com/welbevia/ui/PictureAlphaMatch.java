/*
 * Runs one picture-to-letter quiz screen: for each learning item it shows the item's big image,
 * plays its sound and offers four letter buttons, and one of them holds the first letter of the
 * item's title. Items come from one category or from several (the mixed extra), either in list
 * order or through the rarray index table, and count is the shared cursor that the next/back
 * buttons, flings and ButtonAction all read. Tapping an option compares the button's 1-based
 * number with setpos, shows tick and cross marks and a feedback dialog with sound, and, outside
 * preview mode, writes a detail row linked to the last stored interaction row. iplayer is the
 * single sound player: playSound ignores calls while it exists, and its completion callback frees
 * it, dismisses the dialog (a correct dismissal adds a star) and may start the auto-advance timer.
 * Every five stars roll over into a diamond, and the lifecycle methods stop timers and recycle
 * bitmaps.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.View.OnClickListener;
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

public class PictureAlphaMatch extends Activity {

	/**
	 * count is the current item's position, which the next/back handlers keep between 0 and
	 * arrayList.size() - 1; random is 1 when items are taken through rarray instead of in list
	 * order.
	 */
	int count, random;
	ArrayList<LearningItemDTO> arrayList;
	ImageView iv, civ, wiv;
	/**
	 * Bitmaps kept as fields so reclaimMemory and reclaimAllObject can recycle them; Biv is the
	 * current item's picture, and Brf and Bwf are the last correct and wrong feedback images.
	 */
	Bitmap Biv, Bbstate1, Bbstate2, Bbword3, Bfstate1, Bfstate2, Bfword3,
			Bhstate1, Bhstate2, Blout, Binstr1, Binstr2, Brf, Bwf, Bshadow;
	Drawable correct_bg, wrong_bg;
	ImageButton fword, home, bword;
	StateListDrawable fword_states, bword_states, home_states;
	TextView b1, b2, b3, b4;
	LinearLayout controls;
	GestureDetector gd;
	RelativeLayout lout;
	FrameLayout frameLayout;
	MediaPlayer iplayer, cPlayer, wPlayer;
	/**
	 * name[0] always holds the correct letter and slots 1 to 3 hold distractors; ButtonAction
	 * swaps name[0] into the button at setpos.
	 */
	String[] name = new String[4];
	/**
	 * setpos is the 0-based index of the button that holds the correct letter, while the buttons
	 * report a 1-based userResponse, so an answer is correct when userResponse == setpos + 1.
	 */
	int setpos;
	/**
	 * catType starts as the category from the intent, but ButtonAction overwrites it with the
	 * current item's category id.
	 */
	int catType, assType, selected[], level, userId;
	int mixed;
	Dialog correctDialog, wrongDialog;
	/**
	 * timer is the one-shot 600 ms item-sound timer; autoTimer repeats every delay ms and clicks
	 * the next button in auto mode.
	 */
	Timer timer,autoTimer;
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
	String correctAns;
	long startTime, endTime;
	int userResponse;
	AssessmentTypeDTO assessmentTypeDTO;
	private final int LEFT_ANIMATION = 0;
	private final int RIGHT_ANIMATION = 1;
	/**
	 * Index table from SettingsList.random_action, read as rarray[count % arrayList.size()]
	 * whenever random is 1.
	 */
	int[] rarray;
	ArrayList<FeedbackSoundDTO> randomFeedback;
	int deviceWidth, deviceHeight;
	ArrayList<String> alphabets;
	LinearLayout starContainer;
	/**
	 * Holds each diamond row once it has been filled; it has ten slots.
	 */
	LinearLayout[] llArray = new LinearLayout[10];
	LinearLayout diamondContainer;
	/**
	 * Number of filled diamond rows, used as the next llArray index; updateDiamondCount also
	 * increments it.
	 */
	int diamondLLCount;
	ImageView dialogIvBg;
	int catIdForMixed;
	/**
	 * preview 1 skips all database writes and the return to StartScreen; auto 1 enables
	 * auto-advance; rightWrong is 1 once an answer has armed auto-advance.
	 */
	int preview, auto, delay, rightWrong;
	
	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;

		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();

		setContentView(R.layout.picturewordmatch);
		// Stamps the first item; the next and back handlers re-stamp it, and endTime minus this
		// value gives the response time.
		startTime = SystemClock.uptimeMillis();

		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		lout = (RelativeLayout) findViewById(R.id.picwordmatchll);
		Blout = ImageGenerator
				.getBitmapImage("assessment/background/picture_word_match.png");
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));

		starContainer = (LinearLayout) findViewById(R.id.starContainer);
		// diamondContainer must be set here, before any correct answer can reach addStar.
		addDiamondView();
		// Every result mark gets the cross image and is then hidden; an answer later swaps the
		// correct one to a tick and shows all four.
		addCrossToAllOptions();
		showHideAllCrosses(View.INVISIBLE);

		TextView title = (TextView) findViewById(R.id.picwordtitle);
		title.setTextSize(18);
		title.setText("PICTURE-ALPHABET MATCH");

		correctDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		correctDialog.getWindow().setLayout(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);
		correctDialog.setContentView(R.layout.custom_dialog);
		civ = (ImageView) correctDialog.findViewById(R.id.dialogimage);

		wrongDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		wrongDialog.getWindow().setLayout(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);
		wrongDialog.setContentView(R.layout.custom_dialog);
		wiv = (ImageView) wrongDialog.findViewById(R.id.dialogimage);

		correct_bg = ImageGenerator
				.getDrawableImage("feedback/images/correct_bg.png");
		wrong_bg = ImageGenerator
				.getDrawableImage("feedback/images/wrong_bg.png");

		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);

		// The completion callback in playSound dismisses this dialog, so a star appears only once
		// the feedback sound ends; the wrong dialog has no such listener, so wrong answers add no
		// star.
		correctDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dialog.equals(correctDialog)) {
					addStar();
				}
			}
		});
		cPlayer = SoundGenerator
				.getMediaPlayer("other/clap.mp3");
		wPlayer = SoundGenerator.getMediaPlayer("other/oh.mp3");
		Bshadow = ImageGenerator.getBitmapImage("other/shadow.png");

		iv = (ImageView) findViewById(R.id.picwordmatchiv);
		fword = (ImageButton) findViewById(R.id.picwordmatchfword);
		bword = (ImageButton) findViewById(R.id.picwordmatchbword);
		home = (ImageButton) findViewById(R.id.picwordmatchhome);
		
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

		// Back starts disabled with the greyed image, because count starts at the first item.
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));

		Intent in = getIntent();

		catType = in.getIntExtra("catType", -1);
		assType = in.getIntExtra("assType", -1);
		random = in.getIntExtra("random", 0);
		mixed = in.getIntExtra("mixed", 0);
		selected = in.getIntArrayExtra("selected");
		level = in.getIntExtra("level", 0);
		userId = in.getIntExtra("userId", 0);
		auto = in.getIntExtra("auto", 0);
		// Auto mode waits 3000 ms between advances unless the intent gives another delay.
		delay = in.getIntExtra("delay", 3000);
		preview = in.getIntExtra("preview", 0);


		AssessmentType assessmentType = new AssessmentType();

		assessmentTypeDTO = assessmentType.getByType(assType);

		LearningItem litem = new LearningItem();
		// Mixed mode gathers items from every selected category id; otherwise only the catType
		// category is used.
		if (mixed == 1) {
			arrayList = litem.getByCategoryIds(selected);
		} else {
			arrayList = litem.getItemByCategoryId(catType);
		}
		
		// rarray is sized from arrayList, so both must exist before ButtonAction first indexes
		// into them.
		rarray = SettingsList.random_action(arrayList.size());

		LinearLayout instructionBar = (LinearLayout) findViewById(R.id.pwminstuctionbar);
		instructionBar.setPadding(0, 0, 0, 0);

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

		instr_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				playSound(assessmentTypeDTO.getInstructionSound());
			}

		});

		TextView instruction = (TextView) findViewById(R.id.picwordmatchitxt);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/LCALLIG.TTF");
		instruction.setTypeface(typeFace);
		instruction.setText(assessmentTypeDTO.getInstructionText());

		b1 = (TextView) findViewById(R.id.picwordmatchb1);
		b2 = (TextView) findViewById(R.id.picwordmatchb2);
		b3 = (TextView) findViewById(R.id.picwordmatchb3);
		b4 = (TextView) findViewById(R.id.picwordmatchb4);

		b1.setTextSize(22);
		b2.setTextSize(22);
		b3.setTextSize(22);
		b4.setTextSize(22);

		// Picks setpos, fills the letters and loads the first item; this needs arrayList and
		// rarray, which are set above.
		ButtonAction();

		final int green = Color.rgb(0, 150, 0);

		b1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A tap is ignored while the item's sound is still playing; otherwise its time and
				// 1-based button number are recorded before the answer is judged.
				if (iplayer == null || iplayer.isPlaying() == false) {

					endTime = SystemClock.uptimeMillis();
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

		b2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (iplayer == null || iplayer.isPlaying() == false) {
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

		b3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (iplayer == null || iplayer.isPlaying() == false) {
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

		b4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (iplayer == null || iplayer.isPlaying() == false) {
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

		bword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stops a pending auto-advance and clears rightWrong so that onResume does not
				// restart it.
				if (auto == 1 && autoTimer != null) {
					autoTimer.cancel();
					autoTimer = null;
					rightWrong = 0;
				}
				
				// The sound must be freed, because playSound does nothing while iplayer exists,
				// and the new item's sound would otherwise be skipped.
				if (iplayer != null && iplayer.isPlaying()) {

					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;

				}

				playAnimation(LEFT_ANIMATION);
				startTime = SystemClock.uptimeMillis();
				resetValue();
				// count drops before reclaimMemory and ButtonAction; the old picture is recycled,
				// and ButtonAction then gives iv the new bitmap within this same handler.
				count--;

				reclaimMemory();

				ButtonAction();

				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);

				// At the first item, back is greyed and disabled again.
				if (count - 1 < 0) {

					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);

				}

			}

		});

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// finish() only marks the screen to close, so the sound release and StartScreen
				// launch below still run in this handler.
				finish();
				if (iplayer != null && iplayer.isPlaying()) {

					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;

				}

				if (preview != 1) {
					Intent intent = new Intent(PictureAlphaMatch.this,
							StartScreen.class);
					startActivity(intent);
				}
			}

		});

		fword.setOnClickListener(new OnClickListener() {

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

				ButtonAction();

				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);

				// Example: with 5 items, moving to count 4 gives 4 + 1 == 5, so next is greyed and
				// disabled on the last item.
				if (count + 1 == arrayList.size()) {

					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);

				}

			}

		});

		// Fed by onTouchEvent; flings page through the items and single taps replay the sound.
		gd = new GestureDetector(this, new GestureSubClass());
		// One interaction row is written per opening of the screen, and insertUIDetailData later
		// links each answer to the last stored row.
		if (preview != 1) {
			insertUIData();
		}
		FeedbackSound fdSound = new FeedbackSound();
		randomFeedback = fdSound.getAll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every touch event, including the first down, stops and frees the current sound before
		// gesture detection, so a single tap replays the item's sound from the start.
		System.gc();
		if (iplayer != null && iplayer.isPlaying()) {

			iplayer.seekTo(iplayer.getDuration());
			iplayer.release();
			iplayer = null;

		}

		return gd.onTouchEvent(event);

	}

	private void resetValue() {

		// Makes the options tappable again and restores black text after an answer disabled and
		// coloured them.
		b1.setClickable(true);
		b2.setClickable(true);
		b3.setClickable(true);
		b4.setClickable(true);

		b1.setTextColor(Color.BLACK);
		b2.setTextColor(Color.BLACK);
		b3.setTextColor(Color.BLACK);
		b4.setTextColor(Color.BLACK);

	}

	private void right_action() {

		// Puts the tick on the correct option and then shows all four marks, so the correct button
		// shows a tick and the other three a cross.
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		if (auto == 1 && autoTimer != null) {
			autoTimer.cancel();
			autoTimer = null;
			rightWrong = 0;
		}
		
		// Picks a feedback set: for example, with 7 sets and a random value of 0.4567, 456 % 7 =
		// 1. An empty feedback list makes the modulo throw ArithmeticException.
		int rno = ((int) (Math.random() * 1000)) % randomFeedback.size();
		
		// The spoken feedback goes through iplayer, whose completion closes the dialog, while the
		// clap plays separately on cPlayer.
		playSound(randomFeedback.get(rno).getCorrectPath());
		cPlayer.start();
		
		Brf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		
		civ.setImageDrawable(new BitmapDrawable(Brf));
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);

		civ.clearAnimation();
		civ.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate));

		correctDialog.show();

		// Locks all four options so the answer cannot change until the next or back button calls
		// resetValue.
		b1.setClickable(false);
		b2.setClickable(false);
		b3.setClickable(false);
		b4.setClickable(false);

		if (preview != 1) {
			insertUIDetailData();
		}

		// This is set after playSound returns, but the completion callback that reads it fires
		// only once the sound has played.
		if (auto == 1) {
			rightWrong = 1;
		}
	}

	private void wrong_action() {

		// The correct option gets the tick here too, so a wrong answer still reveals the right
		// letter.
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		// Unlike right_action, rightWrong is not reset here.
		if (auto == 1 && autoTimer != null) {
			autoTimer.cancel();
			autoTimer = null;
		}
		
		int rno = ((int) (Math.random() * 1000)) % randomFeedback.size();
		
		playSound(randomFeedback.get(rno).getWrongPath());
		wPlayer.start();
		
		Bwf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getWrongImage());

		dialogIvBg = (ImageView) wrongDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(wrong_bg);
		wiv.setImageDrawable(new BitmapDrawable(Bwf));

		wiv.clearAnimation();
		wiv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate));

		wrongDialog.show();

		b1.setClickable(false);
		b2.setClickable(false);
		b3.setClickable(false);
		b4.setClickable(false);

		if (preview != 1) {
			insertUIDetailData();
		}

		// Wrong answers also arm auto-advance once their feedback sound finishes.
		if (auto == 1) {
			rightWrong = 1;
		}

	}

	private void insertUIDetailData() {

		UserInteractionManager uiManager = new UserInteractionManager();

		// The detail row is linked to the last element of this list; an empty list makes get(-1)
		// throw.
		ArrayList<UserInteractionDTO> all = uiManager.getAllUserInteraction();

		int al = all.size() - 1;

		Integer userInteractionId = all.get(al).getUserInteractionId();

		Integer uiId = uiManager.getUserInteractionById(userInteractionId)
				.getUserInteractionId();

		// catType now holds the current item's category, so only for category 1 is the stored
		// answer cut to the title's first character.
		if (catType == 1) {
			correctAns = correctAns.charAt(0) + "";

		}

		// Both stamps come from SystemClock.uptimeMillis, so this is the time that passed between
		// showing the item and the tap.
		long t = endTime - startTime;

		// true only when the tapped button's number equals setpos + 1.
		boolean isCorrect = userResponse == (setpos + 1);

		UserInteractionDetailDTO uiDDTO = new UserInteractionDetailDTO(
				null,
				uiId,
				null,
				userResponse,
				isCorrect,
				correctAns,
				null,
				t + "",
				catType,
				assType);

		if (uiManager.addUserInteractionDetail(uiDDTO)) {

		} else {
			Log.w("PIc-alpha", "UID not inserted");
		}
		
		// Refills name with fresh distractors; the buttons keep their current text until
		// ButtonAction runs again.
		setAlphaOnButton();
	}

	private void insertUIData() {

		int rand = 0;
		// random and mixed arrive as ints from the intent and are stored as booleans.
		boolean mixedBool = mixed == 1 ? true : false;

		if (random == 1) {
			rand = 1;
		} else {
			rand = 0;
		}

		boolean isRandom = rand == 1 ? true : false;

		// insert into user_interaction DB
		UserInteractionManager uiManager = new UserInteractionManager();

		// The stored date is text in the form day, month name, year, then 12-hour time with AM/PM.
		String adate = DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A", new Date())
				.toString();

		UserInteractionDTO uiDTO = new UserInteractionDTO(null, userId, level,
				adate, isRandom, mixedBool);
		if (uiManager.addUserInteraction(uiDTO)) {

		} else {
			Log.w("pic-alpha", "UI not inserted");
		}

	}

	private void playAnimation(int number) {
		Animation anim = null;

		// RIGHT_ANIMATION (1) slides the views in from the right; any other value slides them in
		// from the left.
		if (number == 1) {
			anim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideright);
		} else {
			anim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideleft);
		}

		b1.clearAnimation();
		b2.clearAnimation();
		b3.clearAnimation();
		b4.clearAnimation();
		iv.clearAnimation();

		// One Animation instance is shared by all five views, so they move together.
		b1.setAnimation(anim);
		b2.setAnimation(anim);
		b3.setAnimation(anim);
		b4.setAnimation(anim);
		iv.setAnimation(anim);
	}

	private void playSound(String path) {

		// With a player already present the call is dropped, so a caller that wants a new sound
		// must release iplayer first.
		if (iplayer == null) {
			iplayer = SoundGenerator.getMediaPlayer(path);

			iplayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {

					// Freeing and nulling the player lets the next playSound create a new one, and
					// it also lets the option buttons accept taps again.
					if (iplayer != null) {

						iplayer.reset();
						iplayer.release();
						iplayer = null;

					}

					// In auto mode, after an answer, next is clicked every delay ms, starting
					// delay ms from now; on the last item the disabled next button cancels the
					// timer instead.
					if (auto == 1 && rightWrong == 1) {
						if (autoTimer == null) {
							autoTimer = new Timer();
							autoTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										public void run() {
											// When no next button then cancel
											// the auto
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
					
					
					
					// Only one dialog is dismissed; dismissing the correct one triggers addStar
					// through its listener.
					if (correctDialog != null && correctDialog.isShowing()) {
						correctDialog.dismiss();
					} else if (wrongDialog != null && wrongDialog.isShowing()) {
						wrongDialog.dismiss();
					}

				}

			});
			iplayer.start();
		}

	}

	private void reclaimMemory() {

		// Biv must be non-null here, which ButtonAction guarantees from onCreate onward; the
		// feedback bitmaps may not exist yet.
		Biv.recycle();

		if (Brf != null) {

			Brf.recycle();

		}

		if (Bwf != null) {

			Bwf.recycle();

		}

	}

	private void reclaimAllObject() {

		// Exceptions are printed and swallowed so that onDestroy still goes on to release the
		// players.
		try {

			arrayList = null;

			if (Bfstate1 != null) {

				Bfstate1.recycle();

			}

			if (Bfstate2 != null) {
				Bfstate2.recycle();
			}

			if (Bfword3 != null) {

				Bfword3.recycle();

			}

			if (Bbword3 != null) {

				Bbword3.recycle();

			}

			if (Bbstate1 != null) {

				Bbstate1.recycle();

			}

			if (Bbstate2 != null) {

				Bbstate2.recycle();

			}
			if (Bhstate1 != null) {

				Bhstate1.recycle();

			}
			if (Bhstate2 != null) {

				Bhstate2.recycle();

			}

			if (Blout != null) {

				Blout.recycle();

			}

			if (Binstr1 != null) {

				Binstr1.recycle();

			}
			if (Binstr2 != null) {

				Binstr2.recycle();

			}

			if (Brf != null) {

				Brf.recycle();
			}

			if (Bwf != null) {

				Bwf.recycle();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ButtonAction() {

		// Turns the previous answer's tick back into a cross; this has to run before setpos is
		// replaced, while it still names the old correct button.
		showHideAllCrosses(View.INVISIBLE);
		showCrossToOption(setpos + 1);

		// Values 0 to 99 taken modulo 4 give each of the four positions 25 times.
		setpos = ((int) (Math.random() * 100)) % 4;
		// name must be filled before the switch copies it onto the buttons.
		setAlphaOnButton();

		// name[0] goes to the button at setpos, and the name slot with that index takes its place;
		// for example, with setpos 2, b3 shows name[0] and b1 shows name[2].
		switch (setpos) {

		case 0:
			b1.setText(name[0]);
			b2.setText(name[1]);
			b3.setText(name[2]);
			b4.setText(name[3]);
			break;
		case 1:
			b2.setText(name[0]);
			b1.setText(name[1]);
			b3.setText(name[2]);
			b4.setText(name[3]);
			break;
		case 2:
			b3.setText(name[0]);
			b2.setText(name[1]);
			b1.setText(name[2]);
			b4.setText(name[3]);
			break;
		case 3:
			b4.setText(name[0]);
			b2.setText(name[1]);
			b3.setText(name[2]);
			b1.setText(name[3]);
			break;
		}

		// Example: with 10 items and count 3, the shown item is arrayList.get(rarray[3]).
		if (random == 1) {
			catType = arrayList.get(rarray[count % arrayList.size()])
					.getCategoryId();
			Biv = ImageGenerator.getBitmapImage(arrayList.get(
					rarray[count % arrayList.size()]).getItemBigImagePath());
			iv.setImageBitmap(Biv);

			playSound(arrayList.get(rarray[count % arrayList.size()])
					.getItemSoundPath());

			// This runs on the UI thread 600 ms later. It calls start() again only if the
			// player still exists, then cancels its own one-shot timer.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(startItemSound);
				}

			};

			timer = new Timer();
			timer.schedule(task, 600);

			// The full title is kept as the answer; insertUIDetailData may shorten it to its first
			// letter.
			correctAns = arrayList.get(rarray[count % arrayList.size()])
					.getTitle();

			if (mixed == 1) {
				catIdForMixed = arrayList.get(rarray[count % arrayList.size()])
						.getCategoryId();
			}
		} else {
			catType = arrayList.get(count % arrayList.size()).getCategoryId();
			Biv = ImageGenerator.getBitmapImage(arrayList
					.get(count % arrayList.size()).getItemBigImagePath());
			iv.setImageBitmap(Biv);

			playSound(arrayList.get(count % arrayList.size()).getItemSoundPath());

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(startItemSound);
				}

			};

			timer = new Timer();
			timer.schedule(task, 600);

			correctAns = arrayList.get(count % arrayList.size()).getTitle();

			if (mixed == 1) {
				catIdForMixed = arrayList.get(count % arrayList.size())
						.getCategoryId();
			}

		}

	}

	private void setAlphaOnButton() {
		if (random == 1) {
			// The item title must be non-empty, or charAt(0) throws.
			name[0] = arrayList.get(rarray[count % arrayList.size()])
					.getTitle().charAt(0)
					+ "";
		} else {
			name[0] = arrayList.get(count % arrayList.size()).getTitle()
					.charAt(0)
					+ "";
		}

		// fill the remaining options with distinct random letters
		for (int i = 1; i < name.length;) {
			// i advances only when a letter is accepted, so the loop repeats until three new
			// letters are found.
			boolean present = false;

			// Values 0 to 99 taken modulo 26 give an index from 0 to 25 into the alphabet below.
			int rdom = (((int) (Math.random() * 100)) % 26);

			char[] s = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
					'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
					'X', 'Y', 'Z' };

			String temp = s[rdom] + "";
			temp = temp.toUpperCase();
			// The check scans all four slots, including slots that still hold the previous item's
			// letters, so a letter is also rejected if it sits in a slot not yet refilled.
			for (int j = 0; j < 4; j++) {
				if (name[j] != null && name[j].equals(temp)) {
					present = true;
				}
			}

			if (!present) {
				name[i++] = temp;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The player is freed and auto-advance is stopped before RESULT_FIRST_USER is returned
			// to the caller. The bitmaps, still drawn while the screen closes, are freed in onDestroy.
			if (iplayer != null) {
				iplayer.reset();
				iplayer.release();
				iplayer = null;
			}
			if (auto == 1 && autoTimer != null) {
				autoTimer.cancel();
				autoTimer = null;
			}
			setResult(RESULT_FIRST_USER);
			finish();

			break;

		}
		// Every key, back included, is also passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Cancels auto-advance whatever the mode; onResume rebuilds it if an answer had armed it.
		if (autoTimer != null) {
			autoTimer.cancel();
			autoTimer.purge();
			autoTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restarts the same repeating advance that playSound's completion callback sets up, with a
		// first click after delay ms.
		if (auto == 1 && rightWrong == 1) {
			if (autoTimer == null) {
				autoTimer = new Timer();
				autoTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only purges the auto timer here; onPause has already cancelled it.
		if (auto == 1 && autoTimer != null) {
			autoTimer.purge();
		}
		if (wiv != null) {
			wiv = null;
		}
		if (civ != null) {
			civ = null;
		}
		reclaimAllObject();
		// The two feedback players are released only when both are non-null.
		if ((cPlayer != null) && (wPlayer != null)) {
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
		// Back becomes clickable only past the first item, and next only before the last.
		if (count != 0) {
			bword.setClickable(true);
		}
		home.setClickable(true);
		if (count < arrayList.size() - 1) {
			fword.setClickable(true);
		}
	}

	/**
	 * Turns flings into next/back clicks and single taps into a replay of the current item's
	 * sound.
	 */
	class GestureSubClass implements OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			boolean flag = false;

			// A leftward fling (the end x is smaller) moves forward unless on the last item; a
			// rightward fling moves back unless on the first.
			if ((count + 1 != arrayList.size()) && (e2.getX() < e1.getX())) {
				fword.performClick();
				flag = true;
			} else if ((count != 0) && (e2.getX() > e1.getX())) {
				bword.performClick();
				flag = true;
			}
			return flag;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// Picks the same item ButtonAction showed, because onTouchEvent has already freed the
			// player and playSound therefore starts it again.
			if (random == 1) {

				playSound(arrayList.get(
						rarray[count % arrayList.size()]).getItemSoundPath());

			} else {

				playSound(arrayList.get(
						count % arrayList.size()).getItemSoundPath());

			}

			return true;
		}

	}

	private void addStar() {

		ImageView iv = new ImageView(this);
		iv.setMaxHeight(30);
		iv.setMaxWidth(30);
		iv.setAdjustViewBounds(true);

		iv.clearAnimation();
		iv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.staranimation));

		// The first five correct answers each add a star; on the sixth, the stars are cleared, a
		// diamond is added and one new star starts the next group.
		if (starContainer.getChildCount() < 5) {

			iv.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));

			starContainer.addView(iv);
		} else {
			starContainer.removeAllViews();

			iv.setImageBitmap(ImageGenerator.getBitmapImage("other/diamond.png"));

			// A diamond row holds 15 diamonds; when it is full, a new row of the star container's
			// size is added to the layout and becomes the target.
			if (diamondContainer.getChildCount() == 15) {

				LinearLayout ll = new LinearLayout(this);
				ll.setLayoutParams(new LinearLayout.LayoutParams(starContainer.getWidth(),
						starContainer.getHeight()));
				ll.setOrientation(LinearLayout.HORIZONTAL);

				if (diamondLLCount == 0) {
					// The first extra row sits 100 px below the container's top padding, since
					// diamondLLCount * 20 is 0 there; later rows use 20 px.
					ll.setPadding(0, diamondContainer.getPaddingTop() + 100
							+ (diamondLLCount * 20), 0, 0);
				} else {
					ll.setPadding(0, diamondContainer.getPaddingTop() + 20, 0, 0);
				}

				lout.addView(ll);

				// Ten filled rows use up llArray, so storing an eleventh throws
				// ArrayIndexOutOfBoundsException.
				llArray[diamondLLCount++] = diamondContainer;
				diamondContainer = ll;
			}

			diamondContainer.addView(iv);

			ImageView starView = new ImageView(this);
			starView.setMaxHeight(30);
			starView.setMaxWidth(30);
			starView.setAdjustViewBounds(true);

			starView.clearAnimation();
			starView.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.staranimation));

			starView.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));

			starContainer.addView(starView);
		}
	}

	private void addDiamondView() {
		diamondContainer = (LinearLayout) findViewById(R.id.diamondContainer);
		diamondContainer
				.setBackgroundDrawable(ImageGenerator
						.getDrawableImage("other/star_bg_slice.png"));

		ImageView ivDiamond = (ImageView) findViewById(R.id.ivDiamond);
		ivDiamond.setImageBitmap(ImageGenerator.getBitmapImage("other/diamond.png"));

		// The diamond counter text starts at "x 0".
		updateDiamondCountTextView(0);
	}

	private void updateDiamondCount() {
		// Shares diamondLLCount with addStar's row index, so each call also moves the next llArray
		// slot.
		diamondLLCount++;

		updateDiamondCountTextView(diamondLLCount);
	}

	private void updateDiamondCountTextView(int diamondCount) {

		TextView tvDiamondCount = (TextView) findViewById(R.id.tvDiamondCount);
		tvDiamondCount.setText(String.format("x %d", diamondCount));
	}

	private void addCrossToAllOptions() {

		showCrossToOption(1);
		showCrossToOption(2);
		showCrossToOption(3);
		showCrossToOption(4);
	}

	private void showHideAllCrosses(int visibility) {
		// The four result marks are toggled together; their images are set separately by
		// showTickToOption and showCrossToOption.
		ImageView ivResult = (ImageView) findViewById(R.id.ivResult1);
		ivResult.setVisibility(visibility);

		ImageView ivResult1 = (ImageView) findViewById(R.id.ivResult2);
		ivResult1.setVisibility(visibility);

		ImageView ivResult2 = (ImageView) findViewById(R.id.ivResult3);
		ivResult2.setVisibility(visibility);

		ImageView ivResult3 = (ImageView) findViewById(R.id.ivResult4);
		ivResult3.setVisibility(visibility);
	}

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

		// Numbers outside 1 to 4 find no view and change nothing.
		if (ivResult != null) {
			ivResult.setImageBitmap(ImageGenerator
					.getBitmapImage("other/tick.png"));
		}

	}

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

		// Numbers outside 1 to 4 find no view and change nothing.
		if (ivResult != null) {
			ivResult.setImageBitmap(ImageGenerator
					.getBitmapImage("other/cross.png"));
		}

	}

}
