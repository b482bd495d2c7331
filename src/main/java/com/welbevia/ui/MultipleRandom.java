/*
 * Pages through the learning items of the categories whose ids arrive in the "selected" intent
 * extra. For each item it shows a big and a small image, the item's name and its category title
 * spaced out letter by letter, and plays its sound. count holds the current position. setValues
 * renders that position either in list order or through randomArray when the "random" extra is 1.
 * The next and back buttons and horizontal flings move count by one, and keep each button's
 * clickability and disabled image in step with the ends of the list. While a sound plays, mplayer
 * is non-null and navigation is locked. Bitmaps are recycled by hand when an item is replaced and
 * when the screen closes.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Process;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.android.utils.SoundGenerator;
import com.welbevia.biz.Category;
import com.welbevia.biz.LearningItem;
import com.welbevia.biz.dto.CategoryDTO;
import com.welbevia.biz.dto.LearningItemDTO;

import java.util.ArrayList;

 public class MultipleRandom extends Activity {

	/**
	 * Button bitmaps are kept as fields so reclaimAllObject can recycle them. nextDisabledBitmap
	 * loads only when the last item is reached.
	 */
	Bitmap nextPressedBitmap, nextNormalBitmap, nextDisabledBitmap;
	Bitmap backPressedBitmap, backNormalBitmap, backDisabledBitmap;
	Bitmap homePressedBitmap, homeNormalBitmap; 
	/**
	 * Images of the item on screen. setValues replaces them, and reclaimMemory recycles them
	 * before each move.
	 */
	Bitmap bigImageBitmap, smallImageBitmap;
	Bitmap bigImageFrameBitmap, smallImageFrameBitmap;
	Bitmap backgroundBitmap;
	ArrayList<LearningItemDTO> arrayList;

	ImageView bigImageView, smallImageView;
	TextView title, sname;
	/**
	 * A value of 1 selects shuffled order through randomArray. Any other value shows the items in
	 * list order.
	 */
	int random;

	GestureDetector gestureDetector;
	/**
	 * Category ids from the intent, passed to getByCategoryIds.
	 */
	int[] selected;
	/**
	 * Index of the current item. Each lookup reads element count%size.
	 */
	int count;
	/**
	 * Built by TypeSelection.random_action(size). In random mode, entry count%size gives the
	 * arrayList index to show.
	 */
	int[] randomArray;
	int size;
	/**
	 * Set while a sound plays and cleared on completion. The touch and tap handlers check it to
	 * decide whether to act.
	 */
	MediaPlayer mplayer;
	StateListDrawable bword_states, fword_states, home_states;
	ImageButton conti, home, fword, bword ;
	/**
	 * Loads the items and bitmaps, shows the first item (which also starts its sound), and wires
	 * the three buttons and the fling detector.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.categoryall);

		LinearLayout lout = (LinearLayout)findViewById(R.id.catallll);
		backgroundBitmap = ImageGenerator.getBitmapImage(
				("other/frame1.png"));
		lout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

		title = (TextView)findViewById(R.id.catalltitle);
		LearningItem litem = new LearningItem();

		Intent  in = getIntent();

		selected = in.getIntArrayExtra("selected"); 
		arrayList = litem.getByCategoryIds(selected);
		// size must be positive, because every lookup takes count%size, and that throws
		// ArithmeticException when size is 0.
		size  = arrayList.size();
		randomArray = TypeSelection.random_action(size);

		fword = (ImageButton)findViewById(R.id.catallnext);
		bword = (ImageButton)findViewById(R.id.catallback);
		home = (ImageButton)findViewById(R.id.catallhome);
		nextPressedBitmap = ImageGenerator.getBitmapImage("other/next_2.png");
		nextNormalBitmap = ImageGenerator.getBitmapImage("other/next_1.png");

		backPressedBitmap = ImageGenerator.getBitmapImage("other/back_2.png");
		backNormalBitmap = ImageGenerator.getBitmapImage("other/back_1.png");
		homePressedBitmap = ImageGenerator.getBitmapImage("other/home_2.png");
		homeNormalBitmap = ImageGenerator.getBitmapImage("other/home_1.png");

		fword_states = new StateListDrawable();
		fword_states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(nextPressedBitmap));
		fword_states.addState(new int[]{}, new BitmapDrawable(this.nextNormalBitmap));
		fword.setImageDrawable(fword_states);

		home_states = new StateListDrawable();
		home_states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(homePressedBitmap));
		home_states.addState(new int[]{}, new BitmapDrawable(this.homeNormalBitmap));
		home.setImageDrawable(home_states);


		bword_states = new StateListDrawable();
		bword_states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(backPressedBitmap));
		bword_states.addState(new int[]{}, new BitmapDrawable(this.backNormalBitmap));
		bword.setImageDrawable(bword_states);

		backDisabledBitmap = ImageGenerator.getBitmapImage("other/back_3.png");
		// The first item has no predecessor, so back starts disabled (made unclickable once its
		// listener is set). Its state list is put back on the first forward move.
		bword.setImageDrawable(new BitmapDrawable(backDisabledBitmap));

		smallImageFrameBitmap = ImageGenerator.getBitmapImage(("other/smallbox.png"));
		smallImageView = (ImageView)findViewById(R.id.catallsiv);
		smallImageView.setBackgroundDrawable(new BitmapDrawable(smallImageFrameBitmap));

		bigImageFrameBitmap = ImageGenerator.getBitmapImage(("other/shadow.png"));
		bigImageView = (ImageView)findViewById(R.id.catalliv);
		bigImageView.setBackgroundDrawable(new BitmapDrawable(bigImageFrameBitmap));
		sname = (TextView)findViewById(R.id.catetxt);
		count = 0;

		random = in.getIntExtra("random", 0);
		// Renders item 0 and starts its sound, which locks all three buttons until playback ends.
		setValues();

		bword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Steps back one item: next gets its normal states back, the old images are freed,
				// and the new item is rendered.
				count--;
				fword.setClickable(true);
				fword.setImageDrawable(fword_states);
				reclaimMemory();                
				setValues();
				// Example: going back from count 1 reaches 0, and 0-1<0 disables back again.
				if(count-1<0)
				{
					backDisabledBitmap = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(backDisabledBitmap));
					bword.setClickable(false);
				}
			}
		});
		// setOnClickListener turns clickability on, so this call has to come after it.
		bword.setClickable(false);

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts TypeSelection without extras and finishes this screen, so onDestroy
				// recycles the bitmaps.
				Intent in = new Intent(MultipleRandom.this, TypeSelection.class);
				startActivity(in);
				finish();
			}
		});

		fword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count++;
				bword.setClickable(true);
				bword.setImageDrawable(bword_states);
				reclaimMemory();
				setValues();
				// Example: with size 5, moving to count 4 gives 4+1>=5, so next is disabled and
				// shows next_3.
				if(count+1>=size)
				{
					fword.setClickable(false);
					nextDisabledBitmap = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(nextDisabledBitmap));
				}

			}
		});
		gestureDetector = new GestureDetector(this, new GestureSubClass());

	}

	/**
	 * Touches go to the fling detector only when no sound is playing; otherwise they are reported
	 * as unhandled.
	 */
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(mplayer==null)
			return gestureDetector.onTouchEvent(ev);
		else
			return false;	
	}

	public void setValues()
	{
		Category category =  new Category();
		CategoryDTO catDTO;
		if(random==1)
		{
			// The item shown is arrayList[randomArray[count%size]]. For example, if randomArray[2]
			// were 3, count 2 would show item 3.
			catDTO = category.getCategoryById(arrayList.get(this.randomArray[count%size]).getCategoryId());
			String temp = "";
			char[] ch = catDTO.getTiltle().toCharArray();
			// Puts a space after each letter of the title, so "Fruit" becomes "F r u i t " with a
			// trailing space.
			for(int i=0;i<ch.length;i++)
				temp = temp+ ch[i]+ " ";
			title.setText(temp);
			bigImageBitmap = ImageGenerator.getBitmapImage(arrayList.get(randomArray[count%size]).getItemBigImagePath());
			bigImageView.setImageDrawable(new BitmapDrawable(bigImageBitmap));
			smallImageBitmap = ImageGenerator.getBitmapImage(arrayList.get(randomArray[count%size]).getItemSmallImagePath());
			smallImageView.setImageDrawable(new BitmapDrawable(smallImageBitmap));
			sname.setText(arrayList.get(randomArray[count%size]).getTitle());
			playSound(arrayList.get(randomArray[count%size]).getItemSoundPath());

		}
		else
		{
			// Same rendering as above, but it shows item count%size in list order.
			catDTO = category.getCategoryById(arrayList.get(count%size).getCategoryId());
			String temp= "";
			char[] ch = catDTO.getTiltle().toCharArray();
			for(int i=0;i<ch.length;i++)
				temp = temp+ ch[i]+ " ";
			title.setText(temp);
			bigImageBitmap = ImageGenerator.getBitmapImage(arrayList.get(count%size).getItemBigImagePath());
			bigImageView.setImageDrawable(new BitmapDrawable(bigImageBitmap));
			smallImageBitmap = ImageGenerator.getBitmapImage(arrayList.get(count%size).getItemSmallImagePath());
			smallImageView.setImageDrawable(new BitmapDrawable(smallImageBitmap));
			sname.setText(arrayList.get(count%size).getTitle());
			playSound(arrayList.get(count%size).getItemSoundPath());
		}
	}

	/**
	 * Does nothing if a sound is already active. Otherwise the buttons are locked before playback
	 * starts and unlocked in onCompletion.
	 */
	private void playSound(String path)
	{
		if(mplayer==null)
		{
			mplayer=SoundGenerator.getMediaPlayer(path);
			mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {


					// Back unlocks only when not on the first item, next only when not on the
					// last, and home always. Releasing mplayer and setting it to null lets later
					// playSound calls and touches work again.
					if(count!=0)
					{
						bword.setClickable(true);
					}
					if(count+1!=arrayList.size())
					{
						fword.setClickable(true);
					}
					home.setClickable(true);  
					if(mplayer!=null)
					{
						mplayer.reset();
						mplayer.release();
						mplayer=null;					
					}
				}
			});

			// navigation is locked while the sound plays
			bword.setClickable(false);
			fword.setClickable(false);
			home.setClickable(false);
			mplayer.start();
		}
	}


	/**
	 * Menu kills the process with SIGNAL_KILL, and back recycles every bitmap and exits the VM.
	 * The call to super is therefore reached only for other keys.
	 */
	public boolean onKeyDown(int keycode, KeyEvent e)
	{
		switch(keycode)
		{
		case KeyEvent.KEYCODE_MENU:
		{
			Process.sendSignal(Process.myPid(),Process.SIGNAL_KILL);
			break;
		}
		case KeyEvent.KEYCODE_BACK:
		{
			reclaimAllObject();
			System.exit(0);
			break;
		}
		}
		return super.onKeyDown(keycode, e);
	}
	/**
	 * Recycles every bitmap field, with null checks on the disabled-button bitmaps and the
	 * per-item images.
	 */
	private void reclaimAllObject()
	{
		nextNormalBitmap.recycle();
		nextPressedBitmap.recycle();
		if(nextDisabledBitmap!=null)
			nextDisabledBitmap.recycle();
		if(backDisabledBitmap!=null)
			backDisabledBitmap.recycle();
		backNormalBitmap.recycle();
		backPressedBitmap.recycle();
		homeNormalBitmap.recycle();
		homePressedBitmap.recycle();
		backgroundBitmap.recycle();
		if (bigImageBitmap!=null)
			bigImageBitmap.recycle();
		bigImageFrameBitmap.recycle();
		if (smallImageBitmap!=null)
			smallImageBitmap.recycle();
		smallImageFrameBitmap.recycle();
	}
	/**
	 * Frees the current item's two images just before setValues loads the next pair.
	 */
	private void reclaimMemory()
	{
		if (bigImageBitmap!=null)
			bigImageBitmap.recycle();
		if (smallImageBitmap!=null)
			smallImageBitmap.recycle();
	}
	public void onDestroy()
	{
		super.onDestroy();
		reclaimAllObject();
	}

	class GestureSubClass implements GestureDetector.OnGestureListener
	{

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// A fling that ends left of where it started moves forward unless on the last item;
			// one that ends to the right moves back unless on the first. Fling speed is ignored.
			if(count+1!=arrayList.size()&&e2.getX()<e1.getX())
			{
				count++;
				bword.setClickable(true);
				bword.setImageDrawable(bword_states);
				reclaimMemory();
				setValues();
				if(count+1>=size)
				{
					fword.setClickable(false);
					nextDisabledBitmap = ImageGenerator.getBitmapImage("other/next_3.png");
					fword.setImageDrawable(new BitmapDrawable(nextDisabledBitmap));
				}
				return true;
			}
			else if(count!=0&&e2.getX()>e1.getX())
			{
				count--;
				fword.setClickable(true);
				fword.setImageDrawable(fword_states);
				reclaimMemory();                
				setValues();
				if(count-1<0)
				{
					backDisabledBitmap = ImageGenerator.getBitmapImage("other/back_3.png");
					bword.setImageDrawable(new BitmapDrawable(backDisabledBitmap));
					bword.setClickable(false);
				}

				return true;
			}
			return false;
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

			// A single tap replays the current item's sound when none is playing. arrayList.size()
			// here equals size.
			if(mplayer==null)
			{
				if(random==1)
				{
					playSound(arrayList.get((randomArray[count%arrayList.size()])).getItemSoundPath());
				}
				else
				{
					playSound(arrayList.get(count % arrayList.size()).getItemSoundPath());	
				}
				return true;
			}

			return false;
		}

	}	
}
