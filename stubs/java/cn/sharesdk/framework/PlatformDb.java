package cn.sharesdk.framework;

import com.google.gson.Gson;

/**
 * Stand-in for the sign-in and share SDK's account record (see ShareSDK): the signed-in account
 * of one platform, empty (null id) until sign-in completes.
 */
public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    void set(String userId, String userName, String userIcon, String userGender) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    /**
     * The record as JSON.
     */
    public String exportData() {
        return new Gson().toJson(this);
    }
}
