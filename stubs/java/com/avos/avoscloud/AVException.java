package com.avos.avoscloud;

/**
 * Stand-in for the SMS code service's error (see AVOSCloud): why a request or a check failed.
 */
public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
