/*
 * Checks the feedback screen against the server held by Backend. A send by a logged-in user adds a
 * report of type 2 whose text joins the trimmed feedback and the contact. A failed request keeps
 * the screen and the typed text and shows a toast. A send with no user or with blank text adds no
 * report. Each test adds a user with its own phone, because the server and its reports persist
 * from test to test.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import videoserver.VideoServer;

/**
 * Feedback goes to the server as a report of the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final VideoServer server = Backend.server();

    /**
     * Fills both fields and taps send right after setup; callers wait for the answer themselves.
     */
    private static FeedbackActivity send(String info, String contact) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etFeedbackInfo)).setText(info);
        ((EditText) activity.findViewById(R.id.etFeedbackContactInformation)).setText(contact);
        activity.findViewById(R.id.tvSendFeedBack).performClick();
        return activity;
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void feedbackOfTheLoggedInUserReachesTheServerAndTheScreenCloses() {
        int userId = server.addUser("8613900000001", MD5Util.MD5("secret"), "小李").id;
        Backend.login("8613900000001", "secret");

        FeedbackActivity activity = send(" 进度条只到90%就卡住 ", "13900000001");
        Backend.await(activity::isFinishing);

        // The newest report is read because earlier tests may have left theirs in the shared list.
        VideoServer.Report report = server.reports.get(server.reports.size() - 1);
        assertEquals(userId, report.userId);
        assertEquals(2, report.type);
        // The spaces around the typed text are gone in the stored description.
        assertEquals("反馈意见: 进度条只到90%就卡住. 联系方式: 13900000001", report.desc);
    }

    @Test
    public void aFailedSendKeepsTheScreenAndTheTextAndSaysSo() {
        server.addUser("8613900000003", MD5Util.MD5("secret"), "小陈");
        Backend.login("8613900000003", "secret");
        // failNext makes only the next report request fail, so the failure path runs with a valid
        // login.
        server.failNext("user/report.do");
        FeedbackActivity activity = send("视频加载很慢", "13900000003");
        Backend.await(() -> "发送失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("视频加载很慢", ((EditText) activity.findViewById(R.id.etFeedbackInfo)).getText().toString());
    }

    @Test
    public void withoutAUserOrWithoutTextNothingIsSent() throws InterruptedException {
        int reports = server.reports.size();
        FeedbackActivity activity = send("播放时有卡顿", "");
        assertEquals("你还没有登录", ShadowToast.getTextOfLatestToast());

        server.addUser("8613900000002", MD5Util.MD5("secret"), "小王");
        Backend.login("8613900000002", "secret");
        FeedbackActivity empty = send("  ", "13900000002");
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());

        // No answer is expected, so the test sleeps briefly and drains the main looper to give any
        // wrongly sent request time to reach the server before the count is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(reports, server.reports.size());
        assertFalse(activity.isFinishing() || empty.isFinishing());
    }
}
