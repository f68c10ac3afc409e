/*
 * Decodes in two passes: the first reads only the bounds, the second decodes at a power-of-two
 * sample size, and a final exact scale brings the longer side down to maxSize.
 */
package im.apollox.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtils {
	private BitmapUtils() {}

	/** Decodes an image file scaled down so that its longer side is at most maxSize pixels; null if unreadable. */
	public static Bitmap decodeScaled(File file, int maxSize) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		// The bounds stay at 0 or below when the file is missing or is not an image, so nothing is
		// decoded.
		if (longer <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Doubles the sample while halving again would still reach maxSize; for longer 3000 and
		// maxSize 500 it goes 1, 2, 4 (3000/8 = 375 stops it), decoding about 750 pixels.
		while (longer / (options.inSampleSize * 2) >= maxSize) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSize) {
			return bitmap;
		}
		// In that example 500/750 brings the 750-pixel side down to exactly 500, keeping the
		// aspect ratio.
		float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}
}
