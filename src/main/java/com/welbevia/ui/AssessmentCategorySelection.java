/*
 * Shows the category picker that must be used before an assessment starts, and forwards the choice
 * to SingleCategoryAssessmentSelection. onCreate loads the category list, sets every entry of the
 * static selected array to 0 and gives all twenty-five category image buttons one shared click
 * listener. The listener maps the tapped button to an index from 0 to 24, then either opens a web
 * link (indices above 6) or toggles selected[index] and calls checkActive. checkActive enables the
 * continue button and records the lowest selected index in the static catId, which the continue
 * handler sends as catType. onPause and onResume put the random toggle and the continue button
 * back to their off state.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.Category;
import com.welbevia.biz.dto.CategoryDTO;

import java.util.ArrayList;

/****************** Category Selection Screen ****************
 * 1. Category selection is must before Assessment           *
 * 2. At level 1 user can select only one category, at other *
 * levels several categories can be selected                 *
 * 3. Selecting a category outside the demo range opens the  *
 * store page of the full version                            *
 **************************************************************/

public class AssessmentCategorySelection extends Activity{
	
	RadioGroup rg;
	RadioButton singleRadioButton;
	RadioButton mixedRadioButton;
	/**
	 * Random-order switch; its listener keeps the random field at 1 while checked and 0 otherwise.
	 */
	ToggleButton toggleBtn;
	ImageButton alphaIB,numberIB,landAnimalIB,waterAnimalIB,birdsIB,vegetablesIB,foodIB,
				colorIB,fruitIB,shapeIB,natureIB,flowersIB,landTransportIB,sportsIB,
				waterTransportIB,airTransportIB,timeIB,musicalIB,applianceIB,weatherIB,
				landmarkIB,bodyPartsIB,countriesIB,emotionsIB,occupationIB,clothingIB,
				hobbiesIB,insectsIB,familyIB,buildingsIB,houseIB,classroomIB,fantacyIB,
				adjectivesIB;
	
	/**
	 * Continue button; only checkActive enables it, and only when at least one selected entry is
	 * 1.
	 */
	ImageButton conti;
	
	Drawable alphaN,numberN,lAnimalN,wAnimalN,birdsN,vegetableN,foodN,
				colorN,fruitN,shapeN,natureN,flowerN,lTransportN,sportN,
				wTransportN,aTransportN,timeN,musicalN,applianceN,weatherN,
				landmarkN,bodyPartN,countriesN,emotionN,occupationN,clothingN,
				hobbiesN,insectN,familyN,buildingN,houseN,classroomN,fantacyN,
				adjectiveN;
	
	/**
	 * Category DTOs from Category.getAllCategory; index i belongs to the button whose catNumber is
	 * i. onCreate reads indices 0 to 24, so the list needs at least 25 entries or get throws
	 * IndexOutOfBoundsException.
	 */
	ArrayList<CategoryDTO>arrayList;
	
	/**
	 * Static, so the last value written by checkActive stays visible across instances of this
	 * screen until checkActive runs again.
	 */
	static int catId;
	int level;
	int catType;
	/**
	 * Forwarded as the "mixed" extra. The click listener chooses single or multi selection from
	 * level, not from this field.
	 */
	int mixed=1;
	int userId;
	/**
	 * Static flags, one per category, each 0 (not chosen) or 1 (chosen). onCreate replaces the
	 * array with all zeros each time the screen is created.
	 */
	static int[] selected;
	StateListDrawable Conti_states=new StateListDrawable();
	/**
	 * Set to 1 or 0 by the toggle listener and sent unchanged as the "random" extra.
	 */
	int random;
	int position=-1;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	//Remove Title Bar
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	ApplicationContext.context=AssessmentCategorySelection.this;

	setContentView(R.layout.categarysel6);
	
	Intent in=getIntent();
	// Defaults to -1 when the extra is absent. Only level 1 limits the user to one category, so -1
	// gets multi selection.
	level=in.getIntExtra("level",-1);
	userId=in.getIntExtra("userId", 0);
	
	//Get all the category names
	Category category=new Category();
	arrayList=category.getAllCategory();
	String[] catName=new String[arrayList.size()]; 
	for(int i=0;i<catName.length;i++)
		catName[i]=arrayList.get(i).getTiltle();

	//Mark all the category unselected
	selected=new int[arrayList.size()];
		
