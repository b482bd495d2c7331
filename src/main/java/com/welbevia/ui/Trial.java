/*
 * Lists every stored user interaction by its id in a checkable list. All records are read through
 * UserInteractionDAO when the screen is created, and a long "null" toast is shown if none are
 * returned.
 */
package com.welbevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welbevia.biz.dto.UserInteractionDTO;
import com.welbevia.dal.IDatabaseManager;
import com.welbevia.dal.dao.UserInteractionDAO;

import java.util.ArrayList;

public class Trial extends Activity
{
	String [] items;
	IDatabaseManager dbManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.trial);
	   // Stores this activity in the shared static ApplicationContext.context, replacing whichever
	   // screen set it last.
	   ApplicationContext.context = this;
	   
	   ArrayList<UserInteractionDTO> arrayList;
	   ListView lv = (ListView)findViewById(R.id.list);
	   
	   UserInteractionDAO uidao = new UserInteractionDAO();
	   
	   arrayList = (ArrayList<UserInteractionDTO>)uidao.getAll();
	   	
	   if(arrayList  != null)
	   {
		   items = new String[arrayList.size()];
	   
	   
		   for(int i=0; i<items.length; i++)
		   {
			   // Concatenating with "" turns the id into its decimal text, so 7 becomes "7".
			   items[i] = "" + arrayList.get(i).getUserInteractionId();
		   }
		   ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, items);
		   lv.setAdapter(adapter);
	   }//if
	   else
	   {
		   Toast.makeText(getApplicationContext(), "null" , Toast.LENGTH_LONG).show();
	   }
	   
	 }
}
