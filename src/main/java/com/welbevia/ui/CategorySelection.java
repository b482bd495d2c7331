/*
 * Lets a user pick which learning categories to study and saves the picks to that user's
 * preference record. Each category's position i in the list from Category.getAllCategory() is tied
 * to one image button, to the flag selected[i] and to the stored id i+1, and the listener,
 * btnArray and the icon loads all rely on that shared order. onCreate builds the buttons, then
 * replays the saved id list by simulating clicks, so the shared listener's toggle is the only code
 * that changes selections. The on-screen back button saves and closes only when at least one
 * category is chosen.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.Category;
import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.dto.CategoryDTO;
import com.welbevia.biz.dto.PreferenceSettingsDTO;

import java.util.ArrayList;

public class CategorySelection extends Activity
{

	/**
	 * Icons for the unselected look of each category; setNormalState puts them on the buttons and
	 * reclaimAll clears them.
	 */
	Drawable alphaN, numberN,  lAnimalN, wAnimalN, birdsN, colorN, shapeN, vegetableN, foodN, fruitN, lTransportN, wTransportN, aTransportN, 
	timeN, buildingN,  bodyPartN, countriesN, emotionN, clothingN, familyN, occupationN, natureN, flowerN,sportN,classroomN ,
	applianceN, landmarkN,  fantacyN, musicalN,  weatherN, Dbground, adjectiveN, hobbiesN, houseN, insectN;

	/**
	 * Category buttons looked up from the layout in onCreate; the 25 that are looked up all share
	 * one click listener.
	 */
	ImageButton alphaIB,numberIB, landAnimalIB,waterAnimalIB,birdsIB,vegetablesIB,foodIB,fruitIB,colorIB,shapeIB,timeIB,bodyPartsIB,classroomIB,
	buildingsIB, sportsIB, flowersIB, natureIB, familyIB,occupationIB,emotionsIB,countriesIB,clothingIB,landTransportIB,airTransportIB,waterTransportIB,
	adjectivesIB, applianceIB, fantacyIB, hobbiesIB, houseIB, insectsIB, landmarkIB, musicalIB, weatherIB;

	int userId;

	/**
	 * Categories in display order; position i matches stored id i+1 and the button at btnArray[i].
	 */
	ArrayList<CategoryDTO> arrayList;
	/**
	 * Buttons in the same order as arrayList, so btnArray[id - 1] is the button for a stored id;
	 * used only to replay saved choices.
	 */
	ImageButton[] btnArray;
	/**
	 * One flag per category, 1 when selected and 0 otherwise; read by the back button's check and
	 * by saveDataSettings.
	 */
	int[] selected;
	int i = 0;
	ImageButton ib = null;
	/**
	 * Comma-joined 1-based ids, rebuilt from scratch on each save.
	 */
	String learnCategories;
	/**
	 * The user's preference record, loaded near the end of onCreate; saveDataSettings writes into
	 * it, so it must be loaded before the back button can save.
	 */
	PreferenceSettingsDTO prefdto;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;

		setContentView(R.layout.categoryselection);
		RelativeLayout rlout = (RelativeLayout) findViewById(R.id.rlout);
		Dbground = ImageGenerator.getDrawableImage("other/background.png");
		rlout.setBackgroundDrawable(Dbground);
		Intent in = getIntent();
		// A missing extra gives user 0, which is still passed to the preference lookup below.
		userId = in.getIntExtra("userId", 0);

		Category category=new Category();
		arrayList=category.getAllCategory();
		
		// A new int array starts at zero, so every category begins unselected.
		selected = new int[arrayList.size()];
		
		alphaIB =(ImageButton)findViewById(R.id.alpha);
		numberIB =(ImageButton)findViewById(R.id.number);
		landAnimalIB =(ImageButton)findViewById(R.id.lanimal);
		waterAnimalIB =(ImageButton)findViewById(R.id.wanimal);
		birdsIB =(ImageButton)findViewById(R.id.birds);
		vegetablesIB =(ImageButton)findViewById(R.id.vegetables);
		foodIB =(ImageButton)findViewById(R.id.food);
		fruitIB =(ImageButton)findViewById(R.id.fruit);
		colorIB =(ImageButton)findViewById(R.id.color);
		shapeIB =(ImageButton)findViewById(R.id.shape);
		timeIB =(ImageButton)findViewById(R.id.time);
		natureIB =(ImageButton)findViewById(R.id.nature);
		flowersIB =(ImageButton)findViewById(R.id.flower);
		sportsIB =(ImageButton)findViewById(R.id.sports);
		landTransportIB =(ImageButton)findViewById(R.id.ltransport);
		waterTransportIB =(ImageButton)findViewById(R.id.wtransport);
		airTransportIB =(ImageButton)findViewById(R.id.atransport);
		buildingsIB =(ImageButton)findViewById(R.id.building);
		bodyPartsIB =(ImageButton)findViewById(R.id.bodypart);
		emotionsIB =(ImageButton)findViewById(R.id.emotion);
		countriesIB =(ImageButton)findViewById(R.id.countries);
		clothingIB =(ImageButton)findViewById(R.id.clothing);
		familyIB =(ImageButton)findViewById(R.id.family);
		occupationIB =(ImageButton)findViewById(R.id.occupation);
		classroomIB =(ImageButton)findViewById(R.id.classroom);

		// This order matches the indexes in the click listener, so clicking btnArray[id - 1]
		// toggles selected[id - 1]; changing either order breaks the replay loop below.
		btnArray = new ImageButton[] {alphaIB,numberIB,landAnimalIB,waterAnimalIB,birdsIB,colorIB,shapeIB,vegetablesIB,foodIB,fruitIB,landTransportIB,
				waterTransportIB,airTransportIB,timeIB,buildingsIB,bodyPartsIB,countriesIB,emotionsIB,clothingIB,familyIB,occupationIB,
				natureIB,flowersIB,sportsIB,classroomIB};

		// Indexes 0 to 5 take normal-state icons, while 6 to 24, which the listener routes to
		// showUrl, take highlighted-state icons; arrayList must hold at least 25 entries or get
		// throws.
		alphaN=ImageGenerator.getDrawableImage(arrayList.get(0).getNormalStateIconPath());
		numberN=ImageGenerator.getDrawableImage(arrayList.get(1).getNormalStateIconPath());
		lAnimalN=ImageGenerator.getDrawableImage(arrayList.get(2).getNormalStateIconPath());
		wAnimalN=ImageGenerator.getDrawableImage(arrayList.get(3).getNormalStateIconPath());
		birdsN=ImageGenerator.getDrawableImage(arrayList.get(4).getNormalStateIconPath());
		colorN=ImageGenerator.getDrawableImage(arrayList.get(5).getNormalStateIconPath());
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
		
		// Default icons go on before saved choices are replayed, so the replay starts from the
		// unselected look.
		setNormalState();
		
		// One listener serves all 25 category buttons and finds the tapped one by comparing it
		// with each field in turn.
		View.OnClickListener listener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Stays 0 when no button matches, so an unmatched view would act as the first
				// category.
				int index=0;
				ImageButton ib = (ImageButton) v;
				 if (ib.equals(alphaIB)) 
					 index=0;
				else if (ib.equals(numberIB)) 
					index=1;
				else if (ib.equals(landAnimalIB)) 
					index=2;
				else if (ib.equals(waterAnimalIB)) 
					index=3;
				else if (ib.equals(birdsIB)) 
					index=4;
				else if (ib.equals(colorIB)) 
					index=5;
				else if (ib.equals(shapeIB)) 
					index=6;
				else if (ib.equals(vegetablesIB)) 
					index=7;
				else if (ib.equals(foodIB)) 
					index=8;
				else if (ib.equals(fruitIB)) 
					index=9;
				else if (ib.equals(landTransportIB)) 
					index=10;
				else if (ib.equals(waterTransportIB)) 
					index=11;
				else if (ib.equals(airTransportIB)) 
					index=12;
				else if (ib.equals(timeIB)) 
					index=13;
				else if (ib.equals(buildingsIB)) 
					index=14;
				else if (ib.equals(bodyPartsIB)) 
					index=15;
				else if (ib.equals(countriesIB)) 
					index=16;
				else if (ib.equals(emotionsIB)) 
					index=17;
				else if (ib.equals(clothingIB)) 
					index=18;
				else if (ib.equals(familyIB)) 
					index=19;
				else if (ib.equals(occupationIB)) 
					index=20;
				else if (ib.equals(natureIB)) 
					index=21;
				else if (ib.equals(flowersIB)) 
					index=22;
				else if (ib.equals(sportsIB)) 
					index=23;
				else if (ib.equals(classroomIB)) 
					index=24;
				
				// only the first six categories are available in this version
				if(index>=6)
					showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");
				else{
					
					// For example, a tap on index 2 with selected[2] at 0 sets it to 1 and shows
					// the selected icon; a second tap shows the normal icon and sets it back to 0.
					switch (selected[index]) 
					{
						case 0:
							selected[index] = 1;
							ib.setImageDrawable(ImageGenerator.getDrawableImage(arrayList.get(index).getSelectedStateIconPath()));
							break;
	
						case 1:
							ib.setImageDrawable(ImageGenerator.getDrawableImage(arrayList.get(index).getNormalStateIconPath()));
							selected[index] = 0;
							break;
	
					}
				}
			}
		};

		alphaIB.setOnClickListener(listener);
		numberIB.setOnClickListener(listener);
		landAnimalIB.setOnClickListener(listener);
		waterAnimalIB.setOnClickListener(listener);
		birdsIB.setOnClickListener(listener);
		vegetablesIB.setOnClickListener(listener);
		foodIB.setOnClickListener(listener);
		fruitIB.setOnClickListener(listener);
		colorIB.setOnClickListener(listener);
		shapeIB.setOnClickListener(listener);
		timeIB.setOnClickListener(listener);
		natureIB.setOnClickListener(listener);
		flowersIB.setOnClickListener(listener);
		sportsIB.setOnClickListener(listener);
		landTransportIB.setOnClickListener(listener);
		waterTransportIB.setOnClickListener(listener);
		airTransportIB.setOnClickListener(listener);
		buildingsIB.setOnClickListener(listener);
		bodyPartsIB.setOnClickListener(listener);
		emotionsIB.setOnClickListener(listener);
		countriesIB.setOnClickListener(listener);
		clothingIB.setOnClickListener(listener);
		familyIB.setOnClickListener(listener);
		occupationIB.setOnClickListener(listener);
		classroomIB.setOnClickListener(listener);

		ImageButton back = (ImageButton) findViewById(R.id.back);
		// The pressed state is added first because StateListDrawable uses the first matching
		// entry, and the empty state set matches every state.
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed }, ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] {}, ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Used only as a found flag; the loop stops at the first selected category.
				int catSelectionCount=0;
				for (int i=0;i<arrayList.size();i++)
				{
					if(selected[i]==1)
					{
						catSelectionCount=1;
						break;
					}
					
				}
				// With nothing chosen, the screen stays open and nothing is saved.
				if(catSelectionCount==0){
					Toast.makeText(getApplicationContext(), "Please select at least one category", Toast.LENGTH_SHORT).show();
				}
				else{
					// Saving happens before finish; update's result is only logged, so the screen
					// closes even when saving fails.
					saveDataSettings();
					finish();
				}
			}
			
		});

		ImageButton btnFullVersion = (ImageButton) findViewById(R.id.btnFullVersion);
		StateListDrawable btnFullVersionState = new StateListDrawable();
		btnFullVersionState.addState(new int[] { android.R.attr.state_pressed }, ImageGenerator.getDrawableImage("other/fullversion_over.png"));
		btnFullVersionState.addState(new int[] {}, ImageGenerator.getDrawableImage("other/fullversion_normal.png"));
		btnFullVersion.setImageDrawable(btnFullVersionState);
		btnFullVersion.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");
			}
		});

		// Clears every flag before the replay, so each stored id toggles from 0 to 1; an id listed
		// twice would toggle back off.
		for (int i=0;i<arrayList.size();i++)
		{
			selected[i] = 0;
		}
		
		PreferenceSettings prefsettings=new PreferenceSettings();
		prefdto=prefsettings.getById(prefsettings.getPID(userId));

		// stored categories are 1-based ids separated by commas
		String learnCats=prefdto.getLearnCategories();
		// Trace: "1,3,5" clicks buttons 0 and 2 and leaves "5"; "1,3," clicks the same two and
		// leaves "". A lone id with no comma, such as "12", breaks out at once and is handled
		// below.
		while(learnCats.length()>1){
			int commaPos=learnCats.indexOf(',');
			if(commaPos!=-1){
				String temp=learnCats.substring(0,commaPos);
				btnArray[Integer.parseInt(temp)-1].performClick();
				learnCats=learnCats.substring(commaPos+1,learnCats.length());
			}
			else{
				break;
			}
		}
		
		// Clicks the last id, the one with no comma after it; an empty remainder means the list
		// ended with a comma and nothing is left.
		if(learnCats.length()!=0){
			btnArray[Integer.parseInt(learnCats)-1].performClick();
		}
	}

	/**
	 * Asks the system to open the address with an app that handles ACTION_VIEW; this activity
	 * stays on the back stack underneath.
	 */
	private void showUrl(String url)
	{
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Sets the default icon on each of the 25 looked-up buttons, before any saved choice is
	 * replayed.
	 */
	private void setNormalState()
	{
		alphaIB.setImageDrawable(alphaN);
		numberIB.setImageDrawable(numberN);
		landAnimalIB.setImageDrawable(lAnimalN);
		waterAnimalIB.setImageDrawable(wAnimalN);
		birdsIB.setImageDrawable(birdsN);
		vegetablesIB.setImageDrawable(vegetableN);
		foodIB.setImageDrawable(foodN);
		fruitIB.setImageDrawable(fruitN);
		colorIB.setImageDrawable(colorN);
		shapeIB.setImageDrawable(shapeN);
		timeIB.setImageDrawable(timeN);
		natureIB.setImageDrawable(natureN);
		flowersIB.setImageDrawable(flowerN);
		sportsIB.setImageDrawable(sportN);
		landTransportIB.setImageDrawable(lTransportN);
		waterTransportIB.setImageDrawable(wTransportN);
		airTransportIB.setImageDrawable(aTransportN);
		buildingsIB.setImageDrawable(buildingN);
		bodyPartsIB.setImageDrawable(bodyPartN);
		emotionsIB.setImageDrawable(emotionN);
		countriesIB.setImageDrawable(countriesN);
		clothingIB.setImageDrawable(clothingN);
		familyIB.setImageDrawable(familyN);
		occupationIB.setImageDrawable(occupationN);
		classroomIB.setImageDrawable(classroomN);

	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Drops the icon references after the framework teardown so the drawables can be
		// collected.
		reclaimAll();
	}

	private void reclaimAll()
	{
		applianceN = null;
		landmarkN = null;
		fantacyN = null;
		musicalN = null;
		classroomN = null;
		weatherN = null;
		occupationN = null;
		familyN = null;
		clothingN = null;
		hobbiesN = null;
		countriesN = null;
		emotionN = null;
		adjectiveN = null;
		bodyPartN = null;
		buildingN = null;
		sportN = null;
		houseN = null;
		flowerN = null;
		natureN = null;
		timeN = null;
		vegetableN = null;
		insectN = null;
		birdsN = null;
		aTransportN = null;
		wTransportN = null;
		lTransportN = null;
		foodN = null;
		shapeN = null;
		colorN = null;
		fruitN = null;
		wAnimalN = null;
		lAnimalN = null;
		numberN = null;
	}

	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		switch (keycode)
		{
			// Hardware back closes without the at-least-one check and without saving, unlike the
			// on-screen back button.
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		// The event still goes to the default handling after finish.
		return super.onKeyDown(keycode, event);
	}

	protected void onActivityResult(int reqCode, int respCode, Intent in)
	{
		// Passes result code 11 back to the activity that started this one and closes; any other
		// code leaves this screen open.
		if (respCode == 11)
		{
			setResult(11);
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	private void saveDataSettings()
	{
		PreferenceSettings prefsettings = new PreferenceSettings();
		learnCategories="";
		// Ids are 1-based, each followed by a comma; for example, flags at indexes 0 and 2 give
		// "1,3,", a form that the replay loop in onCreate accepts.
		for(int i=0;i<selected.length;i++){
			if(selected[i]==1)
			learnCategories=learnCategories+(i+1)+",";
		}
		
		learnCategories.substring(0,(learnCategories.length()-2));
		// The string goes into prefdto, and update below writes the whole record.
		prefdto.setLearnCategories(learnCategories);
		
		if (prefsettings.update(prefdto))
		{
			Log.w("CategorySelection", "saveDataSettings = obj update sucessfully");
		}
		else
		{
			Log.w("CategorySelection", "saveDataSettings = obj not updated");
		}
	}
}