	singleRadioButton=(RadioButton)findViewById(R.id.single);	
	// Single mode starts marked green and mixed starts red, matching the images onResume sets.
	singleRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioGreen.png"));
	rg=(RadioGroup )findViewById(R.id.group1);
	/*************** ToggleButton for random option for assessment ***********/
	toggleBtn=(ToggleButton)findViewById(R.id.catselToggle);
	toggleBtn.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));
	// The listener swaps the toggle image and writes random. Both branches run on the UI thread,
	// so the continue handler always reads the latest value.
	toggleBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            if (isChecked) 
            {
            	//Set a toggle button on, so that questions can be random
            	toggleBtn.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_2.png"));
            	random=1;

            } else 
            {
            	toggleBtn.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));            	
            	random=0;
            }
        }
    });
	
	/*************** Conti button for sub category screen ***********/
	Conti_states.addState(new int[]{android.R.attr.state_pressed},ImageGenerator.getDrawableImage("other/continue_2.png"));
	Conti_states.addState(new int[]{},ImageGenerator.getDrawableImage("other/continue_1.png"));
	conti=(ImageButton)findViewById(R.id.catconti);
	conti.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent in=new Intent(AssessmentCategorySelection.this,SingleCategoryAssessmentSelection.class);
			in.putExtra("random", random);
			in.putExtra("level", level);
			in.putExtra("mixed", mixed);
			// Sends the whole int[] of 0/1 flags, index-aligned with arrayList, so the next screen
			// can see every chosen category.
			in.putExtra("selected", selected);
			// catId is the lowest selected index found by checkActive, not the whole selection, and
			// its category id is catId + 1. In mixed mode the full set travels only in the
			// "selected" extra.
			in.putExtra("catType", catId + 1);
			in.putExtra("userId",userId);
			startActivity(in);
		}
	});
	// The disabled-look image goes on the background here. checkActive and onResume later change
	// the foreground image instead.
	conti.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/continue_3.png"));	
	
	/*************** RadioButton to decide whether its single or mixed assessment ***********/
	mixedRadioButton=(RadioButton)findViewById(R.id.mixed);
	mixedRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioRed.png"));
	// Sets mixed to 1 and shows this button green and the single button red. Both radio buttons
	// are hidden further down, so this runs only if they are made visible again.
	mixedRadioButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			mixed=1;
			mixedRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioGreen.png"));
			singleRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioRed.png"));
		}
	});
	
	
	LinearLayout lout=(LinearLayout)findViewById(R.id.catsel6ll);
	lout.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/background.png"));
	
	ScrollView scrollView=(ScrollView)findViewById(R.id.catScrollId);
	// LayoutParams heights are in pixels, so the scroll area is 305 px tall on every screen
	// density; requestLayout applies the change.
	scrollView.getLayoutParams().height=305;
	scrollView.requestLayout();
	
	// With both radio buttons GONE, the user cannot change the mode on this screen; level alone
	// decides it.
	singleRadioButton.setVisibility(View.GONE);
	mixedRadioButton.setVisibility(View.GONE);
	
	if(level==1){
		mixed=0;
	}
	
	/************************************* Category Selection **************************************/
	
	singleRadioButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			mixed=0;
			singleRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioGreen.png"));
			mixedRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioRed.png"));
		}
	});
	
	// Only these twenty-five buttons are looked up. The other ImageButton fields stay null and are
	// never touched.
	alphaIB=(ImageButton) findViewById(R.id.alpha);  numberIB=(ImageButton) findViewById(R.id.number);
	landAnimalIB=(ImageButton) findViewById(R.id.lanimal);waterAnimalIB=(ImageButton) findViewById(R.id.wanimal);
	birdsIB=(ImageButton) findViewById(R.id.birds);vegetablesIB=(ImageButton) findViewById(R.id.vegetables);
	foodIB=(ImageButton) findViewById(R.id.food);colorIB=(ImageButton) findViewById(R.id.color);
	fruitIB=(ImageButton) findViewById(R.id.fruit);shapeIB=(ImageButton) findViewById(R.id.shape);
	timeIB=(ImageButton) findViewById(R.id.time);natureIB=(ImageButton) findViewById(R.id.nature);
	flowersIB=(ImageButton) findViewById(R.id.flower);sportsIB=(ImageButton) findViewById(R.id.sports);
	landTransportIB=(ImageButton) findViewById(R.id.ltransport);waterTransportIB=(ImageButton) findViewById(R.id.wtransport);
	airTransportIB=(ImageButton) findViewById(R.id.atransport);buildingsIB=(ImageButton) findViewById(R.id.building);
	bodyPartsIB=(ImageButton) findViewById(R.id.bodypart);emotionsIB=(ImageButton) findViewById(R.id.emotion);
	countriesIB=(ImageButton) findViewById(R.id.countries);clothingIB=(ImageButton) findViewById(R.id.clothing);
	familyIB=(ImageButton) findViewById(R.id.family);occupationIB=(ImageButton) findViewById(R.id.occupation);
	classroomIB=(ImageButton) findViewById(R.id.classroom);

	
	// Indices 0 to 5 rest with their normal-state icon.
	alphaN=ImageGenerator.getDrawableImage(arrayList.get(0).getNormalStateIconPath());
	numberN=ImageGenerator.getDrawableImage(arrayList.get(1).getNormalStateIconPath());
	lAnimalN=ImageGenerator.getDrawableImage(arrayList.get(2).getNormalStateIconPath());
	wAnimalN=ImageGenerator.getDrawableImage(arrayList.get(3).getNormalStateIconPath());
	birdsN=ImageGenerator.getDrawableImage(arrayList.get(4).getNormalStateIconPath());
	colorN=ImageGenerator.getDrawableImage(arrayList.get(5).getNormalStateIconPath());	
	
	// Indices 6 to 24 rest with their highlighted-state icon. Index 6 can be selected, but only 0
	// to 6 are reachable. A deselected button shows its normal-state icon, not this cached one,
	// until setNormalState runs again.
	shapeN=ImageGenerator.getDrawableImage(arrayList.get(6).getHighlightedStateIconPath());
	vegetableN=ImageGenerator.getDrawableImage(arrayList.get(7).getHighlightedStateIconPath());
	foodN=ImageGenerator.getDrawableImage(arrayList.get(8).getHighlightedStateIconPath());	
	fruitN=ImageGenerator.getDrawableImage(arrayList.get(9).getHighlightedStateIconPath());
	lTransportN=ImageGenerator.getDrawableImage(arrayList.get(10).getHighlightedStateIconPath());
	wTransportN=ImageGenerator.getDrawableImage(arrayList.get(11).getHighlightedStateIconPath());
	aTransportN=ImageGenerator.getDrawableImage(arrayList.get(12).getHighlightedStateIconPath());
	timeN=ImageGenerator.getDrawableImage(arrayList.get(13).getHighlightedStateIconPath());
	buildingN=ImageGenerator.getDrawableImage(arrayList.get(14).getHighlightedStateIconPath());
	bodyPartN=ImageGenerator.getDrawableImage(arrayList.get(15).getHighlightedStateIconPath());
	countriesN=ImageGenerator.getDrawableImage(arrayList.get(16).getHighlightedStateIconPath());
	emotionN=ImageGenerator.getDrawableImage(arrayList.get(17).getHighlightedStateIconPath());
	clothingN=ImageGenerator.getDrawableImage(arrayList.get(18).getHighlightedStateIconPath());
	familyN=ImageGenerator.getDrawableImage(arrayList.get(19).getHighlightedStateIconPath());
	occupationN=ImageGenerator.getDrawableImage(arrayList.get(20).getHighlightedStateIconPath());
	natureN=ImageGenerator.getDrawableImage(arrayList.get(21).getHighlightedStateIconPath());
	flowerN=ImageGenerator.getDrawableImage(arrayList.get(22).getHighlightedStateIconPath());
	sportN=ImageGenerator.getDrawableImage(arrayList.get(23).getHighlightedStateIconPath());
	classroomN=ImageGenerator.getDrawableImage(arrayList.get(24).getHighlightedStateIconPath());
	// Needs every cache assignment above to have run first. Otherwise setImageDrawable receives
	// null fields and the buttons show no icon.
	setNormalState();

	OnClickListener listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// Every button that uses this listener matches one branch below, so the default of 0
			// is always overwritten except when alphaIB itself is tapped.
			int catNumber=0;
			ImageButton ib=(ImageButton)v;	
						
			/*********Category Check****************/
			if(ib.equals(alphaIB))
				catNumber=0;
			else if(ib.equals(numberIB))
				catNumber=1;
			else if(ib.equals(landAnimalIB))
				catNumber=2;
			else if(ib.equals(waterAnimalIB))
				catNumber=3;
			else if(ib.equals(birdsIB))
				catNumber=4;
			else if(ib.equals(colorIB))
				catNumber=5;	
			else if(ib.equals(shapeIB))
				catNumber=6;
			else if(ib.equals(vegetablesIB))
				catNumber=7;
			else if(ib.equals(foodIB))
				catNumber=8;
			else if(ib.equals(fruitIB))
				catNumber=9;
			else if(ib.equals(landTransportIB))
				catNumber=10;
			else if(ib.equals(waterTransportIB))
				catNumber=11;
			else if(ib.equals(airTransportIB))
				catNumber=12;
			else if(ib.equals(timeIB))
				catNumber=13;
			else if(ib.equals(buildingsIB))
				catNumber=14;
			else if(ib.equals(bodyPartsIB))
				catNumber=15;
			else if(ib.equals(countriesIB))
				catNumber=16;
			else if(ib.equals(emotionsIB))
				catNumber=17;
			else if(ib.equals(clothingIB))
				catNumber=18;
			else if(ib.equals(familyIB))
				catNumber=19;
			else if(ib.equals(occupationIB))
				catNumber=20;
			else if(ib.equals(natureIB))
				catNumber=21;
			else if(ib.equals(flowersIB))
				catNumber=22;
			else if(ib.equals(sportsIB))
				catNumber=23;
			else if(ib.equals(classroomIB))
				catNumber=24;

			// Locked range. For example, fruitIB maps to 9, so the tap opens the link and leaves
			// selected, catId and the continue button unchanged.
			if(catNumber>6){
				//These categories are locked
					showUrl("https://play.google.com/store/apps/details?id=YOUR_FULL_VERSION_APP_ID");
			}
			else{
			/*********Update the image of the selected category**********/
			if(level==1){     //No Mixed Assessment         //If you selected a category, Mark the category selected and unselect others
					
					// Level 1: every button first goes back to its resting icon, so the tapped
					// button is the only one that can show a selected icon afterwards.
					setNormalState();
					
				// Case 0 clears every flag and then sets this one. With index 2 chosen, tapping
				// index 4 leaves only selected[4] as 1. Tapping 4 again runs case 1, which sets it
				// back to 0 and shows the normal icon.
				switch(selected[catNumber]){
				
					case 0:
						for(int i=0;i<arrayList.size();i++)	
							selected[i]=0;
						selected[catNumber]=1;
						ib.setImageDrawable(ImageGenerator.getDrawableImage(arrayList.get(catNumber).getSelectedStateIconPath()));
						break;
					case 1:			
						ib.setImageDrawable(ImageGenerator.getDrawableImage(arrayList.get(catNumber).getNormalStateIconPath()));
						selected[catNumber]=0;
						break;
				}
			}
			//Mixed Assessment Selected, U can Select/Deselect categories as you need
			else{
				// Other levels: each tap flips only this category's flag, so any subset of indices
				// 0 to 6 can be chosen at once.
				switch(selected[catNumber]){
				
					case 0:
						selected[catNumber]=1;
						ib.setImageDrawable(ImageGenerator.getDrawableImage(arrayList.get(catNumber).getSelectedStateIconPath()));
						break;
					case 1:			
						ib.setImageDrawable(ImageGenerator.getDrawableImage(arrayList.get(catNumber).getNormalStateIconPath()));
						selected[catNumber]=0;
						break;
				}
			}
			
				//Decide whether conti button should be enabled
				checkActive();
			}
		}
	};
	
	// All twenty-five buttons share the one listener, which tells them apart by comparing against
	// the fields.
	alphaIB.setOnClickListener(listener); numberIB.setOnClickListener(listener);
	landAnimalIB.setOnClickListener(listener);waterAnimalIB.setOnClickListener(listener);
	birdsIB.setOnClickListener(listener);vegetablesIB.setOnClickListener(listener);
	foodIB.setOnClickListener(listener);colorIB.setOnClickListener(listener);
	fruitIB.setOnClickListener(listener);shapeIB.setOnClickListener(listener);
	timeIB.setOnClickListener(listener);natureIB.setOnClickListener(listener);
	flowersIB.setOnClickListener(listener);sportsIB.setOnClickListener(listener);
	landTransportIB.setOnClickListener(listener);waterTransportIB.setOnClickListener(listener);
	airTransportIB.setOnClickListener(listener);buildingsIB.setOnClickListener(listener);
	bodyPartsIB.setOnClickListener(listener);emotionsIB.setOnClickListener(listener);
	countriesIB.setOnClickListener(listener);clothingIB.setOnClickListener(listener);
	familyIB.setOnClickListener(listener);occupationIB.setOnClickListener(listener);
	classroomIB.setOnClickListener(listener);
	}

