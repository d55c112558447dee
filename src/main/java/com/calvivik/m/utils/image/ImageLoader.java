/*
 * One shared instance; the overload is picked by the second argument's type, String or int.
 */
package com.calvivik.m.utils.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows tile icons: a URL through Universal Image Loader, a local icon by its drawable id. The
 * last argument is passed as "" by every caller here and is not used.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(ImageView view, String url, String tag) {
        // Fully qualified, because this class has the same simple name.
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Initialised once per process with the library's defaults, using the application
            // context rather than the view's Activity.
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        // Loads in the background and posts the bitmap back, so the tests poll and idle the main
        // Looper until it shows.
        loader.displayImage(url, view);
    }

    public void displayImage(ImageView view, int iconId, String tag) {
        view.setImageResource(iconId);
    }
}
