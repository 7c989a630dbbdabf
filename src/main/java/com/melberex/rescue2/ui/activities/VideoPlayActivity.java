/*
 * Plays a video whose path comes from the first element of the transfer data list carried by the
 * launching intent. A VideoView with an attached MediaController starts playback as soon as the
 * screen is created.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melberex.rescue2.R;

import java.util.List;

public class VideoPlayActivity extends BaseActivity {

	String vedioPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		// Must run before setVideoPath below; if the list is missing or empty, or its first
		// element is null, vedioPath stays the empty string.
		initValue();
		setTitle("视频播放");
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(vedioPath);
		MediaController mc = new MediaController(this);
		videoView.setMediaController(mc);
		mc.show();

		videoView.requestFocus();
		videoView.start();
	}

	void initValue() {
		List mData = getTransferDataBundle(getIntent());
		if (mData != null && mData.size() > 0 && mData.get(0) != null) {
			vedioPath = (String) mData.get(0);
		}
	}
}
