/*
 * Shows the learning items of the chosen categories one at a time, each with a big image, a small
 * image, a label, the category title and a sound. The list comes from the category ids in the
 * "selected" extra. The int field count is the shared position, and setValues turns it into an
 * item, in list order or through randomArray when random is 1. The forward and back buttons,
 * swipes and the auto timer all move count and then call setValues. Only one MediaPlayer exists at
 * a time, and in auto mode the timer is restarted each time a sound finishes.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.android.utils.SoundGenerator;
import com.welbevia.biz.Category;
import com.welbevia.biz.LearningItem;
import com.welbevia.biz.dto.CategoryDTO;
import com.welbevia.biz.dto.LearningItemDTO;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LearnAll extends Activity {
	RelativeLayout lout;
	TextView sname;
	ImageView sndIv;
	ImageView liv, siv;
	ImageButton speaker, conti, fword, bword, home;
	Bitmap Blout, Blivb, Bliv, Bsivb, Bsiv;
	Bitmap Bfstate1, Bfstate2, Bfword3, Bbstate1, Bbstate2, Bbword3, Bhstate1,
			Bhstate2;
	StateListDrawable fword_states, bword_states, home_states;
	/**
	 * These values are the ids that playAnimation accepts: 0 runs the vibrate animation and 1 runs
	 * the scale-from-centre animation.
	 */
	private final int VIBRATE = 0;
	private final int SCALE = 1;
	TextView title;
	int deviceWidth, deviceHeight;

	/**
	 * The value 1 turns auto and random on. delay is held in milliseconds after onCreate.
	 */
	int auto, delay, random;
	Timer autoTimer;
	GestureDetector gd;
	int size;
	ArrayList<LearningItemDTO> arrayList;
	MediaPlayer mplayer;

	/**
	 * Position of the shown item, from 0 to size-1. It is used modulo size when choosing the item.
	 */
	int count;

	int[] selected, randomArray;

	LinearLayout controls;

	int preview;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		setContentView(R.layout.learnall);

		// Setting Background
		lout = (RelativeLayout) findViewById(R.id.catallll);
		Blout = ImageGenerator.getBitmapImage("other/learnall.png");
		BitmapDrawable bmp1 = new BitmapDrawable(Blout);
		lout.setBackgroundDrawable(bmp1);

		// Creating Title
		title = (TextView) findViewById(R.id.catalltitle);

		// Fetching the LearningItems of the selected categories
		LearningItem litem = new LearningItem();
		Intent in = getIntent();
		selected = in.getIntArrayExtra("selected");
		auto = in.getIntExtra("auto", 0);
		delay = in.getIntExtra("delay", 5);
		// The extra is given in seconds, so the default of 5 becomes 5000 ms for the Timer.
		delay *= 1000;
		random = in.getIntExtra("random", 0);
		preview = in.getIntExtra("preview", 0);
		arrayList = litem.getByCategoryIds(selected);
		size = arrayList.size();
		// Index table used only in random mode. Item number count is
		// arrayList.get(randomArray[count % size]).
		randomArray = SettingsList.random_action(size);

		// Creating speaker Image button to play sound
		speaker = (ImageButton) findViewById(R.id.speaker);
		StateListDrawable temp = new StateListDrawable();
		temp.addState(new int[] { android.R.attr.state_pressed }, ImageGenerator
				.getDrawableImage("other/speaker_over.png"));
		temp.addState(new int[] {}, ImageGenerator
				.getDrawableImage("other/speaker.png"));
		speaker.setImageDrawable(temp);
		speaker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new sound starts only when no player is alive, so repeated taps do not overlap
				// sounds. The vibrate animation runs on every tap.
				if (mplayer == null) {
					if (random == 1)
						playSound(arrayList.get(
								randomArray[count % arrayList.size()])
								.getItemSoundPath());
					else
						playSound(arrayList.get(count % arrayList.size())
								.getItemSoundPath());
				}
				liv.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.vibrate));
			}
		});

		// Creating forward button,backbutton and home navigation button and
		// setting up its image backgrounds
		fword = (ImageButton) findViewById(R.id.catallnext);
		bword = (ImageButton) findViewById(R.id.catallback);
		home = (ImageButton) findViewById(R.id.catallhome);
		Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
		Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");
		Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
		Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");
		Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
		Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");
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
		// The back button starts disabled with its greyed image because count begins at 0.
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));

		// Creating Small ImageView
		Bsivb = ImageGenerator.getBitmapImage("other/smallbox.png");
		siv = (ImageView) findViewById(R.id.catallsiv);
		// Creating Big Background ImageView with its shadow
		Blivb = ImageGenerator.getBitmapImage("other/shadow.png");
		liv = (ImageView) findViewById(R.id.catalliv);

		// Creating Image Name label
		sname = (TextView) findViewById(R.id.catetxt);

		// Calling setValues Method
		count = 0;
		setValues();

		// Handling EventListener on Back buttton
		bword.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Cancelling and clearing the timer here lets the next sound's completion listener
				// create a fresh timer, since it only does so when autoTimer is null.
				if (auto == 1) {
					if (autoTimer != null) {
						autoTimer.cancel();
						autoTimer = null;
					}
				}
				if (mplayer != null) {
					if (mplayer.isPlaying()) {
						mplayer.seekTo(mplayer.getDuration());
						mplayer.release();
						mplayer = null;
					}
				}
				count--;
				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);
				// The old item bitmaps are recycled before setValues loads the new ones into the
				// same fields.
				reclaimMemory();
				setValues();
				// After stepping back to count 0, count - 1 is -1, so the back button is greyed
				// out again.
				if (count - 1 < 0) {
					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(Bbword3));
					bword.setEnabled(false);
				}
				playAnimation(SCALE);
			}

		});

		// Handling EventListener on Home buttton
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
				if (mplayer != null) {
					if (mplayer.isPlaying()) {
						mplayer.seekTo(mplayer.getDuration());
					}
				}
				// In preview mode the activity only closes. Otherwise the start screen is opened
				// again.
				if (preview != 1) {
					Intent in = new Intent(LearnAll.this, StartScreen.class);
					startActivity(in);
				}

			}

		});

		// Handling EventListener on forward buttton
		fword.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (auto == 1) {
					if (autoTimer != null) {
						autoTimer.cancel();
						autoTimer = null;
					}
				}
				if (mplayer != null) {
					if (mplayer.isPlaying()) {
						mplayer.seekTo(mplayer.getDuration());
						mplayer.release();
						mplayer = null;
					}
				}
				count++;
				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);
				reclaimMemory();
				setValues();
				// The last item has been reached when count + 1 >= size. For example, with size 3,
				// the second forward step sets count to 2, and 3 >= 3 disables forward.
				if (count + 1 >= size) {
					fword.setEnabled(false);
					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(Bfword3));
				}
				playAnimation(SCALE);
			}

		});

		// Adding Listener for swipe Left, right and tab event
		gd = new GestureDetector(this, new GestureSubClass());
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Any touch on the activity stops and releases the current sound first. A later tap can
		// then replay it, because the speaker button only plays when mplayer is null.
		if (mplayer != null) {
			mplayer.reset();
			mplayer.release();
			mplayer = null;
		}
		return gd.onTouchEvent(event);
	}

	// Handles swipes for navigation and taps that replay the sound
	class GestureSubClass implements GestureDetector.OnGestureListener {

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A right-to-left swipe, where the end X is smaller than the start X, moves forward
			// unless the last item is shown. A left-to-right swipe moves back unless the first
			// item is shown. performClick runs the same button logic.
			if ((count + 1 != arrayList.size()) && (e2.getX() < e1.getX())) {
				fword.performClick();
				return true;
			}
			if ((count != 0) && (e2.getX() > e1.getX())) {
				bword.performClick();
				return true;
			}
			return false;
		}

		public boolean onDown(MotionEvent arg0) {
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

		/**
		 * A tap stops auto advance and replays the current sound through the speaker button.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			if (auto == 1) {
				if (autoTimer != null) {
					autoTimer.cancel();
					autoTimer = null;
				}
			}
			speaker.performClick();
			return true;
		}

	}

	// Method to Set the Images,Sound & Text to appropriate wdigets
	public void setValues() {
		Category category = new Category();

		// Needs a non-empty list, because count % size throws ArithmeticException when size is 0.
		// In list order the category title is spaced out letter by letter, so "Fruit" becomes "F r
		// u i t ". In random mode the title is shown unspaced.
		if (random != 1) {
			CategoryDTO catDTO = category.getCategoryById(arrayList.get(
					count % size).getCategoryId());
			String temp = "";
			char[] ch = catDTO.getTiltle().toCharArray();
			for (int i = 0; i < ch.length; i++) {
				temp += ch[i] + " ";
			}
			title.setText(temp);

			// Setting Big Imageview
			Bliv = ImageGenerator.getBitmapImage(arrayList.get(
					(count % size)).getItemBigImagePath());
			liv.setImageDrawable(new BitmapDrawable(Bliv));

			// Setting Small Imageview
			Bsiv = ImageGenerator.getBitmapImage(arrayList.get(
					(count % size)).getItemSmallImagePath());
			siv.setImageDrawable(new BitmapDrawable(Bsiv));
			// Setting Label
			sname.setText(arrayList.get(count % size).getTitle());

			// playSound does nothing while a player is still alive, so the new item's sound only
			// starts once the previous player has been released.
			playSound(arrayList.get(count % size).getItemSoundPath());
		} else {
			CategoryDTO catDTO = category.getCategoryById(arrayList.get(
					randomArray[count % size]).getCategoryId());
			title.setText(catDTO.getTiltle());

			// Setting Big Imageview
			Bliv = ImageGenerator.getBitmapImage(arrayList.get(
					randomArray[count % size]).getItemBigImagePath());
			liv.setImageDrawable(new BitmapDrawable(Bliv));

			// Setting Small Imageview
			Bsiv = ImageGenerator.getBitmapImage(arrayList.get(
					randomArray[count % size]).getItemSmallImagePath());
			siv.setImageDrawable(new BitmapDrawable(Bsiv));
			// Setting Label
			sname.setText(arrayList.get(randomArray[count % size]).getTitle());

			playSound(arrayList.get(randomArray[count % size])
					.getItemSoundPath());
		}

	}

	// method to play animation
	private void playAnimation(int animId) {
		Animation anim = null;
		// This needs the catallrs layout to declare a layout animation, because the controller it
		// returns is used directly.
		if (animId == 1) {
			RelativeLayout lo = (RelativeLayout) findViewById(R.id.catallrs);
			lo.clearAnimation();
			anim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.layout_from_center);
			LayoutAnimationController controller = lo.getLayoutAnimation();
			controller.setAnimation(anim);
			title.clearAnimation();
			lo.startLayoutAnimation();
		}

		if (animId == 0) {
			RelativeLayout lo = (RelativeLayout) findViewById(R.id.catallrs);
			lo.clearAnimation();
			anim = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.vibrate);
			LayoutAnimationController controller = lo.getLayoutAnimation();
			controller.setAnimation(anim);
			lo.startLayoutAnimation();
		}
	}

	// Method to play sound
	private void playSound(String filename) {
		// Creates and starts a player only when none is alive. The player releases itself when it
		// completes.
		if (mplayer == null) {
			mplayer = SoundGenerator.getMediaPlayer(filename);
			mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer arg0) {
					if (mplayer != null) {
						mplayer.reset();
						mplayer.release();
						mplayer = null;
						liv.clearAnimation();
					}
					// In auto mode the next item is scheduled delay ms after the sound ends and
					// then every delay ms. The forward click cancels this timer, so each item
					// creates its own. For example, with delay 5000 the next item appears about 5
					// s after each sound ends, and on the last item the task cancels the timer
					// because forward is disabled.
					if (auto == 1 && autoTimer == null) {
						autoTimer = new Timer();
						autoTimer.schedule(new TimerTask() {
							public void run() {
								// TimerTask runs on a background thread, so button work is posted
								// to the UI thread.
								LearnAll.this.runOnUiThread(new Runnable() {
									public void run() {
										if (fword.isEnabled()) {
											fword.performClick();
										} else if (autoTimer != null) {
											autoTimer.cancel();
										}
									}
								});
							}
						}, delay, delay);
					}
				}
			});
			mplayer.start();
		}
	}

	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// The player and timer are stopped before finishing, so no sound or auto step runs
			// after the screen closes.
			if (mplayer != null) {
				mplayer.reset();
				mplayer.release();
				mplayer = null;
			}
			if (auto == 1) {
				if (autoTimer != null) {
					autoTimer.cancel();
					autoTimer.purge();
					autoTimer = null;
				}
			}
			finish();
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	// Method to reclaim all Bitmaps
	private void reclaimAllObject() {
		// Each bitmap is recycled at most once, guarded by a null check and isRecycled. This
		// covers the button images as well as the item images.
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
		if (Bliv != null && !Bliv.isRecycled()) {
			Bliv.recycle();
		}
		if (Blivb != null && !Blivb.isRecycled()) {
			Blivb.recycle();
		}
		if (Bsiv != null && !Bsiv.isRecycled()) {
			Bsiv.recycle();
		}
		if (Bsivb != null && !Bsivb.isRecycled()) {
			Bsivb.recycle();
		}
	}

	private void reclaimMemory() {
		// Recycles only the current big and small item bitmaps, which setValues replaces next.
		if (Bliv != null) {
			Bliv.recycle();
		}
		if (Bsiv != null) {
			Bsiv.recycle();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		reclaimAllObject();
		if (auto == 1) {
			if (autoTimer != null) {
				autoTimer.purge();
			}
		}
	}

	/**
	 * Enables back only when the item is not the first one and forward only when it is not the
	 * last one, the same bounds the listeners use.
	 */
	public void makeTrue() {
		if (count != 0) {
			bword.setEnabled(true);
		}
		if (count + 1 != arrayList.size()) {
			fword.setEnabled(true);
		}
		home.setEnabled(true);
	}

	public void makeFalse() {
		bword.setEnabled(false);
		fword.setEnabled(false);
		home.setEnabled(false);
	}

	public void onPause() {
		super.onPause();
		System.gc();
		// The timer is stopped while the activity is not in the foreground so it cannot click
		// forward in the background.
		if (autoTimer != null) {
			autoTimer.cancel();
			autoTimer.purge();
			autoTimer = null;
		}
	}

	public void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so in auto mode this timer starts at launch. The
		// completion listener only adds a timer when autoTimer is null, so the two paths never
		// schedule twice.
		if (auto == 1) {
			if (autoTimer == null) {
				autoTimer = new Timer();
				autoTimer.schedule(new TimerTask() {
					public void run() {
						LearnAll.this.runOnUiThread(new Runnable() {
							public void run() {
								if (fword.isEnabled()) {
									fword.performClick();
								} else if (autoTimer != null) {
									autoTimer.cancel();
								}
							}
						});
					}
				}, delay, delay);
			}
		}
	}

	ImageView sndiv;

	private void playSoundAnimation(ViewGroup container, String imgname) {
		// The overlay view is created and added to the container only once, then reused on later
		// calls.
		if (sndiv == null) {

			sndiv = new ImageView(container.getContext());
			sndiv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			sndiv.setImageBitmap(ImageGenerator.getBitmapImage(imgname));
			sndiv.setBackgroundColor(Color.BLACK);
			container.addView(sndiv);
		}
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.layout_compress_at_center);
		sndiv.setAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationRepeat(Animation animation) {
			}

			// The overlay is visible only while its compress animation runs and is hidden again
			// when the animation ends.
			public void onAnimationStart(Animation animation) {
				sndiv.setVisibility(View.VISIBLE);
			}

			public void onAnimationEnd(Animation animation) {
				sndiv.setVisibility(View.GONE);
			}

		});

	}
}
