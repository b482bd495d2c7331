/*
 * Lists either help or about topics, depending on the "help" extra: 1 means help, and any other
 * value means about. The title is set to match. Tapping a row opens HelpDisplay and passes the row
 * position as helpType, the same help flag, and the row label in upper case as the title. There is
 * also a back button, and a button that opens a fixed web address through an ACTION_VIEW intent.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbevia.android.utils.CustomCheckAdapter;
import com.welbevia.android.utils.ImageGenerator;

public class HelpSelection extends Activity  {
	int deviceWidth;
	int deviceHeight;
	Drawable Dbground;
	int userId;
	/**
	 * Row labels. The position of each label is the index HelpDisplay uses to choose a page, so
	 * reordering this array means reordering HelpDisplay's switch cases too.
	 */
	String[] data = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.settingslist);

		deviceWidth=getWindowManager().getDefaultDisplay().getWidth();
		deviceHeight =getWindowManager().getDefaultDisplay().getHeight();		

		RelativeLayout relLayout = (RelativeLayout)this.findViewById(R.id.rlout);
		Dbground = ImageGenerator.getDrawableImage("other/background.png");
		relLayout.setBackgroundDrawable(Dbground);
		Intent in = getIntent();
		userId = in.getIntExtra("userId", 0);
		// Declared final so the anonymous item listener below can capture it and forward it to
		// HelpDisplay.
		final int help = in.getIntExtra("help", 0);
		TextView title = (TextView)findViewById(R.id.title);
		if(help==1){
			String[] helpData = { "Introduction","Profile","Learn","Assess","Reports","Analyse"};
			data = helpData;
			title.setText("HELP");
		}
		else{
			title.setText("ABOUT");
			String[] helpData = { "About Northwind Labs","About KIDS Opedia","Review and Rating","Get Support","Tell a Friend"};
			data = helpData;
		}
		ListView list = (ListView) this.findViewById(R.id.setting_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent in = new Intent(getApplicationContext(), HelpDisplay.class);
				in.putExtra("helpType", pos);
				//help=1 means help
				in.putExtra("help", help);
				// For example, "Get Support" becomes the title "GET SUPPORT".
				in.putExtra("title", data[pos].toUpperCase());
				// Request code 0. The activity results that come back are not used anywhere in
				// this class.
				startActivityForResult(in, 0);
			}
		});
		//initialize the custom adapter with the entries
		list.setAdapter(new CustomCheckAdapter(list.getContext(),data));
		//button initialization
		ImageButton back = (ImageButton) this.findViewById(R.id.back);
		StateListDrawable back_states = new StateListDrawable();
		back_states.addState(new int[]{android.R.attr.state_pressed}, ImageGenerator.getDrawableImage("other/b2.png"));
		back_states.addState(new int[]{}, ImageGenerator.getDrawableImage("other/b1.png"));
		back.setImageDrawable(back_states);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ImageButton btnFullVersion = (ImageButton)findViewById(R.id.btnFullVersion);
		StateListDrawable btnFullVersionState = new StateListDrawable();
		btnFullVersionState.addState(new int[] { android.R.attr.state_pressed },ImageGenerator.getDrawableImage("other/fullversion_over.png"));
		btnFullVersionState.addState(new int[] { }, ImageGenerator.getDrawableImage("other/fullversion_normal.png"));
		btnFullVersion.setImageDrawable(btnFullVersionState);
		btnFullVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showUrl("https://play.google.com/store/apps/details?id=com.welbevia.kidsopediaphonefull");
			}
		});

	}
	private void showUrl(String url) 
	{

		// Any app that handles ACTION_VIEW for this address may open it. If none is installed,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent); 

	}
}
