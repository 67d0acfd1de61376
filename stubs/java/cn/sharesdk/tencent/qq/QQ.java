package cn.sharesdk.tencent.qq;

/**
 * Stand-in for the sign-in and share SDK's QQ platform (see ShareSDK): only its name, which
 * getPlatform takes.
 */
public class QQ {
    public static final String NAME = "QQ";
}
