/*
 * Plays recorded audio from a local file or a URL through one shared static MediaPlayer. Callers
 * use the lazily created single instance. Each play call releases any current player before
 * creating a new one, so at most one player is held.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class MusicPlayer {

	private static final String TAG = "MusicPlayer";
	private static MusicPlayer instancce;
	/**
	 * Static and shared by every caller; null when nothing is loaded or after releasePlayer.
	 */
	private static MediaPlayer mMediaPlayer;

	public static MusicPlayer getInstance() {
		if (instancce == null) {
			instancce = new MusicPlayer();
		}
		return instancce;
	}

	public void playMicFile(File file, Context context, MediaPlayer.OnCompletionListener listener) {
		if (file != null && file.exists()) {

			releasePlayer();
			// MediaPlayer.create returns null when the source cannot be prepared; then nothing
			// plays and the listener is not attached.
			mMediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
			if (mMediaPlayer != null) {
				mMediaPlayer.start();
				mMediaPlayer.setOnCompletionListener(listener);
			}
		}

	}

	public void playMicFile(String url, Context context, MediaPlayer.OnCompletionListener listener) {

		releasePlayer();
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(url);
			// prepare() blocks the calling thread until the source is ready. On IOException the
			// trace is printed and the listener is still set on the unstarted player.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch ( IOException e) {
			e.printStackTrace();
		}

		mMediaPlayer.setOnCompletionListener(listener);
	}

	/**
	 * stop() keeps the player allocated; releasePlayer is what frees it.
	 */
	public void stopPlayer() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}
	
	public void releasePlayer(){
		if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
	}

}
