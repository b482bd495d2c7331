/*
 * Runs one sound-to-word matching exercise: each screen plays an item's sound and offers four
 * uppercase texts, one of which is that item's title or its first letter. MixedAction builds each
 * screen from the shared index count, picking the correct slot setpos and the distractor indices
 * in ans, and the four option listeners compare the tapped slot with setpos before handing off to
 * right_action or wrong_action. Those show ticks and crosses, a feedback dialog and a sound
 * through the single iplayer, and log the answer unless preview is 1. When that sound ends,
 * playSound dismisses the dialog, a dismissed correct dialog adds a star, and in auto mode a timer
 * presses forward. Forward, back, swipes and the lifecycle methods move count, stop sound and
 * timers, and rebuild the screen.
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

import java.sql.Date;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sound Word Match Assessment
 */

public class SoundWordMatch extends Activity {

	/**
	 * Direction codes for playAnimation: RIGHT_ANIMATION is passed when moving forward and
	 * LEFT_ANIMATION when moving back.
	 */
	private final int LEFT_ANIMATION = 0;
	private final int RIGHT_ANIMATION = 1;
	/**
	 * Turns touches passed on by onTouchEvent into the taps and flings handled by GestureSubClass.
	 */
	GestureDetector gestureDetector;

	/* Device height and width */
	int deviceHeight;
	int deviceWidth;

	/*
	 * fword = forward button bword = back word button
	 */
	ImageButton fword, bword, home;
	/**
	 * Picture views inside the two feedback dialogs; each answer gives one of them a random
	 * feedback image and a vibrate animation.
	 */
	ImageView wrongImageView;
	ImageView correctImageView;
	/**
	 * Background view of whichever dialog is about to be shown; right_action and wrong_action each
	 * look it up again in their own dialog before setting it.
	 */
	ImageView dialogIvBg;
	ImageView transperent;

	/**
	 * Bitmaps from ImageGenerator for button states, feedback pictures and the background;
	 * reclaimAllObject recycles them on destroy, and reclaimMemory recycles the two feedback ones
	 * on every move.
	 */
	Bitmap Bfword3, Bbword3, Bhstate1,
			Bhstate2, rightFeedbackBitmap, wrongFeedbackBitmap, Bbstate1, Bbstate2, Bfstate1,
			Bfstate2, Binstr1, Binstr2, Blout;
	/**
	 * The four answer slots, numbered 1 to 4 in userResponse and 0 to 3 in setpos.
	 */
	TextView option1Text, option2Text, option3Text, option4Text;

	/**
	 * Pressed and normal images for the navigation buttons, put back when a button is enabled
	 * again after showing its greyed image.
	 */
	StateListDrawable fword_states, bword_states, home_states;
	/**
	 * Position of the current item, kept between 0 and arrayList.size() - 1 by the forward and
	 * back buttons; lookups also wrap it with % arrayList.size().
	 */
	int count;
	/**
	 * Zero-based slot, 0 to 3, that holds the correct text on the current screen.
	 */
	int setpos;
	/**
	 * Set to 1 after an answer when auto is 1 and back to 0 when the auto timer is cancelled;
	 * playSound's completion and onResume start the auto-advance timer only while it is 1.
	 */
	int rightWrong;
	/**
	 * 1 when the screen is opened as a preview: answers are not logged and the home button does
	 * not open StartScreen.
	 */
	int preview;
	/**
	 * Repeating timer that presses forward in auto mode; it is null when not running, which is how
	 * the code decides whether to create one.
	 */
	Timer autoTimer;
	LinearLayout controls;
	LinearLayout lout;
	FrameLayout frameLayout;
	Intent intent;

	/*
	 * Media player object to play the item and feedback sounds
	 */
	MediaPlayer iplayer;
	/**
	 * Clap and oh sounds played alongside the feedback sound in iplayer; released in onDestroy.
	 */
	MediaPlayer cPlayer, wPlayer;
	/**
	 * One-shot timer that starts the item sound 600 ms after MixedAction builds the screen.
	 */
	Timer timer;

	/* assessment Id */
	int assType;
	/**
	 * Starts as the intent's category, then MixedAction overwrites it with the category of each
	 * item shown; category 1 shows and logs only the first letter.
	 */
	int catType;
	/**
	 * Slot number 1 to 4 of the last tapped option, compared with setpos + 1 when the answer is
	 * logged.
	 */
	int userResponse;

	int pid;

	/* Dialog's */
	Dialog correctDialog, wrongDialog;

	/**
	 * Dialog backgrounds loaded once in onCreate and reused for every answer.
	 */
	Drawable correct_bg;
	Drawable wrong_bg;
	/**
	 * Stored with the session row created in insertUIData.
	 */
	int userId;

	/* log variables */
	long startTime;
	/**
	 * Time of the last answer; with startTime, which is reset on every move, it gives the
	 * milliseconds logged for the item.
	 */
	long endTime;
	/**
	 * Uppercased full title of the current item, set by MixedAction and logged with each answer.
	 */
	String correctAns;

	/**
	 * 1 turns on automatic moving to the next item after each answer.
	 */
	int auto;
	int level;
	/**
	 * Milliseconds before the first auto-advance click and between later ones; 3000 when the
	 * intent has no value.
	 */
	int delay;

	/* Assessment Type Table */
	AssessmentTypeDTO assessmentTypeDTO;

	/**
	 * Category ids whose items are loaded together when mixed is 1.
	 */
	int[] selected;
	/**
	 * Learning items of the chosen category or categories; count, ans and rarray all index into
	 * this list.
	 */
	ArrayList<LearningItemDTO> arrayList;
	/**
	 * Index order from SettingsList.random_action(arrayList.size()), used to map count to an item
	 * when random is 1.
	 */
	int[] rarray;
	/**
	 * Indices of the four option items from randomAnsSet: ans[0] is count and ans[1] to ans[3]
	 * feed the three distractors.
	 */
	int[] ans;
	int random;
	/**
	 * 1 when items come from several categories; catIdForMixed then follows the current item's
	 * category.
	 */
	int mixed;
	int catIdForMixed;

	
	/* Feedback Sound Array List */
	ArrayList<FeedbackSoundDTO> randomFeedback;
	

	/* Linear Layout Array */
	LinearLayout[] llArray = new LinearLayout[10];

	LinearLayout diamondContainer;
	/**
	 * Diamonds earned, raised by one each time addStar rolls a full row of five stars over.
	 */
	int diamondLLCount;
	/**
	 * Holds up to five star images, one per dismissed correct-answer dialog.
	 */
	LinearLayout starContainer;

	/**
	 * Builds the screen, reads the exercise settings from the intent, loads the items, shows the
	 * first one and wires every listener. rarray has to exist before MixedAction runs, and the
	 * feedback list and dialogs are ready before any tap can reach the option listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		/* For Hide Title */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/* For Application Context */
		ApplicationContext.context = this;

