package com.welbevia.ui;

import android.content.Context;

/**
 * Holds whichever activity last ran onCreate, since each activity here assigns itself.
 */
public class ApplicationContext  {

	/**
	 * Application context static object to be used for the full application
	 * (use it to get resources from it)
	 */
	public static Context context;

}
