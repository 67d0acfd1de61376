/*
 * Tests the video page against VideoServer and holds helpers that the user-page tests reuse. user
 * creates numbered phone accounts from a static counter, so each call in a run gets a distinct
 * phone. open builds the page, advances the main looper by 600 ms, and waits until the comment
 * header and the expected comment count show. videoReply sends the broadcast the publish screen
 * sends once a reply video is uploaded. The tests cover paging comments with a drag, text and
 * video replies, likes with a failed request, following, autoplay on Wi-Fi, sharing, reporting and
 * deletion.
 */
package com.symerio.speaker.ui.activitys;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.caldatec.app.utils.MD5Util;
import com.caldatec.app.utils.SPUtils;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.record.VideoNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import videoserver.VideoServer;

/**
 * The video page: the video and its comments, commenting, likes, following the poster, sharing,
 * reporting and deleting; and the player of video comments.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {
    private final VideoServer server = Backend.server();
    /**
     * Static because JUnit builds a new test instance per test; the count keeps rising across all
     * tests in a run.
     */
    private static int phones;

    private VideoServer.User user(String name, boolean login) {
        return user(server, name, login);
    }

    /** A new phone account with password "secret"; logs in when asked. */
    static VideoServer.User user(VideoServer server, String name, boolean login) {
        // Pre-increment: the first call gives 8615077100001 and the next 8615077100002, so the
        // suffix stays six digits while fewer than 900000 accounts are made.
        String phone = "8615077" + (100000 + ++phones);
        VideoServer.User u = server.addUser(phone, MD5Util.MD5("secret"), name);
        if (login) {
            Backend.login(phone, "secret");
        }
        return u;
    }

    /** Opens the video's page and waits until the video and its first comments have loaded. */
    static VideoDetailsActivity open(int topicId, int comments) {
        Intent intent = new Intent().putExtra("topicId", topicId);
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        // Advancing the looper clock by 600 ms runs posts delayed up to that time before the wait
        // starts.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        // The header check only needs the comment prefix, since the count itself depends on the
        // video.
        Backend.await(() -> text(activity, R.id.tvCommentNumber).startsWith("评论(") && comments(activity).getCount() == comments);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ListView comments(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_voide_details);
    }

    /** The row of the comment list at position, laid out. */
    private static View row(Activity activity, int position) {
        // Idling first lets the list lay out its rows; the child index equals the position only
        // while the list is not scrolled.
        ShadowLooper.idleMainLooper();
        return comments(activity).getChildAt(position);
    }

    /** Types text in the comment bar and sends it. */
    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.ed_video_comments)).setText(text);
        activity.findViewById(R.id.tvReply).performClick();
    }

    /** Sends what the publish screen sends once a reply video of user is up; returns the comment posted. */
    private VideoServer.Msg videoReply(Activity activity, VideoServer.User user) {
        // Count before the broadcast, so the wait below ends when the page has listed exactly one
        // new comment.
        int count = comments(activity).getCount();
        VideoServer.Topic answer = server.addVideo(user.id, "", 0, 0);
        answer.type = 3;
        // The broadcast carries the answer's topicId and is sent with the page's permission. The
        // page then posts a comment, which becomes the last entry in server.msgs.
        activity.sendBroadcast(new Intent(VideoDetailsActivity.ACTION_VIDEO_SEND).putExtra("topicId", answer.id), VideoDetailsActivity.PERMISSION_VIDEO_SEND);
        Backend.await(() -> comments(activity).getCount() == count + 1);
        return server.msgs.get(server.msgs.size() - 1);
    }

    /** Whether a follow button shows the followed state. */
    static boolean followed(View button) {
        // Compares the resource the background was built from, because the button shows its state
        // only through its background.
        return shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.yiguanzhu;
    }

    /** Clicks a view of the popup sheet (share, report or delete) that is showing. */
    static void sheet(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserts the sheet is showing, so a sheet already dismissed fails here instead of
        // receiving a click.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void aVideoShowsItsPosterPlaysAndPagesItsComments() {
        VideoServer.User poster = user("老张", false);
        VideoServer.Topic video = server.addVideo(poster.id, "黄河的源头", 0, 0);
        // Seeds PAGE + 1 comments, so the first load shows PAGE of them and the header counts all
        // 11.
        for (int i = 0; i < VideoServer.PAGE + 1; i++) {
            server.comment(poster.id, video.id, 1, "第" + i + "条", 0, 0);
        }
        VideoDetailsActivity activity = open(video.id, VideoServer.PAGE);
        assertEquals("老张", text(activity, R.id.tvVideoUserName));
        assertEquals("评论(11)", text(activity, R.id.tvCommentNumber));
        // Row 0 holds the last comment added, so comments are listed newest first.
        assertEquals("第10条", ((TextView) row(activity, 0).findViewById(R.id.tvReplyMsg)).getText().toString());

        // A drag on the comments, which scrolls the page around them, loads the next page.
        ListView list = comments(activity);
        ((View) list.getParent().getParent()).scrollTo(0, 300);
        ShadowLooper.idleMainLooper();
        // The drag starts 200 px below the list's top, moves up 20 px on each of ten steps (200 px
        // in total), and lifts at the list's top.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, at[1] + 200, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, at[1] + 200 - i * 20, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, at[1], 0));
        Backend.await(() -> list.getCount() == VideoServer.PAGE + 1);

        activity.findViewById(R.id.video_play_btn).performClick();
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.videoview));
        assertEquals(video.mp4URL, player.getVideoPath());
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Once playback starts, the cover image over the player is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_image).getVisibility());
    }

    @Test
    public void aCommentAndAReplyToACommentArePostedAndListed() {
        VideoServer.User poster = user("老张", false);
        VideoServer.Topic video = server.addVideo(poster.id, "黄河的源头", 0, 0);
        VideoServer.Msg welcome = server.comment(poster.id, video.id, 1, "欢迎评论", 0, 0);
        VideoServer.User me = user("小李", true);
        VideoDetailsActivity activity = open(video.id, 1);

        // Blank input only raises a toast and posts nothing; the count stays 1 for the next wait.
        send(activity, "  ");
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

        send(activity, "真好看");
        Backend.await(() -> comments(activity).getCount() == 2);
        VideoServer.Msg comment = server.msgs.get(server.msgs.size() - 1);
        assertEquals(me.id, comment.userId);
        assertEquals("真好看", comment.content);
        assertEquals(0, comment.replyUId);

        // Newest first, so after the new comment, row 1 is the welcome comment. Replying to it
        // must switch the button label and set the reply's target to the poster and the welcome
        // message.
        row(activity, 1).findViewById(R.id.tv_voide_reply).performClick();
        assertEquals("回复", text(activity, R.id.tvReply));
        send(activity, "同意");
        Backend.await(() -> comments(activity).getCount() == 3);
        VideoServer.Msg reply = server.msgs.get(server.msgs.size() - 1);
        assertEquals(poster.id, reply.replyUId);
        assertEquals(welcome.id, reply.messageId);
        assertEquals("老张", ((TextView) row(activity, 0).findViewById(R.id.tvReplyToName)).getText().toString());
        // After the reply is sent, the button goes back to its comment label.
        assertEquals("评论", text(activity, R.id.tvReply));

        // once a reply is posted, by text or by video, the next video is a comment again
        assertEquals(0, videoReply(activity, me).replyUId);
        row(activity, 3).findViewById(R.id.tv_voide_reply).performClick();
        assertEquals(welcome.id, videoReply(activity, me).messageId);
        VideoServer.Msg next = videoReply(activity, me);
        assertEquals(0, next.replyUId);
        assertEquals(0, next.messageId);
    }

    @Test
    public void aVideoReplyIsRecordedPostedAndPlayedFullScreen() {
        VideoServer.User poster = user("老张", false);
        VideoServer.Topic video = server.addVideo(poster.id, "黄河的源头", 0, 0);
        VideoServer.User me = user("小李", true);
        VideoDetailsActivity activity = open(video.id, 0);

        activity.findViewById(R.id.ivVideoReply).performClick();
        // Recording is started in reply mode.
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoNewActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(record.getBooleanExtra("isReply", false));

        // What the publish screen sends once the reply video is up.
        VideoServer.Topic answer = server.addVideo(me.id, "", 0, 0);
        answer.type = 3;
        activity.sendBroadcast(new Intent(VideoDetailsActivity.ACTION_VIDEO_SEND).putExtra("topicId", answer.id), VideoDetailsActivity.PERMISSION_VIDEO_SEND);
        Backend.await(() -> comments(activity).getCount() == 1);
        // A comment posted from a reply video has typeId 2.
        assertEquals(2, server.msgs.get(server.msgs.size() - 1).typeId);

        row(activity, 0).findViewById(R.id.ivReplyvideoIcon).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(answer.mp4URL, play.getStringExtra("url"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.videoview));
        assertEquals(answer.mp4URL, view.getVideoPath());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        // When the video ends, the full-screen player finishes itself.
        view.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        VideoPlayActivity broken = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // A playback error must toast and close the player.
        shadowOf((VideoView) broken.findViewById(R.id.videoview)).getOnErrorListener().onError(null, 1, 0);
        assertEquals("视频地址无效", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }

    @Test
    public void aViewerLikesAndFollowsThePosterAndUndoesBoth() {
        VideoServer.User poster = user("老张", false);
        VideoServer.Topic video = server.addVideo(poster.id, "黄河的源头", 0, 0);
        // The poster's own vote makes the count 1, so the viewer's like must raise it to 2.
        server.vote(poster.id, video.id, true);
        VideoServer.User me = user("小李", true);
        // Following before the page opens checks that the page loads the follow state.
        server.follow(me.id, 1, poster.id, true);
        VideoDetailsActivity activity = open(video.id, 0);
        View follow = activity.findViewById(R.id.ivVideoAttr);
        Backend.await(() -> text(activity, R.id.tvLikeNumber).equals("喜欢(1)") && follow.getVisibility() == View.VISIBLE);
        Backend.settle();

        activity.findViewById(R.id.ll_program_list_like).performClick();
        Backend.await(() -> text(activity, R.id.tvLikeNumber).equals("喜欢(2)"));
        assertTrue(server.votes.get(video.id).contains(me.id));
        // An unlike that fails leaves the video liked, so the next click unlikes it.
        server.failNext("user/vote.do");
        activity.findViewById(R.id.ll_program_list_like).performClick();
        Backend.settle();
        // The failed unlike leaves the liked drawable, and the server still has the vote.
        assertEquals(R.drawable.xihuan, TopicDetailsActivityTest.drawn(activity.findViewById(R.id.ivVote)));
        activity.findViewById(R.id.ll_program_list_like).performClick();
        Backend.await(() -> text(activity, R.id.tvLikeNumber).equals("喜欢(1)"));
        assertFalse(server.votes.get(video.id).contains(me.id));

        // The page knew that the poster was followed, so the first click unfollows.
        assertTrue(followed(follow));
        follow.performClick();
        Backend.await(() -> !followed(follow));
        assertFalse(server.following(me.id, 1, poster.id));
        follow.performClick();
        Backend.await(() -> followed(follow));
        assertTrue(server.following(me.id, 1, poster.id));
    }

    @Test
    public void withAutoplayOnWifiTheVideoStartsByItselfAndShowsItsProgress() {
        // Autoplay needs both the saved setting and an active Wi-Fi connection; both are set
        // before the page opens.
        SPUtils.put(RuntimeEnvironment.getApplication(), "autoplay", true);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoServer.User poster = user("老张", false);
        VideoServer.Topic video = server.addVideo(poster.id, "黄河的源头", 0, 0);
        VideoDetailsActivity activity = open(video.id, 0);
        VideoView view = (VideoView) activity.findViewById(R.id.videoview);
        assertEquals(video.mp4URL, shadowOf(view).getVideoPath());
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        // Seeking to 5000 ms must show as 00:05 in the elapsed-time text.
        view.seekTo(5000);
        Backend.await(() -> text(activity, R.id.tv_start_time).equals("00:05"));
    }

    @Test
    public void aViewerSharesAndReportsAnothersVideo() {
        VideoServer.User poster = user("老张", false);
        VideoServer.Topic video = server.addVideo(poster.id, "黄河的源头", 0, 0);
        VideoServer.User me = user("小李", true);
        VideoDetailsActivity activity = open(video.id, 0);
        // Size before sharing; the new share is read at this index.
        int shares = server.shares.size();

        activity.findViewById(R.id.ll_program_list_share).performClick();
        sheet(R.id.ll_share_wechat);
        Backend.await(() -> server.shares.size() == shares + 1);
        assertEquals(String.valueOf(video.id), server.shares.get(shares).get("topicId"));
        // A video share records its topicId and type "1" as strings.
        assertEquals("1", server.shares.get(shares).get("type"));

        int reports = server.reports.size();
        activity.findViewById(R.id.iv_report).performClick();
        // On another user's video, the sheet offers reporting; on the poster's own video, the same
        // view deletes it, as the last test shows.
        assertEquals("举报", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_swicth_or)).getText().toString());
        sheet(R.id.tv_swicth_or);
        Backend.await(() -> server.reports.size() == reports + 1);
        assertEquals(me.id, server.reports.get(reports).userId);
        assertEquals(poster.id, server.reports.get(reports).reportedId);
    }

    @Test
    public void thePosterDeletesTheirVideo() {
        VideoServer.User me = user("老张", true);
        VideoServer.Topic video = server.addVideo(me.id, "黄河的源头", 0, 0);
        VideoDetailsActivity activity = open(video.id, 0);

        activity.findViewById(R.id.iv_report).performClick();
        sheet(R.id.tv_swicth_or);
        // Deleting shows this toast, and the video is then removed from the server's topics.
        assertEquals("删除", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> !server.topics.containsKey(video.id));
    }
}
