package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the sign-in and share SDK's WeChat Moments platform (see ShareSDK): only its name,
 * which getPlatform takes.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
