package com.mirabex.tunekast3.verticalui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Controls the vertical UI screen: its dimensions, colours, fonts and cached images.
 */
public class VerticalUiController {
	private final MainActivity mainActivity;

	private final Calculations calculations = new Calculations();

	private final UiManager uiManager = new UiManager();

	private final AtlasCache carouselMasterAtlasCache = new AtlasCache();

	public VerticalUiController(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public Calculations getCalculations() {
		return calculations;
	}

	public UiManager getUiManager() {
		return uiManager;
	}

	public AtlasCache getCarouselMasterAtlasCache() {
		return carouselMasterAtlasCache;
	}

	/**
	 * Shows the image that the cache keeps under the logical name for this md5; else Glide loads
	 * the url into the view, showing the placeholder meanwhile, and when saveToCache is set the
	 * cache keeps the loaded image under the name and md5. onLoaded, if given, runs once the image
	 * is shown.
	 */
	public void checkAndLoadImage(final String logicalName, String url, final String md5, ImageView imageView,
			final AtlasCache cache, Drawable placeholder, final Runnable onLoaded, final boolean saveToCache) {
		// A miss when the name is unknown or stored under another md5; a null md5 matches one
		// stored with a null md5.
		Bitmap cached = cache.get(logicalName, md5);
		if (cached != null) {
			// Stops any Glide load still running into the view, so it cannot replace the cached
			// image when it ends.
			Glide.with(imageView).clear(imageView);
			imageView.setImageBitmap(cached);
			// On a hit this runs at once, before returning; after a load it runs in Glide's
			// callback.
			if (onLoaded != null) {
				onLoaded.run();
			}
			return;
		}
		// The placeholder shows until the bitmap is ready; a failed load neither caches anything
		// nor runs onLoaded.
		Glide.with(imageView).asBitmap().load(url).placeholder(placeholder).into(new BitmapImageViewTarget(imageView) {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				super.onResourceReady(resource, transition);
				// Glide may reuse its bitmap once the request ends, so the cache keeps a copy.
				if (saveToCache) {
					cache.put(logicalName, md5, resource.copy(resource.getConfig(), false));
				}
				if (onLoaded != null) {
					onLoaded.run();
				}
			}
		});
	}

	/**
	 * Dimensions of the app's resources.
	 */
	public class Calculations {
		public float dimen(int id) {
			// Pixels as an unrounded float; getDimensionPixelSize rounds, and gives at least 1 for
			// a nonzero size.
			return mainActivity.getResources().getDimension(id);
		}

		public int dimenInPixels(int id) {
			return mainActivity.getResources().getDimensionPixelSize(id);
		}
	}

	/**
	 * Colours of the screen.
	 */
	public class UiManager {
		public int getThemeColor() {
			// Context.getColor(int) needs API 23 or later.
			return mainActivity.getColor(R.color.theme_color);
		}
	}

	/**
	 * Images kept by logical name, each with the md5 that it was loaded for.
	 */
	public static class AtlasCache {
		/**
		 * Both maps hold the same names, as put is their only writer.
		 */
		private final Map<String, Bitmap> images = new HashMap<>();

		private final Map<String, String> md5s = new HashMap<>();

		Bitmap get(String logicalName, String md5) {
			// The md5 decides: the same name under another md5 gives null, so the caller loads the
			// image again.
			return TextUtils.equals(md5s.get(logicalName), md5) ? images.get(logicalName) : null;
		}

		void put(String logicalName, String md5, Bitmap image) {
			// A later put for the name replaces its image and md5 together.
			images.put(logicalName, image);
			md5s.put(logicalName, md5);
		}
	}
}
