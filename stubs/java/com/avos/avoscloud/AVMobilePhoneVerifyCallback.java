package com.avos.avoscloud;

/**
 * Stand-in for the SMS code service's callback (see AVOSCloud): told on the main thread whether
 * the code was right, e being null if it was.
 */
public interface AVMobilePhoneVerifyCallback {
    void done(AVException e);
}