		/* For Set Layout */
		setContentView(R.layout.soundwordmatch);

		/* Process id */
		pid = android.os.Process.myPid();

		/* Device Height and Width */
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();

		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		RelativeLayout lout = (RelativeLayout) findViewById(R.id.sndwordmatchll);

		/* Set Bg Images */
		this.Blout = ImageGenerator.getBitmapImage("assessment/background/sound_word_match.png");
		lout.setBackgroundDrawable(new BitmapDrawable(this.Blout));

		/* Log Time */
		startTime = new Date(System.currentTimeMillis()).getTime();

		starContainer = (LinearLayout) findViewById(R.id.starContainer);

		// Sets the diamond counter to x 0, gives every result marker the cross image and then
		// hides all markers until the first answer.
		addDiamondView();
		addCrossToAllOptions();
		showHideAllCrosses(View.INVISIBLE);

		/*
		 * Forward and backward buttons
		 */
		fword = (ImageButton) findViewById(R.id.sndwordmatchfword);
		bword = (ImageButton) findViewById(R.id.sndwordmatchbword);

		/* For Home Button */
		home = (ImageButton) findViewById(R.id.sndwordmatchhome);

		/*
		 * Images used along with button states For fowrward button
		 */
		Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
		Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");

		/* For Home Button */
		Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
		Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");

		/* For Back Button */
		Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
		Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");

		/* List for Forward Button */
		fword_states = new StateListDrawable();

