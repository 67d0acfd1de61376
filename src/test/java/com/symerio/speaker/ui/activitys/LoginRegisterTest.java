/*
 * Drives the login, register, password-reset and country-list screens against the shared server
 * and checks the accounts it stores, the toasts shown and what the app saves after a login. SMS
 * codes are read back from log lines tagged AVOSCloud. Phones are typed without a country code
 * while the server stores them with one, as the byPhone lookups show. Every register screen goes
 * into registerScreens so the After method can make its get-code view clickable again before
 * Backend.leave pauses the app.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.MD5Util;
import com.caldatec.app.utils.SPUtils;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import videoserver.VideoServer;

/**
 * Registering with an SMS code, resetting the password, and logging in with a phone number and
 * the country code picked from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    private final VideoServer server = Backend.server();
    /**
     * The application object whose login flag, user id and saved values the tests read.
     */
    private final ApplicationManager app = ApplicationManager.getApplication();
    /** The register screens of the test, whose SMS countdown runs on a thread of its own. */
    private static final List<RegisterActivity> registerScreens = new ArrayList<>();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The last code the SMS stand-in sent to phone. */
    private static String smsCode(String phone) {
        // Keeps the last match over all log lines, so after several sends to a phone the newest
        // code wins; null when nothing was logged for it.
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVOSCloud")) {
            // phone goes into the pattern as it stands, so it has to be plain digits; the code
            // captured is exactly six digits.
            Matcher m = Pattern.compile(phone + ": .* code (\\d{6})").matcher(item.msg);
            code = m.find() ? m.group(1) : code;
        }
        return code;
    }

    /** The register screen of the given type, as the login screen's links open it. */
    private static RegisterActivity register(int link, String phone, String pwd, boolean right) {
        LoginActivity login = loginScreen();
        // The link starts the register screen with an intent; building the screen from that intent
        // gives it the type the link chose, such as the reset title.
        login.findViewById(link).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        registerScreens.add(register);
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_get_code).performClick();
        String code = smsCode(phone);
        // A wrong code is six digits other than the sent ones: 000000, or 000001 when 000000 was
        // the code sent.
        type(register, R.id.et_code, right ? code : code.equals("000000") ? "000001" : "000000");
        type(register, R.id.et_password, pwd);
        return register;
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen's form and its button. */
    private static LoginActivity login(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        // The first Button in the content is taken as the login button.
        find(login.findViewById(android.R.id.content), v -> v instanceof Button).performClick();
        return login;
    }

    /** The first view under root that passes. */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        // The ViewGroup check sits in the loop condition, so a plain view ends its branch of the
        // search after its own test.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private VideoServer.User byPhone(String phone) {
        // Phones are stored with their country code, such as 8613700001001 for 13700001001 typed
        // with 86.
        return server.users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    /** Ends each SMS countdown, as its 60 seconds running out would, before leaving the app. */
    @After
    public void leave() {
        for (RegisterActivity screen : registerScreens) {
            screen.findViewById(R.id.tv_get_code).setClickable(true);
        }
        registerScreens.clear();
        Backend.leave();
    }

    @Test
    public void aRegisteredPhoneLogsInAndTheLoginIsSaved() {
        RegisterActivity register = register(R.id.tvregister, "13700001001", "pass1", true);
        // Ticks the terms-of-service agreement before submitting.
        register.findViewById(R.id.ll_register_argee_service).performClick();
        register.findViewById(R.id.btn_reset).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("注册成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_register_hint)).getText().toString());
        // Advances the clock a second so the success dialog's delayed step finishes the screen and
        // starts the login screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(register.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        VideoServer.User user = byPhone("8613700001001");
        assertEquals(MD5Util.MD5("pass1"), user.password);

        LoginActivity login = login(loginScreen(), "13700001001", "pass1");
        Backend.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getIsLogin());
        assertEquals(user.id, app.getUserId());
        // The saved login keeps the phone as typed, the country code apart, the MD5 of the
        // password rather than the password, and login type 1.
        assertEquals("13700001001", SPUtils.get(app, "phone", ""));
        assertEquals("86", SPUtils.get(app, "code", ""));
        assertEquals(MD5Util.MD5("pass1"), SPUtils.get(app, "pwd", ""));
        assertEquals(1, SPUtils.get(app, "loginType", 0));
    }

    @Test
    public void newerMobilePrefixesGetACode() {
        // Each of these mobile prefixes has to pass the phone check and get a code logged.
        for (String phone : new String[] {"14700001005", "16600001005", "17700001005", "18400001005", "19900001005"}) {
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            registerScreens.add(register);
            type(register, R.id.et_phone, phone);
            register.findViewById(R.id.tv_get_code).performClick();
            assertNotNull(phone, smsCode(phone));
        }
    }

    @Test
    public void anEmptyPhoneOrAWrongCodeMakesNoAccount() {
        RegisterActivity register = register(R.id.tvregister, "13700001002", "pass2", false);
        register.findViewById(R.id.ll_register_argee_service).performClick();
        // Clearing the phone after the form is filled checks that the empty-phone toast comes
        // before any request.
        type(register, R.id.et_phone, "");
        register.findViewById(R.id.btn_reset).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_phone, "13700001002");
        register.findViewById(R.id.btn_reset).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No account exists under the phone with its 86 prefix.
        assertEquals(null, byPhone("8613700001002"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void afterAResetTheNewPasswordLogsInAndTheOldOneNot() {
        server.addUser("8613700001003", MD5Util.MD5("old"), "老王");
        RegisterActivity reset = register(R.id.tvforget_password, "13700001003", "new", true);
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        reset.findViewById(R.id.btn_reset).performClick();
        Backend.await(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity old = login(loginScreen(), "13700001003", "old");
        Backend.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing() || app.getIsLogin());
        // login(...) runs at once; only the returned screen's isFinishing is awaited.
        Backend.await(login(loginScreen(), "13700001003", "new")::isFinishing);
        assertTrue(app.getIsLogin());

        // a phone with no account is told so and stays on the screen
        RegisterActivity unknown = register(R.id.tvforget_password, "13700001006", "new", true);
        unknown.findViewById(R.id.btn_reset).performClick();
        Backend.await(() -> "重置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void aFailedLoginOrProfileLeavesTheUserLoggedOutAndSaysSo() {
        server.addUser("8613700001004", MD5Util.MD5("pw4"), "小赵");
        // failNext fails only the next login request; the second attempt passes login and fails at
        // mobile/home.do, yet shows the same toast.
        server.failNext("login/login.do");
        login(loginScreen(), "13700001004", "pw4");
        Backend.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // Both attempts show the same text, so resetting toasts makes the next wait see only the
        // second attempt's toast.
        ShadowToast.reset();

        server.failNext("mobile/home.do");
        LoginActivity login = login(loginScreen(), "13700001004", "pw4");
        Backend.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing() || app.getIsLogin());
        // loginType is still the default 0, so no login was saved.
        assertEquals(0, SPUtils.get(app, "loginType", 0));
    }

    /** Opens the country list from view, picks 阿联酋 there and hands the answer back. */
    private static void pickCountry(Activity activity, int view) {
        activity.findViewById(view).performClick();
        // 1112 is the request code the list is opened with.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1112, asked.requestCode);
        CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class, asked.intent).setup().get();
        View name = find(list.findViewById(R.id.list), v -> v instanceof TextView
                && "阿联酋".equals(((TextView) v).getText().toString()));
        ((View) name.getParent()).performClick();
        // The list's result code and intent are handed to the opener with receiveResult, as the
        // system does when a screen opened for a result finishes.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("+971", ((TextView) activity.findViewById(view)).getText().toString());
    }

    @Test
    public void thePickedCountryCodePrefixesThePhone() {
        pickCountry(Robolectric.buildActivity(RegisterActivity.class).setup().get(), R.id.tv_select_code);

        // The account is stored as 971 followed by the local number, so logging in with 501234567
        // matches only if the picked code is put in front.
        int id = server.addUser("971501234567", MD5Util.MD5("pw"), "Ali").id;
        LoginActivity login = loginScreen();
        pickCountry(login, R.id.tvLoginCode);
        Backend.await(login(login, "501234567", "pw")::isFinishing);
        assertEquals(id, app.getUserId());
        // The code is saved as 971, without the plus sign the label shows.
        assertEquals("971", SPUtils.get(app, "code", ""));
    }
}
