/*
 * Builds a fresh SettingActivity for each check and verifies what its rows store or start. The
 * checks cover the autoplay preference in SPUtils, a share through the platform picked in a popup,
 * a social login from the profile row, and logging out. Results are read from ApplicationManager,
 * the saved login fields, the last log line under the ShareSDK tag, toasts and the next started
 * activity. A failed profile request after login must leave nothing logged in.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.SPUtils;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import videoserver.VideoServer;

/**
 * The settings: autoplay, sharing the app, the login its profile row asks for, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final VideoServer server = Backend.server();
    /**
     * Serves both as the context for SPUtils and as the holder of the login state under test.
     */
    private final ApplicationManager app = ApplicationManager.getApplication();

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void theAutoplaySwitchIsRemembered() {
        open().findViewById(R.id.switch_view).performClick();
        // Reading with a default of false means only a stored true passes.
        assertEquals(true, SPUtils.get(app, "autoplay", false));
        // the next screen shows it on, so a tap there turns it off
        open().findViewById(R.id.switch_view).performClick();
        // The default here is true, so only an actually stored false passes.
        assertEquals(false, SPUtils.get(app, "autoplay", true));
    }

    @Test
    public void theAppIsSharedThroughThePlatformPicked() {
        open().findViewById(R.id.ll_setting_share).performClick();
        // The share menu is a popup window taken from the application's shadow, not a dialog.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_wechat).performClick();
        ShadowLooper.idleMainLooper();
        // The share is checked through the last log line under the ShareSDK tag rather than a
        // started activity.
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        String share = shares.get(shares.size() - 1).msg;
        assertTrue(share, share.startsWith("Wechat shares "));
        assertTrue(share, share.contains("title=见识 - 视频问答社区") && share.contains("url=http://videoqa.example/"));
    }

    @Test
    public void aSocialLoginFromTheProfileRowLogsInAndLogOutForgetsIt() {
        SettingActivity settings = open();
        settings.findViewById(R.id.ll_setting_user_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_login).performClick();
        Backend.await(() -> app.getCurrentUser() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getIsLogin());
        // The server's user is looked up by the id the app now holds, tying local state to the
        // server record.
        VideoServer.User user = server.users.get(app.getUserId());
        assertEquals(4, user.loginType);
        // The openId saved locally must equal the uid the server stored.
        assertEquals(SPUtils.get(app, "openId", ""), user.uid);
        assertTrue(user.displayName, app.getCurrentUser().getUserInfo().getDisplayName().startsWith("Wechat用户"));
        assertEquals(4, SPUtils.get(app, "loginType", 0));
        // Once logged in, the same row opens UserDataActivity instead of the login dialog.
        settings.findViewById(R.id.ll_setting_user_data).performClick();
        assertEquals(UserDataActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Logout clears the flag and the user, resets loginType to 0 and starts LoginActivity.
        settings.findViewById(R.id.tv_exit_login).performClick();
        assertFalse(app.getIsLogin());
        assertNull(app.getCurrentUser());
        assertEquals(0, SPUtils.get(app, "loginType", 0));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSocialLoginWhoseProfileFailsIsTakenBackAndSaysSo() {
        SettingActivity settings = open();
        // Set before the tap, so the failure lands on the profile request that follows the login.
        server.failNext("mobile/home.do");
        settings.findViewById(R.id.ll_setting_user_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_login).performClick();
        Backend.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getIsLogin());
        assertNull(app.getCurrentUser());
        // loginType stays 0, leaving nothing saved for the next start.
        assertEquals(0, SPUtils.get(app, "loginType", 0));
    }
}