		// The pressed state goes in before the empty state set because a StateListDrawable uses
		// the first matching entry and the empty set matches every state.
		fword_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Bfstate2));

		fword_states.addState(new int[] {}, new BitmapDrawable(Bfstate1));
		fword.setImageDrawable(fword_states);

		/* List for Home Button */
		home_states = new StateListDrawable();

		home_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Bhstate2));

		home_states.addState(new int[] {}, new BitmapDrawable(Bhstate1));
		home.setImageDrawable(home_states);

		/* List for Back Button */
		bword_states = new StateListDrawable();

		/* States */
		bword_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Bbstate2));

		bword_states.addState(new int[] {}, new BitmapDrawable(Bbstate1));

		/* Set back word button image */
		bword.setImageDrawable(bword_states);

		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");

		// The first item is at count 0, so back starts disabled with its greyed image; the
		// navigation listeners switch these states as count moves.
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));

		intent = getIntent();

		
		// catType and assType default to -1 when missing, delay to 3000 ms and the other numbers
		// to 0; selected stays null when absent and is only read when mixed is 1.
		catType = intent.getIntExtra("catType", -1); 
		assType = intent.getIntExtra("assType", -1);
		selected = intent.getIntArrayExtra("selected");
		random = intent.getIntExtra("random", 0);
		mixed = intent.getIntExtra("mixed", 0);
		userId = intent.getIntExtra("userId", 0);
		level = intent.getIntExtra("level", 0);
		auto = intent.getIntExtra("auto", 0);
		delay = intent.getIntExtra("delay", 3000);
		preview = intent.getIntExtra("preview", 0);

		/* From Assessment Type Table */
		AssessmentType assessmentType = new AssessmentType();
		assessmentTypeDTO = assessmentType.getByType(assType);
		LearningItem litem = new LearningItem();

		// Mixed exercises load items from every id in selected; otherwise only the items of
		// catType are used.
		if (mixed == 1) {
			arrayList = litem.getByCategoryIds(selected);
		} else {
			arrayList = litem.getItemByCategoryId(catType);
		}

		/* Setting all images of Instruction Button */
		Binstr2 = ImageGenerator.getBitmapImage("assessment/images/instruction_2.png");
		Binstr1 = ImageGenerator.getBitmapImage("assessment/images/instruction_1.png");

		ImageButton instr_button = (ImageButton) findViewById(R.id.sndwordmatchinstr);

		/* Instruction Button State */
		StateListDrawable instr_states = new StateListDrawable();

		/* States */
		instr_states.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(Binstr2));

		instr_states.addState(new int[] {}, new BitmapDrawable(Binstr1));

		/* Set Instruction Button Images */
		instr_button.setImageDrawable(instr_states);

		/* For Instruction ImageButton ClickListener */
		instr_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Dropped when iplayer is still set, since playSound only creates a player when
				// iplayer is null.
				playSound(assessmentTypeDTO.getInstructionSound());
			}
		});

		/* For Instruction Text */
		TextView instruction = (TextView) findViewById(R.id.sndwordmatchitext);

		/* Set Font Style */
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/LCALLIG.TTF");

		instruction.setTypeface(typeFace);

		/* Assessment Instruction Text */
		instruction.setText(assessmentTypeDTO.getInstructionText());

		option1Text = (TextView) findViewById(R.id.sndwordmatchb1);
		option2Text = (TextView) findViewById(R.id.sndwordmatchb2);
		option3Text = (TextView) findViewById(R.id.sndwordmatchb3);
		option4Text = (TextView) findViewById(R.id.sndwordmatchb4);

		// Built before MixedAction, whose random branch reads rarray for the first item.
		rarray = SettingsList.random_action(arrayList.size());

		// Shows item 0; setpos is still 0 here, so the marker reset inside MixedAction targets
		// slot 1.
		MixedAction();

		// Colour for a correct tapped option; a wrong one turns red, and resetValues sets both
		// back to black on each move.
		final int green = Color.rgb(0, 150, 0);
		option1Text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A tap is ignored while iplayer is playing, so the item or feedback sound has to
				// finish first. Otherwise the answer time and slot 1 are recorded and checked
				// against the zero-based setpos: setpos 0 means option 1 is right.
				if (iplayer != null) {
					if (iplayer.isPlaying() == true) {
					} else {
						endTime = new Date(System.currentTimeMillis()).getTime();
						userResponse = 1;
						if (setpos == 0) {
							right_action();
							option1Text.setTextColor(green);
						} else {
							wrong_action();
							option1Text.setTextColor(Color.RED);
						}
					}
				} else {
					endTime = new Date(System.currentTimeMillis()).getTime();
					userResponse = 1;
					if (setpos == 0) {
						right_action();
						option1Text.setTextColor(green);
					} else {
						wrong_action();
						option1Text.setTextColor(Color.RED);
					}
				}
			}
		});

		// Listener to check option2's text
		option2Text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same rule as option 1, for slot 2, which is correct when setpos is 1.
				if (iplayer != null) {
					if (iplayer.isPlaying() == true) {
					} else {
						endTime = new Date(System.currentTimeMillis()).getTime();
						userResponse = 2;
						if (setpos == 1) {
							right_action();
							option2Text.setTextColor(green);
						} else {
							wrong_action();
							option2Text.setTextColor(Color.RED);
						}
					}
				} else {
					endTime = new Date(System.currentTimeMillis()).getTime();
					userResponse = 2;
					if (setpos == 1) {
						right_action();

						option2Text.setTextColor(green);
					} else {
						wrong_action();

						option2Text.setTextColor(Color.RED);
					}
				}
			}
		});

		// Listener to check option3's text
		option3Text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same rule for slot 3, correct when setpos is 2.
				if (iplayer != null) {
					if (iplayer.isPlaying() == true) {
					} else {
						endTime = new Date(System.currentTimeMillis()).getTime();
						userResponse = 3;
						if (setpos == 2) {
							right_action();
							option3Text.setTextColor(green);
						} else {
							wrong_action();
							option3Text.setTextColor(Color.RED);
						}
					}
				} else {
					endTime = new Date(System.currentTimeMillis()).getTime();
					userResponse = 3;
					if (setpos == 2) {
						right_action();
						option3Text.setTextColor(green);
					} else {
						wrong_action();
						option3Text.setTextColor(Color.RED);
					}
				}
			}
		});

		option4Text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same rule for slot 4, correct when setpos is 3.
				if (iplayer != null) {
					if (iplayer.isPlaying() == true) {
					} else {
						endTime = new Date(System.currentTimeMillis()).getTime();
						userResponse = 4;
						if (setpos == 3) {
							right_action();
							option4Text.setTextColor(green);
						} else {
							wrong_action();
							option4Text.setTextColor(Color.RED);
						}
					}
				} else {
					endTime = new Date(System.currentTimeMillis()).getTime();
					userResponse = 4;
					if (setpos == 3) {
						right_action();
						option4Text.setTextColor(green);
					} else {
						wrong_action();
						option4Text.setTextColor(Color.RED);
					}
				}
			}
		});

		/* Go Back */
		bword.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Cancelling the auto timer and clearing rightWrong keeps a pending automatic
				// forward click from firing after the user has moved.
				if (auto == 1) {

					/* Memory Reclaim */
					if (autoTimer != null) {
						autoTimer.cancel();
						autoTimer = null;
						rightWrong = 0;
					}

				}

				if (iplayer != null) {
					if (iplayer.isPlaying() == true) {
						// A sound still playing is cut off and its player released before the
						// previous item is built.
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}
				}

				/* Back Animation */
				playAnimation(LEFT_ANIMATION);

				// Moves back one item and restarts the answer clock for it.
				count--;

				startTime = new Date(System.currentTimeMillis()).getTime();

				/* Call Memory Reclaim */
				reclaimMemory();

				// MixedAction rebuilds texts and markers, then resetValues returns the options to
				// black and enabled.
				MixedAction();

				/* Initialize Button to default */
				resetValues();

				/* check for next button's state (clickeble or not) */
				fword.setEnabled(true);

				// After moving back the current item cannot be the last, so forward is always
				// usable again.
				fword.setImageDrawable(fword_states);

				/*
				 * check for back button's state (clickeble or not) case: when
				 * no arrow click beyond to first image
				 */
				if ((count - 1) < 0) {

					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);
				}
			}
		});

		/* After Click Home Button */
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// finish() only marks the activity to close, so the sound cleanup and the start
				// screen launch below still run.
				finish();

				if (iplayer != null) {
					if (iplayer.isPlaying() == true) {
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}
				}

				/* if the assesment is open via preview then don't open home */
				if (preview != 1) {
					// A preview returns straight to whatever opened it instead of opening the
					// start screen.
					Intent intent = new Intent(SoundWordMatch.this,
							StartScreen.class);
					startActivity(intent);
				}
			}
		});

		/* After Click Forward Button Execute */
		fword.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Same auto timer and sound cleanup as the back button, so nothing fires on the
				// item being left.
				if (auto == 1) {

					/* Memory Reclaim */
					if (autoTimer != null) {
						autoTimer.cancel();
						autoTimer = null;
						rightWrong = 0;
					}
				}

				if (iplayer != null) {
					if (iplayer.isPlaying() == true) {
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}
				}

				/* Forward Animation */
				playAnimation(RIGHT_ANIMATION);

				/* increase the image count */
				count++;
				// Moves to the next item and starts timing it; the clock stops when an option is
				// tapped.
				startTime = new Date(System.currentTimeMillis()).getTime();
				
				/* Call Memory Reclaim Method */
				reclaimMemory();
				MixedAction();
				
				/* Initialize Button to default */
				resetValues();

				/* check for back button's state (clickeble or not) */
				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);

				// Forward is disabled on the last item; with 5 items, moving from count 3 to 4
				// makes count + 1 equal 5.
				if ((count + 1) == arrayList.size()) {

					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);
				}
			}
		});

		// Single taps replay the item sound and horizontal flings press forward or back.
		gestureDetector = new GestureDetector(this, new GestureSubClass());

		/* Dialog after press correct answer by the user */
		correctDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// Both dialogs fill the screen with a translucent theme and use the custom_dialog layout,
		// each with its own image views.
		correctDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		correctDialog.setContentView(R.layout.custom_dialog);
		correctImageView = (ImageView) correctDialog
				.findViewById(R.id.dialogimage);

		/* Dialog after press uncorrect answer by the user */
		wrongDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		wrongDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		wrongDialog.setContentView(R.layout.custom_dialog);
		wrongImageView = (ImageView) wrongDialog.findViewById(R.id.dialogimage);

		/* Adds a star when the correct answer dialog is dismissed */
		correctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			public void onDismiss(DialogInterface dialog) {
				// This listener is set only on correctDialog, so only a correct answer adds a star
				// when its dialog closes.
				if (dialog.equals(correctDialog)) {
					addStar();
				}
			}
		});

		correct_bg = ImageGenerator.getDrawableImage("feedback/images/correct_bg.png");
		wrong_bg = ImageGenerator.getDrawableImage("feedback/images/wrong_bg.png");

		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);

		// Loaded once and restarted on every answer alongside the random feedback sound.
		cPlayer = SoundGenerator.getMediaPlayer("other/clap.mp3");
		wPlayer = SoundGenerator.getMediaPlayer("other/oh.mp3");

		// Creates the session row that insertUIDetailData later reads back as the newest user
		// interaction.
		if (preview != 1) {
			insertUIData();
		}

		/* Get All Feedback For Random Image and Sound */
		FeedbackSound fdSound = new FeedbackSound();
		// Loaded after the first item is shown; it is first read when an option is tapped.
		randomFeedback = fdSound.getAll();
		
	}

	/*
	 * Insert UID Detail Data
	 */
	private void insertUIDetailData() {

		// Logs one answer under the newest user-interaction row, which after onCreate is the one
		// insertUIData created.
		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all = uiManager.getAllUserInteraction();

		// Needs at least one user-interaction row; the last one's id is looked up again through
		// getUserInteractionById.
		Integer laseUIIndex = all.get(all.size() - 1).getUserInteractionId();
		Integer userInteractionId = uiManager.getUserInteractionById(laseUIIndex)
				.getUserInteractionId();

		// For category 1 only the first letter of the title is stored, matching the single letter
		// on screen; a title APPLE is logged as A.
		if (catType == 1)
			correctAns = correctAns.charAt(0) + "";

		// Milliseconds from showing the item to the tap, stored as text; an item shown at 10000
		// and answered at 14200 stores 4200.
		long timeSpent = endTime - startTime;
		// userResponse is 1-based and setpos 0-based, so slot 3 counts as correct when setpos is
		// 2.
		boolean correctResponse = (userResponse == (setpos + 1)) ? true : false;

		UserInteractionDetailDTO uiDDTO = new UserInteractionDetailDTO(null,
				userInteractionId, null, userResponse, correctResponse, correctAns,
				null, (timeSpent) + "", catType, assType);

		boolean success = uiManager.addUserInteractionDetail(uiDDTO);

		if (!success) {
			Log.w("sw", "UID not inserted");
		}
	}

	/*
	 * Insert UI Data
	 */
	private void insertUIData() {

		// Starts a session record with the user, level, current date and time, and the random and
		// mixed flags; the id is passed as null.
		boolean mixedBool = ((mixed == 1) ? true : false);
		boolean isRandom = ((random == 1) ? true : false);

		UserInteractionManager uiManager = new UserInteractionManager();
		Integer userInteractionId = null;
		// Local date and time text stored with the session.
		String adate = DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A", new java.util.Date())
				.toString();
		
		UserInteractionDTO uiDTO = 
			new UserInteractionDTO(userInteractionId, userId, level,
										adate, isRandom, mixedBool);

		boolean success = uiManager.addUserInteraction(uiDTO);

		// A failed insert is only written to the log; the exercise carries on.
		if (!success)
			Log.w("sw", "UI not inserted");
	}

	/*
	 * Initialize Button Value to Default
	 */
	private void resetValues() {
		/* initialize choice button to default */
		option1Text.setTextColor(Color.BLACK);
		// Undoes the colour and disabled state left by right_action or wrong_action so the newly
		// built item can be answered.
		option2Text.setTextColor(Color.BLACK);
		option3Text.setTextColor(Color.BLACK);
		option4Text.setTextColor(Color.BLACK);

		option1Text.setEnabled(true);
		option2Text.setEnabled(true);
		option3Text.setEnabled(true);
		option4Text.setEnabled(true);
	}

	/*
	 * Called when the correct option is chosen
	 */
	private void right_action() {
		// The correct slot gets the tick image, then all four markers are shown, so the other
		// slots display their cross.
		showTickToOption(setpos + 1); //1,2,3,4
		showHideAllCrosses(View.VISIBLE);
		
		/* Clear Timer */
		if (auto == 1) {
			// Stops an auto timer still running from an earlier answer before a new one can be
			// armed.
			if (autoTimer != null) {
				autoTimer.cancel();
				autoTimer = null;
				rightWrong = 0;
			}
		}
			
		// Picks a feedback entry at random: Math.random() 0.5123 gives 512, and with 7 entries 512
		// % 7 = 1. The list needs at least one entry, or the modulo throws.
		int rno = ((int) (Math.random() * 1000)) % randomFeedback.size();

		// An answer given before the item's sound has started drops that sound, so that the
		// feedback sound can play.
		if (iplayer != null && !iplayer.isPlaying()) { iplayer.release(); iplayer = null; }
		// The feedback sound goes through iplayer so that its completion dismisses the dialog and
		// may start auto-advance.
		playSound(randomFeedback.get(rno).getCorrectPath());
		
		// The clap plays on its own player at the same time.
		cPlayer.start();

		rightFeedbackBitmap = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		
		correctImageView.setImageDrawable(new BitmapDrawable(rightFeedbackBitmap));
		// The background view is fetched from correctDialog each time because wrong_action points
		// the same field at the other dialog's view.
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);
		correctImageView.clearAnimation();
		// Clearing first lets the vibrate animation restart from the beginning on every answer.
		correctImageView.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.vibrate));

		// The dialog stays up until the feedback sound in iplayer completes.
		correctDialog.show();

		/*
		 * after retriving the result change all TextOptions's state to
		 * disabled
		 */
		option1Text.setEnabled(false);
		option2Text.setEnabled(false);
		option3Text.setEnabled(false);
		option4Text.setEnabled(false);

		// Answers are logged only outside preview.
		if (preview != 1) {
			insertUIDetailData();
		}
		
		// Arms auto-advance; playSound's completion listener checks this flag.
		if (auto == 1) {
			rightWrong = 1;
		}
	}

	/*
	 * Called when a wrong option is chosen
	 */
	private void wrong_action() {
		// The tick still goes on the correct slot, so after a wrong answer the right option is
		// marked and the rest show crosses.
		showTickToOption(setpos + 1);
		showHideAllCrosses(View.VISIBLE);
		
		/* Clear Timer */
		if (auto == 1) {
			if (autoTimer != null) {
				autoTimer.cancel();
				autoTimer = null;
				rightWrong = 0;
			}
		}

		// Same random choice of feedback entry as right_action, here using its wrong sound and
		// picture.
		int rno = ((int) (Math.random() * 1000)) % randomFeedback.size();

		// An answer given before the item's sound has started drops that sound, so that the
		// feedback sound can play.
		if (iplayer != null && !iplayer.isPlaying()) { iplayer.release(); iplayer = null; }
		playSound(randomFeedback.get(rno).getWrongPath());
		
		// The oh sound plays alongside the feedback sound.
		wPlayer.start();

		wrongFeedbackBitmap = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getWrongImage());
		
		// Fetched from wrongDialog so the wrong background lands in the dialog about to be shown.
		dialogIvBg = (ImageView) wrongDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(wrong_bg);
		
		wrongImageView.setImageDrawable(new BitmapDrawable(wrongFeedbackBitmap));

		wrongImageView.clearAnimation();
		wrongImageView.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.vibrate));

		// Dismissed by playSound's completion listener; no star is added for it.
		wrongDialog.show();

		// One answer per item, as in right_action.
		option1Text.setEnabled(false);
		option2Text.setEnabled(false);
		option3Text.setEnabled(false);
		option4Text.setEnabled(false);

		if (preview != 1) {
			insertUIDetailData();
		}
		
		if (auto == 1) {
			rightWrong = 1;
		}
	}

	/*
	 * Play Assessment Forward And Backword Animations
	 */
	private void playAnimation(int direction) {
		Animation animation;

		// Forward moves slide the options in from the right, back moves from the left.
		if (direction == RIGHT_ANIMATION) {
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideright);
		} else {
			animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.o_layout_from_insideleft);
		}

		// Old animations are cleared, then one Animation object is attached to all four options so
		// they move together.
		option1Text.clearAnimation();
		option2Text.clearAnimation();
		option3Text.clearAnimation();
		option4Text.clearAnimation();

		option1Text.setAnimation(animation);
		option2Text.setAnimation(animation);
		option3Text.setAnimation(animation);
		option4Text.setAnimation(animation);
	}

	/*
	 * Play Assessment Sounds
	 * Only One Sound Can Be Played At A Time
	 */
	private void playSound(String path) {

		// Does nothing while iplayer is set, so only one sound plays through it; a call in the 600
		// ms before the item sound starts is also dropped, since MixedAction has already assigned
		// iplayer.
		if (iplayer == null) {
			iplayer = SoundGenerator.getMediaPlayer(path);
			iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The finished player is reset, released and cleared so the next playSound
					// call can create a fresh one.
					mp.reset();
					mp.release();
					iplayer = null;
	
					// After an answer in auto mode the end of the feedback sound starts a timer
					// that fires after delay ms and then every delay ms; with delay 3000 forward
					// is pressed 3 s after the sound ends. The forward click cancels the timer and
					// clears rightWrong, so it normally fires once.
					if (auto == 1 && rightWrong == 1 && autoTimer == null) {
						autoTimer = new Timer();
	
						autoTimer.schedule(new TimerTask() {
	
									public void run() {
	
										runOnUiThread(new Runnable() {
	
											public void run() {
												// On the last item forward is disabled, so the timer
												// stops itself instead of clicking.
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

					// Ends whichever feedback dialog is showing; dismissing correctDialog triggers
					// addStar. After the instruction sound neither may be showing and nothing
					// happens.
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

	/*
	 * Memory Reclaim
	 */
	private void reclaimMemory() {
		// Frees the previous feedback pictures when moving to another item; the next answer loads
		// fresh ones.
		if (rightFeedbackBitmap != null) {
			rightFeedbackBitmap.recycle();
		}

		if (wrongFeedbackBitmap != null) {
			wrongFeedbackBitmap.recycle();
		}
	}

	/*
	 * Memory Reclaim Of All Object
	 */
	private void reclaimAllObject() {

		// Recycles every navigation, background and feedback bitmap that is set and not yet
		// recycled, and drops view and list references; an exception is printed and the remaining
		// steps are skipped.
		try {

			fword = null;
			bword = null;
			home = null;
			arrayList = null;

			if (Bfstate1 != null && Bfstate1.isRecycled() == false) {
				Bfstate1.recycle();
			}

			if (Bfstate2 != null && Bfstate2.isRecycled() == false) {
				Bfstate2.recycle();
			}

			if (Bfword3 != null && Bfword3.isRecycled() == false) {
				Bfword3.recycle();
			}

			if (Bbword3 != null && Bbword3.isRecycled() == false) {
				Bbword3.recycle();
			}

			if (Bbstate1 != null && Bbstate1.isRecycled() == false) {
				Bbstate1.recycle();
			}

			if (Bbstate2 != null && Bbstate2.isRecycled() == false) {
				Bbstate2.recycle();
			}

			if (Bhstate1 != null && Bhstate1.isRecycled() == false) {
				Bhstate1.recycle();
			}

			if (Bhstate2 != null && Bhstate2.isRecycled() == false) {
				Bhstate2.recycle();
			}

			if (Blout != null && Blout.isRecycled() == false) {
				Blout.recycle();
			}

			if (Binstr1 != null && Binstr1.isRecycled() == false) {
				Binstr1.recycle();
			}

			if (Binstr2 != null && Binstr2.isRecycled() == false) {
				Binstr2.recycle();
			}

			if (rightFeedbackBitmap != null && rightFeedbackBitmap.isRecycled() == false) {
				rightFeedbackBitmap.recycle();
			}

			if (wrongFeedbackBitmap != null && wrongFeedbackBitmap.isRecycled() == false) {
				wrongFeedbackBitmap.recycle();
			}

			if (wrongImageView != null) {
				wrongImageView = null;
			}

			if (correctImageView != null) {
				correctImageView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Disable All Forward And Backword Buttons
	 */
	private void makeFalse() {
		// Blocks taps on the three navigation buttons without changing their images or enabled
		// state.
		bword.setClickable(false);
		fword.setClickable(false);
		home.setClickable(false);
	}

	/*
	 * Enable All Forward And Backword Buttons
	 */
	private void makeTrue() {
		// Back becomes clickable again only away from the first item and forward only before the
		// last; home always does.
		if (bword != null && count != 0) {
			bword.setClickable(true);
		}

		home.setClickable(true);

		if (fword != null && count < (arrayList.size() - 1)) {
			fword.setClickable(true);
		}
	}

	/*
	 * Hardware Back Button
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Only the back key is handled here: it stops any sound in iplayer, cancels the auto timer
		// and finishes the activity.
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:

			if (iplayer != null) {
				iplayer.reset();
				iplayer.release();
				iplayer = null;
			}

			/* Clear Timer */
			if (auto == 1) {
				if (autoTimer != null) {
					autoTimer.cancel();
					autoTimer = null;
				}
			}

			// The caller receives RESULT_FIRST_USER when this screen is left with the back key.
			setResult(RESULT_FIRST_USER);
			finish();
			break;
		}
		// Every key, the back key included, is still passed on to the default handling.
		return super.onKeyDown(keycode, event);
	}

	public boolean onTouchEvent(MotionEvent me) {

		// Requests a garbage collection on every touch that reaches the activity.
		System.gc();

		// A touch cuts off whatever iplayer is playing before the gesture detector sees the event.
		if (iplayer != null) {
			if (iplayer.isPlaying()) {
				iplayer.seekTo(iplayer.getDuration());
				iplayer.release();
				iplayer = null;
			}
		}
		return gestureDetector.onTouchEvent(me);
	}

	/* Gesture Sub Class */
	class GestureSubClass implements GestureDetector.OnGestureListener {

		/* Play the item sound on single tap */
		public boolean onSingleTapUp(MotionEvent e) {

			// Replays the current item's sound, mapped through rarray when random is 1 just as
			// MixedAction chose it; nothing plays while iplayer is still set.
			if (random == 1) {
				playSound(arrayList.get(rarray[count % arrayList.size()]).getItemSoundPath());				
			} else {
				playSound(arrayList.get(count % arrayList.size()).getItemSoundPath());
			}
			return true;
		}

		public boolean onDown(MotionEvent e) {
			return false;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		public void onShowPress(MotionEvent e) {

		}

		public void onLongPress(MotionEvent e) {

		}

		/* Gesture For Forward And Backward.. */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
								float velocityY) {

			// A swipe ending left of its start goes forward unless on the last item; one ending
			// right of its start goes back unless on the first. Only the back case reports the
			// fling as handled.
			boolean handled = false;

			/* For Forward */
			if ((count + 1) != arrayList.size() && e2.getX() < e1.getX()) {
				fword.performClick();
			}

			/* For Backward */
			if (count != 0 && e2.getX() > e1.getX()) {
				bword.performClick();
				handled = true;
			}
			return handled;
		}
	}

	/*
	 * Fills ans with the current index followed by random indices whose items
	 * are not already present (int size = number of options)
	 */
	private void randomAnsSet(int size) {
		boolean present;
		int k;

		ans = null;
		// Always four slots whatever size is passed; slots from size upward keep 0.
		ans = new int[4];

		// Slot 0 holds count, the position of the item being asked.
		ans[0] = count;

		for (int i = 1; i < size; i++) // Number Of Items In Each Option
		{
			present = false;

			// Random index from 0 to size - 1: Math.random() 0.347 gives 347, and with 10 items
			// 347 % 10 = 7.
			k = (int) (Math.random() * 1000) % arrayList.size(); // Get A Random Index
			// A candidate is rejected when it equals an index already in ans (skipped for catType
			// 1), or when the item in a filled slot j has the same alphabet as item k. On
			// rejection, i steps back so the same slot is drawn again. Expects at least four items
			// and retries until a candidate passes every check.
			for (int j = 0; j < i; j++)
				if (ans[j] == k && catType != 1) // Compare Two
					present = true;
				else if (("" + arrayList.get(ans[j]).getAlphabet()).equals(""
						+ arrayList.get(k).getAlphabet())) {
					present = true;
				}
			// For catType 1 a repeated index still fails the alphabet test, since an item matches
			// its own alphabet; the items therefore need at least four distinct alphabets for the
			// loop to end.
			if (present == false) {
				ans[i] = k;
			} else {
				i--;
			}
		}
	}

	/*
	 * On Pause Time
	 */
	public void onPause() {
		// Stops the auto timer while the screen is hidden; rightWrong keeps its value so onResume
		// can start it again.
		super.onPause();

		/* Memory Reclaim */
		if (autoTimer != null) {

			autoTimer.cancel();
			autoTimer.purge();
			autoTimer = null;
		}
	}

	/*
	 * On Resume
	 */
	public void onResume() {
		super.onResume();

		// Restarts auto-advance only when this item has been answered and no timer exists; the new
		// timer first fires after delay ms, like the one in playSound.
		if (auto == 1) {

			if (rightWrong == 1) {
				if (autoTimer == null) {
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
		}
	}

	/*
	 * On Destroy
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.w("onDestory", "call");

		/* Memory Reclaim */
		if (auto == 1) {
			// Only purges cancelled tasks; onPause, which runs before onDestroy, already cancels
			// and clears autoTimer.
			if (autoTimer != null) {
				autoTimer.purge();
			}
		}

		// Recycles bitmaps and clears references; its own try block keeps a failure there from
		// stopping the player cleanup below.
		reclaimAllObject();

		/* Remove Image View */
		if (wrongImageView != null) {
			wrongImageView = null;
		}

		if (correctImageView != null) {
			correctImageView = null;
		}

		// The clap and oh players are released together, only when both are set.
		if (cPlayer != null && wPlayer != null) {
			cPlayer.release();
			wPlayer.release();
			wPlayer = null;
			cPlayer = null;
		}

		/* To Run Finalize method */
		System.runFinalizersOnExit(true);

		// Empties any layouts held in llArray; null slots are skipped.
		for (int i = 0; llArray != null && i < llArray.length; i++) {

			if (llArray[i] != null) {
				llArray[i].removeAllViews();
			}
		}

	}

	/*
	 * Shows the current item: sets the option texts and plays the item sound
	 * after a short delay
	 */
	private void MixedAction() {
		
		// Runs before setpos is redrawn: hides the markers and turns the last tick, still at the
		// old setpos + 1, back into a cross, so all four markers show crosses for the next answer.
		showHideAllCrosses(View.INVISIBLE);
		showCrossToOption(setpos + 1);
		
		// New correct slot 0 to 3: Math.random() 0.73 gives 73, and 73 % 4 = 1, so option 2 holds
		// the answer.
		setpos = ((int) (Math.random() * 100)) % 4;
		// Draws the distractor indices for the current count.
		randomAnsSet(4);

		if (random == 1) {

			// catType follows the shown item, which matters in mixed runs where items come from
			// different categories.
			catType = arrayList.get(rarray[count % arrayList.size()]).getCategoryId();

			String txt1;
			// Category 1 shows only the first letter of the title; other categories show the whole
			// uppercased title.
			if (catType == 1) {
				txt1 = (arrayList.get(rarray[count % arrayList.size()])
						.getTitle().toUpperCase()).charAt(0) + "";
			} else {
				txt1 = arrayList.get(rarray[count % arrayList.size()])
						.getTitle().toUpperCase();
			}

			// The item's player is created here but started by the 600 ms timer at the end of this
			// method; option taps are ignored while it plays.
			iplayer = SoundGenerator.getMediaPlayer(arrayList.get(rarray[count % arrayList
							.size()]).getItemSoundPath());

			// Always the full title; insertUIDetailData cuts it to one letter for category 1.
			correctAns = arrayList.get(
					rarray[count % arrayList.size()])
					.getTitle().toUpperCase();

			if (mixed == 1) {
				catIdForMixed = arrayList.get(
						rarray[count % arrayList.size()])
						.getCategoryId();
			}

			/*
			 * Get Distinct 3 Char From Txt String
			 */
			char dchar[] = getDistinctChar(txt1.charAt(0), 3);

			/* Text From Distinct Char */
			String txt2;
			
			// For category 1 in assessment type 5 the distractors are letters from
			// getDistinctChar, so an item titled APPLE shows A with D, E and F; otherwise they are
			// titles of the items picked by randomAnsSet.
			if (catType == 1 && assType == 5) {
				txt2 = dchar[0] + "";
			} else {
				// In random mode the ans values are also mapped through rarray before the lookup.
				txt2 = arrayList.get(
						rarray[ans[1] % arrayList.size()]).getTitle()
						.toUpperCase();
			}

			String txt3;
			
			if (catType == 1 && assType == 5) {
				txt3 = dchar[1] + "";
			} else {
				txt3 = arrayList.get(
						rarray[ans[2] % arrayList.size()]).getTitle()
						.toUpperCase();
			}

			String txt4;

			if (catType == 1 && assType == 5) {
				txt4 = dchar[2] + "";
			} else {
				txt4 = arrayList.get(
						rarray[ans[3] % arrayList.size()]).getTitle()
						.toUpperCase();
			}

			// Puts txt1 in slot setpos and spreads the three distractors over the other slots; for
			// setpos 2 the order is txt3, txt2, txt1, txt4.
			switch (setpos) {
			case 0:

				option1Text.setText(txt1);
				option2Text.setText(txt2);
				option3Text.setText(txt3);
				option4Text.setText(txt4);
				break;
			case 1:

				option1Text.setText(txt2);
				option2Text.setText(txt1);
				option3Text.setText(txt4);
				option4Text.setText(txt3);
				break;
			case 2:

				option1Text.setText(txt3);
				option2Text.setText(txt2);
				option3Text.setText(txt1);
				option4Text.setText(txt4);
				break;
			case 3:

				option1Text.setText(txt4);
				option2Text.setText(txt3);
				option3Text.setText(txt2);
				option4Text.setText(txt1);
				break;
			}

		} else {

			// Without random, count is the item position itself.
			catType = arrayList.get((count) % arrayList.size()).getCategoryId();

			String txt1;
			if (catType == 1) {
				txt1 = (arrayList.get(count % arrayList.size()).getTitle()
						.toUpperCase()).charAt(0) + "";
			} else {
				txt1 = arrayList.get(count % arrayList.size()).getTitle()
						.toUpperCase();
			}

			iplayer = SoundGenerator.getMediaPlayer(arrayList.get(count
					% arrayList.size()).getItemSoundPath());

			correctAns = arrayList.get(count % arrayList.size()).getTitle()
					.toUpperCase();

			if (mixed == 1) {
				catIdForMixed = arrayList.get(count % arrayList.size())
						.getCategoryId();
			}

			/*
			 * Get Distinct 3 Char From Txt String
			 */
			char dchar[] = getDistinctChar(txt1.charAt(0), 3);

			/* Text From Distinct Char */
			String txt2;
			
			if (catType == 1 && assType == 5) {
				txt2 = dchar[0] + "";
			} else {
				// Distractor titles come straight from arrayList at the ans indices.
				txt2 = arrayList.get(
						ans[1] % arrayList.size()).getTitle()
						.toUpperCase();
			}
			
			String txt3;
			
			if (catType == 1 && assType == 5) {
				txt3 = dchar[1] + "";
			} else {
				txt3 = arrayList.get(
						ans[2] % arrayList.size()).getTitle()
						.toUpperCase();
			}
			
			String txt4;

			if (catType == 1 && assType == 5) {
				txt4 = dchar[2] + "";
			} else {
				txt4 = arrayList.get(
						ans[3] % arrayList.size()).getTitle()
						.toUpperCase();
			}

			// Same slot layout as the random branch.
			switch (setpos) {
			case 0:

				option1Text.setText(txt1);
				option2Text.setText(txt2);
				option3Text.setText(txt3);
				option4Text.setText(txt4);
				break;
			case 1:

				option1Text.setText(txt2);
				option2Text.setText(txt1);
				option3Text.setText(txt4);
				option4Text.setText(txt3);
				break;
			case 2:

				option1Text.setText(txt3);
				option2Text.setText(txt2);
				option3Text.setText(txt1);
				option4Text.setText(txt4);
				break;
			case 3:

				option1Text.setText(txt4);
				option2Text.setText(txt3);
				option3Text.setText(txt2);
				option4Text.setText(txt1);
				break;
			}

		}

		// Frees the item player when its sound ends so that playSound and the answer handlers find
		// iplayer null.
		iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
				iplayer = null;
			}
		});

		/*
		 * Defining Timer Task
		 */
		TimerTask task = new TimerTask() {
			
			public void run() {				
				// The players belong to the UI thread, so the work is posted there.
				runOnUiThread(new Runnable() {
					public void run() {
						// The null check covers right_action or wrong_action having released the
						// unstarted player before the 600 ms passed.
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
		// The item sound starts 600 ms after the item is shown, on the UI thread. The task
		// cancels its own timer, so each item gets a fresh one.
		timer.schedule(task, 600);
		
	}

	/*
	 * Button Actions
	 */
	private void ButtonAction() {

		// Builds a screen like MixedAction but starts the item sound at once through playSound
		// instead of after a delay.
		setpos = ((int) (Math.random() * 100)) % 4;
		randomAnsSet(4);

		// In random mode the options are the titles at rarray positions count to count + 3 with
		// the current item in slot setpos; for setpos 3 option 4 shows count and option 1 shows
		// count + 3.
		if (random == 1) {
			catType = arrayList.get(rarray[count % arrayList.size()])
					.getCategoryId();

			switch (setpos) {
			case 0:
				option1Text.setText(arrayList
						.get(rarray[count % arrayList.size()]).getTitle()
						.toUpperCase());
				option2Text.setText(arrayList
						.get(rarray[(count + 1) % arrayList.size()]).getTitle()
						.toUpperCase());
				option3Text.setText(arrayList
						.get(rarray[(count + 2) % arrayList.size()]).getTitle()
						.toUpperCase());
				option4Text.setText(arrayList
						.get(rarray[(count + 3) % arrayList.size()]).getTitle()
						.toUpperCase());
				break;
			case 1:
				option1Text.setText(arrayList
						.get(rarray[(count + 1) % arrayList.size()]).getTitle()
						.toUpperCase());
				option2Text.setText(arrayList
						.get(rarray[(count) % arrayList.size()]).getTitle()
						.toUpperCase());
				option3Text.setText(arrayList
						.get(rarray[(count + 2) % arrayList.size()]).getTitle()
						.toUpperCase());
				option4Text.setText(arrayList
						.get(rarray[(count + 3) % arrayList.size()]).getTitle()
						.toUpperCase());
				break;
			case 2:
				option1Text.setText(arrayList
						.get(rarray[(count + 2) % arrayList.size()]).getTitle()
						.toUpperCase());
				option2Text.setText(arrayList
						.get(rarray[(count + 1) % arrayList.size()]).getTitle()
						.toUpperCase());
				option3Text.setText(arrayList
						.get(rarray[(count) % arrayList.size()]).getTitle()
						.toUpperCase());
				option4Text.setText(arrayList
						.get(rarray[(count + 3) % arrayList.size()]).getTitle()
						.toUpperCase());
				break;
			case 3:
				option1Text.setText(arrayList
						.get(rarray[(count + 3) % arrayList.size()]).getTitle()
						.toUpperCase());
				option2Text.setText(arrayList
						.get(rarray[(count + 2) % arrayList.size()]).getTitle()
						.toUpperCase());
				option3Text.setText(arrayList
						.get(rarray[(count + 1) % arrayList.size()]).getTitle()
						.toUpperCase());
				option4Text.setText(arrayList
						.get(rarray[(count) % arrayList.size()]).getTitle()
						.toUpperCase());

				break;
			}

			// The sound and correctAns are set after the texts; playSound does nothing if iplayer
			// is already set.
			playSound(arrayList.get(rarray[count % arrayList.size()])
					.getItemSoundPath());
			correctAns = arrayList.get(rarray[count % arrayList.size()])
					.getTitle().toUpperCase();

			if (mixed == 1) {
				catIdForMixed = arrayList.get(rarray[count % arrayList.size()])
						.getCategoryId();
			}

		} else {
			catType = arrayList.get((count) % arrayList.size()).getCategoryId();

			// Slot setpos gets ans[0], the current item; for setpos 2 the order is ans[1], ans[2],
			// ans[0], ans[3].
			switch (setpos) {
			case 0:
				// Category 1 in assessment type 5 shows only the first letters of the four option
				// titles; otherwise whole titles are shown.
				if (catType == 1 && assType == 5) {
					// first character
					option1Text.setText(("" + arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option2Text.setText(("" + arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option3Text.setText(("" + arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option4Text.setText(("" + arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
				} else {
					// whole String
					option1Text.setText(arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase());
					option2Text.setText(arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase());
					option3Text.setText(arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase());
					option4Text.setText(arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase());
				}

				break;
			case 1:
				if (catType == 1 && assType == 5) {
					// first character
					option1Text.setText(("" + arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option2Text.setText(("" + arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option3Text.setText(("" + arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option4Text.setText(("" + arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
				} else {
					// whole String
					option1Text.setText(arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase());
					option2Text.setText(arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase());
					option3Text.setText(arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase());
					option4Text.setText(arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase());
				}

				break;
			case 2:
				if (catType == 1 && assType == 5) {
					// first character
					option1Text.setText(("" + arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option2Text.setText(("" + arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option3Text.setText(("" + arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option4Text.setText(("" + arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
				} else {
					// whole String
					option1Text.setText(arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase());
					option2Text.setText(arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase());
					option3Text.setText(arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase());
					option4Text.setText(arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase());
				}
				break;
			case 3:
				if (catType == 1 && assType == 5) {
					// first character
					option1Text.setText(("" + arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option2Text.setText(("" + arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option3Text.setText(("" + arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
					option4Text.setText(("" + arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase())
							.charAt(0)
							+ "");
				} else {
					// whole String
					option1Text.setText(arrayList.get(
							ans[3] % arrayList.size()).getTitle().toUpperCase());
					option2Text.setText(arrayList.get(
							ans[1] % arrayList.size()).getTitle().toUpperCase());
					option3Text.setText(arrayList.get(
							ans[2] % arrayList.size()).getTitle().toUpperCase());
					option4Text.setText(arrayList.get(
							ans[0] % arrayList.size()).getTitle().toUpperCase());
				}
				break;
			}

			playSound(arrayList.get(count % arrayList.size()).getItemSoundPath());
			correctAns = arrayList.get(count % arrayList.size()).getTitle()
					.toUpperCase();

			if (mixed == 1) {
				catIdForMixed = arrayList.get(count % arrayList.size())
						.getCategoryId();
			}

		}

	}

	/**
	 * Called from correctDialog's dismiss listener. Up to five stars collect in starContainer;
	 * when a sixth would be added the row is cleared, the diamond count rises and one star starts
	 * the new row, so six correct answers show one diamond and one star.
	 */
	private void addStar() {
		ImageView iv = new ImageView(this);
		// Each star is capped at 30 by 30 pixels with its aspect ratio kept.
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

	/*
	 * Get Distinct Char
	 */
	public static char[] getDistinctChar(char ch, int size) {

		// Returns size letters that follow ch in the alphabet, starting three places on and
		// wrapping after Z.
		char[] chars = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
				'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
				'X', 'Y', 'Z' };

		int i;
		// This count is local and hides the activity's count field.
		int count = 0, charpos = 0;

		char temp[] = null;

		// A character outside A to Z leaves charpos at 0, so it is treated like A.
		for (i = 0; i < chars.length; i++) {
			if (ch == chars[i])
				charpos = i;
		}

		temp = new char[size];

		for (i = 0; count < size; i++) {

			// temp[count] is indexed before ++count runs, so slot n gets the letter n + 3 places
			// after ch: A gives D, E, F and Y wraps to B, C, D. For size up to 23 the letters
			// differ from each other and from ch.
			temp[count] = chars[(charpos + (++count) + 2) % 26];

		}

		return temp;
	}

	/* Diamond Container, It Diamond */
	private void addDiamondView() {
		// Styles the diamond counter and shows x 0; updateDiamondCount later raises it one at a
		// time.
		diamondContainer = (LinearLayout) findViewById(R.id.diamondContainer);
		diamondContainer.setBackgroundDrawable(ImageGenerator
				.getDrawableImage("other/star_bg_slice.png"));
		ImageView ivDiamond = (ImageView) findViewById(R.id.ivDiamond);
		ivDiamond.setImageBitmap(ImageGenerator
				.getBitmapImage("other/diamond.png"));

		updateDiamondCountTextView(0);
	}

	/* Diamond Count Method */
	private void updateDiamondCount() {
		// The third time five stars roll over, the counter shows x 3.
		diamondLLCount++;
		updateDiamondCountTextView(diamondLLCount);
	}

	/* Diamond Count TextView Updation */
	private void updateDiamondCountTextView(int diamondCount) {
		TextView tvDiamondCount = (TextView) findViewById(R.id.tvDiamondCount);
		// Shows the count as, for example, x 2.
		tvDiamondCount.setText(String.format("x %d", diamondCount));
	}

	private void addCrossToAllOptions() {
		// Gives all four markers the cross image; showTickToOption later swaps one of them to a
		// tick.
		showCrossToOption(1);
		showCrossToOption(2);
		showCrossToOption(3);
		showCrossToOption(4);
		
	}
	
	private void showHideAllCrosses(int visibility) {
		
		// Markers ivResult1 to ivResult4 sit beside options 1 to 4; they are shown together after
		// an answer and hidden together when an item is built.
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
		
		// Maps slot numbers 1 to 4 to their marker; any other number changes nothing.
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
		default:
			break;
		}
		
		if (ivResult != null) {
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/tick.png"));
		}
	}
	
	private void showCrossToOption(int optionNum) {
		
		ImageView ivResult = null;
		
		// Same slot-to-marker mapping as showTickToOption, putting the cross image back.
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
		default:
			break;
		}
		
		if (ivResult != null) {
			ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/cross.png"));
		}
	}
}
