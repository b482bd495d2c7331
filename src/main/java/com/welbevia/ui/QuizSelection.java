/*
 * Lets the user pick a quiz type from a list and stores it as a quiz type id in the user's
 * preference record. The intent's level decides which list is shown: six standard types or five
 * advanced ones. The stored quiz level decides the id offset. onCreate loads the record, fills the
 * list and reselects the stored type with performItemClick, and the back button writes the record
 * and closes.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welbevia.android.utils.CustomCheckAdapter;
import com.welbevia.android.utils.ImageGenerator;
import com.welbevia.biz.PreferenceSettings;
import com.welbevia.biz.dto.PreferenceSettingsDTO;

public class QuizSelection extends Activity{

	/**
	 * Values for the "level" intent extra.
	 */
	final int STANDARD = 0;
	final int ADAVANCED = 1;
	int level;
	int userId;
	int deviceWidth;
	PreferenceSettingsDTO prefdto;
	Drawable Dbground;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quizselection);
		
		deviceWidth = getWindowManager().getDefaultDisplay().getWidth();

		Intent in = getIntent();
		// A missing "level" extra counts as STANDARD.
		level = in.getIntExtra("level", STANDARD);
		userId = in.getIntExtra( "userId", 0 );
		
		PreferenceSettings prefsettings = new PreferenceSettings();
		prefdto = prefsettings.getById(prefsettings.getPID(userId));
		
		RelativeLayout relLayout = (RelativeLayout)findViewById(R.id.rlout);
		Dbground= ImageGenerator.getDrawableImage("other/background.png");
		relLayout.setBackgroundDrawable(Dbground);
		
		ListView listView = (ListView) findViewById(R.id.quiz_list);
		
		String[] data;
		// Any level other than STANDARD gets the advanced list.
		if( level == STANDARD )
		{
			String[] temp ={"Sound-Picture-Word Match", "Sound-Picture Match", "Word-Picture Match", 
					"Picture-Word Match", "Sound-Word Match", "Picture-Alphabet Match"};
			data = temp;
		}
	
		else
		{
			String[] temp ={"Picture-Category Match", "Category-Picture Match", "Pick-Odd Item", 
					"Trace-The-Word", "Spell-The-Word"};
			data = temp;
		}
		
		listView.setAdapter
		(new CustomCheckAdapter
			(listView.getContext(), data));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				
				// Turns the zero-based row into a one-based id. A stored quiz level of 1 adds 6,
				// so row 2 becomes id 9.
				int i = pos + 1;
				if(prefdto.getQuizLevel() == 1){
					
					prefdto.setQuizTypeId(i+6);
				}
				else
				prefdto.setQuizTypeId(i);
			}

		});
		
		// Ids 1–6 at level 0 map back to row id - 1, and ids above 6 at level 1 map to row id - 7.
		// For example, id 9 at level 1 selects row 2. A mismatched pair selects row 0, which the
		// listener turns into id 1 or 7. A quiz level other than 0 or 1 matches no branch, so
		// nothing is clicked.
		if( prefdto.getQuizTypeId() < 7 && prefdto.getQuizLevel() == 0 ) 
				listView.performItemClick(listView.getChildAt(prefdto.getQuizTypeId()-1),
						prefdto.getQuizTypeId()-1, prefdto.getQuizTypeId()-1);
		else if( prefdto.getQuizTypeId() < 7 && prefdto.getQuizLevel() == 1 ) 
				listView.performItemClick(listView.getChildAt( 0 ),
						 0, 0);
		else if( prefdto.getQuizTypeId() > 6 && prefdto.getQuizLevel() == 1 ) 
				listView.performItemClick(listView.getChildAt(prefdto.getQuizTypeId() - 7),
						 prefdto.getQuizTypeId() - 7, prefdto.getQuizTypeId() - 7);
		else if( prefdto.getQuizTypeId() > 6 && prefdto.getQuizLevel() == 0 ) 
				listView.performItemClick(listView.getChildAt( 0 ),
						 0, 0);
		
		ImageButton back = ( ImageButton ) findViewById( R.id.back );
		
		StateListDrawable backState = new StateListDrawable(); 
		backState.addState(new int[] { android.R.attr.state_pressed },
				   ImageGenerator.getDrawableImage("other/b2.png"));
		backState.addState(new int[] { }, 
				   ImageGenerator.getDrawableImage("other/b1.png"));
		
		back.setImageDrawable( backState );
		
		back.setOnClickListener
		(new View.OnClickListener(){

			public void onClick(View v) {
				
				// Writes whatever id the last item click set, then closes.
				saveDataSettings();
				finish();
			}
			
		});
		
	}
	
	private void saveDataSettings() {
		PreferenceSettings prefsettings = new PreferenceSettings();
		
		// The update result is only logged.
		if (prefsettings.update(prefdto))
			Log.w("QuizSelection", "saveDataSettings = obj update sucessfully");
		else
			Log.w("QuizSelection", "saveDataSettings = not updated");
	}
}
