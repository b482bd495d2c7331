/*
 * Runs a four-choice matching exercise: the current learning item's sound plays, and the learner
 * taps the one of four pictures that matches it. Titles are shown under the pictures except when
 * assType is 2. Items come from one category or from several selected ones, in list order or in
 * the order held in rarray, and the three other choices come from the current item's own category.
 * Next, back and swipes move count and call ButtonAction, which puts the right picture in slot
 * setpos and schedules the item sound. Each answer shows ticks and crosses, a feedback dialog and
 * sound, and outside preview stores a detail row under the session row written in onCreate; when
 * the single shared iplayer finishes, it closes the dialog, a closed correct dialog adds a star,
 * and in auto mode a timer presses next.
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

public class SoundPictureWordMatch extends Activity {
	
	int level;
	int userId;
	AssessmentTypeDTO assessmentTypeDTO;
	Drawable correct_bg;
	Drawable wrong_bg;
	LearningItemDTO curLearningItem;
	/**
	 * Position of the current item in the run, from 0 to arrayList.size() - 1, which the next and
	 * back handlers keep in range by disabling their buttons at the ends.
	 */
	int count;
	/**
	 * Indexes into arrayList for the four choices; ans[0] is always the item being asked and
	 * ans[1..3] are other items of its category.
	 */
	int ans[];
	/**
	 * One-shot timer that plays the item sound 600 ms after a question is shown; playSound's
	 * completion listener cancels it.
	 */
	Timer timer;
	// Plays the current item's sound. The players belong to the UI thread, so the 600 ms timers
	// post this there.
	final Runnable playItemSound = new Runnable() {
		public void run() {
			playSound(curLearningItem.getItemSoundPath());
		}
	};
	/**
	 * Repeating auto-advance timer; only created after an answer in auto mode, and cancelled by
	 * next, back, a new answer, pause and the back key.
	 */
	Timer autoTimer;
	GestureDetector gd;
	StateListDrawable home_states;
	StateListDrawable fword_states;
	StateListDrawable bword_states;
	int deviceWidth;
	int deviceHeight;
	int catType;
	int assType;
	int catIdForMixed;
	MediaPlayer cPlayer;
	MediaPlayer wPlayer;
	Bitmap Biv1;
	Bitmap Biv2;
	Bitmap Biv3;
	Bitmap Biv4;
	Bitmap Bwf;
	int snd = 0 ;
	Bitmap Brf;
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;
	ImageView iv1;
	ImageView iv2;
	ImageView iv3;
	ImageView iv4;
	int fst;
	int fth;
	int loc;
	int sid;
	ImageView wiv;
	ImageButton home;
	ImageButton fword;
	ImageButton bword;
	ImageView civ;
	/**
	 * Zero-based slot (0 for iv1 up to 3 for iv4) that holds the right picture; the click handlers
	 * compare their own slot with it.
	 */
	int setpos;
	int random;
	RelativeLayout lout;
	FrameLayout frameLayout;
	ArrayList<LearningItemDTO> arrayList;
	/**
	 * The one player for item, instruction and feedback sounds; playSound does nothing while it is
	 * non-null, so a sound must end or be released before another can start.
	 */
	MediaPlayer iplayer;
	ImageView dialogIvBg;
	int[] selected;
	int mixed;
	int preview;
	Bitmap Bbstate1, Bbword3;
	Bitmap Bbstate2;
	Bitmap Bfstate2;
	Bitmap Bfstate1, Bfword3;
	Bitmap Bhstate2;
	Bitmap Binstr2;
	Bitmap Binstr1;
	Bitmap Bhstate1;
	Bitmap Blout;
	/**
	 * endTime is set when a picture is tapped and startTime when a question is shown, so their
	 * difference is the answer time stored in the detail row.
	 */
	long endTime;
	long startTime;
	/**
	 * 1 turns on auto-advance, using delay (3000 ms unless the intent gives another) between the
	 * end of the feedback sound and the press of next.
	 */
	int auto;
	int flag = 1;
	int delay;
	/**
	 * Set to 1 by an answer in auto mode and back to 0 when next or back cancels the auto timer;
	 * onResume and the sound's completion start auto-advance only while it is 1.
	 */
	int rightWrong;
	/**
	 * Item order from SettingsList.random_action for arrayList's size; read at count % size when
	 * random is 1.
	 */
	int[] rarray;
	Bitmap Bshadow;
	/**
	 * Number of diamonds earned, each one worth a full row of five stars.
	 */
	int diamondLLCount;
	/**
	 * One-based slot the learner tapped, from 1 to 4, compared with setpos + 1 when the answer is
	 * stored.
	 */
	int userResponse;
	LinearLayout controls;
	LinearLayout diamondContainer;
	LinearLayout starContainer;
	Dialog correctDialog;
	Dialog wrongDialog;
	int i;
	int[] rchoice = new int[4];
	private final int LEFT_ANIMATION = 0;
	private final int RIGHT_ANIMATION = 1;
	/**
	 * Text stored as the right answer in the detail row; insertUIDetailData cuts it to one
	 * character when catType is 1.
	 */
	String correctAns;
	int trd;
	LinearLayout[] llArray = new LinearLayout[10];
	ArrayList<FeedbackSoundDTO> randomFeedback;
	
	int[] imgtoview =new int[4];
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Assigned before any image or sound is loaded below.
		ApplicationContext.context = SoundPictureWordMatch.this;
		setContentView(R.layout.soundpicturewordmatch);
		
		deviceWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		
		lout = (RelativeLayout) findViewById(R.id.sndpicwordmatchll);
		
		Blout = ImageGenerator.getBitmapImage("assessment/background/sound_picture_word_match.png");
		
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));
		
		starContainer = (LinearLayout) findViewById(R.id.starContainer);
		// The diamond counter starts at "x 0" and the result markers start as crosses, hidden
		// until the first answer.
		addDiamondView();
		
		addCrossToAllOptions();
		showHideAllCrosses(View.INVISIBLE);

		// Two full-screen translucent dialogs share one layout, one for right answers and one for
		// wrong ones, so each keeps its own image and background views.
		correctDialog = new Dialog(SoundPictureWordMatch.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		correctDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		correctDialog.setContentView(R.layout.custom_dialog);
		
		civ = (ImageView) correctDialog.findViewById(R.id.dialogimage);

		wrongDialog = new Dialog(SoundPictureWordMatch.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		wrongDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		wrongDialog.setContentView(R.layout.custom_dialog);
		
		wiv = (ImageView) wrongDialog.findViewById(R.id.dialogimage);
		
		correct_bg = ImageGenerator.getDrawableImage("feedback/images/correct_bg.png");
		wrong_bg = ImageGenerator.getDrawableImage("feedback/images/wrong_bg.png");

		// Starts on the correct dialog; right_action and wrong_action look it up again in the
		// dialog they are about to show.
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);

		// Only the correct dialog has this listener, so a star is added only when a right-answer
		// dialog closes, which happens when its feedback sound ends.
		correctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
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

		fword = (ImageButton) findViewById(R.id.sndpicwordmatchfword);
		bword = (ImageButton) findViewById(R.id.sndpicwordmatchbword);
		home = (ImageButton) findViewById(R.id.sndpicwordmatchhome);
		
		Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
		Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");
		Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
		Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");
		Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
		Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");
		
		fword_states = new StateListDrawable();

		// The pressed state is added before the empty state because a StateListDrawable uses the
		// first state set that matches, and the empty set matches everything.
		fword_states.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(Bfstate2));
		fword_states.addState(new int[] {}, new BitmapDrawable(Bfstate1));
		fword.setImageDrawable(fword_states);

		home_states = new StateListDrawable();

		home_states.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(Bhstate2));
		home_states.addState(new int[] {}, new BitmapDrawable(Bhstate1));
		home.setImageDrawable(home_states);

		bword_states = new StateListDrawable();

		// bword_states is not put on bword here; bword starts greyed out on the first item and
		// gets these states from the next handler.
		bword_states.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(Bbstate2));
		bword_states.addState(new int[] {}, new BitmapDrawable(Bbstate1));

		Intent in = getIntent();

		// Defaults: catType -1 and assType -1 when absent, delay 3000 ms, and 0 for the on/off
		// flags, so only an explicit 1 turns random, mixed, auto or preview on.
		catType = in.getIntExtra("catType", -1);
		assType = in.getIntExtra("assType", -1);
		selected = in.getIntArrayExtra("selected");
		random = in.getIntExtra("random", 0);
		mixed = in.getIntExtra("mixed", 0);
		userId = in.getIntExtra("userId", 0);
		level = in.getIntExtra("level", 0);
		auto = in.getIntExtra("auto", 0);
		delay = in.getIntExtra("delay", 3000);
		preview = in.getIntExtra("preview", 0);
		
		AssessmentType assessmentType = new AssessmentType();
		assessmentTypeDTO = assessmentType.getByType(assType);
		
		LearningItem litem = new LearningItem();
		
		// With mixed set to 1 the items come from every id in the selected array.
		if (mixed == 1) {			
			arrayList = litem.getByCategoryIds(selected);
		} else {
			// The intent's catType is the category id queried here.
			arrayList = litem.getItemByCategoryId(catType);
		}

		// The order array is built for the full item list, so its entries are valid indexes into
		// arrayList.
		rarray = SettingsList.random_action(arrayList.size());
		
		tv1 = (TextView) findViewById(R.id.sndpicwordmatchtxt1);
		tv2 = (TextView) findViewById(R.id.sndpicwordmatchtxt2);
		tv3 = (TextView) findViewById(R.id.sndpicwordmatchtxt3);
		tv4 = (TextView) findViewById(R.id.sndpicwordmatchtxt4);
		iv1 = (ImageView) findViewById(R.id.sndpicwordmatchimg1);
		iv2 = (ImageView) findViewById(R.id.sndpicwordmatchimg2);
		iv3 = (ImageView) findViewById(R.id.sndpicwordmatchimg3);
		iv4 = (ImageView) findViewById(R.id.sndpicwordmatchimg4);
		
		// Type 2 is picture-only; ButtonAction also blanks the four titles for it.
		if (assType == 2) {
			TextView title=(TextView)findViewById(R.id.spwmtitle);
			title.setText("SOUND-PICTURE MATCH");
			title.setTextSize(18);
		}
		
		Bshadow = ImageGenerator.getBitmapImage("other/shadow.png");

		// Tapping a label counts the same as tapping its picture, so it does nothing while the
		// answer has the pictures locked.
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!iv1.isClickable())
					return;
				if (v == tv1) {
					iv1.performClick();
				} else if (v == tv2) {
					iv2.performClick();
				} else if (v == tv3) {
					iv3.performClick();
				} else if (v == tv4) {
					iv4.performClick();
				}
			}
		};
		
		tv1.setOnClickListener(listener);
		tv2.setOnClickListener(listener);
		tv3.setOnClickListener(listener);
		tv4.setOnClickListener(listener);
		
		// First question; it needs arrayList, rarray and all eight option views, so it must follow
		// their setup.
		ButtonAction();

		Binstr2 = ImageGenerator.getBitmapImage("assessment/images/instruction_2.png");
		Binstr1 = ImageGenerator.getBitmapImage("assessment/images/instruction_1.png");

		ImageButton instr_button = (ImageButton) findViewById(R.id.sndpicwordinstr);

		StateListDrawable instr_states = new StateListDrawable();

		instr_states.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(Binstr2));
		instr_states.addState(new int[] {}, new BitmapDrawable(Binstr1));

		instr_button.setImageDrawable(instr_states);

		instr_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				playSound(assessmentTypeDTO.getInstructionSound());
				
			}
		});
		
		TextView instruction = (TextView)findViewById(R.id.sndpicwordmatchitxt);
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/LCALLIG.TTF");
		instruction.setTypeface(typeFace);
		instruction.setText(assessmentTypeDTO.getInstructionText());

		gd = new GestureDetector(SoundPictureWordMatch.this, new GestureSubclass());
		
		bword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Moving by hand stops auto-advance and clears rightWrong, so auto mode waits for
				// an answer to the new question.
				if (auto == 1) {
					
					if (autoTimer != null) {
						
						autoTimer.cancel();
						autoTimer = null;

						rightWrong = 0;

					}
				}

				// A playing sound is stopped and released so playSound can start the new item's
				// sound.
				if (iplayer != null) {
					
					if (iplayer.isPlaying()) {
						
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}
				}

				playAnimation(LEFT_ANIMATION);

				// Decremented before ButtonAction so the previous item is the one shown.
				count--;
				startTime = System.currentTimeMillis();
				reclaimMemory();
				EnableAll();

				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);

				ButtonAction();

				// True only when count is now 0, the first item, where back is greyed and made
				// unclickable.
				if (count - 1 < 0) {

					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setClickable(false);

				}

			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() only marks the activity to close, so the sound is still stopped and
				// StartScreen is still opened after it; in preview the screen just closes.
				finish();
				if (iplayer != null) {
					if (iplayer.isPlaying()) {
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}
				}
				
				if (preview != 1) {
					startActivity(new Intent(SoundPictureWordMatch.this, StartScreen.class));
				}
			}
		});

		fword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (auto == 1) {

					if (autoTimer != null) {

						autoTimer.cancel();
						autoTimer = null;

						rightWrong = 0;

					}
				}

				if (iplayer != null) {
					if (iplayer.isPlaying()) {
						iplayer.seekTo(iplayer.getDuration());
						iplayer.release();
						iplayer = null;
					}
				}
				
				playAnimation(RIGHT_ANIMATION);
				// Incremented before ButtonAction; with count + 1 == size reached below, next is
				// disabled so count never passes the last index.
				count++;
				startTime = System.currentTimeMillis();
				EnableAll();
				reclaimMemory();
				ButtonAction();

				bword.setClickable(true);
				bword.setImageDrawable(bword_states);

				if (count + 1 == arrayList.size()) {

					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);

				}
			}
		});

		// A darker green than Color.GREEN, used for the label of a right answer.
		int green = Color.rgb(0, 150, 0);

		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Taps are ignored while any sound is playing; once iplayer is released or idle,
				// the tap is scored.
				if (iplayer != null) {
					if (iplayer.isPlaying()) {

					}else{
						
						userResponse = 1;
						
						// Alpha 75 out of 255 dims the tapped picture until EnableAll restores it
						// on the next question.
						iv1.setAlpha(75);
						endTime=System.currentTimeMillis();
						// Slot 1 is right only when setpos is 0; for example setpos 2 makes only
						// iv3 right.
						if (setpos == 0) {
							right_action();
							tv1.setTextColor(green);

						} else {
							wrong_action(); 
							tv1.setTextColor(Color.RED);

						}

					}
					
				} else {

					userResponse = 1;
					
					iv1.setAlpha(75);
					endTime=System.currentTimeMillis();
					if (setpos == 0) {
						right_action();
						tv1.setTextColor(green);

					} else {
						wrong_action(); 
						tv1.setTextColor(Color.RED);

					}
				}
			}
		});

		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if (iplayer != null) {
					if (iplayer.isPlaying()) {

					} else {

						userResponse = 2;
						iv2.setAlpha(75);
						endTime=System.currentTimeMillis();
						if (setpos == 1) {
							right_action();
							tv2.setTextColor(green);
						} else {
							wrong_action();
							
							tv2.setTextColor(Color.RED);
						}

					}
				}

				else {

					userResponse = 2;
					iv2.setAlpha(75);
					endTime = System.currentTimeMillis();
					if (setpos == 1) {
						right_action();
						tv2.setTextColor(green);
					} else {
						wrong_action();
						
						tv2.setTextColor(Color.RED);
					}

				}

			}
		});

		iv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if (iplayer != null) {
					if (iplayer.isPlaying()) {
					} else {

						userResponse = 3;

						iv3.setAlpha(75);
						endTime=System.currentTimeMillis();
						if (setpos == 2) {
							right_action();
							tv3.setTextColor(green);
						} else {
							wrong_action();
							
							tv3.setTextColor(Color.RED);

						}

					}
					
				} else {
					userResponse = 3;

					iv3.setAlpha(75);
					endTime=System.currentTimeMillis();
					if (setpos == 2) {
						right_action();
						tv3.setTextColor(green);
					} else {
						wrong_action();
						
						tv3.setTextColor(Color.RED);

					}
				}
			}
		});

		iv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if (iplayer != null) {
					if (iplayer.isPlaying()) {
						
					} else {
						userResponse = 4;

						endTime=System.currentTimeMillis();
						if (setpos == 3) {
							right_action();
													
							tv4.setTextColor(green);

						} else {
							wrong_action();
							tv4.setTextColor(Color.RED);

						}
						// In this slot the picture is dimmed after scoring rather than before, as
						// the other three do.
						iv4.setAlpha(75);
					}
					
				} else {
					userResponse = 4;

					endTime=System.currentTimeMillis();
					if (setpos == 3) {
						right_action();
												
						tv4.setTextColor(green);

					} else {
						wrong_action();
						tv4.setTextColor(Color.RED);

					}
					iv4.setAlpha(75);

				}
				
			}
		});

		// The run starts at count 0, so back begins greyed and unclickable.
		bword.setClickable(false);
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		bword.setImageDrawable(new BitmapDrawable(Bbword3));
		
		// One session row per opening of the screen; every answer's detail row is attached to the
		// latest session row.
		if (preview != 1) {
			insertUIData();
		}
		
		// Loaded last; right_action and wrong_action take a random entry from it, and an empty
		// list would make their modulo throw ArithmeticException.
		FeedbackSound fdSound = new FeedbackSound();
		randomFeedback=fdSound.getAll();
	}
	
	private void ButtonAction() {
		// Hides all markers and turns the previous answer's tick, at the old setpos + 1, back into
		// a cross; it must run before setpos is drawn again below.
		showHideAllCrosses(View.INVISIBLE);
		showCrossToOption(setpos+1);
		
		startTime = new Date(System.currentTimeMillis()).getTime();
		
		// Picks the right slot from 0 to 3: Math.random() = 0.4567 gives 456, and 456 % 4 = 0, so
		// slot 1 is right.
		setpos = (int) (Math.random() * 1000.0) % 4;

		int size = arrayList.size();

		if (random == 1) {

			// The item for this step is taken from the order array; randomAnsSet reads the same
			// entry into ans[0].
			int rno = rarray[count % arrayList.size()];

			catType = arrayList.get(rno).getCategoryId();
		
			randomAnsSet();
		
		    Biv1 = ImageGenerator.getBitmapImage(arrayList.get(ans[0]).getItemBigImagePath());

		
			Biv2 = ImageGenerator.getBitmapImage(arrayList.get(ans[1]).getItemBigImagePath());

			Biv3 = ImageGenerator.getBitmapImage(arrayList.get(ans[2]).getItemBigImagePath());

			Biv4 = ImageGenerator.getBitmapImage(arrayList.get(ans[3]).getItemBigImagePath());

			// The right picture ans[0] changes places with whatever belongs in slot setpos; for
			// setpos 2, iv3 gets ans[0] and iv1 gets ans[2], while iv2 and iv4 keep ans[1] and
			// ans[3].
			switch (setpos) {

				case 0:
					iv1.setImageDrawable(new BitmapDrawable(Biv1));
					iv2.setImageDrawable(new BitmapDrawable(Biv2));
					iv3.setImageDrawable(new BitmapDrawable(Biv3));
					iv4.setImageDrawable(new BitmapDrawable(Biv4));
					tv1.setText(arrayList.get(ans[0]).getTitle());
					tv2.setText(arrayList.get(ans[1]).getTitle());
					tv3.setText(arrayList.get(ans[2]).getTitle());
					tv4.setText(arrayList.get(ans[3]).getTitle());
					break;

				case 1:
					iv2.setImageDrawable(new BitmapDrawable(Biv1));
					iv1.setImageDrawable(new BitmapDrawable(Biv2));
					iv3.setImageDrawable(new BitmapDrawable(Biv3));
					iv4.setImageDrawable(new BitmapDrawable(Biv4));
					tv2.setText(arrayList.get(ans[0]).getTitle());
					tv1.setText(arrayList.get(ans[1]).getTitle());
					tv3.setText(arrayList.get(ans[2]).getTitle());
					tv4.setText(arrayList.get(ans[3]).getTitle());
					break;

				case 2:
					iv3.setImageDrawable(new BitmapDrawable(Biv1));
					iv2.setImageDrawable(new BitmapDrawable(Biv2));
					iv1.setImageDrawable(new BitmapDrawable(Biv3));
					iv4.setImageDrawable(new BitmapDrawable(Biv4));
					tv3.setText(arrayList.get(ans[0]).getTitle());
					tv2.setText(arrayList.get(ans[1]).getTitle());
					tv1.setText(arrayList.get(ans[2]).getTitle());
					tv4.setText(arrayList.get(ans[3]).getTitle());
					break;

				case 3:
					iv4.setImageDrawable(new BitmapDrawable(Biv1));
					iv2.setImageDrawable(new BitmapDrawable(Biv2));
					iv3.setImageDrawable(new BitmapDrawable(Biv3));
					iv1.setImageDrawable(new BitmapDrawable(Biv4));
					tv4.setText(arrayList.get(ans[0]).getTitle());
					tv2.setText(arrayList.get(ans[1]).getTitle());
					tv3.setText(arrayList.get(ans[2]).getTitle());
					tv1.setText(arrayList.get(ans[3]).getTitle());
					break;
			}
			
			// In mixed mode the category of the asked item is kept separately.
			if (mixed == 1) {
				
				catIdForMixed = arrayList.get(rno).getCategoryId();
			}
			
			TimerTask task=new TimerTask() {
				
				@Override
				public void run() {
					runOnUiThread(playItemSound);
				}
			};
			
			timer=new Timer();
			// Plays the current item's sound 600 ms after the options are shown. The sound's end
			// cancels this timer.
			timer.schedule(task, 600);
			
			if (mixed == 1 && selected[1] == 1 || catType == 1) {
				
				correctAns = "" + curLearningItem.getTitle().charAt(0);

			}
			
			// correctAns ends up as the asked item's full title here; any shortening happens in
			// insertUIDetailData.
			correctAns=curLearningItem.getTitle();

		} else {

			// Without random order the items are asked in list order, count 0 being the first.
			curLearningItem = arrayList.get(count % size);
			catType = curLearningItem.getCategoryId();
			
			randomAnsSet();
			
			Biv1 = ImageGenerator.getBitmapImage(arrayList.get(ans[0]).getItemBigImagePath());

			Biv2 = ImageGenerator.getBitmapImage(arrayList.get(ans[1]).getItemBigImagePath());

			Biv3 = ImageGenerator.getBitmapImage(arrayList.get(ans[2]).getItemBigImagePath());

			Biv4 = ImageGenerator.getBitmapImage(arrayList.get(ans[3]).getItemBigImagePath());

			switch (setpos) {

				case 0:
					iv1.setImageDrawable(new BitmapDrawable(Biv1));
					iv2.setImageDrawable(new BitmapDrawable(Biv2));
					iv3.setImageDrawable(new BitmapDrawable(Biv3));
					iv4.setImageDrawable(new BitmapDrawable(Biv4));
					tv1.setText(arrayList.get(ans[0]).getTitle());
					tv2.setText(arrayList.get(ans[1]).getTitle());
					tv3.setText(arrayList.get(ans[2]).getTitle());
					tv4.setText(arrayList.get(ans[3]).getTitle());
					break;

				case 1:
					iv2.setImageDrawable(new BitmapDrawable(Biv1));
					iv1.setImageDrawable(new BitmapDrawable(Biv2));
					iv3.setImageDrawable(new BitmapDrawable(Biv3));
					iv4.setImageDrawable(new BitmapDrawable(Biv4));
					tv2.setText(arrayList.get(ans[0]).getTitle());
					tv1.setText(arrayList.get(ans[1]).getTitle());
					tv3.setText(arrayList.get(ans[2]).getTitle());
					tv4.setText(arrayList.get(ans[3]).getTitle());
					break;

				case 2:
					iv3.setImageDrawable(new BitmapDrawable(Biv1));
					iv2.setImageDrawable(new BitmapDrawable(Biv2));
					iv1.setImageDrawable(new BitmapDrawable(Biv3));
					iv4.setImageDrawable(new BitmapDrawable(Biv4));
					tv3.setText(arrayList.get(ans[0]).getTitle());
					tv2.setText(arrayList.get(ans[1]).getTitle());
					tv1.setText(arrayList.get(ans[2]).getTitle());
					tv4.setText(arrayList.get(ans[3]).getTitle());
					break;

				case 3:
					iv4.setImageDrawable(new BitmapDrawable(Biv1));
					iv2.setImageDrawable(new BitmapDrawable(Biv2));
					iv3.setImageDrawable(new BitmapDrawable(Biv3));
					iv1.setImageDrawable(new BitmapDrawable(Biv4));
					tv4.setText(arrayList.get(ans[0]).getTitle());
					tv2.setText(arrayList.get(ans[1]).getTitle());
					tv3.setText(arrayList.get(ans[2]).getTitle());
					tv1.setText(arrayList.get(ans[3]).getTitle());
					break;
			}
			
			if (mixed == 1) {
				
				catIdForMixed = curLearningItem.getCategoryId();
			}
			
			TimerTask task=new TimerTask() {
				
				@Override
				public void run() {
					runOnUiThread(playItemSound);
				}
			};
			
			timer=new Timer();
			timer.schedule(task, 600);
			
			if (mixed == 1 && selected[1] == 1 || catType == 1) {
				
				correctAns = "" + curLearningItem.getTitle().charAt(0) ;
			}
			
			correctAns = curLearningItem.getTitle();
		}
		
		// For the picture-only type all titles are cleared after being filled, leaving a space so
		// the labels keep their height.
		if (assType == 2) {
			tv1.setText(" ");
			tv2.setText(" ");
			tv3.setText(" ");
			tv4.setText(" ");
		}
	}
	
	public void right_action() {

		// The marker over the right slot becomes a tick, then all four are shown, so the right
		// slot shows a tick and the other three show crosses.
		showTickToOption(setpos+1);		
		showHideAllCrosses(View.VISIBLE);
		
		if (auto == 1) {
			
			if (autoTimer != null) {
				
				autoTimer.cancel();			
				autoTimer = null;
				rightWrong = 0;
			}
		}
		
		// Random feedback entry: Math.random() = 0.734 with 3 entries gives 734 % 3 = 2, the third
		// entry.
		int rno = (int) (Math.random() * 1000) % randomFeedback.size();

		// The feedback sound only starts if no other sound holds iplayer; the clap plays on its
		// own player at the same time.
		playSound(randomFeedback.get(rno).getCorrectPath());
		
		cPlayer.start();

		Brf = ImageGenerator.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		
		civ.setImageDrawable(new BitmapDrawable(Brf));
		// Re-fetched from the correct dialog, since dialogIvBg may last point into the wrong
		// dialog.
		dialogIvBg = (ImageView) correctDialog.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(correct_bg);
		civ.clearAnimation();
		civ.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate));

		correctDialog.show();

		// Locks the four pictures; the label listener checks iv1's clickable flag, so the titles
		// are locked too until EnableAll.
		iv1.setClickable(false);
		iv2.setClickable(false);
		iv3.setClickable(false);
		iv4.setClickable(false);
		
		if (preview != 1) {
			insertUIDetailData();
		}
		
		// Marks the question answered so that the end of the feedback sound can start
		// auto-advance.
		if (auto == 1) {

			rightWrong = 1;
		}
		
	}
	
	public void wrong_action() { 

		// The tick still goes on the right slot, so a wrong answer shows the learner where the
		// right picture was.
		showTickToOption(setpos+1);
		showHideAllCrosses(View.VISIBLE);
		
		if (auto == 1) {

			if (autoTimer != null) {

				autoTimer.cancel();
				autoTimer = null;

				rightWrong = 0;

			}
		}
		
		int rno = (int) (Math.random() * 1000) % randomFeedback.size();

		// Same feedback choice as right_action, with the wrong-answer sound and image and the
		// separate oh sound.
		playSound(randomFeedback.get(rno).getWrongPath());

		wPlayer.start();

		Bwf = ImageGenerator.getBitmapImage(randomFeedback
				.get(rno).getWrongImage());
		dialogIvBg = (ImageView) wrongDialog
				.findViewById(R.id.dialogimagebg);
		dialogIvBg.setImageDrawable(wrong_bg);
		wiv.setImageDrawable(new BitmapDrawable(Bwf));
		wiv.clearAnimation();
		wiv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate));
		wrongDialog.show();

		// As with a right answer, the question is locked after one tap, so each question records
		// at most one answer.
		iv1.setClickable(false);
		iv2.setClickable(false);
		iv3.setClickable(false);
		iv4.setClickable(false);
		
		if (preview != 1) {
			insertUIDetailData();
		}
		if (auto == 1) {
			rightWrong = 1;
		}
		
	}
	
	/**
	 * Stores one answer as a detail row under the most recent session row.
	 */
	private void insertUIDetailData(){
		
		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all = uiManager.getAllUserInteraction();
		// The session id comes from the last row in the list, which needs at least one session row
		// to exist; outside preview onCreate writes one first.
		Integer userInteractionId = uiManager.getUserInteractionById(all.get(all.size()-1).getUserInteractionId()).getUserInteractionId();
		
		// For catType 1 only the first character of the answer is stored.
		if (catType == 1) {
			
			correctAns = "" + correctAns.charAt(0);
		}
		
		// Answer time in milliseconds: startTime 1000 and endTime 4500 store "3500".
		long timeMillis = endTime-startTime;
		
		// True when the tapped slot, counted from 1, is the right one; for setpos 2 only
		// userResponse 3 is true.
		boolean flag = userResponse == (setpos + 1);
		
		UserInteractionDetailDTO uiDDTO = new UserInteractionDetailDTO(null,userInteractionId, null, userResponse, flag
				, correctAns, null, timeMillis+"" , catType, assType);
		
		if(!uiManager.addUserInteractionDetail(uiDDTO)){
			Log.w("spw", "UID not inserted");
		}
		
	}
	
	private void insertUIData(){
		
		boolean mixedBool;
		boolean randomBool;
		// Only the value 1 counts as on for both flags.
		if(mixed==1){
			mixedBool = true;
		} else{
			mixedBool = false;
		}
		if(random==1){
			randomBool = true;
		} else{
			randomBool = false;
		}
		
		UserInteractionManager uiManager = new UserInteractionManager();
		
		// Timestamp text for the session row, built from the current time with Android's
		// DateFormat pattern, where A gives AM or PM.
		String adate = 	DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A",
						new java.util.Date()).toString();
		UserInteractionDTO uiDTO = new UserInteractionDTO(null, userId, level, adate, randomBool, mixedBool);
		
		if(!uiManager.addUserInteraction(uiDTO)){
			Log.w("spw", "UI not inserted");
		}
	}
	
	private void playAnimation(int flag){
		
		Animation anim;
		
		// Next slides the options in from the right and back from the left.
		if (flag == RIGHT_ANIMATION) {
			
			anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					R.anim.o_layout_from_insideright);
		} else {
			anim = AnimationUtils.loadAnimation(
					getApplicationContext(),
					R.anim.o_layout_from_insideleft);
		}
		
		// Old animations are cleared first, and one Animation object is given to all eight views
		// so they move together.
		tv1.clearAnimation();
		tv2.clearAnimation();
		tv3.clearAnimation();
		tv4.clearAnimation();
		
		iv1.clearAnimation();
		iv2.clearAnimation();
		iv3.clearAnimation();
		iv4.clearAnimation();
		
		tv1.setAnimation(anim);
		tv2.setAnimation(anim);
		tv3.setAnimation(anim);
		tv4.setAnimation(anim);
		
		iv1.setAnimation(anim);
		iv2.setAnimation(anim);
		iv3.setAnimation(anim);
		iv4.setAnimation(anim);
	}
	
	private void playSound(String filePath) {
		
		// A call made while a player exists is dropped, not queued.
		if (iplayer == null) {
			iplayer = SoundGenerator.getMediaPlayer(filePath);
			
			iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					// The correct dialog is checked first; closing it runs its dismiss listener
					// and adds a star.
					if (correctDialog != null && correctDialog.isShowing()) {
						correctDialog.dismiss();
					} else
						if (wrongDialog != null
								&& wrongDialog.isShowing()) {
							wrongDialog.dismiss();
						}

					// Freeing the player here is what lets the next playSound call start a sound.
					if (iplayer != null) {
						iplayer.reset();
						iplayer.release();
						iplayer = null;
					}

					// Auto-advance starts only after an answered question's sound ends; the timer
					// presses next after delay ms and every delay ms after that, but next cancels
					// it, so it advances once per answer.
					if (auto == 1 && rightWrong == 1) {

						if (autoTimer == null) {

							autoTimer = new Timer();
							autoTimer.schedule(new TimerTask() {

								@Override
								public void run() {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// On the last item next is disabled, so the timer
											// stops itself instead of pressing it.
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
					// Any sound ending also cancels the 600 ms item-sound timer.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
				}
			});
			iplayer.start();
		}
	 
	}
	
	/**
	 * Recycles the four option bitmaps; the callers run it before ButtonAction, which loads new
	 * ones into the same fields and views.
	 */
	private void reclaimMemory() {
		
		if (Biv1 != null) {
			Biv1.recycle();
		}
		if (Biv2 != null) {
			Biv2.recycle();
		}
		if (Biv3 != null) {
			Biv3.recycle();
		}
		if (Biv4 != null) {
			Biv4.recycle();
		}
		if (Brf != null) {
			Brf = null;
		}
		if (Bwf != null) {
			Bwf = null;
		}
		
		
	}
		
	/**
	 * Undoes the dimming, colouring and locking from an answer, ready for the next question.
	 */
	private void EnableAll(){
		iv1.setAlpha(255);
		iv2.setAlpha(255);
		iv3.setAlpha(255);
		iv4.setAlpha(255);
		
		tv1.setTextColor(Color.BLACK);
		tv2.setTextColor(Color.BLACK);
		tv3.setTextColor(Color.BLACK);
		tv4.setTextColor(Color.BLACK);

		iv1.setClickable(true);
		iv2.setClickable(true);
		iv3.setClickable(true);
		iv4.setClickable(true);
	}
	
	/* function to reclaim memory for all the objects used in the Java Activity */
	private void reclaimAllObject()
	{
		// Called from onDestroy to free the button, background, instruction and feedback bitmaps.
		arrayList= null;
		
		if (Bshadow != null) 
		{
			Bshadow.recycle();
		}
		if (Bfstate1 != null) 
		{
			Bfstate1.recycle();
		}
		if (Bfstate2 != null) 
		{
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
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// The bitmaps, still drawn while the screen closes, are freed in onDestroy.
			if (iplayer != null) {
				iplayer.reset();
				iplayer.release();
			}
			// Auto-advance is stopped so it cannot press next after the screen is closed.
			if (auto == 1) {
				if (autoTimer != null) {
					autoTimer.cancel();
					autoTimer = null;
				}
			}
			// RESULT_FIRST_USER tells the caller this screen was left with the back key.
			setResult(RESULT_FIRST_USER);
			finish();
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {

		// Any touch that reaches the activity first stops the sound that is playing, then goes to
		// the gesture detector for swipes and taps.
		System.gc();

		if (iplayer != null) {
			if (iplayer.isPlaying()) {
				iplayer.seekTo(iplayer.getDuration());
				iplayer.release();
				iplayer = null;
			}
		}
		return gd.onTouchEvent(me);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only purges the auto timer.
		if (auto == 1) {
			if (autoTimer != null) {
				autoTimer.purge();
			}
		}

		reclaimAllObject();

		if (wiv != null) {
			wiv = null;
		}
		if (civ != null) {
			civ = null;
		}
		if (correctDialog != null) {
			correctDialog = null;
		}
		if (wrongDialog != null) {
			wrongDialog = null;
		}
		// The clap and oh players are released together, only when both exist.
		if (cPlayer != null && wPlayer != null) {
			cPlayer.release();
			wPlayer.release();
			wPlayer = null;
			cPlayer = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Auto-advance never runs while the screen is paused, whatever auto is.
		if (autoTimer != null) {
			autoTimer.cancel();
			autoTimer.purge();
			autoTimer = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (auto == 1) {
			// After a pause, auto-advance starts again only if the question was already answered,
			// with the same timing as in playSound.
			if (rightWrong == 1) {

				if (autoTimer == null) {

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
		}
	}
	
	/**
	 * Locks the back, next and home buttons.
	 */
	private void makeFalse() {

		bword.setClickable(false);
		fword.setClickable(false);
		home.setClickable(false);
	}
	
	/**
	 * Unlocks home, back only when not on the first item, and next only before the last item.
	 */
	private void makeTrue()
	{
		
		if (bword != null && count != 0) {

			bword.setClickable(true);
		}
		if (home != null) {

			home.setClickable(true);
		}
		if (fword != null) {

			if (count < arrayList.size() - 1) {

				fword.setClickable(true);
			}
		}
	}
	
	private void addStar()
	{
		ImageView iv = new ImageView(SoundPictureWordMatch.this);
		iv.setMaxHeight(30);
		iv.setMaxWidth(30);
		iv.setAdjustViewBounds(true);
		iv.clearAnimation();
		iv.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.staranimation));

		// Up to five stars fill the row; the sixth right answer empties it, adds a diamond and
		// starts a new row with one star, so 5 stars and one more right answer give "x 1" and one
		// star.
		if (starContainer.getChildCount() < 5) {

			iv.setImageBitmap(ImageGenerator.getBitmapImage("other/Star.png"));
			starContainer.addView(iv);
		} else {
			starContainer.removeAllViews();

			updateDiamondCount();

			ImageView v = new ImageView(SoundPictureWordMatch.this);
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
	
	private void randomAnsSet() {
		
		ans = null;
		ans = new int[4];

		// The asked item is the order array's entry in random mode and simply count otherwise.
		ans[0] = random == 1 ? rarray[count % arrayList.size()] : count;

		curLearningItem = arrayList.get(ans[0]);
		catType = curLearningItem.getCategoryId();

		// The item's category limits the other choices to items of the same category.
		setLearningItemIdsByCategory(catType);

	}
	
	/* fills ans[1..3] with random distinct indexes of items from the current item's category */
	private void setLearningItemIdsByCategory(int ctype) {

		ArrayList<Integer> learningItemIds = new ArrayList<Integer>();
		
		int size = arrayList.size();
		int range = 4;
		int id = 0;
		// Collects the arrayList indexes of every item in the asked item's category, including the
		// asked item.
		for (int i = 0; i < size; i++) {

			if (curLearningItem.getCategoryId() == arrayList.get(i).getCategoryId()) {

				learningItemIds.add(i);

			}

		}

		// The counter is the field i, which holds how many slots of ans are filled.
		this.i = 1;
		while (this.i < range) {

			boolean present = false;

			// Draws until three new indexes are found, so the category must have at least four
			// items in arrayList for the loop to end; for example with indexes [2, 5, 7, 9] and
			// ans[0] = 5, a draw of 5 is retried and a draw of 9 fills ans[1].
			int rand = (int) (Math.random() * 1000) % learningItemIds.size();

			for (int j = 0; j < this.i; j++) {

				id = learningItemIds.get(rand);

				// A drawn index is kept only if it matches none of ans[0..i-1].
				if (ans[j] == id) {
					present = true;
				}
			}

			if (present == false) {
				ans[this.i++] = id;
			}
		}

	}
	
	// Function for adding diamond code
		private void addDiamondView() {
			// Gives the diamond row its background and icon and starts the count at zero.
			diamondContainer = (LinearLayout) findViewById(R.id.diamondContainer);
			diamondContainer.setBackgroundDrawable(ImageGenerator
					.getDrawableImage("other/star_bg_slice.png"));

			ImageView ivDiamond = (ImageView) findViewById(R.id.ivDiamond);
			ivDiamond.setImageBitmap(ImageGenerator
					.getBitmapImage("other/diamond.png"));
			updateDiamondCountTextView(0);
		}
		
		private void updateDiamondCount() {
			diamondLLCount++;
			updateDiamondCountTextView(diamondLLCount);
		}
		
		private void updateDiamondCountTextView(int diamondCount) {
			TextView tvDiamondCount = (TextView) findViewById(R.id.tvDiamondCount);
			// Shows the count as, for example, "x 3".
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
		 * The four markers sit over the options in order, ivResult1 for slot 1 up to ivResult4 for
		 * slot 4.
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
		 * Numbers 1 to 4 pick a marker; any other number changes nothing.
		 */
		private void showTickToOption(int optionNum)
		{
			ImageView ivResult=null;
			switch(optionNum)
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
			
			if(ivResult!=null)
			{
				ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/tick.png"));
			}
		}
		
		/**
		 * Like showTickToOption but with the cross image; ButtonAction uses it to reset the last
		 * tick.
		 */
		private void showCrossToOption(int optionNum)
		{
			ImageView ivResult=null;
			switch(optionNum)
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
			
			if(ivResult!=null)
			{
				ivResult.setImageBitmap(ImageGenerator.getBitmapImage("other/cross.png"));
			}
		}

		class GestureSubclass implements GestureDetector.OnGestureListener{
			public boolean onDown(MotionEvent e) {
				return false;
			}
		
			public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY){
				
				boolean flag = true;
				
				// A swipe to the left goes to the next item unless this is the last one.
				if (count + 1 != arrayList.size() && e2.getX() < e1.getX()) {

					fword.performClick();

				} else if (count != 0 && e2.getX() > e1.getX()) {

					bword.performClick();

				} else {

					flag = false;
				}
				return flag;
			}

			public void onLongPress(MotionEvent e) {

			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

				return false;
			}

			public void onShowPress(MotionEvent e) {

			}

			/**
			 * A tap replays the asked item's sound, if no other sound is playing.
			 */
			public boolean onSingleTapUp(MotionEvent e) {
				playSound(arrayList.get(ans[0]).getItemSoundPath());
				return true;
			}
		}
		
}
