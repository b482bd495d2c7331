/*
 * Builds a per-item score table for one user and one category, both taken from the launching
 * intent. The user's interaction records are fetched, kept only for that category, and folded into
 * one Temp tally per correct answer, counting correct responses, attempts and seconds. The tallies
 * are then reordered to follow the category's learning items, keeping only those whose title
 * matches, and each becomes a six-cell table row. A status bar underneath shows summed totals, and
 * a back button or the back key closes the screen.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.LearningItem;
import com.welbevia.biz.UserInteractionManager;
import com.welbevia.biz.dto.LearningItemDTO;
import com.welbevia.biz.dto.UserInteractionDetailDTO;

import java.util.ArrayList;

public class AnalyseDetail extends Activity 
{
	/**
	 * Read once in onCreate; only a width of exactly 800 selects the wider cells.
	 */
	int deviceHeight,deviceWidth;
	LinearLayout lout;
	/**
	 * All interaction records for the user; null leaves the table empty and the status bar cells
	 * without text.
	 */
	ArrayList<UserInteractionDetailDTO>arrayList;
	/**
	 * Tallies keyed by answer name; first built in record order, then replaced by the list in
	 * learning-item order.
	 */
	ArrayList<Temp> litem;
	int pid;	

	/**
	 * Running totals for the status bar; as int fields they start at zero for each new activity
	 * instance.
	 */
	int TotalAvgTime,TotalCorrect,TotalInCorrect,TotalofTotal;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//Hiding title bar
		
		ApplicationContext.context = this;//Initializing
		
		setContentView(R.layout.detailanalyse);
		deviceWidth=getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight=getWindowManager().getDefaultDisplay().getHeight();
		
		lout=(LinearLayout) findViewById(R.id.detailanalysell);
		
		Drawable bg=ImageGenerator.getDrawableImage("other/background.png");
		lout.setBackgroundDrawable(bg);
		
		ImageView tick=(ImageView) findViewById(R.id.detailanalysetick);
		
		ImageView cross=(ImageView) findViewById(R.id.detailanalysecross);

		tick.setImageDrawable(ImageGenerator.getDrawableImage("other/tick.png"));
		cross.setImageDrawable(ImageGenerator.getDrawableImage("other/cross.png"));
		TableLayout table=(TableLayout) findViewById(R.id.analysetbl);
		
		table.setGravity(Gravity.CENTER_HORIZONTAL);
		table.setBackgroundColor(Color.WHITE);
		
		Intent in=getIntent();
		int userId=in.getIntExtra("userId", -1);
		// Both default to -1 when the intent lacks them.
		int catId=in.getIntExtra("catId", -1);
		
		UserInteractionManager uiManager=new UserInteractionManager();
		ArrayList<UserInteractionDetailDTO> filter=new ArrayList<UserInteractionDetailDTO>();
		arrayList=uiManager.getAllUserInteractionDeatilsByuserId(userId);
		
		if(arrayList!=null){
			
			for(int i=0;i<arrayList.size();i++){//Filtering
				// Unboxes the record's category id and keeps only records of the requested
				// category.
				if(arrayList.get(i).getCategoryId().intValue()==catId){
					filter.add(arrayList.get(i));
				}
			}
	
			litem=new ArrayList<Temp>();
			
			for(int i=0;i<filter.size();i++){
				
				// New tallies are only added when checkPresent finds no match, so names in litem
				// stay unique and the inner loop updates exactly one entry.
				if(checkPresent(filter.get(i).getCorrectAns())){//already added
			
					for(int j=0;j<litem.size();j++){
						if(litem.get(j).getName().equals(filter.get(i).getCorrectAns())){
	
							// Temp setters add to the stored value. Example: answer cat first seen
							// correct with duration 4500 creates Temp(cat, 1, 1, 4); a later
							// incorrect attempt of 2300 adds 0, 1 and 2, giving correct 1, total
							// 2, time 6.
							int correct=filter.get(i).getIsCorrectResponse()?1:0;											
							litem.get(j).setCorrect(correct);
							litem.get(j).setTotal(1);
							litem.get(j).setTime(Integer.parseInt(filter.get(i).getDuration())/1000);
						}//if
					}//for j
				}//if
				else{
					int isCorrect=filter.get(i).getIsCorrectResponse()?1:0;
					// First attempt for this answer seeds the tally with one attempt, its
					// correctness as 0 or 1, and its duration divided by 1000 with the remainder
					// dropped.
					litem.add(new Temp(filter.get(i).getCorrectAns(), isCorrect, 1, Integer.parseInt(filter.get(i).getDuration())/1000,filter.get(i).getCategoryId()));//added			
				}//else
			}//for
	
			
			LearningItem item=new LearningItem();
			// Learning items fix the row order; a tally whose name matches no item title is
			// dropped.
			ArrayList<LearningItemDTO>learnItem=item.getItemByCategoryId(catId);
			ArrayList<Temp> temp=new ArrayList<Temp>();
			String title="";
			for(int i=0;i<learnItem.size();i++){
				title=learnItem.get(i).getTitle();
				
				// In category 1 each title is cut to its first character before being compared
				// with tally names.
				if(catId==1)
					title=title.charAt(0)+"";
				
				for(int j=0;j<litem.size();j++){
					// Two items with the same first letter in category 1 share one tally.
					if(title.equals(litem.get(j).getName()) && !temp.contains(litem.get(j))){
						temp.add(litem.get(j));
					}
				}
				
			}
			// From here litem holds only the matched tallies in learning-item order, and temp
			// refers to the same list.
			litem=null;
			litem=temp;
	
			for(int i=0;i<litem.size();i++)
			{
				TableRow row=new TableRow(this);			
				
				TextView srno=new TextView(this);
			
				// Every cell uses size 18 text; only the minimum width depends on whether the
				// screen is exactly 800 wide.
				if(deviceWidth==800){
					srno.setTextSize(18);
					srno.setMinimumWidth(70);
				}
				else{
					srno.setTextSize(18);
					srno.setMinimumWidth(30);
				}
					
				srno.setGravity(Gravity.CENTER_HORIZONTAL);
				srno.setTextColor(Color.BLACK);
				srno.setTypeface(Typeface.SERIF);
				
				TextView word = new TextView(this);
				
				if(deviceWidth==800){
					word.setTextSize(18);
					word.setMinimumWidth(300);
				}
				else{
					word.setTextSize(18);
					word.setMinimumWidth(200);
				}
					
				word.setGravity(Gravity.CENTER_HORIZONTAL);
				word.setTextColor(Color.BLACK);
				word.setTypeface(Typeface.SERIF);
				
				TextView correct=new TextView(this);
				
				if(deviceWidth==800){
					correct.setTextSize(18);
					correct.setMinimumWidth(100);
				}
				else{
					correct.setTextSize(18);
					correct.setMinimumWidth(40);
				}
					
				correct.setGravity(Gravity.CENTER_HORIZONTAL);
				correct.setTextColor(Color.BLACK);
				correct.setTypeface(Typeface.SERIF);
				
				TextView inCorrect=new TextView(this);
				
				if(deviceWidth==800){
					inCorrect.setTextSize(18);
					inCorrect.setMinimumWidth(100);
				}
				else{
					inCorrect.setTextSize(18);
					inCorrect.setMinimumWidth(60);
				}
					
				inCorrect.setGravity(Gravity.CENTER_HORIZONTAL);
				inCorrect.setTextColor(Color.BLACK);
				inCorrect.setTypeface(Typeface.SERIF);
				
				TextView pts=new TextView(this);
				
				if(deviceWidth==800){
					pts.setTextSize(18);
					pts.setMinimumWidth(100);
				}
				else {
					pts.setTextSize(18);
					pts.setMinimumWidth(60);
				}
					
				pts.setGravity(Gravity.CENTER_HORIZONTAL);
				pts.setTextColor(Color.BLACK);
				pts.setTypeface(Typeface.SERIF);
				
				TextView avgTime=new TextView(this);
				
				if(deviceWidth==800){
					avgTime.setTextSize(18);
					avgTime.setMinimumWidth(150);
				}
				else{
					avgTime.setTextSize(18);
					avgTime.setMinimumWidth(80);
				}
					
				avgTime.setGravity(Gravity.CENTER_HORIZONTAL);
				avgTime.setTextColor(Color.BLACK);
				avgTime.setTypeface(Typeface.SERIF);
	
				srno.setText(""+(i+1));
					
				// Category 1 rows show just the first character, padded with spaces on both sides.
				if(litem.get(i).getCatId()==1)
					word.setText("                   "+litem.get(i).getName().charAt(0)+"                 ");
				else{
					String str=litem.get(i).getName();
					// Names of up to 7 characters are padded on both sides, names longer than 12
					// are cut to their first 11 characters plus two dots, and lengths 8 to 12 show
					// unchanged; a 15-character name shows 11 characters and two dots.
					if(str.length()<=7)
						str="              "+str+"            ";
					else if(str.length()>12)
						str=str.substring(0, 11)+"..";
					word.setText(str);
				}
				correct.setText(litem.get(i).getCorrect()+"");
				// Incorrect is attempts minus correct answers: a tally of 1 correct out of 3 shows
				// 2 here and 1/3 in the points cell.
				inCorrect.setText((litem.get(i).getTotal()-litem.get(i).getCorrect())+"");
				pts.setText(litem.get(i).getCorrect()+"/"+litem.get(i).getTotal());
				// The time cell shows the summed seconds for this item, not divided by attempts,
				// with 0 shown as 1s; attempts of 4 and 2 seconds show 6s.
				int t=litem.get(i).getTime();
				if(t==0)
					t=1;
				avgTime.setText(t+"s");
			
				// Cells go in at fixed indexes 0 to 5, in the same order as the status bar cells
				// added below.
				row.addView(srno, 0);
				row.addView(word,1);
				row.addView(correct,2);
				row.addView(inCorrect,3);
				row.addView(pts,4);//pts
				row.addView(avgTime,5);//Avg
			
				table.addView(row,i);
	
			}
	
			// Calculating total
	
			for(int i=0;i<temp.size();i++)
			{
				// Sums over temp, the same list as litem, and counts a zero-second item as 1
				// exactly as its row does; item times 0 and 5 add up to 6s.
				TotalAvgTime=TotalAvgTime+((temp.get(i).getTime()==0)?1:temp.get(i).getTime());
				TotalCorrect=TotalCorrect+temp.get(i).getCorrect();
				TotalofTotal=TotalofTotal+temp.get(i).getTotal();
			}
		}
		// The status bar is filled whether or not records were found; its six cells follow the
		// table columns, with white text.
		LinearLayout statusbar=(LinearLayout) findViewById(R.id.detailanalysestatusbar);
		
		TextView srno=new TextView(this);
	
		if(deviceWidth==800){
			srno.setTextSize(18);
			srno.setMinimumWidth(100);
		}else{
			srno.setTextSize(18);
			srno.setMinimumWidth(30);
		}
		srno.setGravity(Gravity.CENTER_HORIZONTAL);
		srno.setTextColor(Color.WHITE);
		srno.setTypeface(Typeface.SERIF);
		
		TextView word = new TextView(this);
		if(deviceWidth==800){
			word.setTextSize(18);
			word.setMinimumWidth(250);
		}
		else{
			word.setTextSize(18);
			word.setMinimumWidth(200);
		}
			
		word.setGravity(Gravity.CENTER_HORIZONTAL);
		word.setTextColor(Color.WHITE);
		word.setTypeface(Typeface.SERIF);
		
		TextView correct=new TextView(this);
		if(deviceWidth==800){
			correct.setTextSize(18);
			correct.setMinimumWidth(100);
		}else{
			correct.setTextSize(18);
			correct.setMinimumWidth(40);
		}
		correct.setGravity(Gravity.CENTER_HORIZONTAL);
		correct.setTextColor(Color.WHITE);
		correct.setTypeface(Typeface.SERIF);
		
		TextView inCorrect=new TextView(this);
		if(deviceWidth==800){
			inCorrect.setTextSize(18);
			inCorrect.setMinimumWidth(100);
		}else{
			inCorrect.setTextSize(18);
			inCorrect.setMinimumWidth(60);
		}
		inCorrect.setGravity(Gravity.CENTER_HORIZONTAL);
		inCorrect.setTextColor(Color.WHITE);
		inCorrect.setTypeface(Typeface.SERIF);
		
		TextView pts=new TextView(this);
		if(deviceWidth==800){
			pts.setTextSize(18);
			pts.setMinimumWidth(100);
		}else{
			pts.setTextSize(18);
			pts.setMinimumWidth(60);
		}
		pts.setGravity(Gravity.CENTER_HORIZONTAL);
		pts.setTextColor(Color.WHITE);
		pts.setTypeface(Typeface.SERIF);
		
		TextView avgTime=new TextView(this);
		if(deviceWidth==800){
			avgTime.setTextSize(18);
			avgTime.setMinimumWidth(100);
		}else{
			avgTime.setTextSize(18);
			avgTime.setMinimumWidth(80);
		}
		avgTime.setGravity(Gravity.CENTER_HORIZONTAL);
		avgTime.setTextColor(Color.WHITE);
		avgTime.setTypeface(Typeface.SERIF);
	
		statusbar.addView(srno);
		statusbar.addView(word);
		statusbar.addView(correct);
		statusbar.addView(inCorrect);
		statusbar.addView(pts);
		statusbar.addView(avgTime);
		
		// Texts are set only when records were loaded. The points cell shows the plain correct
		// count, while incorrect is summed attempts minus summed correct.
		if(arrayList!=null){
			srno.setText("##");
			word.setText("Total");
			correct.setText(TotalCorrect+"");
			inCorrect.setText((TotalofTotal-TotalCorrect)+"");
			pts.setText(TotalCorrect+"");
			avgTime.setText(TotalAvgTime+"s");
		}
		
		// //////////////backbutton///////////////////////////////////////////
		ImageButton back = (ImageButton) findViewById(R.id.detailanalyseback);

		StateListDrawable back_states = new StateListDrawable();
		// An exactly 800-wide screen uses the alternate b1_ and b2_ button images.
		if(deviceWidth==800){
			back_states
					.addState(
							new int[] { android.R.attr.state_pressed },
							ImageGenerator
									.getDrawableImage("other/b2_.png"));
			back_states.addState(new int[] {}, ImageGenerator
					.getDrawableImage("other/b1_.png"));
		}else{
			back_states
			.addState(
					new int[] { android.R.attr.state_pressed },
					ImageGenerator
							.getDrawableImage("other/b2.png"));
			back_states.addState(new int[] {}, ImageGenerator
			.getDrawableImage("other/b1.png"));
		}
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// //////////////backbutton///////////////////////////////////////////
	}
	
	/**
	 * Linear search of litem by exact name match; litem must already exist, which onCreate ensures
	 * before the first call.
	 */
	private boolean checkPresent(String name){
		for(int i=0;i<litem.size();i++){
			if(litem.get(i).getName().equals(name))
				return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {

		case KeyEvent.KEYCODE_BACK:

			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	protected void onActivityResult(int reqCode, int respCode, Intent in) {


	}
	

	/**
	 * Mutable tally for one answer within a category; setTime, setCorrect and setTotal add their
	 * argument to the stored count instead of replacing it, while setName replaces.
	 */
	private class Temp{
		private String name;
		private int correct,total,time;
		private int catId;
		
		public int getCatId() {
			return catId;
		}


		public int getTime() {
			return time;
		}


		public void setTime(int time) {
			this.time+= time;
		}


		public String getName() {
			return name;
		}


		public void setName(String name) {
			this.name = name;
		}


		public int getCorrect() {
			return correct;
		}


		public void setCorrect(int correct) {
			this.correct+= correct;
		}


		public int getTotal() {
			return total;
		}


		public void setTotal(int total) {
			this.total+= total;
		}


		/**
		 * Seeds the counts directly, without the adding behaviour of the setters.
		 */
		public Temp(String name, int correct, int total,int time,int catId) {
			this.name = name;
			this.correct = correct;
			this.total = total;
			this.time = time;
			this.catId=catId;
		}
		
	}
}
