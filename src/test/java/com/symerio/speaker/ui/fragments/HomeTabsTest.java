/*
 * Drives the discover, messages and my tabs of MainActivity against the in-process VideoServer.
 * Each test seeds users, follows, videos and history, starts the activity, and switches tabs by
 * clicking their bar entries. It then checks the shown numbers and the screen each row opens,
 * reusing HomePageTest.opened for intents with an int extra. The text helper reads a hidden view
 * as an empty string, so a count the tab hides compares equal to "".
 */
package com.symerio.speaker.ui.fragments;

import static com.symerio.speaker.ui.fragments.HomePageTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.MD5Util;
import com.caldatec.app.utils.SPUtils;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.activitys.DraftBoxActivity;
import com.symerio.speaker.ui.activitys.FansActivity;
import com.symerio.speaker.ui.activitys.HomeMsgCommentsActivity;
import com.symerio.speaker.ui.activitys.HomeMsgLikeActivity;
import com.symerio.speaker.ui.activitys.HomeMsgShareActivity;
import com.symerio.speaker.ui.activitys.HomeMsgSystemActivity;
import com.symerio.speaker.ui.activitys.LikeActivity;
import com.symerio.speaker.ui.activitys.MainActivity;
import com.symerio.speaker.ui.activitys.MainActivityTest;
import com.symerio.speaker.ui.activitys.ProgramDetailsActivity;
import com.symerio.speaker.ui.activitys.SearchActivity;
import com.symerio.speaker.ui.activitys.SettingActivity;
import com.symerio.speaker.ui.activitys.TopicDetailsActivity;
import com.symerio.speaker.ui.activitys.UserPageActivity;
import com.symerio.speaker.ui.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import videoserver.VideoServer;

