/*
 * Exercises the message screens for the logged-in user against VideoServer: likes, comments,
 * follows and shares, and system messages. Each test first calls users() to create the owner, a
 * fan and one video. It then seeds votes, comments, follows or shares aimed at the owner, builds
 * the screen, and waits until its list holds the expected number of rows before reading and
 * clicking them. Row lookup, view texts and the check of which activity opened with which extra
 * come from TopicDetailsActivityTest's static helpers. Backend.leave runs after each test.
 */
package com.symerio.speaker.ui.activitys;

import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.opened;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.row;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.text;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.told;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import videoserver.VideoServer;

/**
 * The message lists: likes, comments, follows, shares and system messages to the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    private final VideoServer server = Backend.server();
    /**
     * me, fan and video are set only by users(), which every test calls before reading them.
     */
    private int me;
    private int fan;
    private VideoServer.Topic video;

    /** Me, logged in, with a video under a theme, and a fan. */
    private void users(String phone) {
        // Each test passes its own phone prefix, and the final digit 1 or 2 tells the two users
        // apart; 861355500500 gives 8613555005001 and 8613555005002.
        me = server.addUser(phone + "1", MD5Util.MD5("pw"), "我").id;
        fan = server.addUser(phone + "2", MD5Util.MD5("pw"), "小粉").id;
        // Arguments are owner, title, theme id, program id, as ProgramDetailsActivityTest passes a
        // program id last; this video has a theme and program 0.
        video = server.addVideo(me, "我的视频", server.addTheme(me, "日常", "").id, 0);
        // Logging in last means every screen built afterwards already sees me as the current user.
        Backend.login(phone + "1", "pw");
    }

    /** The list of a message screen, once it shows count rows after its first refresh. */
    private static AdapterView<?> list(Activity activity, int id, int count) {
        // 600 ms of looper time lets the screen's first refresh get going before the adapter is
        // polled.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
        // The wait accepts exactly count rows, so a list showing more rows never satisfies it.
        Backend.await(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void whoLikedMyVideoOpensTheUserOrTheVideoAndSystemMessagesShow() {
        users("861355500500");
        server.vote(fan, video.id, true);
        server.systemMessage(me, "公告", "欢迎来到见识");

        HomeMsgLikeActivity likes = Robolectric.buildActivity(HomeMsgLikeActivity.class).setup().get();
        View like = row(list(likes, R.id.iv_like_list, 1), 0);
        assertEquals("小粉", text(like, R.id.tvLikeName));
        assertEquals("喜欢了你的视频", text(like, R.id.tvLikeInfo));
        // Different parts of one row open different screens: the avatar opens the fan's user page
        // and the thumbnail opens the video.
        like.findViewById(R.id.ivLikeUser).performClick();
        assertEquals(fan, opened(likes, UserPageActivity.class, "userId"));
        like.findViewById(R.id.ivLikeVideo).performClick();
        assertEquals(video.id, opened(likes, VideoDetailsActivity.class, "topicId"));

        HomeMsgSystemActivity system = Robolectric.buildActivity(HomeMsgSystemActivity.class).setup().get();
        View message = row(list(system, R.id.iv_system_list, 1), 0);
        assertEquals("公告", text(message, R.id.tvSystemTitle));
        assertEquals("欢迎来到见识", text(message, R.id.tvSystemMessage));
    }

    @Test
    public void scrollingToTheEndTwiceBeforeTheNextPageArrivesAddsItOnce() {
        users("861355500503");
        // Twelve liked videos are two more than the 10 rows the first refresh shows, so one
        // further page of 2 rows is expected.
        for (int i = 0; i < 12; i++) {
            server.vote(fan, server.addVideo(me, "视频" + i, 0, 0).id, true);
        }
        HomeMsgLikeActivity likes = Robolectric.buildActivity(HomeMsgLikeActivity.class).setup().get();
        LoadMoreListView list = (LoadMoreListView) list(likes, R.id.iv_like_list, 10);
        // onScroll is called directly with first visible 0, 10 visible and 10 total, which puts
        // the list at its last row without real scrolling.
        list.onScroll(list, 0, 10, 10);
        // Two idle events arrive before the next page can answer. A count of 12 rather than 14
        // after settle shows the second event added nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.settle();
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void aCommentIsAnsweredInTextFromTheListAndOpensTheUserOrTheVideo() {
        users("861355500501");
        // The comment is kept so its id can be matched against the reply's messageId.
        VideoServer.Msg comment = server.comment(fan, video.id, 1, "拍得真好", 0, 0);

        HomeMsgCommentsActivity activity = Robolectric.buildActivity(HomeMsgCommentsActivity.class).setup().get();
        View row = row(list(activity, R.id.iv_comments_list, 1), 0);
        assertEquals("小粉", text(row, R.id.tvCommentName));
        assertEquals("拍得真好", text(row, R.id.tvCommentInfo));
        row.findViewById(R.id.ivCommentIcon).performClick();
        assertEquals(fan, opened(activity, UserPageActivity.class, "userId"));
        // A click on the row itself, not on its avatar, opens the video.
        row.performClick();
        assertEquals(video.id, opened(activity, VideoDetailsActivity.class, "topicId"));

        // The reply button shows the reply bar. Tapping send with the input still empty only
        // raises a toast.
        row.findViewById(R.id.tv_comments_reply).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comm_reply).getVisibility());
        activity.findViewById(R.id.tvReply).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) activity.findViewById(R.id.ed_video_comments);
        input.setText("谢谢");
        activity.findViewById(R.id.tvReply).performClick();
        // The input is cleared once the reply is accepted, and this marks when the server's newest
        // message is the reply.
        Backend.await(() -> input.getText().length() == 0);
        // The reply is taken as the last server message, since nothing else posts in between.
        VideoServer.Msg reply = server.msgs.get(server.msgs.size() - 1);
        assertEquals("谢谢", reply.content);
        assertEquals(me, reply.userId);
        assertEquals(video.id, reply.topicId);
        // replyUId is the author of the answered comment, the fan; userId is the one replying, me.
        assertEquals(fan, reply.replyUId);
        assertEquals(comment.id, reply.messageId);

        // a video answer is posted when the publish screen says so
        int sent = server.msgs.size();
        // An empty-titled video of mine is the answer that the broadcast below names by topicId.
        VideoServer.Topic answer = server.addVideo(me, "", 0, 0);
        Intent published = new Intent(HomeMsgCommentsActivity.ACTION_VIDEO_SEND).putExtra("topicId", answer.id);
        // Sent with VideoDetailsActivity.PERMISSION_VIDEO_SEND. The screen must then post exactly
        // one message, with typeId 2 and the answer video's id as text for content.
        activity.sendBroadcast(published, VideoDetailsActivity.PERMISSION_VIDEO_SEND);
        Backend.await(() -> server.msgs.size() == sent + 1);
        assertEquals(2, server.msgs.get(sent).typeId);
        assertEquals(String.valueOf(answer.id), server.msgs.get(sent).content);
    }

    @Test
    public void whoFollowedMeOrMyProgramAndWhoSharedMyVideoOpenWhatTheyName() {
        users("861355500502");
        VideoServer.Program program = server.addProgram(me, "夜读", "");
        int reader = server.addUser("8613555005023", MD5Util.MD5("pw"), "读者").id;
        // follow's second argument is the target kind: 1 with a user id here, 3 with a program id
        // below, the same 3 ProgramDetailsActivityTest checks for program follows.
        server.follow(fan, 1, me, true);
        server.follow(reader, 3, program.id, true);
        // the fan shares my video on WeChat, as the share dialog reports it
        RequestHelper.getInstance().social(ApplicationManager.getApplication(), fan, video.id, 1, 3, 2, 1,
                new AsyncHttpClientManager.HttpRequestListener() {
                    public void onSuccess(Object info) {
                    }

                    public void onFailure(String error) {
                    }
                });
        // The share goes through the app's own request helper, so the test waits until the server
        // holds a record of type 3 addressed to me.
        Backend.await(() -> told(server, h -> h.type == 3 && h.toId == me));

        // type 0 opens this screen as the follow list, titled to match; type 1 further down opens
        // it as the share list.
        Intent follows = new Intent().putExtra("type", 0);
        HomeMsgShareActivity activity = Robolectric.buildActivity(HomeMsgShareActivity.class, follows).setup().get();
        assertEquals("关注", text(activity.getWindow().getDecorView(), R.id.tv_title));
        // Two rows: the program follow is read as row 0 and the user follow as row 1.
        AdapterView<?> list = list(activity, R.id.iv_share_list, 2);
        View byProgram = row(list, 0);
        assertEquals("读者", text(byProgram, R.id.tvShareName));
        assertEquals("关注了您的节目", text(byProgram, R.id.tvShareInfo));
        byProgram.findViewById(R.id.ivShareVideoIcon).performClick();
        assertEquals(program.id, opened(activity, ProgramDetailsActivity.class, "programId"));
        View byUser = row(list, 1);
        assertEquals("关注了您", text(byUser, R.id.tvShareInfo));
        byUser.findViewById(R.id.ivShareIcon).performClick();
        assertEquals(fan, opened(activity, UserPageActivity.class, "userId"));

        Intent shares = new Intent().putExtra("type", 1);
        activity = Robolectric.buildActivity(HomeMsgShareActivity.class, shares).setup().get();
        View share = row(list(activity, R.id.iv_share_list, 1), 0);
        assertEquals("小粉", text(share, R.id.tvShareName));
        assertEquals("分享了你的视频", text(share, R.id.tvShareInfo));
        // In a share row, the video frame flVideo opens the shared video.
        share.findViewById(R.id.flVideo).performClick();
        assertEquals(video.id, opened(activity, VideoDetailsActivity.class, "topicId"));
    }
}
