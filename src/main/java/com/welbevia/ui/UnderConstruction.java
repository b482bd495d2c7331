/*
 * Shows a full-screen under-construction image with no title bar, and a tap anywhere on it ends
 * the app.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.welbevia.android.utils.ImageGenerator;

public class UnderConstruction extends Activity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
	     super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     // Stores this activity in the shared static ApplicationContext.context.
	     ApplicationContext.context = this;
	     setContentView(R.layout.underconstruction);
	     LinearLayout lout=(LinearLayout)findViewById(R.id.ucll);
		 lout.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/underconstruction.png"));
		 lout.setOnClickListener(new View.OnClickListener() 
		 {
			
			public void onClick(View arg0) 
			{
				// Terminates the whole process rather than only finishing this activity.
				System.exit(0);
			}
		});

	}

}
