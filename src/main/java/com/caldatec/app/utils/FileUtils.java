/*
 * Builds local file paths for saved images and deletes single entries from the image loader's disk
 * cache; getCropImagePath takes its directory from getSDPath, whose result always ends in a slash.
 */
package com.caldatec.app.utils;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FileUtils {

    /**
     * The name is only the current millisecond, so two calls within one millisecond return the
     * same path.
     */
    public static String getCropImagePath(Context context){
        return getSDPath(context) + System.currentTimeMillis() + ".png";
    }

    //把sd卡变成固定目录
    public static String getSDPath(Context context) {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            File appDir = new File(sdDir.getAbsolutePath() + "/jianshi");
            if (!appDir.exists()) {
                // mkdir creates just this one level and its result is ignored, so the path is
                // returned even if creation fails.
                appDir.mkdir();
            }
            sdDir = appDir;
        } else sdDir = context.getCacheDir();   // 应用缓存目录
        return sdDir.getAbsolutePath() + "/";
    }

    public static void deleteImageLoaderDiskCache(String url) {
        String path = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
        // The file name is the URL's hashCode plus ".0", so a negative hash gives a name such as
        // "-123.0"; ImageLoader must already be initialized with a disk cache here.
        File f = new File(path + "/" + url.hashCode() + ".0");
        if (f.exists()) {
            f.delete();
        }
    }

}
