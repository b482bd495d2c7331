/*
 * Runs a listen-and-pick quiz. For the current learning item it places the item's big image and
 * three other items' images in a four-cell grid, with the item's image at a random cell. It plays
 * the item's sound after 600 ms and scores the cell the user taps. ButtonAction builds each round
 * by filling imageToView, setpos, correctAns and a pending iplayer; resetting the adapter then
 * redraws the grid. Forward and back buttons and horizontal flings move count through the items,
 * in list order or through rarray when random is 1. A session row is stored once at start, and
 * each answer adds a detail row to the newest session row; while iplayer is set, gestures are
 * ignored and navigation stays unclickable until its sound completes.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * Each round takes one answer: a tap disables the grid, and only a change of count enables it
 * again.
 */
public class SoundPictureMatch extends Activity{
	ImageAdapter adapter;
	GridView gridview;
	GestureDetector gd;
	Intent in;
	ImageButton fword,bword,home;
	ImageView civ,wiv;
	StateListDrawable fword_states,bword_states,home_states;
	MediaPlayer cPlayer,wPlayer,iplayer;
	/**
	 * catType first holds the category from the intent, but ButtonAction overwrites it each round
	 * with the current item's category id, so later reads see the current item's category.
	 */
	int userId, catType, level, assType; 
	AlertDialog correctDialog,wrongDialog;
	String correctAns;
	Bitmap  Bfstate1,Bfstate2,Bfword3;
	Bitmap  Bbstate1,Bbstate2,Bbword3;
	Bitmap  Bhstate1,Bhstate2,Blout;
	Bitmap  Binstr1,Binstr2;
	Bitmap Brf, Bwf, Bshadow;
	AssessmentTypeDTO assessmentTypeDTO;
	ArrayList<LearningItemDTO> arrayList;
	ArrayList<FeedbackSoundDTO> randomFeedback;
	/**
	 * Position of the current round, from 0 to arrayList.size()-1. In random mode the item shown
	 * is arrayList[rarray[count % size]], otherwise arrayList[count % size].
	 */
	int count;
	Timer timer;
	/**
	 * startTime is reset whenever a round begins and endTime is set on a tap; their difference is
	 * stored as the response time.
	 */
	long startTime,endTime;
	/**
	 * Image paths in grid-cell order, read by ImageAdapter; its length makes the grid four cells.
	 */
	String [] imageToView=new String[4];
	/**
	 * setpos is the cell (0 to 3) that holds the correct image; userResponse is the cell tapped.
	 */
	int setpos,userResponse;
	/**
	 * In random mode ans[0] is count and ans[1..3] are other distinct indices, each looked up
	 * through rarray to pick a distractor image.
	 */
	int[] selected,ans;
	int random;
	int[] rarray;
	int mixed;
	ArrayList<String> feedbackSound;
	int catIdForMixed;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context=this;
		setContentView(R.layout.soundpicturematch);
		
		LinearLayout lout = (LinearLayout) findViewById(R.id.sndpicmatchll);
		
		Blout = ImageGenerator.getBitmapImage("other/frame1.png");
		lout.setBackgroundDrawable(new BitmapDrawable(Blout));
		
		// Both dialogs are built once and reused; only the image view's picture changes per
		// answer.
		correctDialog=new AlertDialog.Builder(this).create();
 		civ=new ImageView(this);
 		wrongDialog=new AlertDialog.Builder(this).create();
 		wiv=new ImageView(this);
 		cPlayer=SoundGenerator.getMediaPlayer("other/clap.mp3");
 		wPlayer=SoundGenerator.getMediaPlayer("other/oh.mp3");
 		
 		startTime = new Date(System.currentTimeMillis()).getTime();
 			
 		fword = (ImageButton)findViewById(R.id.sndpicmatchfword);
		bword = (ImageButton)findViewById(R.id.sndpicmatchbword);
		home = (ImageButton)findViewById(R.id.sndpicmatchhome);
		
