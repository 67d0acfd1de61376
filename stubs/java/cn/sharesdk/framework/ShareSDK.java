package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the social sign-in and share SDK (its ShareSDK), which no registry serves: each
 * platform is a local one with a single account on this device (see Platform).
 */
public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static Platform getPlatform(Context context, String name) {
        initSDK(context);
        return getPlatform(name);
    }

    /**
     * Uses the context of the last initSDK. Each call gives a new platform that is not yet signed
     * in.
     */
    public static Platform getPlatform(String name) {
        return new Platform(context, name);
    }
}
