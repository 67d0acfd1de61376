package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for the sign-in and share SDK's QZone platform (see ShareSDK): only its name, which
 * getPlatform takes.
 */
public class QZone {
    public static final String NAME = "QZone";
}
