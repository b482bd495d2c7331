/*
 * Shows learning items one at a time, each with its big image, its spaced-out letters and its
 * sound, over a gesture overlay where the user traces the word; a fling or the next and back
 * buttons move between items. Items come from the selected categories and are always read through
 * rarray at position count modulo the list size. A trace sets Gimg and storeFlag, and before a
 * move, the home button or destroy, a pending trace is saved as a PNG and recorded in the image
 * table against the newest user interaction row, which onCreate inserts. Preview mode stores and
 * records nothing.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.android.utils.SoundGenerator;
import com.welbevia.biz.AssessmentType;
import com.welbevia.biz.Category;
import com.welbevia.biz.FeedbackSound;
import com.welbevia.biz.LearningItem;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.AssessmentTypeDTO;
import com.welbevia.biz.dto.FeedbackSoundDTO;
import com.welbevia.biz.dto.ImageTableDTO;
import com.welbevia.biz.dto.LearningItemDTO;
import com.welbevia.biz.dto.UserInteractionDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TraceTheWord extends Activity {
	/**
	 * Items of the selected categories, possibly narrowed to short titles in onCreate; every
	 * per-item lookup goes through rarray[count % arrayList.size()].
	 */
	ArrayList<LearningItemDTO> arrayList;
	AlertDialog wrongDialog, correctDialog;
	ImageView wiv, civ, iv;
	TextView etxt;
	ImageButton fword, bword, home, instr;
	Drawable tempDrawable;
	/**
	 * Index order from SettingsList.random_action(arrayList.size()); count is the current position
	 * in it, raised by next and lowered by back.
	 */
	int[] rarray;
	int count = 0;
	/**
	 * 1 while the case toggle is checked; it lower-cases the shown letters, the title and the
	 * title stored with each image.
	 */
	int lowerCase = 0;
	/**
	 * Type 11 changes the heading to "SPELL THE WORD" and leaves the letter text empty in
	 * ButtonAction.
	 */
	int assType;
	/**
	 * catType 1 marks an alphabet item: ButtonAction shows getAlphabet() instead of the title, and
	 * StoreImage cuts the title to its first character.
	 */
	int catType, userId;
	String correctAns;
	Timer timer;
	Category category;
	MediaPlayer mPlayer, cPlayer, wPlayer;
	StateListDrawable fword_states, bword_states, home_states;
	File writeFile;
	String storePath, extensionName;
	GestureOverlayView overlayView;
	/**
	 * The latest gesture from the overlay; it is written out only while storeFlag is 1.
	 */
	Gesture Gimg;
	GestureDetector gd;
	String title;
	/**
	 * preview 1 turns off image storage, the interaction record and the return to StartScreen on
	 * home.
	 */
	int level, selected[], preview;
	ArrayList<FeedbackSoundDTO> randomFeedback;
	int storeFlag = 0;
	AssessmentTypeDTO assessmentTypeDTO;
	/**
	 * startTime is reset each time an item is shown; endTime - startTime becomes the time string
	 * stored with the image.
	 */
	long startTime, endTime;
	int deviceWidth, deviceHeight;
	Bitmap Bfstate1, Bfstate2, Bfword3, Bbstate1, Bbstate2, Bbword3,
			Bhstate1, Bhstate2, Binstr1, Binstr2, Blout, Brf, Bwf, Bshadow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tracetheword);
		final RelativeLayout lout = (RelativeLayout) findViewById(R.id.tracewordll);
		Blout = ImageGenerator.getBitmapImage("other/traceword_bg.png");
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));
		deviceWidth = (getWindowManager().getDefaultDisplay().getWidth());
		deviceHeight = (getWindowManager().getDefaultDisplay().getHeight());
		// getting intents....
		Intent in = getIntent();
		// Missing extras fall back to -1, or 0 for preview; selected is null when absent.
		userId = in.getIntExtra("userId", -1);
		assType = in.getIntExtra("assType", -1);
		level = in.getIntExtra("level", -1);
		preview = in.getIntExtra("preview", 0);
		selected = in.getIntArrayExtra("selected");
		TextView tv = (TextView) findViewById(R.id.traceTV);
		if (assType == 11) {
			tv.setText("SPELL THE WORD");
		}

		wrongDialog = new AlertDialog.Builder(this).create();
		correctDialog = new AlertDialog.Builder(this).create();
		civ = new ImageView(this);
		wiv = new ImageView(this);
		cPlayer = SoundGenerator.getMediaPlayer("other/clap.mp3");
		wPlayer = SoundGenerator.getMediaPlayer("other/oh.mp3");
		// Wrapping the millis in a Date and reading getTime() gives back the same millis.
		startTime = (new Date(System.currentTimeMillis()).getTime());
		// getting references of the buttons...

		fword = (ImageButton) findViewById(R.id.tracethewordfword);
		bword = (ImageButton) findViewById(R.id.tracethewordbword);
		home = (ImageButton) findViewById(R.id.tracethewordhome);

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
		bword_states
				.addState(new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(Bbstate2));
		bword_states.addState(new int[] {}, new BitmapDrawable(Bbstate1));
		bword.setImageDrawable(bword_states);
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		// The first item has nothing before it, so back starts disabled and shows the grey image
		// instead of its state list.
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));
		// getting reference of the assessment type table.
		AssessmentType assessmentType = new AssessmentType();
		assessmentTypeDTO = assessmentType.getByType(assType);

		LearningItem litem = new LearningItem();
		category = new Category();
		arrayList = litem.getByCategoryIds(selected);
		ArrayList<LearningItemDTO> temp = new ArrayList<LearningItemDTO>();
		// Only items whose title is shorter than 6 characters are kept, so "APPLE" stays and
		// "BANANA" is dropped. The whole screen indexes this filtered list, unless no title is
		// short enough; then every selected item stays.
		for(int i=0;i<arrayList.size();i++){
				if(arrayList.get(i).getTitle().length()<6){
					temp.add(arrayList.get(i));
				}
		}
		if(temp.size()>0){
			arrayList=null;
			arrayList=temp;
		}
		final ToggleButton caseChange = (ToggleButton) findViewById(R.id.traceToggle);
		caseChange.setButtonDrawable(ImageGenerator
				.getDrawableImage("other/upper_btn.png"));
		caseChange
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Switching case rewrites the current letters in place, e.g. "C A T "
						// becomes "c a t ", and drops any unsaved trace by clearing the overlay
						// and storeFlag.
						if (isChecked) {
							lowerCase = 1;
							etxt.setTextSize(30);
							etxt.setText(etxt.getText().toString()
									.toLowerCase());
							caseChange.setButtonDrawable(ImageGenerator
									.getDrawableImage("other/lower_btn.png"));
							// Clear the overlayView on click of CompoundButton.
							overlayView.clear(false);
							storeFlag = 0;
						} else {
							lowerCase = 0;
							etxt.setTextSize(30);
							etxt.setText(etxt.getText().toString()
									.toUpperCase());
							caseChange.setButtonDrawable(ImageGenerator
									.getDrawableImage("other/upper_btn.png"));
							// Clear the overlayView on click of CompoundButton.
							overlayView.clear(false);
							storeFlag = 0;
						}
					}
				});
		final ImageButton erase = (ImageButton) findViewById(R.id.traceerase);
		StateListDrawable erase_states = new StateListDrawable();
		erase_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/erase_over.png"));
		erase_states.addState(new int[] {},
				ImageGenerator.getDrawableImage("other/erase_norm.png"));
		erase.setImageDrawable(erase_states);
		erase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clear the overlayView on click of eraser button.
				overlayView.clear(false);
				storeFlag = 0;
			}
		});
		Bshadow = ImageGenerator.getBitmapImage("other/shadow.png");
		iv = (ImageView) findViewById(R.id.tracethewordiv);
		iv.setBackgroundDrawable(new BitmapDrawable(Bshadow));
		etxt = (TextView) findViewById(R.id.tracethewordetxt);
		// ButtonAction reads iv, etxt and rarray, so these must be set first; overlayView is found
		// later, which works because every listener using it runs only after onCreate returns.
		rarray = SettingsList.random_action(arrayList.size());
		ButtonAction();

		bword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The pending trace is saved before count changes, because ButtonAction overwrites
				// title and catType, which StoreImage uses for the file name and record.
				if ((storeFlag == 1) && (preview != 1)) {
					StoreImage(Gimg);
					storeFlag = 0;
				}
				overlayView.clear(false);
				count--;
				startTime = (new Date(System.currentTimeMillis()).getTime());
				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);
				etxt.setText("");
				overlayView.setEnabled(true);
				reclaimMemory();
				ButtonAction();
				// After moving back to the first item, e.g. count 1 to 0, count - 1 is negative
				// and back is disabled again.
				if (count - 1 < 0) {
					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);
				}
			}
		});

		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((storeFlag == 1) && (preview != 1)) {
					StoreImage(Gimg);
					storeFlag = 0;
				}
				overlayView.clear(false);
				// In preview the screen just finishes and returns to whatever started it.
				if (preview != 1) {
					Intent in = new Intent(TraceTheWord.this, StartScreen.class);
					startActivity(in);
				}
				finish();
			}
		});
		fword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((storeFlag == 1) && (preview != 1)) {
					StoreImage(Gimg);
					storeFlag = 0;
				}
				overlayView.clear(false);
				count++;
				startTime = (new Date(System.currentTimeMillis()).getTime());
				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);
				etxt.setText("");
				overlayView.setEnabled(true);
				reclaimMemory();
				ButtonAction();
				// With 5 items, moving from count 3 to 4 makes count + 1 equal 5, so next is
				// disabled at the last item.
				if (count + 1 == arrayList.size()) {
					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
					fword.setEnabled(false);
				}
			}
		});

		overlayView = (GestureOverlayView) findViewById(R.id.gesture);
		overlayView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {

			@Override
			public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
			}

			@Override
			public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
			}

			@Override
			public void onGestureCancelled(GestureOverlayView overlay,
					MotionEvent event) {
			}

			@Override
			public void onGesture(GestureOverlayView overlay, MotionEvent event) {
				if (Gimg != null)
					Gimg = null;
				// getGesture() returns the stroke drawn so far, and it is read again on every
				// move.
				Gimg = overlay.getGesture();
				// Marks that an unsaved trace exists; a tap without a move leaves none. It is
				// reset after saving, after a case switch, on erase, and when moving between items.
				storeFlag = 1;
			}
		});
		java.util.Date date = new java.util.Date();
		java.sql.Date currentDate = new java.sql.Date(System
				.currentTimeMillis());
		// One directory per screen visit under the app's data folder, named by date and then time,
		// e.g. "9h5m3s". The time parts are not zero-padded.
		storePath = getApplicationInfo().dataDir + "/images/" + currentDate
				+ "/" + date.getHours() + "h" + date.getMinutes() + "m"
				+ date.getSeconds() + "s";
		// The date string sits between the title and the current millis in each file name, e.g. a
		// title, then java.sql.Date's yyyy-mm-dd text, then the millis and ".png".
		extensionName = "" + currentDate;
		// Handles touches that reach the activity's onTouchEvent: flings navigate and single taps
		// replay the sound.
		gd = new GestureDetector(TraceTheWord.this, new GestureSubClass());
		FeedbackSound fdSound = new FeedbackSound();
		randomFeedback = fdSound.getAll();
		// This row must exist before any image is stored, since insertImageTableDetails attaches
		// images to the last interaction row.
		if (preview != 1)
			insertUIData();
	}

	/**
	 * Adds one interaction row with the user, the level, a formatted timestamp and both flags set
	 * to true; a failed insert is only logged.
	 */
	private void insertUIData() {
		UserInteractionManager uiManager = new UserInteractionManager();
		String adate = DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A",
				new java.util.Date()).toString();
		boolean mixedBool = true;
		boolean randomBool = true;
		UserInteractionDTO uiDTO = new UserInteractionDTO(null, userId, level,
				adate, randomBool, mixedBool);
		if (!uiManager.addUserInteraction(uiDTO))
			Log.w("UI 4 sell word", "User Interaction Data are not inserted..");
	}

	private void StoreImage(Gesture gesture) {
		final File mediaStorage;
		Environment.getExternalStorageState();
		// Renders the gesture into a 320 by 125 bitmap with a 16 pixel inset and yellow strokes,
		// under the directory chosen in onCreate.
		Bitmap bmp = gesture.toBitmap(320, 125, 16, Color.YELLOW);
		if (bmp != null) {
			mediaStorage = new File(storePath);
			mediaStorage.mkdirs();
			// This overwrites the field, so for an alphabet item "Apple" both file and record use
			// "A".
			if (catType == 1)
				title = "" + title.charAt(0);
			writeFile = new File(mediaStorage.getAbsoluteFile()
					+ File.separator + title + extensionName
					+ System.currentTimeMillis() + ".png");
			try {
				FileOutputStream fos = new FileOutputStream(writeFile);
				// The database row is added only when the PNG compress succeeds; any exception,
				// including one from the insert, is printed and not rethrown.
				if (bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
					Log.w("Bitmap", "For given OverlayView");
					Log.w(title, "Store:" + writeFile.getAbsolutePath());
					insertImageTableDetails(title);
				} else {
					Log.w("Bitmap", "Bitmap not created for OverlayView");
				}
				Log.w("" + title + " image size=", "" + bmp.getRowBytes());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Links the saved image to the last row from getAllUserInteraction and records the time since
	 * the item was shown, e.g. startTime 1000 and endTime 4500 give "3500". It needs at least one
	 * interaction row, which insertUIData adds outside preview.
	 */
	private void insertImageTableDetails(String title) {

		UserInteractionManager uiManager = new UserInteractionManager();
		ArrayList<UserInteractionDTO> all = uiManager
				.getAllUserInteraction();
		Integer userInteractionId = uiManager.getUserInteractionById(
				all.get(all.size() - 1).getUserInteractionId())
				.getUserInteractionId();
		endTime = System.currentTimeMillis();
		String timeMillis = "" + (endTime - startTime);
		String s = null;
		// The stored answer follows the case toggle, so "CAT" is saved as "cat" while lower case
		// is on.
		if (lowerCase == 1)
			s = title.toLowerCase();
		else
			s = title;
		ImageTableDTO imgdto = new ImageTableDTO(null, userInteractionId,
				catType, assType, s, writeFile.getAbsolutePath(), null,
				timeMillis);
		if (imgdto != null)
			if (!uiManager.addImageTable(imgdto))
				Log.w("ITD", "Image Table Details not inserted");

	}

	/**
	 * Starts a sound only when no item player exists; when it ends, the player is released and
	 * nulled and whichever feedback dialog is showing is dismissed.
	 */
	public void playSound(String path) {

		if (mPlayer == null) {
			mPlayer = SoundGenerator.getMediaPlayer(path);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mPlayer != null) {
						mPlayer.reset();
						mPlayer.release();
						mPlayer = null;
					}
					if (correctDialog != null && correctDialog.isShowing()) {
						correctDialog.dismiss();
					} else if (wrongDialog != null && wrongDialog.isShowing()) {
						wrongDialog.dismiss();
					}

				}
			});
			mPlayer.start();

		}
	}

	/**
	 * Loads the item at rarray[count % size]: sets mPlayer, catType, correctAns and title, shows
	 * the big image and writes the letters spaced out, e.g. "CAT" becomes "C A T ".
	 */
	public void ButtonAction() {
		mPlayer = SoundGenerator.getMediaPlayer(arrayList.get(
				rarray[count % arrayList.size()]).getItemSoundPath());
		catType = arrayList.get(rarray[count % arrayList.size()])
				.getCategoryId();
		correctAns = arrayList.get(rarray[count % arrayList.size()]).getTitle();
		title = arrayList.get(rarray[count % arrayList.size()]).getTitle();
		if (lowerCase == 1)
			title = title.toLowerCase();
		tempDrawable = ImageGenerator.getDrawableImage(arrayList.get(
				rarray[count % arrayList.size()]).getItemBigImagePath());
		iv.setImageDrawable(tempDrawable);
		String tempString;
		// Alphabet items show their single letter; other items show the whole title.
		if (catType != 1)
			tempString = arrayList.get(rarray[count % arrayList.size()])
					.getTitle();
		else
			tempString = "" + arrayList.get(rarray[count % arrayList.size()]).getAlphabet();
		String temp = "";
		if (assType != 11)
			for (int j = 0; j < tempString.length(); j++) {
				temp = temp + tempString.charAt(j) + " ";
			}
		if (lowerCase == 0) {
			etxt.setTextSize(30);
			etxt.setText(temp);

		} else {
			etxt.setTextSize(30);
			etxt.setText(temp.toLowerCase());
		}
		// Releasing and nulling the player on completion is what lets onSingleTapUp play the sound
		// again.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mPlayer != null) {
					mPlayer.reset();
					mPlayer.release();
					mPlayer = null;
				}
			}
		});
		// The item sound starts 600 ms later on the UI thread. The timer cancels itself after
		// this single run.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The players belong to the UI thread, so the work is posted there.
				runOnUiThread(new Runnable() {
					public void run() {
						if (mPlayer != null)
							mPlayer.start();
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
					}
				});
			}
		};
		// The timer is kept in the field so the task can cancel it after its one run.
		timer = new Timer();
		timer.schedule(task, 600);

	}

	/**
	 * Touches outside the drawing overlay go to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gd.onTouchEvent(event);
	}

	/*
	 * Listener for the gestures reported by the GestureDetector.
	 */
	class GestureSubClass implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A leftward fling (end x smaller than start) goes to the next item unless at the
			// last; a rightward one goes back unless at the first. Both reuse the button click
			// handlers, so a pending trace is saved too.
			if (count + 1 != arrayList.size() && e2.getX() < e1.getX()) {
				fword.performClick();
				return true;
			} else if (count != 0 && e2.getX() > e1.getX()) {
				bword.performClick();
				return true;
			}
			return false;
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
			// A non-null player means the item sound is still pending or playing, so the tap is
			// ignored.
			if (mPlayer != null) {
				return false;
			} else {
				playSound(arrayList.get(rarray[count % arrayList.size()])
						.getItemSoundPath());
				return true;
			}
		}
	}

	/**
	 * Drops the previous item's drawable reference before ButtonAction loads the next one.
	 */
	private void reclaimMemory() {
		if (Brf != null)
			Brf.recycle();
		if (Bwf != null)
			Bwf.recycle();
		if (tempDrawable != null)
			tempDrawable = null;
	}

	/**
	 * Recycles every button and background bitmap and drops the item list; views drawing these
	 * bitmaps can't be drawn afterwards, so it is called only from onDestroy.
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

	private void makeFalse() {
		bword.setClickable(false);
		fword.setClickable(false);
		home.setClickable(false);
	}

	/**
	 * Back becomes clickable only past the first item and next only before the last, matching the
	 * rules in the click handlers.
	 */
	private void makeTrue() {
		if (count != 0)
			bword.setClickable(true);
		home.setClickable(true);
		if (count < arrayList.size() - 1)
			fword.setClickable(true);
	}

	/**
	 * Back releases the item player and finishes with RESULT_FIRST_USER; the event still goes on
	 * to the superclass.
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {

		case KeyEvent.KEYCODE_BACK:
			if (mPlayer != null) {
				mPlayer.reset();
				mPlayer.release();
				mPlayer = null;
			}
			setResult(RESULT_FIRST_USER);
			finish();
		}
		return super.onKeyDown(keycode, event);
	}

	/**
	 * Bitmaps are recycled first. A pending trace outside preview is still stored afterwards,
	 * since StoreImage reads only the gesture.
	 */
	public void onDestroy() {
		super.onDestroy();
		reclaimAllObject();
		if ((storeFlag == 1) && (preview != 1))
			StoreImage(Gimg);
		// The clap and "oh" players are released only when both exist.
		if (cPlayer != null && wPlayer != null) {
			cPlayer.release();
			wPlayer.release();
			wPlayer = null;
			cPlayer = null;
		}
	}
}
