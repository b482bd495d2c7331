package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welbevia.android.utils.ImageGenerator;

/**
 * Activity class
 * class to show UI for selecting type of activity
 */
public class AssessmentSelection extends Activity{
	
	/* Bitmap objects for different background of buttons */
	Bitmap Bsingle1,Bsingle2,Bmixed1,Bmixed2,Badvance1,Badvance2,Blout;
	
	/** Called when the activity is first created.
	 * for inflating layout and set different initialization 
	 * for activity*/
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView. Android rejects window features
        // requested after the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        /** making this current activity context as application's context */
        ApplicationContext.context=this;
        /** setting layout for activity */
        setContentView(R.layout.assessmentselection);
        
        LinearLayout lout=(LinearLayout)findViewById(R.id.assselll);
	    // The background bitmap is kept in a field so that onDestroy can recycle it along with the
	    // button bitmaps.
	    Blout=ImageGenerator.getBitmapImage("other/background.png");
	    lout.setBackgroundDrawable(new BitmapDrawable(Blout));
        
        Intent in=getIntent();
        // When the intent carries no "userId" extra, userId is 0. That 0 is then passed on
        // unchanged by both category buttons.
        final int userId=in.getIntExtra("userId", 0);
        
        /** For option "single category" */
        
        /** getting ImageButton object to set image on it */
        ImageButton single=(ImageButton)findViewById(R.id.assSingle);
        
        /** getting bitmap object for different background for different state */
        Bsingle2=ImageGenerator.getBitmapImage("other/singlecategory_2.png");
        Bsingle1=ImageGenerator.getBitmapImage("other/singlecategory_1.png");
        
        /** StateListDrawable object to change the drawable resources based on different state */
        StateListDrawable Sdfword=new StateListDrawable();
        
        /** inserting bitmaps for differents states */
        Sdfword.addState(new int[] {android.R.attr.state_pressed},new BitmapDrawable(Bsingle2));
        // The empty state set matches every state. A StateListDrawable uses the first state that
        // matches, so this default must be added after the pressed state or the pressed image
        // would never show.
        Sdfword.addState(new int[] {}, new BitmapDrawable(Bsingle1));
        
        /** setting the image on the button */
        single.setImageDrawable(Sdfword);
        
        /** set listener event for the button "single" */
        single.setOnClickListener(new View.OnClickListener() {

			// Single category sends level 1 to AssessmentCategorySelection, and mixed category
			// sends level 2. Both forward the same userId.
			@Override
			public void onClick(View v) {
				
				/** getting intent to move to different activity */
				Intent i=new Intent(AssessmentSelection.this,AssessmentCategorySelection.class);
				/** putting level of activity */
				i.putExtra("level", 1);
				/** putting user id of the student */
				i.putExtra("userId", userId);
				/** starting next activity */
				startActivity(i);
				
			}
		});
        
        /** For option "Mixed category" */
        
        /** getting ImageButton object to set image on it */
        ImageButton mixed=(ImageButton)findViewById(R.id.assMixed);
        
        /** getting bitmap object for different background for different state */
        Bmixed2=ImageGenerator.getBitmapImage("other/mixedcategory_2.png");
        Bmixed1=ImageGenerator.getBitmapImage("other/mixedcategory_1.png");
        
        /** StateListDrawable object to change the drawable resources based on different state */
        StateListDrawable Msfword=new StateListDrawable();
        
     	/** inserting bitmaps for differents states */
        Msfword.addState(new int[] {android.R.attr.state_pressed},new BitmapDrawable(Bmixed2));
        Msfword.addState(new int[] {}, new BitmapDrawable(Bmixed1));
        
        /** setting the image on the button */
        mixed.setImageDrawable(Msfword);
        
        /** set listener event for the button "Mixed" */
        mixed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** getting intent to move to different activity */
				Intent i=new Intent(AssessmentSelection.this,AssessmentCategorySelection.class);
				/** putting level of activity */
				i.putExtra("level", 2);
				/** putting user id of the student */
				i.putExtra("userId",userId);
				/** starting next activity */
				startActivity(i);
				
			}
		});
        
        /** For option "Advanced category" */
        
        /** getting ImageButton object to set image on it */
        ImageButton advance=(ImageButton)findViewById(R.id.assAdvance);
        
        /** getting bitmap object for different background for different state */
        Badvance2=ImageGenerator.getBitmapImage("other/advancedcategory_2.png");
        Badvance1=ImageGenerator.getBitmapImage("other/advancedcategory_1.png");
        
        /** StateListDrawable object to change the drawable resources based on different state */
        StateListDrawable Asfword=new StateListDrawable();
     
        /** inserting bitmaps for differents states */
        Asfword.addState(new int[] {android.R.attr.state_pressed},new BitmapDrawable(Badvance2));
        Asfword.addState(new int[] {}, new BitmapDrawable(Badvance1));
      
        /** setting the image on the button */
        advance.setImageDrawable(Asfword);
        
        /** set listener event for the button "Advance" */
        advance.setOnClickListener(new View.OnClickListener() {
          
			// The advanced option opens UnderConstruction without passing a level or userId.
			@Override
			public void onClick(View v) {
				/** getting intent to move to the under construction activity */
				Intent i= new Intent(AssessmentSelection.this,UnderConstruction.class);
				startActivity(i);
			}
		});
    }
	
	/**
	 * method to capture the keyevent of different events
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch(keycode) {
	
		/** event for BACK Button of the device */
		case KeyEvent.KEYCODE_BACK:
			// System.exit ends the whole process, so the break and the call to super are never
			// reached for BACK.
			System.exit( 0 );
			break;
			
		/** event for MENU Button of the device, kills the process */
		case KeyEvent.KEYCODE_MENU:
			// Sending SIGNAL_KILL to our own pid ends the process at once, with no further
			// lifecycle callbacks.
			android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
	    	break;
	
		}
		
		// Keys other than BACK and MENU get the default Activity handling.
		return super.onKeyDown(keycode, event);
		
	}

	/**
	 * callback method which is called when the activity is about to destroy
	 */
	@Override
	public void onDestroy()
	{
		// Every bitmap recycled here is assigned in onCreate. This relies on onCreate having run
		// to the end, so none of these fields is null.
		super.onDestroy();
		
		/** recycling all bitmap objects of the widget which is no longer needed */
		Bsingle1.recycle();
		Bsingle2.recycle();
		Bmixed1.recycle();
		Bmixed2.recycle();
		Badvance1.recycle();
		Badvance2.recycle();
		Blout.recycle();
	}
}
