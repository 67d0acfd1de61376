package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the sign-in and share SDK's Weibo platform (see ShareSDK): only its name, which
 * getPlatform takes.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    /**
     * What to share; the app uses this one for every platform.
     */
    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
