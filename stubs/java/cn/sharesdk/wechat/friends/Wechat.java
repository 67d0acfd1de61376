package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the sign-in and share SDK's WeChat platform (see ShareSDK): only its name, which
 * getPlatform takes.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
