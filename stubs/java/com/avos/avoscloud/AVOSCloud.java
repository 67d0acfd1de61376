package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the SMS code service (its AVOSCloud), which no registry serves: a request makes a
 * fresh random 6-digit code for the phone and "sends" it by writing it to the log under the tag
 * AVOSCloud, as "SMS to PHONE: APP OPERATION code CODE, valid N minutes". Only the last code of a
 * phone checks out, until it expires. Callbacks come later on the main thread.
 */
public class AVOSCloud {
    private static final String TAG = "AVOSCloud";
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> deadlines = new HashMap<>();

    public static synchronized void requestSMSCodeInBackground(String phone, String appName,
            String operation, int ttlMinutes, final RequestMobileCodeCallback callback) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        deadlines.put(phone, System.currentTimeMillis() + ttlMinutes * 60000L);
        Log.i(TAG, "SMS to " + phone + ": " + appName + " " + operation + " code " + code
                + ", valid " + ttlMinutes + " minutes");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }

    public static synchronized void verifyCodeInBackground(String code, String phone,
            final AVMobilePhoneVerifyCallback callback) {
        String sent = codes.get(phone);
        final AVException e;
        if (sent == null) {
            e = new AVException("no code was sent to " + phone);
        } else if (System.currentTimeMillis() > deadlines.get(phone)) {
            e = new AVException("the code sent to " + phone + " has expired");
        } else if (!sent.equals(code)) {
            e = new AVException("wrong code for " + phone);
        } else {
            e = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(e);
            }
        });
    }
}