/**
 * Sends an ACTION_VIEW intent for the URL. If no installed app can handle it, startActivity throws
 * ActivityNotFoundException.
 */
private void showUrl(String url) {
	Uri uri = Uri.parse(url);
	Intent intent = new Intent( Intent.ACTION_VIEW, uri);
	startActivity( intent );
}

//Reset all the components while pause
@Override
public void onPause(){
	
	super.onPause();
	// selected and the button images are not cleared here. After the screen returns, a category
	// can look chosen while continue stays disabled until another tap runs checkActive.
	toggleBtn.setChecked(false);
	random=0;
	toggleBtn.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));
	
	conti.setEnabled(false);
	conti.setBackgroundDrawable(ImageGenerator.getDrawableImage("other/continue_3.png"));
}
/**
 * The menu key sends SIGNAL_KILL to this app's own process, so the return line is never reached
 * for that key. Every other key goes straight to the default handling.
 */
public boolean onKeyDown(int keycode, KeyEvent e){
	switch(keycode){
	case KeyEvent.KEYCODE_MENU:
		android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
		break;
		
		
	}
	return super.onKeyDown(keycode, e);
}
//Reset all the components while resume
@Override
public void onResume(){
	
	super.onResume();
	
	// Resets the radio and toggle images and disables continue. It leaves selected and mixed as
	// they are.
	singleRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioGreen.png"));
	
	conti.setEnabled(false);
	conti.setImageDrawable(ImageGenerator.getDrawableImage("other/continue_3.png"));
	singleRadioButton.setChecked(true);
		
	toggleBtn.setChecked(false);
	toggleBtn.setButtonDrawable(ImageGenerator.getDrawableImage("other/togglebtn_1.png"));
	mixedRadioButton.setButtonDrawable(ImageGenerator.getDrawableImage("other/redioRed.png"));
	
}
//set all image to normal stage
private void setNormalState(){
	
	
	// Puts every looked-up button back to the resting icon cached in onCreate; the level-1 branch
	// of the click listener depends on this reset.
	alphaIB.setImageDrawable(alphaN); numberIB.setImageDrawable(numberN);
	landAnimalIB.setImageDrawable(lAnimalN);waterAnimalIB.setImageDrawable(wAnimalN);
	birdsIB.setImageDrawable(birdsN);vegetablesIB.setImageDrawable(vegetableN);
	foodIB.setImageDrawable(foodN); colorIB.setImageDrawable(colorN);
	fruitIB.setImageDrawable(fruitN);shapeIB.setImageDrawable(shapeN);
	timeIB.setImageDrawable(timeN); flowersIB.setImageDrawable(flowerN); sportsIB.setImageDrawable(sportN);
	landTransportIB.setImageDrawable(lTransportN);waterTransportIB.setImageDrawable(wTransportN);
	airTransportIB.setImageDrawable(aTransportN);buildingsIB.setImageDrawable(buildingN);
	bodyPartsIB.setImageDrawable(bodyPartN);emotionsIB.setImageDrawable(emotionN);
	countriesIB.setImageDrawable(countriesN);clothingIB.setImageDrawable(clothingN);
	familyIB.setImageDrawable(familyN);occupationIB.setImageDrawable(occupationN);
	classroomIB.setImageDrawable(classroomN);
	natureIB.setImageDrawable(natureN);
	

}
//Check if any category selected, permit the conti
private int checkActive(){
	
	
	
	// Scans in index order and stops at the first 1. For example, with selected[2] and selected[4]
	// set, catId becomes 2 and the continue handler sends catType 3. The return value (1 found, 0
	// none) is ignored by its caller.
	int flag=1;
				
		for(int j=0;j<arrayList.size();j++){
			if(selected[j]==1){
				catId=j;
				
				conti.setImageDrawable(ImageGenerator.getDrawableImage("other/continue_1.png"));
				conti.setEnabled(true);
				return flag;
			}
		}	

		conti.setImageDrawable(ImageGenerator.getDrawableImage("other/continue_3.png"));
		conti.setEnabled(false);
		flag=0;
		return flag;
}
//Release resources in onDestroy
protected void onDestroy(){
	
	// Drops the cached icon and state-list references once the activity is destroyed. The buttons
	// still hold the drawables they were given.
	super.onDestroy();
	
	applianceN=null;
	landmarkN=null;fantacyN=null;
	musicalN=null;
	classroomN=null;
	weatherN=null;
	occupationN=null;
	familyN=null;clothingN=null;
	hobbiesN=null;countriesN=null;
	emotionN=null;
	adjectiveN=null;			
	bodyPartN=null;				
	buildingN=null;sportN=null;
	houseN=null;flowerN=null;
	natureN=null;timeN=null;
	vegetableN=null;
	insectN=null;					
	birdsN=null;aTransportN=null;
	wTransportN=null;lTransportN=null;
	foodN=null;shapeN=null;
	colorN=null;fruitN=null;
	wAnimalN=null;lAnimalN=null;
	numberN=null;alphaN=null;
	Conti_states=null;
}
}
