/*
 * Tests the theme page against the in-memory VideoServer that Backend provides, and offers static
 * helpers that other tests in this package reuse: row inflates an adapter row, text reads a
 * TextView, opened checks the last started screen and returns an int extra, drawn gives the
 * resource a view's background was built from, and told searches the server's message history.
 * Each test seeds users, themes and videos on the server, opens the activity with a themeId extra,
 * and uses Backend.await to wait for the page's asynchronous loads before it clicks or asserts.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.record.VideoNewActivity;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videoserver.VideoServer;

/**
 * A theme's page: its header and videos in both orders, following, sharing and answering it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailsActivityTest {
    private final VideoServer server = Backend.server();

    public static View row(AdapterView<?> list, int i) {
        // Passing a null convertView makes the adapter build a fresh row, so this also works for
        // positions that are not laid out on screen.
        return list.getAdapter().getView(i, null, list);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, which must be screen; returns its int extra. */
    public static int opened(Activity activity, Class<?> screen, String extra) {
        // getNextStartedActivity consumes the intent, so a second call checks the screen started
        // after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Yields 0 when the extra is absent.
        return intent.getIntExtra(extra, 0);
    }

    public static int drawn(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Whether the server holds a message that matches. */
    public static boolean told(VideoServer server, Predicate<VideoServer.History> match) {
        // The lock keeps the history from changing while anyMatch walks it. This matters because
        // told is polled inside Backend.await while the app's requests are still arriving.
        synchronized (server) {
            return server.history.stream().anyMatch(match);
        }
    }

    private TopicDetailsActivity open(int themeId) {
        Intent intent = new Intent().putExtra("themeId", themeId);
        return Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void theHeaderAndTheVideosMostLikedOrNewestFirstOpenAVideo() {
        int owner = server.addUser("8613555001001", MD5Util.MD5("pw"), "题主").id;
        VideoServer.Theme theme = server.addTheme(owner, "早餐吃什么", "说说你的早餐");
        VideoServer.Topic liked = server.addVideo(owner, "豆浆油条", theme.id, 0);
        VideoServer.Topic newest = server.addVideo(owner, "小笼包", theme.id, 0);
        // One vote makes the first video the most liked, and the second, added later, is the
        // newest. The default tab lists the liked one first, and the second tab lists the newest
        // first.
        server.vote(owner, liked.id, true);

        TopicDetailsActivity activity = open(theme.id);
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gv_topic_details);
        // Waits for both the two rows and the header's theme name before reading either one.
        Backend.await(() -> grid.getAdapter().getCount() == 2 && theme.name.equals(text(activity.getWindow().getDecorView(), R.id.tvThemeName)));
        assertEquals("说说你的早餐", text(activity.getWindow().getDecorView(), R.id.tvThemeDesc));
        assertEquals("豆浆油条", text(row(grid, 0), R.id.tv_hot_name));

        activity.findViewById(R.id.tv_topic_details_tab_2).performClick();
        Backend.await(() -> "小笼包".equals(text(row(grid, 0), R.id.tv_hot_name)));
        // In newest-first order, row 1 is the liked video, so tapping its icon must open
        // VideoDetailsActivity with that video's topicId.
        row(grid, 1).findViewById(R.id.iv_hot_icon).performClick();
        assertEquals(liked.id, opened(activity, VideoDetailsActivity.class, "topicId"));
    }

    @Test
    public void aUserFollowsAndUnfollowsSharesAndAnswersTheTheme() {
        int owner = server.addUser("8613555001002", MD5Util.MD5("pw"), "题主").id;
        server.addUser("8613555001003", MD5Util.MD5("pw"), "答主");
        VideoServer.Theme theme = server.addTheme(owner, "周末去哪儿", "");
        int me = Backend.login("8613555001003", "pw").getUserInfo().getUserId();

        TopicDetailsActivity activity = open(theme.id);
        View follow = activity.findViewById(R.id.ivAttr);
        Backend.await(() -> follow.getVisibility() == View.VISIBLE);
        // Lets pending work finish before the first click, so the click toggles the follow state
        // the page has loaded.
        Backend.settle();
        follow.performClick();
        Backend.await(() -> drawn(follow) == R.drawable.yiguanzhu);
        // The middle argument 2 is the kind used here for themes; the user-page tests pass 1 when
        // following users.
        assertTrue(server.following(me, 2, theme.id));
        follow.performClick();
        Backend.await(() -> drawn(follow) == R.drawable.guanzhu_user);
        assertTrue(!server.following(me, 2, theme.id));

        activity.findViewById(R.id.iv_share).performClick();
        // The share sheet is a popup window, so it is found through the application shadow, not
        // the activity.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_qq).performClick();
        // Sharing is checked as a type 3 history entry from this user about this theme.
        Backend.await(() -> told(server, h -> h.type == 3 && h.fromId == me && h.objId == theme.id));

        activity.findViewById(R.id.fljoin).performClick();
        // Answering starts the recording screen in join mode, carrying the theme's id and name.
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoNewActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(join.getBooleanExtra("join", false));
        assertEquals(theme.id, join.getIntExtra("themeId", 0));
        assertEquals("周末去哪儿", join.getStringExtra("themeName"));
    }
}
