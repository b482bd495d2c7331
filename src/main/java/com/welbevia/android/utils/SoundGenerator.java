/*
 * Builds one MediaPlayer per call for a sound asset. The asset's file descriptor, start offset and
 * length point the player at that asset's slice of the package, and prepare runs synchronously
 * before the player is returned.
 */
package com.welbevia.android.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.welbevia.ui.ApplicationContext;

/**
 * Plays sounds from the assets through ApplicationContext.context.
 */
public class SoundGenerator {

	/**
	 * Returns a prepared player, or null when the asset cannot be opened or played.
	 */
	public static MediaPlayer getMediaPlayer(String assetPath) {
		try {
			AssetFileDescriptor afd = ApplicationContext.context.getAssets().openFd(assetPath);
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.prepare();
			return player;
		} catch (Exception e) {
			// Every failure lands here, from opening the asset to prepare, so callers must check
			// for null before playing.
			Log.w("SoundGenerator", "no sound " + assetPath, e);
			return null;
		}
	}
}
