package com.caldatec.app.core;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.symerio.speaker.ui.bean.UserAll;

/**
 * The application: holds the login state and the logged-in user for the whole process, and sets
 * up the image loader that every screen uses.
 */
public class ApplicationManager extends Application {
    /**
     * Set in onCreate, before any screen starts, so getApplication is non-null in activities.
     */
    private static ApplicationManager mApplication;
    /**
     * Set before the user arrives, so callers still check getCurrentUser for null.
     */
    private boolean isLogin;
    private UserAll user;
    /**
     * True while the recorder is recording.
     */
    private boolean isRecord;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // The disk cache keeps the default file names (url hash code), which
        // FileUtils.deleteImageLoaderDiskCache relies on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        // init has to run before any displayImage call. The disk cache above is capped at 50 *
        // 1024 * 1024 = 52,428,800 bytes.
        ImageLoader.getInstance().init(config);
    }

    public static ApplicationManager getApplication() {
        return mApplication;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public UserAll getCurrentUser() {
        return user;
    }

    public void setUser(UserAll user) {
        this.user = user;
    }

    /**
     * The logged-in user's id, or -1 when no user is loaded.
     */
    public int getUserId() {
        // A user that has no user info also gives -1.
        if (user == null || user.getUserInfo() == null) {
            return -1;
        }
        return user.getUserInfo().getUserId();
    }

    public void setIsRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }
}
