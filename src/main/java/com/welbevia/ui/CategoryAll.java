package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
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

/**
 * Activity Class
 * this activity class is showing all the learning items
 * under a category
 */
public class CategoryAll extends Activity{
	
	/* Bitmap objects of different state of the buttons */
	Bitmap Bfstate1,Bfstate2,Bbstate1,Bbstate2,Bhstate1,Bhstate2,Blout,Bliv,Blivb,Bsiv,Bsivb,Bfword3,Bbword3;
	
	/* Animation objects, to apply animation effect on widget */ 
	Animation amti,amtiO,fwdamti,amtisnd;
	
	/* ImageView and ImageButton, TextView object for setting image on widget and text */
	ImageView siv,liv;
	ImageButton fword,bword,home;
	TextView sname,etxt;
	
	/* StateListDrawable Object, to change drawable image in different state */ 
	StateListDrawable fword_states,bword_states,home_states;
	
	/* Category object to get the category instances */
	Category category;
	
	/* LearningItem object, to get the learning items */
	LearningItem lItem;
	
	/* Integer counter */
	Integer i=0;
	
	/* Arrays to store small box ids and resource Ids for different learning items */
	int []sid;
	Integer []small_box;
	Integer []numbers;
	
	/* int variable to track what mode is on, random mode or serial mode 
	 * if random =1, random mode or serial mode */
	int random;
	
	/* cat_type: category id, pause: flag to find whether to wait or not, 
	 * count: counter for going forward or backward in the list of learning items */
	int cat_type,pause,count;
	
	/* ArrayList to get all the learning items under the category "cat_type" */
	ArrayList<LearningItemDTO> ldtoArrayList;
	
	/* To get the random number of arrays */
	int []rarray;
	
	/* Gesture detector for detecting different kind of gesture flick, scroll */
	GestureDetector gd;
	
	/* List of category objects */
	ArrayList<CategoryDTO> cdtoArrayList ;
	
	Thread t1;
	
	/* Media player for playing the sound of the particular learning item */
	MediaPlayer mplayer;
	
	/**
	 * constructor for CategoryAll class
	 */
	public CategoryAll()
	{
		/* initializing instance */
		pause=0;
		// A new screen starts at the first learning item (count 0) and is not paused.
		count=0;
		i=0;
	}
	
	/**
	 * callback method called when the activity is about to create
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        /* making this current activity context as application's context */
        ApplicationContext.context=this;
        /* setting layout to activity */
        setContentView(R.layout.categoryall);
		
        /* getting linear layout to set background to it */
        LinearLayout lout=(LinearLayout)findViewById(R.id.catallll);
        /* getting bitmap instances for background for layout */
	    Blout=ImageGenerator.getBitmapImage("other/frame1.png");
	    lout.setBackgroundDrawable(new BitmapDrawable(Blout));
	    
	    /* getting textview object to set category title on it */
	    TextView title=(TextView)findViewById(R.id.catalltitle);
	    /* instance of intent */
	    Intent in=getIntent(); 
	    
	    /* getting category id, and mode random/serial */
	    cat_type=in.getIntExtra("cat_type", -1);
        // Only the value 1 selects the shuffled order through rarray. Any other value, including a
        // missing extra, shows the items in list order.
        random=in.getIntExtra("random",0);
        
        /* instances of category and learning item object to invoke functionality */
        category=new Category();
        lItem=new LearningItem();
        /* getting list of learning items for category cat_type */
        ldtoArrayList=lItem.getItemByCategoryId(cat_type+1); 
        
        /* converting different alphabets of the category title */
        String temp="";
        // A space follows each letter of the title. For example, "CAT" is shown as "C A T " with a
        // trailing space.
        char []ch=category.getCategoryById(cat_type+1).getTiltle().toCharArray();
        for(int i=0;i<ch.length;i++)
        	temp+=ch[i]+" ";
        title.setText(temp);
        
        /* getting random order of the learning items */
        rarray=TypeSelection.random_action(ldtoArrayList.size());
        
        /* getting forward and backward and home bitmaps for proper functionality*/
        fword=(ImageButton)findViewById(R.id.catallnext);
        bword=(ImageButton)findViewById(R.id.catallback);
        home=(ImageButton)findViewById(R.id.catallhome);
        
        /* getting all states bitmaps */
        Bfstate2=ImageGenerator.getBitmapImage("other/next_2.png");
        Bfstate1=ImageGenerator.getBitmapImage("other/next_1.png");
        
