/*
 * Turns image data into Bitmap and Drawable objects. getBitmapImage opens a stream on an asset
 * through the shared application context and decodes it, and getDrawableImage wraps that result
 * for views. readImageFromSD decodes a file path directly. Nothing is cached, so every call reads
 * and decodes again.
 */
package com.welbevia.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.welbevia.ui.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures from the assets through ApplicationContext.context, and from files.
 */
public class ImageGenerator {

	/**
	 * Returns null when the asset cannot be read.
	 */
	public static Bitmap getBitmapImage(String assetPath) {
		try {
			InputStream is = ApplicationContext.context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			Log.w("ImageGenerator", "no image " + assetPath);
			return null;
		}
	}

	public static Drawable getDrawableImage(String assetPath) {
		// A missing asset is reported only by the warning that getBitmapImage logs; its null
		// bitmap is passed on as it is.
		return new BitmapDrawable(ApplicationContext.context.getResources(), getBitmapImage(assetPath));
	}

	/**
	 * Reads a picture that the app saved as a file; null when the file cannot be decoded.
	 */
	public static Bitmap readImageFromSD(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
