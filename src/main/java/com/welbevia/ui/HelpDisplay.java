/*
 * Shows one HTML page bundled in the app's assets inside a WebView. The "help" extra selects the
 * set: 1 means help pages, and any other value means about pages. The "helpType" extra then picks
 * the page within that set. The "title" extra is shown over a banner image. HelpSelection starts
 * this screen and passes the tapped list position as helpType.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;

public class HelpDisplay extends Activity {
	int deviceWidth;
	int deviceHeight;
	String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context=this;
		setContentView(R.layout.helpdisplay);
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
		Intent in = getIntent();
		// The default of -1 matches no case, so path stays null. The same happens for about pages
		// when helpType is 5 or higher.
		int helpType = in.getIntExtra("helpType", -1);
		int help = in.getIntExtra("help", 0);
		String title = in.getStringExtra("title");
		TextView titleTV = (TextView)findViewById(R.id.helpdisplaytitle);
		titleTV.setText(title);
		titleTV.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/Banner.png"));

		if(help==1){
			switch(helpType){
			// These cases follow the order of HelpSelection's help list, so position 3, "Assess",
			// opens quiz.html.
			case 0:path="file:///android_asset/html/help/introduction.html";
			break;
			case 1:path="file:///android_asset/html/help/profile.html"; 
			break;
			case 2:path= "file:///android_asset/html/help/learn.html";
			break;
			case 3:path="file:///android_asset/html/help/quiz.html";
			break;
			case 4:path="file:///android_asset/html/help/reports.html";
			break;
			case 5:path="file:///android_asset/html/help/analyse.html";
			break;
			}
		}
		else{
			switch(helpType){
			// These cases follow the order of HelpSelection's five about entries, 0 through 4.
			case 0:path="file:///android_asset/html/about/aboutcredipoint.html";
			break;
			case 1:path="file:///android_asset/html/about/aboutkidsopedia.html";
			break;
			case 2:path="file:///android_asset/html/about/aboutreviewrating.html";
			break;
			case 3:path="file:///android_asset/html/about/aboutsupport.html";
			break;
			case 4:path="file:///android_asset/html/about/abouttellfriend.html";
			break;
			}
		}
		ImageButton back = (ImageButton)findViewById(R.id.helpdisplayback);
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] { }, ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
		});
		WebView wv = (WebView)findViewById(R.id.wv);
		wv.loadUrl(path) ;
	}
	/**
	 * Back finishes the activity explicitly, and both keys are still passed to super.
	 */
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keycode, event);
	}
}