		Bfstate2 = ImageGenerator.getBitmapImage("other/next_2.png");
		Bfstate1 = ImageGenerator.getBitmapImage("other/next_1.png");
		fword_states = new StateListDrawable();
		// StateListDrawable uses the first state that matches, and the empty state array matches
		// any state, so the pressed image must be added before it.
		fword_states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(Bfstate2));
		fword_states.addState(new int[] { }, new BitmapDrawable(Bfstate1));
		fword.setImageDrawable(fword_states);
		
		Bhstate2 = ImageGenerator.getBitmapImage("other/home_2.png");
		Bhstate1 = ImageGenerator.getBitmapImage("other/home_1.png");
		home_states = new StateListDrawable();
		home_states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(Bhstate2));
		home_states.addState(new int[] { }, new BitmapDrawable(Bhstate1));
		home.setImageDrawable(home_states);

		Bbstate2 = ImageGenerator.getBitmapImage("other/back_2.png");
		Bbstate1 = ImageGenerator.getBitmapImage("other/back_1.png");
		bword_states = new StateListDrawable();
		bword_states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(Bbstate2));
		bword_states.addState(new int[] { }, new BitmapDrawable(Bbstate1));
		bword.setImageDrawable(bword_states);
		
		Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
		// Back starts disabled with its greyed image because count starts at 0.
		bword.setEnabled(false);
		bword.setImageDrawable(new BitmapDrawable(Bbword3));
		
		in = getIntent();
		// With no extras, userId, level, random and mixed read as 0, and catType and assType as
		// -1.
		userId =in.getIntExtra("userId",0);
		catType = in.getIntExtra("catType", -1);
		assType = in.getIntExtra("assType", -1);
		level = in.getIntExtra("level", 0);
		random = in.getIntExtra("random",0);
		mixed = in.getIntExtra("mixed", 0);
		selected =in.getIntArrayExtra("selected");
		
		// Without a selection only a message is shown; no items, listeners, round or session row
		// are set up.
		if (selected == null) {
			Toast.makeText(getApplicationContext(), "selected is null", Toast.LENGTH_LONG).show();
		}
		else {
			AssessmentType assessmentType = new AssessmentType();
			assessmentTypeDTO = assessmentType.getByType(assType);
			
			LearningItem litem = new LearningItem();
			// Mixed mode loads items from every selected category. Otherwise catType is the
			// category id.
			if(mixed==1){
				arrayList = litem.getByCategoryIds(selected);
			}else{ 
				arrayList= litem.getItemByCategoryId(catType);
			}
			
			Binstr2 = ImageGenerator.getBitmapImage("assessment/images/instruction_2.png");
			Binstr1 = ImageGenerator.getBitmapImage("assessment/images/instruction_1.png");
			ImageButton instr_button = (ImageButton)findViewById(R.id.sndpicmatchinstr);

			StateListDrawable instr_states = new StateListDrawable();
			instr_states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(Binstr2));
			instr_states.addState(new int[] { }, new BitmapDrawable(Binstr1));
			instr_button.setImageDrawable(instr_states);
			
			instr_button.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) {
						playSound(assessmentTypeDTO.getInstructionSound());
					}
			});
			
			TextView instruction=(TextView)findViewById(R.id.sndpicmatchitext);
			Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/LCALLIG.TTF");
			instruction.setTypeface(typeFace);
			instruction.setText(assessmentTypeDTO.getInstructionText());
			
			// rarray is indexed with count % size, so it must exist before ButtonAction runs in
			// random mode.
			rarray=TypeSelection.random_action(arrayList.size());
			
			// The first round is built before the adapter is attached because getView reads
			// imageToView.
			ButtonAction();
			
			gridview = (GridView) findViewById(R.id.sndpicmatchgridview);
			adapter=new ImageAdapter(getApplicationContext());
			gridview.setAdapter(adapter);
		
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View v, int position, long id) {
						
							// Taps are accepted whenever no sound is playing, including the 600 ms
							// before the item's sound starts.
							if(iplayer==null ||(!iplayer.isPlaying()))	{
							
								gridview.setEnabled(false);
								// All four cells are on screen, so the child index equals the
								// adapter position.
								ImageView iv = (ImageView) gridview.getChildAt(position);
								endTime= new Date(System.currentTimeMillis()).getTime();
								// Dims the tapped cell to mark the answer.
								iv.setAlpha(75);
								userResponse= position;
								
								// An answer given before the item's sound has started drops
								// that sound, so that the feedback sound can play.
								if(iplayer != null) { iplayer.release(); iplayer = null; }
								if(setpos==position)right_action();
								else wrong_action();
							}
						}
			});
		
			bword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					
					// Steps back one round, restarts timing, enables the grid and forward button,
					// frees the last feedback bitmaps, builds the new round and resets the adapter
					// to redraw it.
					count-- ;
					startTime = new Date(System.currentTimeMillis()).getTime();
					gridview.setEnabled(true);
					fword.setEnabled(true);
					fword.setImageDrawable(fword_states);
					reclaimMemory();
					ButtonAction();
					gridview.setAdapter(adapter);
					// At the first item, for example when count goes from 1 to 0, count-1 is -1,
					// so back is greyed out.
					if((count-1)<0) {
						Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
						bword.setImageDrawable(new BitmapDrawable(Bbword3));
						bword.setEnabled(false);
					}
				}
			});
		
			home.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					finish();
					startActivity(new Intent(SoundPictureMatch.this,TypeSelection.class));
				}
			});
		
			fword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// Mirrors the back button, one round forward.
					count++ ;
					startTime = new Date(System.currentTimeMillis()).getTime();
					gridview.setEnabled(true);
					bword.setEnabled(true);
					bword.setImageDrawable(bword_states);
					reclaimMemory();
					ButtonAction();
					gridview.setAdapter(adapter);
					// Example: with 10 items, count moves from 8 to 9; 9+1 equals 10, so forward
					// is greyed out at the last item.
					if((count+1) == arrayList.size()) {
						Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
		 				fword.setImageDrawable(new BitmapDrawable(Bfword3));
		 				fword.setEnabled(false);
		 			}
				}
			});
			gd = new GestureDetector(this, new GestureSubClass());
			
			// The session row is added before any answer, because insertUIDetailData attaches
			// details to the newest row.
			insertUIData();
			
			FeedbackSound fdSound = new FeedbackSound();
			// right_action and wrong_action draw from this list, so it needs at least one entry.
			randomFeedback = fdSound.getAll();
		}
	}
	
	/*
	 * capture swipe event of the selected items
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		System.gc();
		// Gestures go to the detector only when no item or feedback player is pending or playing;
		// otherwise the event is left unconsumed.
		if(iplayer == null) return gd.onTouchEvent(event);
		return false;
	}
	
	class GestureSubClass implements GestureDetector.OnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			
			// A fling that ends left of where it began advances, unless the last item is shown;
			// the steps match the forward button.
			if(((count+1) != arrayList.size()) && (e2.getX() < e1.getX() )){ 
				count++ ;
				startTime = new Date(System.currentTimeMillis()).getTime();
				gridview.setEnabled(true);
				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);
				reclaimMemory();
				ButtonAction();
				gridview.setAdapter(adapter);
			
				if((count+1) == arrayList.size()) {
					Bfword3 = ImageGenerator.getBitmapImage("other/next_3.png");
	 				fword.setImageDrawable(new BitmapDrawable(Bfword3));
	 				fword.setEnabled(false);
	 			}
				return true;
			}
		
			// A fling that ends to the right goes back, unless count is already 0.
			if((count != 0) && (e2.getX() > e1.getX() )){ 
				count-- ;
				startTime = new Date(System.currentTimeMillis()).getTime();
				gridview.setEnabled(true);
				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);
				reclaimMemory();
				ButtonAction();
				gridview.setAdapter(adapter);
				if((count-1)<0) {
					Bbword3 = ImageGenerator.getBitmapImage("other/back_3.png");
	 				bword.setImageDrawable(new BitmapDrawable(Bbword3));
	 				bword.setEnabled(false);
	 			}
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
			
			if(iplayer==null)	{
				// Replays the sound of the item shown: rarray[count % size] in random mode, count % size in list order.
				playSound(arrayList.get(random==1 ? rarray[count%arrayList.size()] : count%arrayList.size()).getItemSoundPath());
				return true;
			}
			// Taps while a sound is pending or playing are not consumed.
			return false;
		}
 	}	
	
	public void right_action(){
		gridview.setEnabled(false);					
		// Picks a feedback entry: a random value of 0.4567 gives 456, and with 5 entries 456 % 5 =
		// 1.
		int rno=((int)(Math.random()*1000))%randomFeedback.size();
		// The tap handler has already released iplayer, so playSound starts this feedback sound.
		// The clap plays at the same time on its own player, and the end of the feedback sound
		// closes the dialog.
		playSound(randomFeedback.get(rno).getCorrectPath());
		cPlayer.start();
		Brf=ImageGenerator.getBitmapImage(randomFeedback.get(rno).getCorrectImage());
		civ.setImageDrawable(new BitmapDrawable(Brf));
		correctDialog.setView(civ);
		correctDialog.show();
		 // The answer is recorded after the dialog opens.
		 insertUIDetailData();
	 }

	public void wrong_action(){
		gridview.setEnabled(false);
		// Same steps as right_action, using the wrong-answer sound and image and the "oh" player.
		int rno=((int)(Math.random()*1000))%randomFeedback.size();
		playSound(randomFeedback.get(rno).getWrongPath());
		wPlayer.start();
		Bwf=ImageGenerator.getBitmapImage(randomFeedback.get(rno).getWrongImage());
		wiv.setImageDrawable(new BitmapDrawable(Bwf));
		wrongDialog.setView(wiv);
		wrongDialog.show();
		insertUIDetailData();
	}
	
	private void insertUIDetailData(){
			
			UserInteractionManager uiManager=new UserInteractionManager();
			
			ArrayList<UserInteractionDTO> all=uiManager.getAllUserInteraction();
			// Takes the last interaction row as this session's row; the list must hold at least
			// one row.
			UserInteractionDTO uiDTO=uiManager.getUserInteractionById(all.get(all.size()-1).getUserInteractionId());
			
			Integer userInteractionId= uiDTO.getUserInteractionId();
			// For category 1 only the first character of the title is stored as the correct
			// answer.
			if(catType==1)
				correctAns=correctAns.charAt(0)+"";
			
			// Example: startTime 1000 and endTime 3500 give 2500 ms, stored as the string "2500".
			long timeMili=endTime-startTime;
			boolean isCorrect=(userResponse==setpos)?true:false;
			UserInteractionDetailDTO uiDDTO=new UserInteractionDetailDTO(null, userInteractionId, null,userResponse, isCorrect, correctAns, null, (timeMili+""), catType, assType);
			
			
			// A failed insert only shows a message; the answer is not stored again.
			if(!uiManager.addUserInteractionDetail(uiDDTO)){
				Toast.makeText(ApplicationContext.context, "User Interaction Details are not inserted..", Toast.LENGTH_SHORT).show();
			}
	}
		
	private void insertUIData(){
		boolean mixedBool,isRandom;
		mixedBool=(mixed==1) ?true:false;
		isRandom=(random==1) ?true:false;
		
		UserInteractionManager uiManager=new UserInteractionManager();
		// Formats the current time as day, full month name and year, followed by 12-hour clock
		// time.
		String adate=DateFormat.format("dd-MMMM-yyyy   hh:mm:ss A",new java.util.Date()).toString();
		
		// The null id is left for the manager to fill; the random and mixed flags are stored as
		// booleans.
		UserInteractionDTO uiDTO=new UserInteractionDTO(null,userId,level,adate,isRandom, mixedBool);
		
		
		if(!uiManager.addUserInteraction(uiDTO)){
			Toast.makeText(ApplicationContext.context, "User Interaction are not inserted..", Toast.LENGTH_SHORT).show();
		}
	}
		
	public void playSound(String path)
	{
	    // Does nothing while another player is set, so a new sound never cuts one off.
	    if(iplayer == null)
	    {
	    		iplayer = SoundGenerator.getMediaPlayer(path);	 
	    		
    			iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    			@Override
	    			public void onCompletion(MediaPlayer mp) {
	    				// When the sound ends, navigation becomes clickable again, the player is
	    				// freed, and any open feedback dialog is closed.
	    				makeTrue();
	    				
		    			if(iplayer != null)
		    			{
		    				iplayer.reset();
		    				iplayer.release();
		    				iplayer =null;
		    			}
		    			if(correctDialog!=null && correctDialog.isShowing())	{
		    				correctDialog.dismiss();
		    			}
		    			else if(wrongDialog!=null && wrongDialog.isShowing()){
		    				wrongDialog.dismiss();
		    			}
	    			}
	    		});
    			// Navigation stays unclickable for as long as the sound plays.
    			makeFalse();
    			iplayer.start();
	    }
	}
	
	public void ButtonAction()
	{					
		// Picks the answer cell: 0.731 gives 731, and 731 % 4 = 3, so the correct image goes in
		// the last cell.
		setpos = ((int)(Math.random()*1000))%4;
		if(random==1){
				
				// The item's player is created here but started only by the timer below.
				iplayer=SoundGenerator.getMediaPlayer(arrayList.get(rarray[count%arrayList.size()]).getItemSoundPath());
				catType=arrayList.get(rarray[count%arrayList.size()]).getCategoryId();
				// ans must be filled before the switch reads it.
				randomAnsSet(4);
				// The current item goes to cell setpos, and the distractor that would sit there
				// moves to cell 0; for setpos 2 the grid is ans[2], ans[1], current, ans[3].
				switch(setpos){
					case 0:
						imageToView[0] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
						imageToView[1] = arrayList.get(rarray[ans[1]%arrayList.size()]).getItemBigImagePath();
						imageToView[2] = arrayList.get(rarray[ans[2]%arrayList.size()]).getItemBigImagePath();
						imageToView[3] = arrayList.get(rarray[ans[3]%arrayList.size()]).getItemBigImagePath(); 
						break;
					case 1:
						imageToView[0] = arrayList.get(rarray[ans[1]%arrayList.size()]).getItemBigImagePath();
						imageToView[1] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
						imageToView[2] = arrayList.get(rarray[ans[2]%arrayList.size()]).getItemBigImagePath();
						imageToView[3] = arrayList.get(rarray[ans[3]%arrayList.size()]).getItemBigImagePath();
						break;
					case 2:
						imageToView[0] = arrayList.get(rarray[ans[2]%arrayList.size()]).getItemBigImagePath();
						imageToView[1] = arrayList.get(rarray[ans[1]%arrayList.size()]).getItemBigImagePath();
						imageToView[2] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
						imageToView[3] = arrayList.get(rarray[ans[3]%arrayList.size()]).getItemBigImagePath();
						break;
					case 3:
						imageToView[0] = arrayList.get(rarray[ans[3]%arrayList.size()]).getItemBigImagePath();
						imageToView[1] = arrayList.get(rarray[ans[1]%arrayList.size()]).getItemBigImagePath();
						imageToView[2] = arrayList.get(rarray[ans[2]%arrayList.size()]).getItemBigImagePath();
						imageToView[3] = arrayList.get(rarray[count%arrayList.size()]).getItemBigImagePath();
						break;
				}
				
				correctAns=arrayList.get(rarray[count%arrayList.size()]).getTitle();
				if(mixed==1)
					catIdForMixed=arrayList.get(rarray[count%arrayList.size()]).getCategoryId();
				
			}
			else{ 
				iplayer = SoundGenerator.getMediaPlayer(arrayList.get(count%arrayList.size()).getItemSoundPath());
				 
				catType=arrayList.get(count%arrayList.size()).getCategoryId();
				// Distractors are the next three items in list order. Example: with 10 items,
				// count 5 and setpos 2, the cells show items 7, 6, 5 and 8.
				switch(setpos){
					case 0:
						imageToView[0] = arrayList.get(count%arrayList.size()).getItemBigImagePath();
						imageToView[1] = arrayList.get((count+1)%arrayList.size()).getItemBigImagePath();
						imageToView[2] = arrayList.get((count+2)%arrayList.size()).getItemBigImagePath();
						imageToView[3] = arrayList.get((count+3)%arrayList.size()).getItemBigImagePath(); 
						break;
					case 1:
						imageToView[0] = arrayList.get((count+1)%arrayList.size()).getItemBigImagePath();
						imageToView[1] = arrayList.get(count%arrayList.size()).getItemBigImagePath();
						imageToView[2] = arrayList.get((count+2)%arrayList.size()).getItemBigImagePath();
						imageToView[3] = arrayList.get((count+3)%arrayList.size()).getItemBigImagePath();
						break;
					case 2:
						imageToView[0] = arrayList.get((count+2)%arrayList.size()).getItemBigImagePath();
						imageToView[1] = arrayList.get((count+1)%arrayList.size()).getItemBigImagePath();
						imageToView[2] = arrayList.get(count%arrayList.size()).getItemBigImagePath();
						imageToView[3] = arrayList.get((count+3)%arrayList.size()).getItemBigImagePath();
						break;
					case 3:
						imageToView[0] = arrayList.get((count+3)%arrayList.size()).getItemBigImagePath();
						imageToView[1] = arrayList.get((count+1)%arrayList.size()).getItemBigImagePath();
						imageToView[2] = arrayList.get((count+2)%arrayList.size()).getItemBigImagePath();
						imageToView[3] = arrayList.get(count%arrayList.size()).getItemBigImagePath();
						break;
				}
				correctAns=arrayList.get(count%arrayList.size()).getTitle();
				if(mixed==1)
					catIdForMixed=arrayList.get(count%arrayList.size()).getCategoryId();
			}
		
			// When the item's sound ends, navigation is clickable again and iplayer is cleared,
			// which lets taps replay the sound and lets gestures through.
			iplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				makeTrue();
				if(iplayer != null)
				{
					iplayer.reset();
					iplayer.release();
					iplayer =null;
				}
			}
		});
	
		// Runs once on the UI thread after 600 ms, then cancels its own timer so each item
		// schedules a fresh one.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The players belong to the UI thread, so the work is posted there.
				runOnUiThread(new Runnable() {
					public void run() {
						if(iplayer != null)
						{
							iplayer.start();				
						}
						if(timer != null)	{
							timer.cancel();
							timer = null;
						}
					}
				});
			}
		};
	
		timer = new Timer();
		// The item's sound starts 600 ms after the round is built; meanwhile navigation is
		// blocked.
		timer.schedule(task, 600);
		makeFalse();	
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch(keyCode)
		{
			// Back frees the bitmaps, opens TypeSelection and then ends the whole process.
			case KeyEvent.KEYCODE_BACK:
				reclaimAllObject();
				startActivity(new Intent(this,TypeSelection.class));
				System.exit(0);
				break;
				
			case KeyEvent.KEYCODE_MENU:
				// The menu key kills this app's own process.
				android.os.Process.sendSignal(android.os.Process.myPid(),
				android.os.Process.SIGNAL_KILL);
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	private void reclaimMemory()
	{
		// Feedback bitmaps are freed on every round change; right_action and wrong_action load
		// fresh ones.
		if(Brf != null)	Brf.recycle();
		if(Bwf != null)	Bwf.recycle();
	}
	
	private void reclaimAllObject()	{
		// Recycled bitmaps can no longer be drawn, so this runs only when the screen is being
		// left.
		arrayList=null;
		imageToView=null;
		Bshadow.recycle();
		Bfstate1.recycle();
		Bfstate2.recycle();
		if(Bfword3!=null)Bfword3.recycle();
		Bbword3.recycle();
		Bbstate1.recycle();
		Bbstate2.recycle();
		Bhstate1.recycle();
		Bhstate2.recycle();
		Blout.recycle();
		Binstr1.recycle();
		Binstr2.recycle();
		if(Brf != null)Brf.recycle();
		if(Bwf != null)Bwf.recycle();
	}
	
	@Override
	public void onDestroy()	{
		super.onDestroy();
		reclaimAllObject();
		// Cancelling the timer keeps a pending delayed start from running after the screen is
		// destroyed.
		if(timer != null)
			timer.cancel();
		if(iplayer != null) {
			iplayer.release();
			iplayer = null;
		}
		// The clap and "oh" players are released together.
		if(cPlayer != null && wPlayer != null) {
			cPlayer.release();
			wPlayer.release();
			wPlayer = null;
			cPlayer = null;
		}
	}
	
	// fills ans with the current position followed by distinct random indices
	private void randomAnsSet(int size){
		ans=null;
		ans=new int[4];
		ans[0]=count;
		boolean flag=false;
		int rno,k=1;
		// Redraws until each of ans[1..3] differs from every entry already filled in ans. The list
		// must hold enough distinct items or this loop never exits.
		while(k<size){
			flag=false;
			// Candidate index: a random value of 0.8123 gives 812, which with 6 items gives 812 %
			// 6 = 2.
			rno=((int)(Math.random()*1000))%arrayList.size();
			for(int j=0;j<k;j++){
				if(ans[j]==rno)
					flag=true;
			}
			if(flag==false)
				ans[k++]=rno;
		}
	}
	
	private void makeFalse(){
		// setClickable leaves the enabled state and the drawn image unchanged, so the buttons look
		// the same while blocked.
		bword.setClickable(false);
		fword.setClickable(false);
		home.setClickable(false);
	}
	
	private void makeTrue(){
		// Back only when not at the first item, forward only when not at the last; with 10 items
		// and count 9, forward stays unclickable.
		if(count!=0)
			bword.setClickable(true);
		home.setClickable(true);
		if(count<arrayList.size()-1)
			fword.setClickable(true);
	}

	class ImageAdapter extends BaseAdapter	{
		private Context context;
		public ImageAdapter(Context context)	{
			this.context=context;
		}

		public int getCount()
		{
			// Always 4, the fixed size of imageToView.
			return imageToView.length;
		}

		public Object getItem(int pos)
		{
			return pos;
		}

		public long getItemId(int pos)
		{
			return pos;
		}

		public View getView(int pos,View convertview,ViewGroup parent)
		{
			ImageView	imageview;
			if(convertview==null)
			{
				imageview=new ImageView(context);
				// Each cell is a fixed 138 by 97 pixels, and the larger top padding leaves room
				// for the shadow background.
				imageview.setLayoutParams(new AbsListView.LayoutParams(138,97));
				imageview.setScaleType(ImageView.ScaleType.FIT_XY);
				imageview.setPadding(5,15,5,5);
			}
			else
				imageview=(ImageView)convertview;
			// The shadow is reloaded on every call; the field keeps the latest one for
			// reclaimAllObject to recycle.
			Bshadow = ImageGenerator.getBitmapImage("other/shadow.png");
			imageview.setBackgroundDrawable(new BitmapDrawable(Bshadow));
			// The cell's image comes from imageToView at the same position, so a new round shows
			// once the adapter is reset.
			imageview.setImageDrawable(ImageGenerator.getDrawableImage(imageToView[pos]));
			return imageview;
		}
	}
 }
