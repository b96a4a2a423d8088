/*
 * Plays one raw sound on loop through a single shared instance: initSounds stores the latest
 * context and returns the instance, play lazily creates and starts the looping player, and stop
 * releases it.
 */
package com.torlevo.five.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.torlevo.five.R;

/**
 * 播放摇钱的声音
 */
public class SoundManager {

	public static Context	  mContext;
	public static SoundManager	instance;
	public MediaPlayer		   mMediaPlayer;

	public static SoundManager initSounds(Context context) {

		mContext = context;

		if (instance == null) {

			instance = new SoundManager();

		}

		return instance;

	}

	public void play() {

		try {
			if (mMediaPlayer == null) {

				mMediaPlayer = MediaPlayer.create(mContext, R.raw.yaoqian);
				mMediaPlayer.setLooping(true);
				mMediaPlayer.start();
			} else {
				mMediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			// Clearing the field makes the next play create a new player instead of starting the
			// released one.
			mMediaPlayer = null;
		}
	}
}
