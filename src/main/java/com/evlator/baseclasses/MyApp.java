/*
 * At application start, asks TypefaceUtil to put a font from the app's assets in place of the
 * SERIF typeface, which happens before any activity is created.
 */
package com.evlator.baseclasses;

import android.app.Application;

import com.evlator.utilities.TypefaceUtil;

import java.util.HashMap;

public class MyApp extends Application 
{
	public static int GENERAL_TRACKER = 0;
		
	public enum TrackerName {APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER} 
	public HashMap mTrackers = new HashMap();
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	@Override
    public void onCreate() {
		TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/kartikab.ttf"); // font from assets: "assets/fonts/kartikab.ttf"

    }
	

}
