/*
 * Static bitmap helpers: an NV21 camera frame to a Bitmap by way of JPEG, Base64 image data to a
 * Bitmap, scaling to an exact size, and cutting out a rectangle.
 */
package com.melberex.rescue2.ui.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Utils {
	/**
	 * The frame is JPEG-encoded at quality 80 and then decoded again. The array must hold a full
	 * NV21 frame of width*height*3/2 bytes, e.g. 460800 for 640x480. Any failure is printed and
	 * null is returned.
	 */
	public static Bitmap ByteToBitmap(byte[] byteArray, Camera.Size size) {
		YuvImage yuv_image = null;
		ByteArrayOutputStream ơos = null;
		Bitmap bitmap = null;
		try {
			yuv_image = new YuvImage(byteArray, ImageFormat.NV21, size.width, size.height, null);
			ơos = new ByteArrayOutputStream();
			yuv_image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, ơos);
			byte[] jdata = ơos.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(jdata, 0, jdata.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ơos != null) {
				try {
					ơos.flush();
					ơos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * base64转Bitmap
	 * @param base64Data
	 * @return
	 */
	public static Bitmap Base64ToBitmap(String base64Data) {
		// Invalid Base64 makes decode throw IllegalArgumentException; bytes that aren't an image
		// give null.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 重置图片的大小
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		Bitmap newBitmap = null;
		try {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// Scale factors are target over source, e.g. 200x100 to 100x100 gives 0.5 and 1.0, so
			// the aspect ratio isn't kept. Errors give null.
			float scaleWidth = ((float) width / w);
			float scaleHeight = ((float) height / h);
			matrix.postScale(scaleWidth, scaleHeight);
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newBitmap;
	}

	/**
	 * 裁剪
	 *
	 * @param bitmap 原图
	 * @return 裁剪后的图像
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
		// All-zero bounds give null. Otherwise the size is right-left by bottom-top, and the
		// rectangle must lie inside the source or createBitmap throws.
		if ((left + right + top + bottom) == 0) {
			return null;
		}
		int w = right - left;
		int h = bottom - top;
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, left, top, w, h, null, false);
		return newBitmap;
	}
}
