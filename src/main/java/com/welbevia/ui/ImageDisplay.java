/*
 * Pages through the images saved for one user interaction, starting at the index passed in the
 * "count" extra. Each image is read from storage with ImageGenerator.readImageFromSD and shown
 * with its title. The back and next buttons move count by one, call setData, and slide the image
 * in from the matching side. setData disables the arrow at either end of the list. The bitmap
 * shown last is kept in bmp and recycled in onDestroy. A child result code of 11 is passed on to
 * this screen's caller.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.ImageTableDTO;

import java.util.ArrayList;

public class ImageDisplay extends Activity  {

	private final int LEFT_ANIMATION = 0;
	private final int RIGHT_ANIMATION = 1;
	int deviceWidth;
	int deviceHeight;
	 Bitmap bmp;
	 ImageView iv;
	 ImageButton next,back;
	ArrayList<ImageTableDTO>arrayList;
	int uiId;
	Drawable Dfileclose,Dfileclose_over;
	TextView tv;
	/**
	 * Index into arrayList of the entry on screen. The back and next handlers and setData all read
	 * and change it.
	 */
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApplicationContext.context=this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.imagedisplay);
		
		RelativeLayout rlout = (RelativeLayout)findViewById(R.id.rlout);
		rlout.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/background.png"));

		deviceWidth=getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight =getWindowManager().getDefaultDisplay().getHeight();

		Intent in = getIntent();
		// The caller must pass an index that exists in the list. The default of -1, or an index
		// past the end, makes arrayList.get in setData throw IndexOutOfBoundsException.
		count = in.getIntExtra("count", -1);
		uiId = in.getIntExtra("uiId", -1);
		UserInteractionManager uiManager = new UserInteractionManager();
		arrayList = uiManager.getAllImageTableByUserInteractionId(uiId);
		iv = (ImageView)findViewById(R.id.imgdisplayIV);
		tv = (TextView)findViewById(R.id.imgdisplayname);
		ImageButton Close = (ImageButton)findViewById(R.id.imgDisplayClose);
		StateListDrawable close_states = new StateListDrawable();
        close_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/b2.png"));
        close_states.addState(new int[] { }, ImageGenerator.getDrawableImage("other/b1.png"));
		Close.setImageDrawable(close_states);
        Close.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					finish();

				}
			});
        next = (ImageButton)findViewById(R.id.imgDisplayNext);
		final StateListDrawable next_states = new StateListDrawable();
        next_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/assType_next_over.png"));
        next_states.addState(new int[] { }, ImageGenerator.getDrawableImage("other/assType_next_norm.png"));
		next.setImageDrawable(next_states);
		// Removes the button background so that only the state-list image is drawn.
		next.setBackgroundDrawable(null);
		
		back = (ImageButton)findViewById(R.id.imgDisplayBack);
		final StateListDrawable back_states = new StateListDrawable();
        back_states.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/assType_back_over.png"));
        back_states.addState(new int[] { }, ImageGenerator.getDrawableImage("other/assType_back_norm.png"));
		back.setImageDrawable(back_states);
		back.setBackgroundDrawable(null);
		
		// setData may have swapped next's images for the disabled bitmap, so the state list is put
		// back here. With three entries at count 2, next is disabled; pressing back moves count to
		// 1 and restores next.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count--;
				next.setEnabled(true);
				next.setImageDrawable(next_states);
				setData();
				playAnimation(LEFT_ANIMATION);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count++;
				back.setEnabled(true);
				back.setImageDrawable(back_states);
				setData();
				playAnimation(RIGHT_ANIMATION);
			}
		});
		setData();
		}

	public void setData(){
		bmp = null;
		
		// The image path comes from the entry at count, and the bitmap replaces the one on screen.
		bmp= ImageGenerator.readImageFromSD(arrayList.get(count).getSpellWordPath());
		iv.setImageBitmap(bmp);
		tv.setText(arrayList.get(count).getTitle());
		 
		// disable the arrows at either end of the list
		if(count==0){
			back.setEnabled(false);
			// setImageBitmap replaces the state list. The other button's click handler restores
			// the list when the arrow becomes usable again.
			back.setImageBitmap(ImageGenerator.getBitmapImage("other/assType_back_dis.png"));
		}
		if(count==arrayList.size()-1){
			next.setEnabled(false);
			next.setImageBitmap(ImageGenerator.getBitmapImage("other/assType_next_dis.png"));
		}
	}
	private void playAnimation(int type) {
		Animation anim;
// Next uses RIGHT_ANIMATION and back uses LEFT_ANIMATION, so the image comes in from the side the
// user is moving toward.
if(type==RIGHT_ANIMATION){
	anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.o_layout_from_insideright);
}
	else{
		anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.o_layout_from_insideleft);
		
	}
	// Clears any running animation first, so a quick second tap starts the new slide instead of
	// carrying on with the old one.
	iv.clearAnimation();
	iv.setAnimation(anim);
	}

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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the bitmap loaded last is recycled here.
		if(bmp!=null)
		bmp.recycle();
	}
	@Override
	protected void onActivityResult(int reqCode, int respCode, Intent in){
		// Result code 11 is the only one handled. It is passed up to this activity's caller, and
		// the screen then closes.
		if(respCode == 11){
			setResult(11);
			finish();
		}
	}
}