        Bbstate2=ImageGenerator.getBitmapImage("other/back_2.png");
        Bbstate1=ImageGenerator.getBitmapImage("other/back_1.png");
        
        Bhstate2=ImageGenerator.getBitmapImage("other/home_2.png");
        Bhstate1=ImageGenerator.getBitmapImage("other/home_1.png");
        
        /* setting different state for different images */
        fword_states = new StateListDrawable();
        fword_states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(Bfstate2));
        fword_states.addState(new int[] {}, new BitmapDrawable(Bfstate1));
        
        /* setting default image for forward button */
        fword.setImageDrawable(fword_states);
        
        home_states = new StateListDrawable();
        home_states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(Bhstate2));
        home_states.addState(new int[] {}, new BitmapDrawable(Bhstate1));
        
        /* setting default image for HOME button */
        home.setImageDrawable(home_states); 
        
        bword_states = new StateListDrawable();
        bword_states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(Bbstate2));
        bword_states.addState(new int[] {}, new BitmapDrawable(Bbstate1));
        
        /* setting default image for back button */
        bword.setImageDrawable(bword_states);
        
        Bbword3=ImageGenerator.getBitmapImage("other/back_3.png");
        // The screen opens on the first item, so back starts disabled. Its grey image replaces the
        // pressed/normal state list until the first forward step.
        bword.setEnabled(false);
        bword.setImageDrawable(new BitmapDrawable(Bbword3));
        
        Bsivb=ImageGenerator.getBitmapImage("other/smallbox.png");
        siv=(ImageView)findViewById(R.id.catallsiv);
        siv.setBackgroundDrawable(new BitmapDrawable(Bsivb));
        
	    Blivb=ImageGenerator.getBitmapImage("other/shadow.png");
        liv=(ImageView)findViewById(R.id.catalliv);
        liv.setBackgroundDrawable(new BitmapDrawable(Blivb));
        
        sname=(TextView)findViewById(R.id.catetxt);
            
        // setValues creates mplayer, so it must run before mplayer.start() below.
        setValues();
        
        /* disabling key events when the sound is playing */
		makeFalse(); 
        
		/* starting sound of the learning item */
        mplayer.start();
        
        /* OnClickListener for backward button */
        bword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				/* decreasing counter to move display previous learning item */
				count--;
				fword.setEnabled(true);
				fword.setImageDrawable(fword_states);
				/* reclaiming memories */
				reclaimMemory();
				/* setting values to UI widget */
				setValues();
				
				/* disabling key events when the sound is playing */
				makeFalse();
				
				/* starting sound of the current learning item */
				mplayer.start();
				
			    // After stepping back to count 0, back is disabled again and shows its grey image.
			    if((count-1)<0)
				{
				  Bbword3=ImageGenerator.getBitmapImage("other/back_3.png");
				  bword.setImageDrawable(new BitmapDrawable(Bbword3));
				  bword.setEnabled(false);
				}	
			}
		});
        
        /* OnClickListener for home button */
        home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				/* closing this activity and moving to TypeSelection activity */
				CategoryAll.this.finish();
				/* instance of intent to show different activity */
				Intent in=new Intent(CategoryAll.this, TypeSelection.class);
				/* starting new activity */
				CategoryAll.this.startActivity(in);
			}
		});
        
        /* OnClickListener for forward button */
        fword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				count++;
				bword.setEnabled(true);
				bword.setImageDrawable(bword_states);
				/* reclaiming memories */
				reclaimMemory();
				/* setting values to UI widget */
				setValues();
				/* disabling key events when the sound is playing */
				makeFalse();
				/* starting sound of the current learning item */
				mplayer.start();
				
				// Forward is disabled on the last item. For example, with 5 items, count 4 gives
				// 4+1 >= 5.
				if((count+1)>=ldtoArrayList.size())
				{
				  fword.setEnabled(false);
				  Bfword3=ImageGenerator.getBitmapImage("other/next_3.png");
				  fword.setImageDrawable(new BitmapDrawable(Bfword3));
				}
			}
		});
        
        
        /**
         * GestureDetector object to detect different gesture of user activity
         * a single tap replays the sound of the current learning item,
         * a fling moves to the next or previous learning item
         */
        gd=new GestureDetector( new GestureDetector.OnGestureListener() {
			
			@Override
			public boolean onSingleTapUp(MotionEvent arg0) {
			  // mplayer is null only after the completion listener has released it. A tap
			  // therefore replays the sound only when nothing is playing.
			  if(mplayer==null)
			   {
			   	audioSetup();
			   	 mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			 
			 			@Override
						public void onCompletion(MediaPlayer mp) {
			 				makeTrue();
			 				if (mplayer != null) {
								mplayer.reset();
 								mplayer.release();
 							    mplayer = null;
 							}	
							
 						}
			 		});
		    	  makeFalse();
			      mplayer.start();
			   }
			  return true;
			}
			
			@Override
			public void onShowPress(MotionEvent arg0) {
				
			}
			
			@Override
			public boolean onScroll(MotionEvent me1, MotionEvent me2,
					float arg2, float arg3) {
				return true;
			}
			
			@Override
			public void onLongPress(MotionEvent arg0) {
				
			}
			
			@Override
			public boolean onFling(MotionEvent me1, MotionEvent me2,
					float arg2, float arg3) {
				int flag=0;
				// flag 2 moves forward on a leftward fling (end x < start x) when not on the last
				// item. flag 1 moves back on a rightward fling when count > 0. flag 0 leaves the
				// item unchanged and reports the fling as not handled.
				if(count+1==ldtoArrayList.size()||(me2.getX()>=me1.getX()))
				{
					if(count==0||(me2.getX()<=me1.getX()))
						flag=0;
					else
						flag=1;
				}
				else
					flag=2;
				
				
				if(flag==1)
				{
					count--;
					fword.setEnabled(true);
					fword.setImageDrawable(fword_states);
					/* reclaiming memories */
					reclaimMemory();
					/* setting values to UI widget */
					setValues();
					
					/* disabling key events when the sound is playing */
					makeFalse();
					
					/* starting sound of the current learning item */
					mplayer.start();
					
				    // Same end-of-list handling as the back button: back is disabled when count is
				    // 0.
				    if((count-1)<0)
					{
					  Bbword3=ImageGenerator.getBitmapImage("other/back_3.png");
					  bword.setImageDrawable(new BitmapDrawable(Bbword3));
					  bword.setEnabled(false);
					}	
					return true;
				}
				else if(flag==2)
				{
					count++;
					bword.setEnabled(true);
					bword.setImageDrawable(bword_states);
					/* reclaiming memories */
					reclaimMemory();
					/* setting values to UI widget */
					setValues();
					/* disabling key events when the sound is playing */
					makeFalse();
					/* starting sound of the current learning item */
					mplayer.start();
					
					// Same end-of-list handling as the forward button: forward is disabled on the
					// last item.
					if((count+1)>=ldtoArrayList.size())
					{
					  fword.setEnabled(false);
					  Bfword3=ImageGenerator.getBitmapImage("other/next_3.png");
					  fword.setImageDrawable(new BitmapDrawable(Bfword3));
					}
					return true;
				}
				return false;
				
				}
				
			@Override
			public boolean onDown(MotionEvent arg0) {
				return false;
			}
		});
		
}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Gestures are passed to the detector only while no sound is playing. During playback,
		// touches are reported as unhandled.
		if(mplayer==null)
		 return gd.onTouchEvent(event);
		return false;
	}
	
	/**
	 * callback method which is called when some key event is
	 * generated
	 */
	@Override 
	public boolean onKeyDown(int keycode, KeyEvent event) {
	   switch(keycode) {
				/* event for BACK Button of the device */
			case KeyEvent.KEYCODE_BACK:
				// The bitmaps are recycled before System.exit, because the process ends at once
				// and later callbacks do not run.
				reclaimAllObject();
				System.exit( 0 );
				break;
			
				/* event for MENU Button of the device, kills the process */
			case KeyEvent.KEYCODE_MENU:
				android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
		    	break;
			
		}
			return super.onKeyDown(keycode, event);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
		
	}
	
	/* method for reclaiming all objects */
	private void reclaimAllObject() {
		
		/* recycling all bitmap objects of the widget which is no longer needed */
		Bfstate1.recycle();
		Bfstate2.recycle();
		
		/* if these Bitmap objects are not null */
		if(Bfword3!=null)		
		 Bfword3.recycle();
		if(Bbword3!=null)
		 Bbword3.recycle();
		
		Bbstate1.recycle();
		Bbstate2.recycle();
		Bhstate1.recycle();
		Bhstate2.recycle();
		
		Blout.recycle();
		
		if(Bliv!=null)
		    Bliv.recycle();
		Blivb.recycle();
		Bsiv.recycle();
		Bsivb.recycle();
	}
	
	/**
	 * method to reclaim the memory for bitmap object which is no longer in use
	 * it is always a good practice to recycle an object, which is no longer require
	 */
	private void reclaimMemory()
	{
		// The isRecycled checks keep a bitmap from being recycled a second time when this runs on
		// consecutive steps.
		if(this.Bliv!=null)
			if(!this.Bliv.isRecycled())
			 this.Bliv.recycle();
		if(this.Bsiv!=null)
			if(!this.Bsiv.isRecycled())
			 this.Bsiv.recycle();
	}
	
	/**
	 * method to create and start the media player with the sound of the
	 * current learning item
	 */
	 public void audioSetup() {
	    	
	    	if(random==1)
	    	{
	    	 // count % size keeps the index inside the list. For example, with 4 items, count 2
	    	 // reads rarray[2].
	    	 mplayer=SoundGenerator.getMediaPlayer(ldtoArrayList.get(rarray[count%ldtoArrayList.size()]).getItemSoundPath());
	    	 makeFalse();
	    	 mplayer.start();
	    	 
	    	}
	    	else
	    	{
	 	     mplayer=SoundGenerator.getMediaPlayer(ldtoArrayList.get(count%ldtoArrayList.size()).getItemSoundPath());
	 		 makeFalse();
	 		 mplayer.start();
	    			
	    	}
	    	// When playback finishes, the buttons are re-enabled and the player is released and
	    	// set to null. The touch handler reads that null to mean "not playing".
	    	mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	 
	 			@Override
				public void onCompletion(MediaPlayer mp) {
	 				makeTrue();	
	 				if (mplayer != null) {
						  mplayer.reset();
						  mplayer.release();
						  mplayer = null;
						}	
				}
	 		});
	    }

	/**
	 * method to show the images and title of the current learning item
	 * and to prepare the media player with its sound
	 */
	public void setValues()
	{
		
		if(random==1)
		{
		
		Bliv=ImageGenerator.getBitmapImage(ldtoArrayList.get(rarray[count%ldtoArrayList.size()]).getItemBigImagePath()); 
        liv.setImageDrawable(new BitmapDrawable(Bliv));
        
        Bsiv=ImageGenerator.getBitmapImage(ldtoArrayList.get(rarray[count%ldtoArrayList.size()]).getItemSmallImagePath()); 
        siv.setImageDrawable(new BitmapDrawable(Bsiv));
        
        sname.setText(ldtoArrayList.get(rarray[count%ldtoArrayList.size()]).getTitle());
        
        mplayer=SoundGenerator.getMediaPlayer(ldtoArrayList.get(rarray[count%ldtoArrayList.size()]).getItemSoundPath());    		
		}
		else
		{
			Bliv=ImageGenerator.getBitmapImage(ldtoArrayList.get(count%ldtoArrayList.size()).getItemBigImagePath());    
	        Bsiv=ImageGenerator.getBitmapImage(ldtoArrayList.get(count%ldtoArrayList.size()).getItemSmallImagePath());
	        liv.setImageDrawable(new BitmapDrawable(Bliv));
	         
	        siv.setImageDrawable(new BitmapDrawable(Bsiv));
	         
	        sname.setText(ldtoArrayList.get(count%ldtoArrayList.size()).getTitle());
	        
	        mplayer=SoundGenerator.getMediaPlayer(ldtoArrayList.get(count%ldtoArrayList.size()).getItemSoundPath());
			
		}
		// Each new item gets a fresh player and listener. Releasing it and setting it to null on
		// completion is what lets taps and flings work again.
		mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

 
 			@Override
			public void onCompletion(MediaPlayer mp) {
 				makeTrue();
 				if (mplayer != null) {
					  mplayer.reset();
					  mplayer.release();
					  mplayer = null;
					}	
 				
			}
 		});
	}
	
	/**
	 * method to make the navigation buttons not clickable
	 */
	private void makeFalse() {
		
		// Home is locked as well, so the screen cannot be left while the item's sound is playing.
		bword.setClickable(false);
		home.setClickable(false);
		fword.setClickable(false);
	}
	
	/**
	 * method to make the navigation buttons clickable again
	 */
	private void makeTrue() {
		// Back becomes clickable again only away from the first item.
		if(count!=0)
		   bword.setClickable(true);
		home.setClickable(true);
		// Clickable and enabled are separate flags. On the last item, forward stays inert through
		// setEnabled(false) even when this makes it clickable.
		if(count!=ldtoArrayList.size())
		   fword.setClickable(true);
	}
	
}
