package com.image.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the image crop library (its Crop), which no registry serves in this form: start
 * opens CropImageActivity for request 6709, which scales the source image to the width asked for
 * and writes it to the output Uri, answering 7 when that is done.
 */
public class Crop {
    static final int REQUEST_CROP = 6709;
    static final int RESULT_CROPPED = 7;
    static final String EXTRA_OUTPUT = "output";
    static final String EXTRA_WIDTH = "width";

    private final Uri source;
    private Uri output;
    private int width;

    public Crop(Uri source) {
        this.source = source;
    }

    public Crop output(Uri output) {
        this.output = output;
        return this;
    }

    /**
     * The output's width in pixels; the height keeps the source's aspect. 0 keeps the source's size.
     */
    public Crop withWidth(int width) {
        this.width = width;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, CropImageActivity.class).setData(source)
                .putExtra(EXTRA_OUTPUT, output).putExtra(EXTRA_WIDTH, width);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
