package com.caldatec.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * App level helpers: version, installing a downloaded apk, clipboard.
 */
public class AppUtils {

    /**
     * The versionName of the manifest, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string rather than null, so callers can put the result straight into a
            // view.
            return "";
        }
    }

    /**
     * Opens the system installer on the apk at apkPath.
     */
    public static void install(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context, such as the application, start the installer
        // without failing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip was there before. "text" is only the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
