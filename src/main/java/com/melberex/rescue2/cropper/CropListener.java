package com.melberex.rescue2.cropper;

import android.graphics.Bitmap;

/**
 * Callback for bitmap selection
 */
public interface CropListener {

	/**
	 * When cropping is finished
	 */
	void onFinish(Bitmap result);
}
