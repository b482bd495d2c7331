/*
 * Lists the titles of the images that belong to the interaction id passed in the "uiId" extra.
 * Tapping a row opens ImageDisplay for a result, passing the row position as "count" along with
 * the same id. When that screen returns, this one always closes, and it passes result code 11 back
 * to its own caller. The back button and the back key simply close it.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.CustomCheckAdapter;
import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.ImageTableDTO;

import java.util.ArrayList;

public class ImageSelection extends Activity
{
	private Drawable bmp;
	/**
	 * Read from the default display in onCreate; nothing in this class uses them afterwards.
	 */
	int deviceWidth,deviceHeight;
	int uiId;
	ArrayList<ImageTableDTO> arrayList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationContext.context=this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.imageselection);
		
		//Setting up Background image
		RelativeLayout lout=(RelativeLayout)findViewById(R.id.imgsellout);
		bmp=ImageGenerator.getDrawableImage("other/background.png");
		lout.setBackgroundDrawable(bmp);
		
		//Setting up Title
		TextView txt=(TextView)findViewById( R.id.imgseltitle);
		txt.setText("DRAWING WORDS");
		
		//Getting Device DeviceWidth and DeviceHeight
		deviceWidth=getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight=getWindowManager().getDefaultDisplay().getHeight();
		
		// Defaults to 0 when the caller sends no "uiId" extra.
		uiId=getIntent().getIntExtra("uiId",0);
		UserInteractionManager uiManager=new UserInteractionManager();
		arrayList=uiManager.getAllImageTableByUserInteractionId(uiId);
		final ListView list=(ListView)findViewById(R.id.imgsellist);
		// Titles are copied in list order, so a tapped row position is also the index into
		// arrayList.
		String[] name=new String[arrayList.size()];
		for(int i=0;i<arrayList.size();i++){
			name[i]=arrayList.get(i).getTitle();
		}
		CustomCheckAdapter adapter=new CustomCheckAdapter(list.getContext(),name);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Intent in=new Intent(getApplicationContext(),ImageDisplay.class);
				in.putExtra("count",pos);
				in.putExtra("uiId",uiId);
				// Request code 0 is the only request this activity makes, so onActivityResult
				// looks only at the response code.
				startActivityForResult(in, 0);
			}
			
		});
		//Creating back button
		final ImageButton back=(ImageButton)findViewById(R.id.imgselback);
		StateListDrawable back_states=new StateListDrawable();
		back_states.addState(new int[]{android.R.attr.state_pressed}, ImageGenerator.getDrawableImage("other/b2.png"));
		// The empty state set matches every state, so it must be added after the pressed state or
		// the pressed image would never show.
		back_states.addState(new int[]{}, ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener(){

			public void onClick(View arg0) {
				finish();
			}
			
		});
	}
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		    case KeyEvent.KEYCODE_BACK:
		    	finish();
		        break;
		    }
		    return super.onKeyDown(keycode, event);
	}
	protected void onDestroy(){
		super.onDestroy();
		setResult(RESULT_CANCELED);
	}
	protected void onActivityResult(int reqCode,int respCode,Intent in){
		// Only code 11 is passed up. Any other response, including a cancel from the back key,
		// leaves this activity's result at its default before it finishes.
		if(respCode==11)
		{
			setResult(11);
		}
		finish();
	}
}
