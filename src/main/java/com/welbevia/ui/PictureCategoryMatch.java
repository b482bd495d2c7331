/*
 * Runs a quiz screen that shows a learning item's picture, plays its sound, and has the child tap
 * one of four text options naming the item's category. onCreate loads the items, gets a shuffled
 * order in rarray, and calls ButtonAction, which fills the screen for position count. The next and
 * back buttons and horizontal flings change count and call ButtonAction again. A tap goes to
 * right_action or wrong_action, which show a feedback dialog, play sounds and save a detail row.
 * The single iplayer field carries all speech; its completion listener closes the dialogs and, in
 * auto mode, starts a timer that keeps pressing next.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class PictureCategoryMatch extends Activity {
	/**
	 * Items to quiz on; the item at screen position k is arrayList.get(rarray[k % size]).
	 */
	ArrayList<LearningItemDTO> arrayList;
	private final int LEFT_ANIMATION = 0;
	private final int RIGHT_ANIMATION = 1;
	/**
	 * 1-based index of the tapped option (b1 = 1 … b4 = 4), compared against setpos + 1.
	 */
	int userResponse;
	int userId;
	int level;
	int assType;
	AssessmentTypeDTO assessmentTypeDTO;
	Dialog correctDialog, wrongDialog;
	ImageView civ, wiv;
	TextView b1, b2, b3, b4;
	ImageButton fword, bword, home;
	ImageView iv;
	/**
	 * rarray holds the shuffled item order, ans holds four category ids with ans[0] always the
	 * correct one, and selected holds one flag per category.
	 */
	int[] rarray, ans, selected;
	Drawable correct_bg, wrong_bg;
	int mixed;
	StateListDrawable fword_states, bword_states, home_states;
	Bitmap Bbstate1, Bbstate2;
	Bitmap Bfstate1, Bfstate2;
	Bitmap Bhstate1, Bhstate2;
	Bitmap Bbword3;
	Bitmap Bfword3;
	Bitmap Biv, Brf, Bwf;
	Bitmap Blout;
	Bitmap Binstr1, Binstr2;
	ImageView dialogIvBg;
	GestureDetector gd;
	/**
	 * count is the current screen position (0 is the first item) and catType is the category id of
	 * the item shown.
	 */
	int count, random, catIdForMixed, catType;
	MediaPlayer iplayer, cPlayer, wPlayer;
	Bitmap Bshadow;
	long startTime, endTime;
	RelativeLayout lout;
	LinearLayout controls;
	/**
	 * 0-based slot (b1 = 0 … b4 = 3) that holds the correct category, chosen anew by each
	 * ButtonAction.
	 */
	int setpos;
	/**
	 * auto = 1 turns on auto-advance every delay ms, and rightWrong = 1 marks the current item as
	 * answered so the timer may start.
	 */
	int auto, delay, rightWrong;
	Timer autoTimer;
	LinearLayout llArray[] = new LinearLayout[10];
	String correctAns;
	int deviceHeight, deviceWidth;	
	FrameLayout frameLayout;
	Timer timer;
	/**
	 * Diamonds earned, one for each full row of five stars.
	 */
	int diamondLLCount;
	LinearLayout diamondContainer;
	LinearLayout starContainer;
	int preview;
	ArrayList<FeedbackSoundDTO> randomFeedback;
	Category category;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.picturewordmatch);
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		// First response-time stamp; the next and back handlers take a new one for each item.
		startTime = SystemClock.uptimeMillis();
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		lout = (RelativeLayout) findViewById(R.id.picwordmatchll);
		Blout = ImageGenerator
				.getBitmapImage("assessment/background/picture_word_match.png");
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));
	
		starContainer = (LinearLayout) findViewById(R.id.starContainer);
		addDiamondView();
		
		// Loads a cross into all four result views, then hides them until an answer is given.
		addCrossToAllOptions();
		showHideAllCrosses(View.INVISIBLE);
		
		// Both dialogs use the same layout; civ and wiv are their picture views.
		correctDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		correctDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		correctDialog.setContentView(R.layout.custom_dialog);
		civ = (ImageView) correctDialog.findViewById(R.id.dialogimage);

		wrongDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		wrongDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		wrongDialog.setContentView(R.layout.custom_dialog);
		wiv = (ImageView) wrongDialog.findViewById(R.id.dialogimage);

		correct_bg = ImageGenerator.getDrawableImage("feedback/images/correct_bg.png");
		wrong_bg = ImageGenerator.getDrawableImage("feedback/images/wrong_bg.png");
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);

		// Only the correct dialog earns a star, so dismissing the wrong dialog changes nothing.
		correctDialog.setOnDismissListener( 
		    new DialogInterface.OnDismissListener(){ 
		        public void onDismiss(final DialogInterface dialog) { 
		        	if(dialog.equals(correctDialog))
		        		addStar();
		        } 
		    } 
		);

		// Clap and "oh" players live as long as the activity and are released in onDestroy.
		cPlayer = SoundGenerator.getMediaPlayer("other/clap.mp3");
		wPlayer = SoundGenerator.getMediaPlayer("other/oh.mp3");

		Bshadow = ImageGenerator.getBitmapImage("other/shadow.png");

		iv = (ImageView) findViewById(R.id.picwordmatchiv);

		TextView title = (TextView) findViewById(R.id.picwordtitle);
		title.setText("PICTURE-CATEGORY MATCH");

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

		// Back starts disabled because count begins at 0.
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));

		Intent in = getIntent();
		// Defaults used when the extra is missing: assType -1, auto off, a 3000 ms delay and
		// preview off.
		userId = in.getIntExtra("userId", 0);
		level = in.getIntExtra("level", 0);
		assType = in.getIntExtra("assType", -1);
		auto = in.getIntExtra("auto", 0);
		delay = in.getIntExtra("delay", 3000);
		preview = in.getIntExtra("preview", 0);

		AssessmentType assessmentType = new AssessmentType();
		assessmentTypeDTO = assessmentType.getByType(assType);
		
		LearningItem litem = new LearningItem();
		category = new Category();
		
		// One flag per category, each set to 1, is passed to getByCategoryIds.
		selected = new int[category.getAllCategory().size()];

		for (int i = 0; i < selected.length; i++) {
			selected[i] = 1;
		}

		arrayList = litem.getByCategoryIds(selected);
		arrayListSize = arrayList.size();
		// Its entries serve as indexes into arrayList for each screen position.
		rarray = SettingsList.random_action(arrayListSize);

		 LinearLayout instructionBar = (LinearLayout)
		 findViewById(R.id.pwminstuctionbar);
		 instructionBar.setPadding(50, 0, 0, 0);
		 
		 Binstr2 = ImageGenerator.getBitmapImage("assessment/images/instruction_2.png");
		 Binstr1 = ImageGenerator.getBitmapImage("assessment/images/instruction_1.png");

		 ImageButton instr_button = (ImageButton)
		 findViewById(R.id.picwordmatchinstr);
		 StateListDrawable instr_states = new StateListDrawable();
		 instr_states.addState(new int[] { android.R.attr.state_pressed },
		 new BitmapDrawable(Binstr2));
		 instr_states.addState(new int[] {}, new BitmapDrawable(Binstr1));
		 instr_button.setImageDrawable(instr_states);

		 instr_button.setOnClickListener(new OnClickListener() {
			 public void onClick(View v) {
				 playSound(assessmentTypeDTO.getInstructionSound());
			 }
		 });

		 TextView instruction = (TextView)
		 findViewById(R.id.picwordmatchitxt);
		 instruction.setText(assessmentTypeDTO.getInstructionText());
		 
		b1 = (TextView) findViewById(R.id.picwordmatchb1);
		b2 = (TextView) findViewById(R.id.picwordmatchb2);
		b3 = (TextView) findViewById(R.id.picwordmatchb3);
		b4 = (TextView) findViewById(R.id.picwordmatchb4);
		// Needs b1–b4, arrayList, rarray and category all set first, because it fills the option
		// texts and loads the first item.
		ButtonAction();

		final int green = Color.rgb(0, 150, 0);

		b1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
								
				// Taps are ignored while speech plays. b1 is correct only when setpos is 0, and
				// each later button checks the next slot.
				if (iplayer == null || !iplayer.isPlaying()) {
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
		b3.setOnClickListener(new OnClickListener() {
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
		b4.setOnClickListener(new OnClickListener() {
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

		bword.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clearing rightWrong stops the next sound completion from restarting auto-advance
				// for an item that has not been answered.
				if ((auto == 1) && (autoTimer != null)) {
					autoTimer.cancel();
					autoTimer = null;
					rightWrong = 0;
				}
				if (iplayer != null && iplayer.isPlaying()) {
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				playAnimation(LEFT_ANIMATION);
				startTime = SystemClock.uptimeMillis();
				resetValue();
				count--;
				reclaimMemory();
				ButtonAction();
				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);
				// Back is disabled once the first item is shown; for example, count goes 1 → 0 and
				// 0 - 1 < 0.
				if ((count - 1) < 0) {
					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);
				}
			}
		});

		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// In preview mode the screen just closes; otherwise the start screen is opened
				// again.
				finish();
				if (iplayer != null && iplayer.isPlaying()) {
					iplayer.seekTo(iplayer.getDuration());
					iplayer.release();
					iplayer = null;
				}
				if (preview != 1)
					PictureCategoryMatch.this.startActivity(new Intent(
							PictureCategoryMatch.this, StartScreen.class));
			}
		});

		fword.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ((auto == 1) && (autoTimer != null)) {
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
				// Next is disabled on the last item; for example, with 10 items the check matches
				// at count 9.
				if (count + 1 == arrayList.size()) {
					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);
				}
			}
		});

		// Receives every touch through onTouchEvent.
		gd = new GestureDetector(this, new GestureSubClass());
		
		// Preview mode saves no session row, and the answer handlers skip their detail rows too.
		if(preview != 1)
			insertUIData();
		
		FeedbackSound fdSound = new FeedbackSound(); 
		// The answer handlers pick a random entry from this list by taking a value modulo its
		// size, so it must not be empty before the first answer.
		randomFeedback = fdSound.getAll();

	}

	/**
	 * A left fling (end x less than start x) presses next unless the last item is shown. A right
	 * fling presses back unless count is 0. A single tap replays the item sound.
	 */
	class GestureSubClass implements OnGestureListener {
		public boolean onDown(MotionEvent e) {
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if ((count + 1 != arrayList.size()) && (e2.getX() < e1.getX())) {
				fword.performClick();
				return true;
			} else if ((count != 0) && (e2.getX() > e1.getX())) {
				bword.performClick();
				return true;
			}

			return false;
		}
		
		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {
			// onTouchEvent has already released a playing iplayer, so playSound builds a new
			// player and plays from the start.
			playSound(arrayList.get(rarray[count % arrayList.size()])
					.getItemSoundPath());
			return true;
		}
	}

	/**
	 * Re-enables the four options and sets their text back to black before a new item is shown.
	 */
	private void resetValue() {
		b1.setClickable(true);
		b2.setClickable(true);
		b3.setClickable(true);
		b4.setClickable(true);
		b1.setTextColor(Color.BLACK);
		b2.setTextColor(Color.BLACK);
		b3.setTextColor(Color.BLACK);
		b4.setTextColor(Color.BLACK);

	}

	/**
	 * Puts a tick on the correct slot and shows all four marks; the other three still hold the
	 * cross that ButtonAction restored.
	 */
	private void right_action() {
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		if ((auto == 1) && (autoTimer != null)) {
			autoTimer.cancel();
			autoTimer = null;			
		}
		
		// For example, Math.random() = 0.4567 gives 456, and with 5 feedback entries 456 % 5 = 1.
		int rno = (int) (Math.random()*1000)%randomFeedback.size();
		// The spoken feedback starts only if iplayer is free, while the clap plays on its own
		// player.
		playSound(randomFeedback.get(rno).getCorrectPath());
		cPlayer.start();
		
		Brf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		civ.setImageDrawable(new BitmapDrawable(Brf));		
		
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);
		civ.clearAnimation();
		civ.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate));
		// The dialog stays open until the speech ends and the completion listener dismisses it.
		correctDialog.show();

		// Locks the options so each item takes only one answer until resetValue runs.
		b1.setClickable(false);
		b2.setClickable(false);
		b3.setClickable(false);
		b4.setClickable(false);
		
		if(preview != 1)
			insertUIDetailData();
		
		// Lets the completion listener or onResume start auto-advance now that the item is
		// answered.
		if (auto == 1) {
			rightWrong = 1;
		}
	
	}

	/**
	 * Works like right_action, but the tick still marks the correct slot so the child sees the
	 * right answer.
	 */
	private void wrong_action() {
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		if ((auto == 1) && (autoTimer != null)) {
			autoTimer.cancel();
			autoTimer = null;			
		}
		
		int rno = (int) (Math.random()*1000)%randomFeedback.size();
		playSound(randomFeedback.get(rno).getWrongPath());
		wPlayer.start();

		Bwf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getWrongImage());
		wiv.setImageDrawable(new BitmapDrawable(Bwf));
		
		dialogIvBg = (ImageView) wrongDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(wrong_bg);
		wiv.clearAnimation();
		wiv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.vibrate));
		wrongDialog.show();

		b1.setClickable(false);
		b2.setClickable(false);
		b3.setClickable(false);
		b4.setClickable(false);
				
		if(preview != 1)
			insertUIDetailData();
		
		if (auto == 1) {
			rightWrong = 1;
		}
	}

	/**
	 * Runs from onDestroy and recycles the button, background, instruction and feedback bitmaps,
	 * each only if it was loaded.
	 */
	private void reclaimAllObject() {
		arrayList = null;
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
		if(Bhstate1 != null)
			Bhstate1.recycle();
		if(Bhstate2 != null)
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

		if (wiv != null)
			wiv = null;
		if (civ != null)
			civ = null;

	}

	private void reclaimMemory() {
	}

	/**
	 * Links the answer to the newest interaction row, which insertUIData wrote at startup. An
	 * empty table would make all.get(-1) throw.
	 */
	private void insertUIDetailData() {
		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all = uiManager.getAllUserInteraction();		
		Integer userInteractionId = uiManager.getUserInteractionById(all.get(all.size()-1).getUserInteractionId()).getUserInteractionId();
		
		// For category 1 only the first character is saved; for example, "Apple" becomes "A". The
		// field is overwritten by the next ButtonAction.
		if(catType == 1){
			char r = correctAns.charAt(0);
			correctAns = r + "";
		}
		
		// Both stamps come from SystemClock.uptimeMillis, so this is the time that passed between
		// showing the item and the tap.
		long timeMillis = endTime-startTime;
		// For example, setpos 2 and a tap on b3 give userResponse 3 == 3, so the answer is
		// correct.
		boolean isCorrect =  (userResponse == setpos+1) ? true : false;
		UserInteractionDetailDTO uiDDTO = new UserInteractionDetailDTO(null, userInteractionId, null, 
				userResponse, isCorrect, correctAns, null, timeMillis + "", catType,assType);
		
		if (!uiManager.addUserInteractionDetail(uiDDTO))
			Log.w("PCM", "UI Details are not inserted..");
		
	}
	
	/**
	 * Writes one session row with the user, level and formatted current date; insertUIDetailData
	 * later reads this row.
	 */
	private void insertUIData() {
		UserInteractionManager uiManager = new UserInteractionManager();
		String adate  = DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A", new Date()).toString();
		UserInteractionDTO uiDTO = new UserInteractionDTO(null, userId, level, adate, true, true); 
		
		if(!uiManager.addUserInteraction(uiDTO))
			Log.w("PCM", "UI Details are not inserted..");
		
	}
	
	/**
	 * One Animation instance is shared by the four options and the picture so they slide in
	 * together, from the right for next and from the left for back.
	 */
	private void playAnimation(int type) {
		Animation anim;
		if (type == RIGHT_ANIMATION) {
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
		b1.setAnimation(anim);
		b2.setAnimation(anim);
		b3.setAnimation(anim);
		b4.setAnimation(anim);
		iv.setAnimation(anim);
	}

	/**
	 * A request is dropped while iplayer is in use, which is why the callers stop and release the
	 * current player first.
	 */
	private void playSound(String path) {
		if (iplayer == null) {
			iplayer = SoundGenerator.getMediaPlayer(path);
			iplayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {

					// Frees the player and clears the field so the next playSound can create one.
					if (iplayer != null) {
						iplayer.reset();
						iplayer.release();
						iplayer = null;
					}
					// The same delay is both the first wait and the period. Each run presses next
					// while it is enabled and cancels the timer once the last item is reached.
					if ((auto == 1) && (rightWrong == 1)
							&& (autoTimer == null)) {
						autoTimer = new Timer();
						autoTimer.schedule(new TimerTask() {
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

					// Closes whichever dialog is open; closing the correct one adds a star.
					if ((correctDialog != null) && (correctDialog.isShowing())) {
						correctDialog.dismiss();
					} else if (wrongDialog != null && wrongDialog.isShowing()) {
						wrongDialog.dismiss();
					}
				}
			});
			iplayer.start();
		}
	}

	/**
	 * Turns the last answer's tick back into a cross using the old setpos, and only then picks the
	 * new one.
	 */
	private void ButtonAction() {
		showHideAllCrosses(View.INVISIBLE);
		showCrossToOption(setpos + 1);

		// A value from 0 to 99 modulo 4 gives a slot from 0 to 3.
		setpos = ((int) (Math.random() * 100)) % 4;

		randomAnsSet(4);
		catType =(arrayList.get(rarray[count%arrayList.size()]).getCategoryId());
		
		// The correct id ans[0] goes into slot setpos and swaps places with the id of that slot's
		// own index; for example, with setpos 2, b3 shows ans[0] and b1 shows ans[2].
		switch (setpos) {
		case 0:
			b1.setText(category.getCategoryById(ans[0]).getTiltle().replace(" ", ""));
			b2.setText(category.getCategoryById(ans[1]).getTiltle().replace(" ", ""));
			b3.setText(category.getCategoryById(ans[2]).getTiltle().replace(" ", ""));
			b4.setText(category.getCategoryById(ans[3]).getTiltle().replace(" ", ""));
			break;
		case 1:
			b1.setText(category.getCategoryById(ans[1]).getTiltle().replace(" ", ""));
			b2.setText(category.getCategoryById(ans[0]).getTiltle().replace(" ", ""));
			b3.setText(category.getCategoryById(ans[2]).getTiltle().replace(" ", ""));
			b4.setText(category.getCategoryById(ans[3]).getTiltle().replace(" ", ""));
			break;
		case 2:
			b1.setText(category.getCategoryById(ans[2]).getTiltle().replace(" ", ""));
			b2.setText(category.getCategoryById(ans[1]).getTiltle().replace(" ", ""));
			b3.setText(category.getCategoryById(ans[0]).getTiltle().replace(" ", ""));
			b4.setText(category.getCategoryById(ans[3]).getTiltle().replace(" ", ""));
			break;
		case 3:
			b1.setText(category.getCategoryById(ans[3]).getTiltle().replace(" ", ""));
			b2.setText(category.getCategoryById(ans[1]).getTiltle().replace(" ", ""));
			b3.setText(category.getCategoryById(ans[2]).getTiltle().replace(" ", ""));
			b4.setText(category.getCategoryById(ans[0]).getTiltle().replace(" ", ""));
			break;
		default: break;
		}

		// Starts the item sound at once; the 600 ms timer below calls start again on whichever
		// player is current then.
		playSound(arrayList.get(rarray[count % arrayList.size()])
				.getItemSoundPath());
		Biv = ImageGenerator.getBitmapImage(arrayList.get(
				rarray[count % arrayList.size()]).getItemBigImagePath());
		iv.setImageBitmap(Biv);

		final TimerTask task = new TimerTask() {
			public void run() {
				// The players belong to the UI thread, so the work is posted there.
				runOnUiThread(new Runnable() {
					public void run() {
						if (iplayer != null) {
							iplayer.start();
						}

						if (timer != null) {
							timer.cancel();
							timer = null;
						}
					}
				});
			}
		};
		timer = new Timer();
		timer.schedule(task, 600);
		// The item's title is saved as the correct answer in the detail row.
		correctAns = arrayList.get(rarray[count % arrayList.size()]).getTitle();
		
		if (mixed == 1) {
			catIdForMixed = arrayList.get(rarray[count % arrayList.size()])
					.getCategoryId();
		}

	}

	/**
	 * Any touch first stops speech that is playing, then passes the event to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		System.gc();
		if( iplayer != null && iplayer.isPlaying()){
	        iplayer.seekTo(iplayer.getDuration());
	        iplayer.release();
	        iplayer = null;				
		}
		return gd.onTouchEvent(evt);
	}

	public boolean onKeyDown(int keycode, KeyEvent event) {

		switch (keycode) {

		case KeyEvent.KEYCODE_BACK:
			// Frees the speech player and the auto timer before the activity closes.
			if (iplayer != null) {
				iplayer.reset();
				iplayer.release();
				iplayer = null;
			}
			if ((auto == 1) && (autoTimer != null)) {
				autoTimer.cancel();
				autoTimer = null;
			}
			// RESULT_FIRST_USER is set before closing on the back key.
			this.setResult(RESULT_FIRST_USER);
			this.finish();
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	/**
	 * Cancels auto-advance while the screen is hidden and keeps rightWrong, so onResume can start
	 * it again.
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

	@Override
	public void onResume() {
		super.onResume();
		// Starts auto-advance again only if the current item was answered and no timer is running.
		if ((auto == 1) && (rightWrong == 1) && (autoTimer == null)) {
			autoTimer = new Timer();
			autoTimer.schedule(new TimerTask() {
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		reclaimAllObject();
		if ((auto == 1) && (autoTimer != null)) {
			autoTimer.purge();

		}
		
		// The clap and "oh" players are released together, and only when both exist.
		if(cPlayer != null && wPlayer != null){
			cPlayer.release();
			wPlayer.release();
			cPlayer = wPlayer = null;
		}
		
		System.runFinalizersOnExit(true);

	}

	private void makeFalse() {
		this.bword.setClickable(false);
		this.fword.setClickable(false);
		this.home.setClickable(false);
	}

	/**
	 * Enables back only past the first item, and next only before the last one.
	 */
	private void makeTrue() {
		if (count != 0)
			this.bword.setClickable(true);
		this.home.setClickable(true);
		if (count < (arrayList.size() - 1))
			this.fword.setClickable(true);
	}
	
	/**
	 * Holds at most five stars. On the answer after that the row is cleared, the diamond count
	 * goes up by one, and a new row starts with one star.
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
			v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.staranimation));
			v.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));
			starContainer.addView(v);
		}
	}

	/**
	 * Sets the diamond badge background and picture and shows a count of 0.
	 */
	private void addDiamondView() {
		diamondContainer = (LinearLayout) findViewById(R.id.diamondContainer);
		diamondContainer.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/star_bg_slice.png"));
		ImageView ivDiamond = (ImageView) findViewById(R.id.ivDiamond);
		ivDiamond.setImageBitmap(ImageGenerator.getBitmapImage("other/diamond.png"));
		updateDiamondCountTextView(0);
	}
	
	private void updateDiamondCount() {
		diamondLLCount ++;
		updateDiamondCountTextView(diamondLLCount);
	}

	private void updateDiamondCountTextView(int diamondCount) {
		TextView tvDiamondCount = (TextView) findViewById(R.id.tvDiamondCount);
		// Shows a count such as "x 3".
		tvDiamondCount.setText(String.format("x %d", diamondCount));
	}
	
	private void addCrossToAllOptions() { 
		showCrossToOption(1);
		showCrossToOption(2);
		showCrossToOption(3);
		showCrossToOption(4);
	}
	
	/**
	 * Changes only visibility; each tick or cross image is set by its own method.
	 */
	private void showHideAllCrosses(int visibility) {
		//Cross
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
	 * Takes an option number from 1 to 4; any other number leaves every view unchanged.
	 */
	private void showTickToOption(int optionNum) {
		ImageView ivResult = null;
		switch(optionNum) {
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
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/tick.png"));
	}
	
	private void showCrossToOption(int optionNum) {
		ImageView ivResult = null;
		switch(optionNum) {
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
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/cross.png"));
	}

	/**
	 * ans[0] is the current item's category. Slots 1 to 3 get categories of random items, and a
	 * pick is retried while it is already in ans, so the items need at least four different
	 * category ids for the loop to end.
	 */
	private void randomAnsSet(int size) {
		ans = null;
		ans = new int[4];
		ans[0] = arrayList.get(rarray[count % arrayList.size()]).getCategoryId();
		
		for (int i = 1; i < size;) {
			boolean flag = false;
			
			int rand = arrayList.get(((int) (Math.random() * 1000) % arrayList.size())).getCategoryId();
			for (int j = 0; j < size; j++) {
				if (ans[j] == rand) {
					flag = true;
				}
			}

			if (!flag) {
				ans[i] = rand;
				i++;
			}
		}

	}

	/**
	 * Item count taken in onCreate and used to size the shuffled order.
	 */
	int arrayListSize;

	
}
