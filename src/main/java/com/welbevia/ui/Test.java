package com.welbevia.ui;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

public class Test extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Opens the app database read-only from the context's database path.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath("kidsopedia_v3.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        if(db==null){
        	Toast.makeText(getApplicationContext(), "db is null", Toast.LENGTH_SHORT).show();
        }
        else{
        	Cursor c= db.rawQuery("select UserId from UserProfile", null);
        	if(c==null){
        		Toast.makeText(getApplicationContext(), "c is null", Toast.LENGTH_SHORT).show();
        	}
        	else{
        		// Toasts the UserProfile row count and the UserId in the first row, if there is one.
        		c.moveToFirst();
        		Toast.makeText(getApplicationContext(), "c count="+c.getCount()+(c.getCount()>0 ? " c[0]="+c.getInt(0) : ""), Toast.LENGTH_SHORT).show();
        		c.close();
        	}
        }
    }
}
