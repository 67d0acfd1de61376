package com.image.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image crop library's screen (see Crop), with no UI: it reads the image at the
 * intent's data Uri, scales it to the "width" extra keeping its aspect, writes it to the "output"
 * extra Uri (PNG if that ends in .png, else JPEG; it may be the source itself) and finishes at once
 * with result 7, or RESULT_CANCELED if the image could not be read or written.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(Crop.EXTRA_OUTPUT);
        int width = getIntent().getIntExtra(Crop.EXTRA_WIDTH, 0);
        try {
            // Decodes at the largest halving that stays at least as wide as asked, so a camera
            // photo does not fill the memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            options.inSampleSize = 1;
            while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) throw new IOException("not an image: " + source);
            if (width > 0) {
                int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            Bitmap.CompressFormat format = output.getPath().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // A file Uri is written as a plain file, the way ContentResolver reads one, with no
            // file descriptor passed through the content system.
            OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output);
            try {
                if (!bitmap.compress(format, 90, out)) throw new IOException("cannot write " + output);
            } finally {
                out.close();
            }
            setResult(Crop.RESULT_CROPPED);
        } catch (IOException e) {
            Log.e("CropImageActivity", "crop failed", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
