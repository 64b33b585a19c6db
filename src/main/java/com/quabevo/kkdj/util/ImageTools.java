/*
 * Image helpers: one set of Universal Image Loader display options and a cropper that turns a
 * bitmap into a circle.
 */
package com.quabevo.kkdj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quabevo.kkdj.R;

public class ImageTools {

	/** UIL options: normal_loadfail while loading, for an empty URL and on failure; memory and disc cache. */
	public static DisplayImageOptions getDefaultOptions() {
		// Builds a new options object on each call, with the same drawable for loading, for an
		// empty URL and for failure.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.normal_loadfail)
				.showImageForEmptyUri(R.drawable.normal_loadfail)
				.showImageOnFail(R.drawable.normal_loadfail)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** A circular crop of the centre square of the bitmap. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The shorter side sets the diameter, so a 200x100 bitmap gives a 100x100 output.
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix m = new android.graphics.Matrix();
		// Moves the centre square to the origin; for 200x100 the shift is -50 horizontally and 0
		// vertically.
		m.setTranslate(-(width - size) / 2f, -(height - size) / 2f);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		// A new ARGB_8888 bitmap starts transparent, so the corners outside the circle stay clear.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
