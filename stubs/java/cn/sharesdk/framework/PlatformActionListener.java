package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the sign-in and share SDK's listener (see ShareSDK): told on the main thread how
 * a platform's sign-in or share ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
