package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the sign-in and share SDK's platform (see ShareSDK). Each platform has one account
 * on this device, made with a random id at its first sign-in and kept in the "ShareSDK" shared
 * preferences, so later sign-ins give the same account. Sign-in and share always complete, on the
 * main thread, through the listener; a share is written to the log.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SIGN_IN = 1;
    private static final int ACTION_SHARE = 2;

    private final Context context;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Whether an account is signed in.
     */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    /**
     * Signs out; the device's account stays for the next sign-in.
     */
    public void removeAccount() {
        db.set(null, null, null, null);
    }

    public void removeAccount(boolean removeCookie) {
        removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * There is no platform app to sign in through, so this changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    /**
     * Signs in the device's account of this platform (the account argument is not used) and
     * reports it to the listener. The account's name is the platform's followed by 用户 and the
     * start of the id, its icon is the app's own and its gender 男.
     */
    public void showUser(String account) {
        SharedPreferences sp = context.getSharedPreferences("ShareSDK", Context.MODE_PRIVATE);
        String id = sp.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(name, id).apply();
        }
        String icon = "android.resource://" + context.getPackageName() + "/"
                + context.getApplicationInfo().icon;
        db.set(id, name + "用户" + id.substring(0, 6), icon, "男");
        complete(ACTION_SIGN_IN);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " shares " + params.values);
        complete(ACTION_SHARE);
    }

    /**
     * Tells the listener, later on the main thread, that the action completed.
     */
    private void complete(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * What to share; the setters only record their values.
     */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }
    }
}
