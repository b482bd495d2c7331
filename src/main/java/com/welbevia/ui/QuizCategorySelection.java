/*
 * Lets a user choose which picture categories a quiz uses and stores the choice in that user's
 * preference record as a comma-separated list of one-based category ids. onCreate loads every
 * category, binds 25 image buttons into btnArray in category order and sets their first icons. It
 * then attaches one shared click listener and finally replays the stored list by calling
 * performClick on the matching buttons. The listener toggles selected[] for indexes 0–5 and opens
 * an external page for every higher index. The back button only leaves after at least one category
 * is selected, and saveDataSettings writes selected[] back through PreferenceSettings. A button's
 * position in btnArray, its index in arrayList and the value the listener gives it must all stay
 * equal.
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

public class QuizCategorySelection extends Activity {
	/**
	 * One flag per category: 1 means chosen and 0 means not. Index i stands for category id i + 1
	 * in the saved string.
	 */
	int[] selected;
	/**
	 * Categories in the order getAllCategory returns them. Indexes 0–24 are read below, so the
	 * list must hold at least 25 entries.
	 */
	ArrayList<CategoryDTO> arrayList;
	int userId;
	/**
	 * Loaded from PreferenceSettings in onCreate. saveDataSettings changes it and writes it back.
	 */
	PreferenceSettingsDTO prefdto;
	String quizCategories;

	ImageButton alphaIB, numberIB, landAnimalIB, waterAnimalIB, birdsIB,
			vegetablesIB, foodIB, fruitIB, colorIB, shapeIB, landTransportIB,
			waterTransportIB, airTransportIB, timeIB, buildingsIB, bodyPartsIB,
			countriesIB, emotionsIB, clothingIB, familyIB, occupationIB,
			classroomIB, applianceIB, landmarkIB, fantacyIB, musicalIB, natureIB, flowersIB, sportsIB,
			adjectivesIB, hobbiesIB, houseIB, insectsIB, weatherIB;
	/**
	 * Ordered so that btnArray[id - 1] is the button for category id. The restore loop at the end
	 * of onCreate depends on this.
	 */
	ImageButton[] btnArray;

	Drawable Dbground;
	int i = 0;

	// normal state drawables
	Drawable alphaN, numberN, lAnimalN, wAnimalN, birdsN, vegetableN, foodN,
			fruitN, colorN, shapeN, timeN, buildingN, lTransportN, wTransportN,
			aTransportN, bodyPartN, emotionN, countriesN, clothingN,
			familyN, occupationN, natureN, flowerN,
			classroomN, applianceN, landmarkN, fantacyN, hobbiesN, houseN, insectN,
			musicalN, sportN, weatherN, adjectiveN;

	ImageButton ib = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationContext.context = this;
		setContentView(R.layout.categoryselection);
		RelativeLayout rlout = (RelativeLayout) findViewById(R.id.rlout);
		Dbground = ImageGenerator.getDrawableImage("other/background.png");
		rlout.setBackgroundDrawable(Dbground);
		Intent in = getIntent();
		// Falls back to user id 0 when the caller passed no "userId" extra.
		userId = in.getIntExtra("userId", 0);
		arrayList = new Category().getAllCategory();
		// Java zero-fills the new array, so every category starts unselected.
		selected = new int[arrayList.size()];

		alphaIB = (ImageButton) findViewById(R.id.alpha);
		numberIB = (ImageButton) findViewById(R.id.number);
		landAnimalIB = (ImageButton) findViewById(R.id.lanimal);
		waterAnimalIB = (ImageButton) findViewById(R.id.wanimal);
		birdsIB = (ImageButton) findViewById(R.id.birds);
		vegetablesIB = (ImageButton) findViewById(R.id.vegetables);
		foodIB = (ImageButton) findViewById(R.id.food);
		fruitIB = (ImageButton) findViewById(R.id.fruit);
		colorIB = (ImageButton) findViewById(R.id.color);
		shapeIB = (ImageButton) findViewById(R.id.shape);
		timeIB = (ImageButton) findViewById(R.id.time);
		natureIB = (ImageButton) findViewById(R.id.nature);
		flowersIB = (ImageButton) findViewById(R.id.flower);
		sportsIB = (ImageButton) findViewById(R.id.sports);
		landTransportIB = (ImageButton) findViewById(R.id.ltransport);
		waterTransportIB = (ImageButton) findViewById(R.id.wtransport);
		airTransportIB = (ImageButton) findViewById(R.id.atransport);
		buildingsIB = (ImageButton) findViewById(R.id.building);
		bodyPartsIB = (ImageButton) findViewById(R.id.bodypart);
		emotionsIB = (ImageButton) findViewById(R.id.emotion);
		countriesIB = (ImageButton) findViewById(R.id.countries);
		clothingIB = (ImageButton) findViewById(R.id.clothing);
		familyIB = (ImageButton) findViewById(R.id.family);
		occupationIB = (ImageButton) findViewById(R.id.occupation);
		classroomIB = (ImageButton) findViewById(R.id.classroom);

		btnArray = new ImageButton[] { alphaIB, numberIB, landAnimalIB, waterAnimalIB,birdsIB,colorIB,shapeIB,vegetablesIB,foodIB,fruitIB,
										landTransportIB,waterTransportIB,airTransportIB, timeIB,buildingsIB, bodyPartsIB, countriesIB, emotionsIB,
										clothingIB, familyIB, occupationIB, natureIB, flowersIB, sportsIB, classroomIB};
		
		// setting drawables
		// normal state
		alphaN = ImageGenerator.getDrawableImage(arrayList.get(0)
				.getNormalStateIconPath());
		// Indexes 0–5 take their first icon from the normal-state path. Indexes 6 and above take
		// it from the highlighted-state path.
		numberN = ImageGenerator.getDrawableImage(arrayList.get(1)
				.getNormalStateIconPath());
		lAnimalN = ImageGenerator.getDrawableImage(arrayList.get(2)
				.getNormalStateIconPath());
		wAnimalN = ImageGenerator.getDrawableImage(arrayList.get(3)
				.getNormalStateIconPath());
		birdsN = ImageGenerator.getDrawableImage(arrayList.get(4)
				.getNormalStateIconPath());
		colorN = ImageGenerator.getDrawableImage(arrayList.get(5)
				.getNormalStateIconPath());
		shapeN = ImageGenerator.getDrawableImage(arrayList.get(6)
				.getHighlightedStateIconPath());
		vegetableN = ImageGenerator.getDrawableImage(arrayList.get(7)
				.getHighlightedStateIconPath());
		foodN = ImageGenerator.getDrawableImage(arrayList.get(8)
				.getHighlightedStateIconPath());
		fruitN = ImageGenerator.getDrawableImage(arrayList.get(9)
				.getHighlightedStateIconPath());
		lTransportN = ImageGenerator.getDrawableImage(arrayList.get(10)
				.getHighlightedStateIconPath());
		wTransportN = ImageGenerator.getDrawableImage(arrayList.get(11)
				.getHighlightedStateIconPath());
		aTransportN = ImageGenerator.getDrawableImage(arrayList.get(12)
				.getHighlightedStateIconPath());
		timeN = ImageGenerator.getDrawableImage(arrayList.get(13)
				.getHighlightedStateIconPath());
		buildingN = ImageGenerator.getDrawableImage(arrayList.get(14)
				.getHighlightedStateIconPath());
		bodyPartN = ImageGenerator.getDrawableImage(arrayList.get(15)
				.getHighlightedStateIconPath());
		countriesN = ImageGenerator.getDrawableImage(arrayList.get(16)
				.getHighlightedStateIconPath());
		emotionN = ImageGenerator.getDrawableImage(arrayList.get(17)
				.getHighlightedStateIconPath());
		clothingN = ImageGenerator.getDrawableImage(arrayList.get(18)
				.getHighlightedStateIconPath());
		familyN = ImageGenerator.getDrawableImage(arrayList.get(19)
				.getHighlightedStateIconPath());
		occupationN = ImageGenerator.getDrawableImage(arrayList.get(20)
				.getHighlightedStateIconPath());
		natureN  = ImageGenerator.getDrawableImage(arrayList.get(21)
				.getHighlightedStateIconPath());
		flowerN  = ImageGenerator.getDrawableImage(arrayList.get(22)
				.getHighlightedStateIconPath());
		sportN  = ImageGenerator.getDrawableImage(arrayList.get(23)
				.getHighlightedStateIconPath());
		classroomN = ImageGenerator.getDrawableImage(arrayList.get(24)
				.getHighlightedStateIconPath());

		// Sets every button's first icon before any click runs. Clicks replayed by the restore
		// loop then swap in the selected icon only on chosen buttons.
		setNormalState();

		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				ImageButton ibtn = (ImageButton) v;
				// Stays 0 when the clicked view matches no button below, so an unmatched button
				// would act on the first category.
				int value = 0;

				if (ibtn.equals(alphaIB)) {
					value = 0;
				} else if (ibtn.equals(numberIB)) {
					value = 1;

				} else if (ibtn.equals(landAnimalIB)) {
					value = 2;
				} else if (ibtn.equals(waterAnimalIB)) {
					value = 3;
				} else if (ibtn.equals(birdsIB)) {
					value = 4;
				} else if (ibtn.equals(colorIB)) {
					value = 5;
				} else if (ibtn.equals(shapeIB)) {
					value = 6;
				} else if (ibtn.equals(vegetablesIB)) {
					value = 7;
				} else if (ibtn.equals(foodIB)) {
					value = 8;
				} else if (ibtn.equals(fruitIB)) {
					value = 9;
				} else if (ibtn.equals(landTransportIB)) {
					value = 10;
				} else if (ibtn.equals(waterTransportIB)) {
					value = 11;
				} else if (ibtn.equals(airTransportIB)) {
					value = 12;
				}
				else if (ibtn.equals(timeIB)) {
					value = 13;
				} else if (ibtn.equals(buildingsIB)) {
					value = 14;
				} else if (ibtn.equals(bodyPartsIB)) {
					value = 15;
				} else if (ibtn.equals(countriesIB)) {
					value = 16;
				} else if (ibtn.equals(emotionsIB)) {
					value = 17;
				} else if (ibtn.equals(clothingIB)) {
					value = 18;
				} else if (ibtn.equals(familyIB)) {
					value = 19;
				} else if (ibtn.equals(occupationIB)) {
					value = 20;
				}
				else if (ibtn.equals(natureIB)) {
					value = 21;
				}
				else if (ibtn.equals(flowersIB)) {
					value = 22;
				}
				else if (ibtn.equals(sportsIB)) {
					value = 23;
				}
				else if (ibtn.equals(classroomIB)) {
					value = 24;
				}

				// only the first six categories can be toggled; the rest open the full version page
				if(  value >=6   ) {
					// Indexes 6 and up never change selected[], so only the first six flags can
					// ever become 1. For example, foodIB gives value 8 and opens the page instead
					// of toggling.
					showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");
				} else {
				// Flips the flag and swaps the icon: 0 becomes 1 with the selected-state icon, and
				// 1 becomes 0 with the normal-state icon.
				switch (selected[value]) {
				case 0:
					selected[value] = 1;
					ibtn.setImageDrawable(ImageGenerator
							.getDrawableImage(arrayList.get(value)
									.getSelectedStateIconPath()));
					break;
				case 1:
					ibtn.setImageDrawable(ImageGenerator
							.getDrawableImage(arrayList.get(value)
									.getNormalStateIconPath()));
					selected[value] = 0;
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

		//back functionality.......................
		ImageButton back = (ImageButton) findViewById(R.id.back);

		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[] {},
				ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				int catSelectionCount = 0;
				
				// Stops at the first flag that is 1. catSelectionCount only records whether such a
				// flag exists.
				for( int i = 0; i < arrayList.size(); i++) {
					if( selected[i] == 1) {
						catSelectionCount = 1;
						break;
					}
						
				}
				
				// With nothing chosen, a toast is shown and the screen stays open, so an empty
				// list is never saved from here.
				if( catSelectionCount == 0 ) {
					Toast.makeText(getApplicationContext(), "Please select at least one category", Toast.LENGTH_SHORT).show();
				} else {
					
					// Saving comes before finish so the record is updated while this activity
					// still holds prefdto.
					saveDataSettings();
					finish();
				}
				
			}
		});

		ImageButton btnFullVersion = (ImageButton) findViewById(R.id.btnFullVersion);

		StateListDrawable btnFullVersion_states = new StateListDrawable();
		btnFullVersion_states.addState(new int[] { android.R.attr.state_pressed },
				ImageGenerator.getDrawableImage("other/fullversion_over.png"));
		btnFullVersion_states.addState(new int[] {},
				ImageGenerator.getDrawableImage("other/fullversion_normal.png"));
		btnFullVersion.setImageDrawable(btnFullVersion_states);

		btnFullVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the same page that the locked categories open.
				showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");
			}
		});
	
		PreferenceSettings prefsettings = new PreferenceSettings();
		// Looks up the preference id for userId, then loads the record with that id. The restore
		// code below reads this record.
		prefdto = prefsettings.getById(prefsettings.getPID(userId));
		
		// Restarts from all-unselected, so each replayed click below turns its category on instead
		// of off.
		for( int i = 0; i < arrayList.size(); i++ ){
			selected[i] = 0;
		}
		
		// restore the saved selection from the comma-separated category ids
		String quizCats;
		quizCats = prefdto.getQuizCategories();
		String temp;
		int commaPos;
		// Takes one id before each comma. For "1,3," the loop clicks btnArray[0], leaves "3,",
		// clicks btnArray[2] and leaves "", which ends the loop. A single-character remainder such
		// as "5" also ends the loop and is handled afterwards.
		while( quizCats.length() > 1 ){
			
			commaPos = quizCats.indexOf(',');
			
			if( commaPos != -1 ) {
				temp = quizCats.substring(0, commaPos);
				// Stored ids are one-based, hence the - 1. performClick runs the shared listener,
				// so the flag and icon change exactly as they would on a tap.
				btnArray[ Integer.parseInt(temp) - 1].performClick();
				quizCats = quizCats.substring( commaPos + 1, quizCats.length() );
			}
			else {
				break;
			}
		}
		
		// Handles a last id with no trailing comma. For "1,5" the loop clicks btnArray[0] and
		// leaves "5", which this line parses, clicking btnArray[4].
		if( quizCats.length() != 0 ) {
			btnArray[ Integer.parseInt(quizCats) - 1].performClick();
		}
		
	}

	/**
	 * Hands the address to whichever app handles ACTION_VIEW for it, and this activity stays on
	 * the back stack.
	 */
	private void showUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Applies the icons that onCreate loaded into the drawable fields, one per button.
	 */
	private void setNormalState() {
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the drawable fields once the activity is being torn down.
		reclaimAll();
	}

	private void reclaimAll() {
		// Sets all of these drawable fields to null in one chained assignment, so this activity no
		// longer references them.
		applianceN = landmarkN = fantacyN = musicalN = classroomN = weatherN = occupationN = familyN = clothingN = hobbiesN = countriesN = emotionN = adjectiveN = bodyPartN = buildingN = sportN = houseN 
		= flowerN = natureN = timeN = vegetableN = insectN = birdsN = aTransportN = wTransportN = lTransportN = foodN = shapeN = colorN = fruitN = wAnimalN = lAnimalN = numberN = null;
		
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {

		// The hardware back key closes the screen without the selection check or saveDataSettings
		// that the on-screen back button runs.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keycode, event);
	}
	@Override
	protected void onActivityResult(int reqCode, int respCode, Intent in) {
		// A result code of 11 from a child activity is passed on to this activity's caller, and
		// this screen closes as well.
		if (respCode == 11) {
			setResult(11);
			finish();
		}
	}
	
	/**
	 * Rebuilds quizCategories from selected[] and stores it in prefdto.
	 */
	private void saveDataSettings() {
		PreferenceSettings prefsettings = new PreferenceSettings();
		quizCategories = "";

		for (int i = 0; i < selected.length; i++) {
			if (selected[i] == 1) {
				// Writes one-based ids, each followed by a comma. Flags [1,0,1,0,0,0,…] give
				// "1,3,", which the restore loop in onCreate reads back.
				this.quizCategories += (i + 1) + ",";
			}
		}
		this.quizCategories.substring(0, this.quizCategories.length() - 2);
		prefdto.setQuizCategories(quizCategories);
		// The update result is only logged, and the caller finishes the activity either way.
		if (prefsettings.update(prefdto))
			Log.w("CategorySelection", "saveDataSettings = obj update sucessfully");
		else
			Log.w("CategorySelection", "saveDataSettings = obj not updated");
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
