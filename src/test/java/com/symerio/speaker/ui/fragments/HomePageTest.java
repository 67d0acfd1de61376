/*
 * Drives the home tab of MainActivity against the in-process VideoServer. The first test seeds
 * banners of every type and more than a page of hot videos, then checks where each banner leads.
 * It loads the second page by scrolling to the bottom of the hot scroll view and refreshes by a
 * simulated pull from the top. It also checks that a refresh failing once still lets the next pull
 * load. The second test logs in as a user who follows a poster and works the follow feed's rows:
 * playback, likes, shares and the screens each part opens. HomeTabsTest reuses the opened helper
 * for its own intent checks.
 */
package com.symerio.speaker.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.activitys.MainActivity;
import com.symerio.speaker.ui.activitys.MainActivityTest;
import com.symerio.speaker.ui.activitys.PrivacyActivity;
import com.symerio.speaker.ui.activitys.ProgramDetailsActivity;
import com.symerio.speaker.ui.activitys.TopicDetailsActivity;
import com.symerio.speaker.ui.activitys.UserPageActivity;
import com.symerio.speaker.ui.activitys.VideoDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

import videoserver.VideoServer;

/**
 * The home tab: the hot feed and the feed of what the user follows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private final VideoServer server = Backend.server();

    /** The cell of the hot grid that shows name, or null. */
    private static View cell(MainActivity main, String name) {
        // Only laid-out children are searched, so a cell outside the grid's children counts as
        // absent. Both the name and the text view are checked, a hidden one never matches, and the
        // first match wins.
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.hot_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_hot_name, R.id.tv_hot_text}) {
                TextView text = (TextView) grid.getChildAt(i).findViewById(id);
                if (text.getVisibility() == View.VISIBLE && text.getText().toString().equals(name)) {
                    return grid.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Asserts that the screen started last is target with the int extra key = value. */
    static void opened(MainActivity main, Class<?> target, String key, int value) {
        // Takes the next started intent off the activity's queue, so successive calls check
        // successive starts in order. It throws if nothing was started, and the default of -1
        // makes a missing extra fail unless value is -1.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getIntExtra(key, -1));
    }

    /** A finger pulling the frame down from the top. */
    private static void pull(View frame) {
        // Every event shares one down and event time. The finger goes down at y 10, moves in 19
        // steps of 20 from 30 to 390, and lifts at 400.
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void theHotFeedShowsBannersAndCellsPagesRefreshesAndOpensWhatItShows() {
        VideoServer.User user = server.addUser("8613922220001", MD5Util.MD5("secret"), "小郑");
        VideoServer.Theme theme = server.addTheme(user.id, "热门话题", "");
        VideoServer.Program program = server.addProgram(user.id, "热门节目", "");
        VideoServer.Topic first = server.addVideo(user.id, "热门视频0", 0, 0);
        for (int i = 1; i <= VideoServer.PAGE; i++) {
            server.addVideo(user.id, "热门视频" + i, 0, 0);
        }
        // Indexed by type - 1: type 1 a theme, 2 no object, 3 the first video, 4 the user, 5 the
        // program. The targets and keys arrays below follow the same order.
        int[] objects = {theme.id, 0, first.id, user.id, program.id};
        for (int type = 1; type <= 5; type++) {
            VideoServer.Hot hot = server.addHot(type, objects[type - 1], "横幅" + type, null);
            // Sorts run from -99 to -95 for types 1 to 5, and the type 6 banner gets -94. In sort
            // order it therefore comes after the others, which is where the loop's last step
            // expects it.
            hot.sort = type - 100;
            hot.url = "http://app-host.example/banner.html";
        }
        server.addHot(6, 0, "横幅6", null).sort = -94;

        MainActivity main = MainActivityTest.start();
        Backend.await(() -> cell(main, "热门视频10") != null);
        // The first page holds PAGE videos, newest first, so the oldest of the PAGE + 1 videos is
        // left for the next page.
        assertNull(cell(main, "热门视频0"));
        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_main_auto_acroll);
        // One banner and one hint dot per Hot, including the type the app cannot open.
        assertEquals(server.hots.size(), banners.getAdapter().getCount());
        assertEquals(server.hots.size(), ((ViewGroup) main.findViewById(R.id.ll_tab_home_hintview)).getChildCount());
        Class<?>[] targets = {TopicDetailsActivity.class, PrivacyActivity.class, VideoDetailsActivity.class,
                UserPageActivity.class, ProgramDetailsActivity.class};
        String[] keys = {"themeId", "isPrivacy", "topicId", "userId", "programId"};
        // The bound is inclusive, so the sixth, unknown banner is clicked too.
        for (int i = 0; i <= targets.length; i++) {
            banners.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < banners.getChildCount(); c++) {
                // The page on screen is the child whose left edge equals the pager's scroll
                // position, and only it is clicked.
                if (banners.getChildAt(c).getLeft() == banners.getScrollX()) {
                    banners.getChildAt(c).performClick();
                }
            }
            if (i == targets.length) {
                // a banner of a type the app does not know opens nothing
                assertNull(shadowOf(main).getNextStartedActivity());
                break;
            }
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // Only the privacy banner, i = 1, carries the url. Its id check compares the boolean
            // isPrivacy extra, as 1 or 0, against 1. The others compare the int extra under
            // keys[i] against objects[i].
            assertEquals(i == 1 ? "http://app-host.example/banner.html" : null, intent.getStringExtra("url"));
            assertEquals(i == 1 ? 1 : objects[i], i == 1 ? intent.getBooleanExtra("isPrivacy", false) ? 1 : 0
                    : intent.getIntExtra(keys[i], -1));
        }

        // the end of the page brings the next: the oldest video, the program and the theme
        ScrollView scroll = (ScrollView) main.findViewById(R.id.hot_scroll_view);
        // The largest scroll offset, content height minus viewport height, reaches the end of the
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        Backend.await(() -> cell(main, "热门节目") != null);
        // the theme's cell, reused for the program, shows the program's name
        GridView grid = (GridView) main.findViewById(R.id.hot_gridview);
        View reused = grid.getAdapter().getView(grid.getPositionForView(cell(main, "热门节目")),
                grid.getAdapter().getView(grid.getPositionForView(cell(main, "热门话题")), null, grid), grid);
        assertEquals("热门节目", text(reused, R.id.tv_hot_name));
        // Both views are expected visible in the view reused from the theme's cell.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_hot_name).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_bottom_hint_view).getVisibility());
        // Clicks go to each cell's icon. The oldest video has a cell only since the second page
        // loaded.
        cell(main, "热门视频0").findViewById(R.id.iv_hot_icon).performClick();
        opened(main, VideoDetailsActivity.class, "topicId", first.id);
        cell(main, "热门话题").findViewById(R.id.iv_hot_icon).performClick();
        opened(main, TopicDetailsActivity.class, "themeId", theme.id);
        cell(main, "热门节目").findViewById(R.id.iv_hot_icon).performClick();
        opened(main, ProgramDetailsActivity.class, "programId", program.id);

        // pulling from the top loads the first page again
        server.addVideo(user.id, "刚发布的视频", 0, 0);
        // Back at the top, three seconds of main-thread time pass before the pull.
        scroll.scrollTo(0, 0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // a smooth scroll moves as the screen draws, which here no frame does
        scroll.computeScroll();
        // After computeScroll applies the pending scroll, the pull starts with the view resting at
        // offset 10.
        assertEquals(10, scroll.getScrollY());
        pull(main.findViewById(R.id.rotate_header_grid_view_frame));
        Backend.await(() -> cell(main, "刚发布的视频") != null);
        // The refresh brings back only the first page, so the program, which came with the second,
        // is gone.
        assertNull(cell(main, "热门节目"));

        // a failed refresh closes its header, so the next pull loads again
        for (String name : new String[]{null, "失败后发布的视频"}) {
            if (name == null) {
                // On the first pass the next request to index/index.do fails; the second pass adds
                // a video and pulls again.
                server.failNext("index/index.do");
            } else {
                server.addVideo(user.id, name, 0, 0);
            }
            scroll.scrollTo(0, 0);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            scroll.computeScroll();
            pull(main.findViewById(R.id.rotate_header_grid_view_frame));
            Backend.settle();
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Only a pull that loaded again can show the video added after the failure.
        Backend.await(() -> cell(main, "失败后发布的视频") != null);
    }
    @Test
    public void theFollowFeedShowsWhatIFollowAndPlaysLikesSharesAndOpensItsRows() {
        VideoServer.User me = server.addUser("8613922220002", MD5Util.MD5("secret"), "小钱");
        VideoServer.User poster = server.addUser("8613922220003", MD5Util.MD5("secret"), "小孙");
        VideoServer.Program program = server.addProgram(poster.id, "关注节目", "");
        VideoServer.Theme theme = server.addTheme(poster.id, "关注话题", "");
        // The poster has three videos: one in the program without a theme, one in the program with
        // a theme, and a plain one. The plain one is added last and so is shown first.
        server.addVideo(poster.id, "节目里没有话题的视频", 0, program.id);
        server.addVideo(poster.id, "节目里的视频", theme.id, program.id);
        VideoServer.Topic video = server.addVideo(poster.id, "关注的视频", 0, 0);
        // With no m3u8 address, the row is expected to play mp4URL.
        video.m3u8URL = null;
        // me follows the poster (type 1 with a user id), which puts the poster's videos in me's
        // follow feed.
        server.follow(me.id, 1, poster.id, true);
        Backend.login("8613922220002", "secret");

        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.tv_home_like).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ListView list = (ListView) main.findViewById(R.id.iv_like);
        // Two rows are on screen; the third is reached later by selecting it.
        Backend.await(() -> list.getChildCount() == 2);
        assertEquals("关注的视频", text(list.getChildAt(0), R.id.tvVideoTopicName));
        // The program video's row shows its theme's name in tvVideoName.
        assertEquals("关注话题", text(list.getChildAt(1), R.id.tvVideoName));

        // play: source 2 plays the mp4
        long timers = timers();
        list.getChildAt(0).findViewById(R.id.video_play_btn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowVideoView player = shadowOf((VideoView) list.getChildAt(0).findViewById(R.id.videoview));
        assertEquals(video.mp4URL, player.getVideoPath());
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // one progress timer however often it prepares, and none once the video ends
        player.getOnPreparedListener().onPrepared(null);
        // Two onPrepared calls must leave exactly one more timer thread than the baseline.
        Backend.await(() -> timers() == timers + 1);
        player.getOnCompletionListener().onCompletion(null);
        Backend.await(() -> timers() == timers);
        Backend.settle();

        list.getChildAt(0).findViewById(R.id.ll_program_list_like).performClick();
        Backend.await(() -> "喜欢(1)".equals(text(list.getChildAt(0), R.id.tvLikeNumber)));
        // The server's vote set for the video now holds me.
        assertTrue(server.votes.get(video.id).contains(me.id));
        // a like that fails keeps the row liked, so the next tap takes the like back
        Backend.settle();
        // Only the next vote request fails, and it is the tap that would take the like back.
        server.failNext("user/vote.do");
        list.getChildAt(0).findViewById(R.id.ll_program_list_like).performClick();
        Backend.settle();
        list.getChildAt(0).findViewById(R.id.ll_program_list_like).performClick();
        Backend.await(() -> "喜欢(0)".equals(text(list.getChildAt(0), R.id.tvLikeNumber)));
        // The second tap removes the vote on the server too.
        assertFalse(server.votes.get(video.id).contains(me.id));

        list.getChildAt(0).findViewById(R.id.ll_program_list_share).performClick();
        // The share sheet is the application's latest popup. Its wechat choice posts a share that
        // the server records with topicId as a string.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_share_wechat).performClick();
        Backend.await(() -> server.shares.stream().anyMatch(p -> p.get("topicId").equals("" + video.id)));

        // On the plain video's row, comments open the video and the row itself opens the poster's
        // page. The program video's row opens its program.
        list.getChildAt(0).findViewById(R.id.ll_program_list_comments).performClick();
        opened(main, VideoDetailsActivity.class, "topicId", video.id);
        list.getChildAt(0).findViewById(R.id.llprogramlist).performClick();
        opened(main, UserPageActivity.class, "userId", poster.id);
        list.getChildAt(1).findViewById(R.id.llprogramlist).performClick();
        opened(main, ProgramDetailsActivity.class, "programId", program.id);
        // the last row: a program video without a theme
        list.setSelection(2);
        ShadowLooper.idleMainLooper();
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.llprogramlist).performClick();
        opened(main, ProgramDetailsActivity.class, "programId", program.id);
    }

    /** Live progress timer threads. */
    private static long timers() {
        // java.util.Timer names its thread Timer-N by default, so counting those names counts live
        // timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private static String text(View row, int id) {
        // Unlike the text helper in HomeTabsTest, this one reads hidden views too.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
