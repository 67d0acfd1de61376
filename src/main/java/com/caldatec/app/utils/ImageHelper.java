package com.caldatec.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.caldatec.app.core.ApplicationManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Image loading and effects.
 */
public class ImageHelper {

    /**
     * Loads an http:// or file:// uri into the view, decoded at about width x height pixels.
     * A null or empty uri clears the view.
     */
    public static void loadImage(String uri, ImageView imageView, int width, int height) {
        // Null options use the loader's defaults. The target size only sets the decode size.
        // ApplicationManager must have run init first.
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), null,
                new ImageSize(width, height), null, null);
    }

    /**
     * A blurred copy of src: each 16 x 16 block is averaged, then stretched back with filtering.
     * src itself is left untouched.
     */
    public static Drawable BoxBlurFilter(Bitmap src) {
        // For example, 400 x 300 shrinks to 25 x 18 and then grows back to 400 x 300. max(1, ...)
        // keeps images smaller than 16 px from asking for a size of 0.
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / 16),
                Math.max(1, src.getHeight() / 16), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
        // The application's resources give the drawable the display density without tying it to an
        // activity.
        return new BitmapDrawable(ApplicationManager.getApplication().getResources(), blurred);
    }
}
