/*
 * A two-button confirmation screen that reports its answer only through its result code and then
 * closes itself.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Asks to confirm a profile's deletion. OK returns RESULT_OK, which ProfileSelection takes as the
 * go-ahead; cancel returns without it.
 */
public class DeletePopUp extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deletepopup);

		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		// Finishing without setResult leaves Android's default result, RESULT_CANCELED, so the
		// caller sees no go-ahead. The back key ends the screen the same way.
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