/**
 * The discover, messages and my tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private final VideoServer server = Backend.server();

    private static String text(View view, int id) {
        TextView text = (TextView) view.findViewById(id);
        // A hidden count reads as "" rather than whatever text it last held.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private static void next(MainActivity main, Class<?> target) {
        // Checks only the class of the next started screen, for screens whose extras are not
        // checked.
        assertEquals(target.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void myTabShowsMyNameCountsAndDraftsAndOpensMyScreens() {
        VideoServer.User me = server.addUser("8613933330001", MD5Util.MD5("secret"), "小冯");
        VideoServer.User fan = server.addUser("8613933330002", MD5Util.MD5("secret"), "小陈");
        VideoServer.User other = server.addUser("8613933330003", MD5Util.MD5("secret"), "小褚");
        // me follows two things, the fan (type 1) and a theme (type 2), matching the like count of
        // 2. The fan and other follow me, giving 2 fans, while other following the fan counts
        // toward neither of me's numbers.
        server.follow(me.id, 1, fan.id, true);
        server.follow(me.id, 2, server.addTheme(other.id, "我关注的话题", "").id, true);
        server.follow(fan.id, 1, me.id, true);
        server.follow(other.id, 1, me.id, true);
        server.follow(other.id, 1, fan.id, true);
        server.addVideo(me.id, "我的作品", 0, 0);
        Backend.login("8613933330001", "secret");
        // Seeds the draft hint that the tab is expected to show as 3 in tv_box_number.
        SPUtils.put(RuntimeEnvironment.getApplication(), "hintBoxNumber", 3);
        MainActivity main = MainActivityTest.start();

        main.findViewById(R.id.ll_my_layout).performClick();
        // The root view holds the whole tab, so the text helper can reach any of its views.
        View tab = main.findViewById(R.id.ll_home_my_user_page).getRootView();
        Backend.await(() -> "小冯".equals(text(tab, R.id.tv_user_name)));
        assertEquals("1", text(tab, R.id.tv_my_video_number));
        assertEquals("2", text(tab, R.id.tv_my_like_number));
        assertEquals("2", text(tab, R.id.tv_fans_number));
        assertEquals("3", text(tab, R.id.tv_box_number));

        main.findViewById(R.id.ll_home_my_user_page).performClick();
        opened(main, UserPageActivity.class, "userId", me.id);
        int[] rows = {R.id.ll_fragment_my_voide, R.id.ll_fragment_my_program, R.id.ll_fragment_my_topic};
        // Videos, programs and topics open with me's id and with index 0, 1 and 2 in that order.
        for (int index = 0; index < rows.length; index++) {
            main.findViewById(rows[index]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(me.id, intent.getIntExtra("userId", 0));
            assertEquals(index, intent.getIntExtra("index", -1));
        }
        main.findViewById(R.id.ll_home_my_like).performClick();
        next(main, LikeActivity.class);
        main.findViewById(R.id.ll_home_my_fans).performClick();
        opened(main, FansActivity.class, "userId", me.id);
        main.findViewById(R.id.ll_home_my_box).performClick();
        next(main, DraftBoxActivity.class);
        // Opening the draft box resets hintBoxNumber to 0; a default of -1 makes a missing key
        // fail.
        assertEquals(0, SPUtils.get(main, "hintBoxNumber", -1));
        main.findViewById(R.id.ll_home_my_setting).performClick();
        next(main, SettingActivity.class);

        // an answer without the user leaves the tab and the logged-in user as they were
        server.users.remove(me.id);
        // The broadcast makes the tab fetch the user again, now with me missing on the server.
        main.sendBroadcast(new Intent(HomeMyFragment.ACTION_HINT_MY_FRAGMENT_NUMBER));
        Backend.settle();
        assertEquals("小冯", text(tab, R.id.tv_user_name));
        assertEquals(me.id, ApplicationManager.getApplication().getUserId());
    }

    @Test
    public void discoverPagesThemesListsProgramsAndSearches() {
        VideoServer.User user = server.addUser("8613933330004", MD5Util.MD5("secret"), "小卫");
        // One program and PAGE + 1 themes, the oldest added first so that it falls on the second
        // page.
        VideoServer.Program program = server.addProgram(user.id, "发现节目", "");
        VideoServer.Theme oldest = server.addTheme(user.id, "最早的话题", "");
        for (int i = 1; i <= VideoServer.PAGE; i++) {
            server.addTheme(user.id, "发现话题" + i, "去看看");
        }
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.ll_find_layout).performClick();
        ShadowLooper.idleMainLooper();

        LoadMoreListView themes = (LoadMoreListView) main.findViewById(R.id.lv_find_topic);
        Backend.await(() -> themes.getChildCount() > 0);
        assertEquals(VideoServer.PAGE, themes.getAdapter().getCount());
        // The first row is the newest theme, 发现话题10 with PAGE = 10, and its description carries
        // the 描述: prefix.
        assertEquals("发现话题10", text(themes.getChildAt(0), R.id.tv_topic_title));
        assertEquals("描述: 去看看", text(themes.getChildAt(0), R.id.tv_topic_desc));
        // Selecting the last row of the first page and reporting an idle scroll asks for the
        // second page.
        themes.setSelection(VideoServer.PAGE - 1);
        ShadowLooper.idleMainLooper();
        themes.onScrollStateChanged(themes, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.await(() -> themes.getAdapter().getCount() > VideoServer.PAGE);
        themes.setSelection(VideoServer.PAGE);
        ShadowLooper.idleMainLooper();
        // Children are indexed from the first visible row, so adapter position PAGE is child PAGE
        // minus that position.
        View row = themes.getChildAt(VideoServer.PAGE - themes.getFirstVisiblePosition());
        assertEquals("最早的话题", text(row, R.id.tv_topic_title));
        row.performClick();
        opened(main, TopicDetailsActivity.class, "themeId", oldest.id);

        main.findViewById(R.id.tv_find_program).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ListView programs = (ListView) main.findViewById(R.id.iv_program);
        // Waits until the first row shows the program; the click then goes to its
        // frameFindProgram.
        Backend.await(() -> programs.getChildCount() > 0 && "发现节目".equals(text(programs.getChildAt(0), R.id.tv_program_title)));
        programs.getChildAt(0).findViewById(R.id.frameFindProgram).performClick();
        opened(main, ProgramDetailsActivity.class, "programId", program.id);

        main.findViewById(R.id.tv_find_search).performClick();
        next(main, SearchActivity.class);
    }

    @Test
    public void messagesAskToLogInOrShowTheUnreadCountOfEachListAndOpenIt() {
        VideoServer.User me = server.addUser("8613933330005", MD5Util.MD5("secret"), "小蒋");
        VideoServer.User other = server.addUser("8613933330006", MD5Util.MD5("secret"), "小沈");
        VideoServer.Topic video = server.addVideo(me.id, "被喜欢的视频", 0, 0);
        server.vote(other.id, video.id, true);
        server.comment(other.id, video.id, 1, "好看", 0, 0);
        server.comment(other.id, video.id, 1, "真好看", 0, 0);
        server.follow(other.id, 1, me.id, true);
        // The share is a type 3 history record from other to me about the video, added to the
        // server as it stands.
        VideoServer.History share = new VideoServer.History();
        share.type = 3;
        share.fromId = other.id;
        share.toId = me.id;
        share.objId = video.id;
        server.add(share);
        server.systemMessage(me.id, "通知", "欢迎");

        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.ll_message_layout).performClick();
        // Logged out, the like row shows a dialog and starts nothing.
        main.findViewById(R.id.ll_home_msg_like).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // a login tells the tab, which then shows the counts
        Backend.login("8613933330005", "secret");
        // The HomeMyFragment hint action is also what the messages tab reacts to here.
        main.sendBroadcast(new Intent(HomeMyFragment.ACTION_HINT_MY_FRAGMENT_NUMBER));
        int[] rows = {R.id.ll_home_msg_like, R.id.ll_home_msg_comments, R.id.ll_home_msg_follow,
                R.id.ll_home_msg_share, R.id.ll_home_msg_system};
        int[] counts = {R.id.tv_home_msg_like, R.id.tv_home_msg_comments, R.id.tv_home_msg_follow,
                R.id.tv_home_msg_share, R.id.tv_home_msg_system};
        View tab = main.findViewById(R.id.ll_home_msg_like).getRootView();
        Backend.await(() -> "2".equals(text(tab, R.id.tv_home_msg_comments)));
        // The expected counts are one vote, two comments, one follow, one share and one system
        // message.
        String[] shown = {"1", "2", "1", "1", "1"};
        Class<?>[] lists = {HomeMsgLikeActivity.class, HomeMsgCommentsActivity.class, HomeMsgShareActivity.class,
                HomeMsgShareActivity.class, HomeMsgSystemActivity.class};
        // Follow and share both open HomeMsgShareActivity, told apart by type 0 and 1. The -1
        // entries equal opened's default, so those rows pass with no type extra.
        int[] types = {-1, -1, 0, 1, -1};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(tab, counts[i]));
            main.findViewById(rows[i]).performClick();
            opened(main, lists[i], "type", types[i]);
        }

        // the likes were read: the tab shows them no more when it comes back
        server.history.stream().filter(h -> h.toId == me.id && h.type == 1).forEach(h -> h.unread = 0);
        main.findViewById(R.id.ll_home_layout).performClick();
        main.findViewById(R.id.ll_message_layout).performClick();
        Backend.await(() -> "".equals(text(tab, R.id.tv_home_msg_like)));
        // Unread comments are untouched and still show 2.
        assertEquals("2", text(tab, R.id.tv_home_msg_comments));
    }
}
