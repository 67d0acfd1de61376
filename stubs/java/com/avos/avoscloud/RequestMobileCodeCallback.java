package com.avos.avoscloud;

/**
 * Stand-in for the SMS code service's callback (see AVOSCloud): told on the main thread whether
 * the code was sent, e being null on success.
 */
public interface RequestMobileCodeCallback {
    void done(AVException e);
}
