/*
 * Shows a menu of four image buttons with no title bar. Each button opens another screen and
 * passes on the userId extra this screen was started with. Every button switches between a normal
 * image and a pressed image through a StateListDrawable. The menu and back keys end the whole
 * process. The static helpers random_action and check build an array of distinct random numbers,
 * and check scans only the slots that random_action fills.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welbevia.android.utils.ImageGenerator;

public class TypeSelection extends Activity {

	ImageButton learn,assess,report,analyse;
	WindowManager winManager;
 	int pos;
	View v;
	static int pid;
	
		
	public void onCreate(Bundle savedInstanceState)
 {
     super.onCreate(savedInstanceState);
     // Must come before setContentView, because Android rejects window features once content has
     // been added.
     requestWindowFeature(Window.FEATURE_NO_TITLE);
	 ApplicationContext.context = this;
     setContentView(R.layout.typeselect);
     // Falls back to 0 when the starting intent carries no userId, and every button passes that
     // value on unchanged.
     final int userId = getIntent().getIntExtra("userId", 0);
     LinearLayout lout=(LinearLayout)findViewById(R.id.typeselll);
		lout.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/background.png"));
		
     learn = (ImageButton)findViewById(R.id.learnbtn);
     StateListDrawable learn_states = new StateListDrawable();
 	// The pressed state is added before the empty state set because a StateListDrawable uses the
 	// first matching entry, and the empty set matches every state.
 	learn_states.addState(new int[] {android.R.attr.state_pressed},ImageGenerator.getDrawableImage("other/learn_2.png"));
 	learn_states.addState(new int[] {},  ImageGenerator.getDrawableImage("other/learn_1.png"));
 	
 	learn.setImageDrawable(learn_states);
     
 	learn.setOnClickListener(new View.OnClickListener() {
	
		public void onClick(View arg0) {
			Intent in = new Intent(TypeSelection.this,CategorySelection.class);
			in.putExtra("userId", userId);
			startActivity(in);
		}
	});
 	
 	assess = (ImageButton)findViewById(R.id.assessbtn);
    StateListDrawable assess_states = new StateListDrawable();
 	assess_states.addState(new int[] {android.R.attr.state_pressed},ImageGenerator.getDrawableImage("other/assess_2.png"));
 	assess_states.addState(new int[] {},  ImageGenerator.getDrawableImage("other/assess_1.png"));
 	
 	assess.setImageDrawable(assess_states);
 	assess.setOnClickListener(new View.OnClickListener() {
	
		public void onClick(View arg0) {
			Intent in = new Intent(TypeSelection.this,AssessmentSelection.class);
			in.putExtra("userId", userId);
			startActivity(in);
		}
	});
 	
 	report = (ImageButton)findViewById(R.id.reportbtn);
    StateListDrawable report_states = new StateListDrawable();
 	report_states.addState(new int[] {android.R.attr.state_pressed},ImageGenerator.getDrawableImage("other/report_2.png"));
 	report_states.addState(new int[] {},  ImageGenerator.getDrawableImage("other/report_1.png"));
 	
 	report.setImageDrawable(report_states);
 	report.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View arg0) {
			Intent in = new Intent(TypeSelection.this,ReportSelection.class);
			in.putExtra("userId", userId);
			startActivity(in);
		}
	});
 	
 	analyse = (ImageButton)findViewById(R.id.analysebtn);
    StateListDrawable analyse_states = new StateListDrawable();
 	analyse_states.addState(new int[] {android.R.attr.state_pressed},ImageGenerator.getDrawableImage("other/analyse_2.png"));
 	analyse_states.addState(new int[] {},  ImageGenerator.getDrawableImage("other/analyse_1.png"));
 	
 	analyse.setImageDrawable(analyse_states);
 	analyse.setOnClickListener(new View.OnClickListener() {
	
		public void onClick(View arg0) {
			Intent in = new Intent(TypeSelection.this,AnalyseCategorySelection.class);
			in.putExtra("userId", userId);
			startActivity(in);
		}
	});
	}// on create
	
	public boolean onKeyDown(int keycode, KeyEvent event) {
	
	        	switch(keycode) {
	        	    case KeyEvent.KEYCODE_MENU:
	        	              	 
	        
	        		// Sends SIGNAL_KILL to this app's own process, ending it at once.
	        		pid = android.os.Process.myPid();
	        		android.os.Process.sendSignal(pid,android.os.Process.SIGNAL_KILL);
	        		break;   	            
	        		
	        	    case KeyEvent.KEYCODE_BACK:
	        	    	// Terminates the VM rather than only finishing this activity; any other
	        	    	// key gets the default handling below.
	        	    	System.exit(0);
	        	    	break;
	        	}
	        
	        	return super.onKeyDown(keycode, event);
	    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Asks the runtime to run pending finalizers when the VM later exits, as the key handlers
		// above make it do.
		System.runFinalizersOnExit(true);

	}
	
	// Fills all but the last slot with distinct random values in 1..len-1
	static public int[] random_action(int len)
	{
		// Zero marks an empty slot, which is why a drawn zero is never accepted.
		int[] temp = new int[len];
			
		int cnt=0;
		while(cnt<(temp.length-1))	
		{
			// Gives a value in 0..len-1. For len 4, draws repeat until slots 0..2 hold some order
			// of 1, 2 and 3, while slot 3 stays 0. For len 1 the loop never runs and [0] is
			// returned; for len 0 the array is empty.
			int rno = (int)((Math.random()*1000))%temp.length;
			if(rno!= 0 && check(temp,rno)!=1)
			{
				// Puts the accepted value into the first empty slot, so slots fill from left to
				// right.
				for(int i=0;i<(temp.length-1);i++)
				{
					if(temp[i]==0)
					{
						temp[i] = rno;
						cnt++;
						break;
					}
				}
			}
		}
		
		
		return temp;

	}
	
	/**
	 * Returns 1 if no appears in any slot but the last and 0 otherwise; the last slot is skipped
	 * because random_action never fills it.
	 */
	static public int check(int[] temp,int no)
	{
		int result = 0;
		for(int i=0;i<(temp.length-1);i++)
		{
			if(temp[i]==no)
			{
				result = 1;
				break;
			}
		}
		
		return result;
	}
}
