package com.evlator.utilities;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceUtil {

	/**
	 * Swaps the static Typeface field named defaultFontName (e.g. "SERIF") for the asset font.
	 * Failures are ignored and the system font stays.
	 */
	public static void overrideFont(Context context, String defaultFontName, String assetPath) {
		try {
			Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), assetPath);
			Field field = Typeface.class.getDeclaredField(defaultFontName);
			field.setAccessible(true);
			field.set(null, customTypeface);
		} catch (Exception e) {
		}
	}
}
