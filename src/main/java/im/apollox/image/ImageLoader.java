/*
 * Wraps Glide behind a stateless singleton: an ImageView receives the loaded image directly, any
 * other view receives it as its background through a custom target, and the scaled variant asks
 * Glide for a result that fits a square.
 */
package im.apollox.image;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/** Loads images from URLs into views, through Glide. */
public final class ImageLoader {
	/**
	 * Created eagerly; the class holds no state, so getInstance always returns this same object.
	 */
	private static final ImageLoader INSTANCE = new ImageLoader();

	private ImageLoader() {}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/** Into an ImageView as its image, into any other view as its background. */
	public void displayImage(String url, View view) {
		if (view instanceof ImageView) {
			Glide.with(view.getContext()).load(url).into((ImageView) view);
			return;
		}
		// A ViewTarget lets Glide deliver to a view that is not an ImageView; onResourceReady sets
		// the image as the background once it arrives, replacing any earlier one.
		Glide.with(view.getContext()).load(url).into(new ViewTarget<View, GlideDrawable>(view) {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				this.view.setBackgroundDrawable(resource);
			}
		});
	}

	/** Scaled to fit a square of the given pixels. */
	public void displayImageScaled(String url, ImageView view, int size) {
		// override requests size by size pixels and fitCenter keeps the aspect ratio inside that
		// square; with size 200, a 400x300 image comes out at about 200x150.
		Glide.with(view.getContext()).load(url).override(size, size).fitCenter().into(view);
	}
}
