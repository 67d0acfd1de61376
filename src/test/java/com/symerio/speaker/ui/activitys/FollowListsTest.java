/*
 * Sets up follow relations on the shared server, logs in, and drives LikeActivity and FansActivity
 * through TopicDetailsActivityTest's helpers for rows, texts, drawn images and started screens.
 * The kind argument of server.follow is 1 for users, 2 for themes and 3 for programs here, which
 * matches the counts and tabs checked. Rows and follow buttons fill only after requests answer, so
 * each step first waits with Backend.await. Every test uses its own phones, since users persist on
 * the server across tests.
 */
package com.symerio.speaker.ui.activitys;

import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.drawn;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.opened;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.row;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.bean.LikeInfo;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import videoserver.VideoServer;

/**
 * The users, programs and themes I follow (LikeActivity), and a user's fans (FansActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {
    private final VideoServer server = Backend.server();

    /**
     * Every account gets the password pw, so logging in needs only the phone.
     */
    private int user(String phone, String name) {
        return server.addUser(phone, MD5Util.MD5("pw"), name).id;
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void myFollowsByKindWithTheirCountsUnfollowAUserAndOpenEach() {
        int me = user("8613555002001", "我");
        int ann = user("8613555002002", "安");
        int bob = user("8613555002003", "博");
        VideoServer.Program program = server.addProgram(ann, "夜读", "");
        VideoServer.Theme theme = server.addTheme(bob, "猫", "猫的日常");
        // Two followed users but one program and one theme, so the counts read 2, 1 and 1.
        server.follow(me, 1, ann, true);
        server.follow(me, 1, bob, true);
        server.follow(me, 3, program.id, true);
        server.follow(me, 2, theme.id, true);
        Backend.login("8613555002001", "pw");

        LikeActivity activity = Robolectric.buildActivity(LikeActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.iv_like_list);
        // The rows and the user count may come from separate answers, so the wait needs both.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && "2".equals(text(screen, R.id.tvUserum)));
        assertEquals("1", text(screen, R.id.tvProgramNum));
        assertEquals("1", text(screen, R.id.tvTopicNum));
        // 博, the user followed last, is row 0 and 安 is row 1.
        View first = row(list, 0);
        assertEquals("博", text(first, R.id.tvLikeName));
        View button = first.findViewById(R.id.btn_like);
        // The button appears only once its row's follow state has answered, so the click acts on a
        // known state.
        Backend.await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The unfollowed image guanzhu_user shows, and the server drops only the follow of 博.
        Backend.await(() -> drawn(button) == R.drawable.guanzhu_user);
        assertFalse(server.following(me, 1, bob));
        assertTrue(server.following(me, 1, ann));
        row(list, 1).findViewById(R.id.llFansOut).performClick();
        assertEquals(ann, opened(activity, UserPageActivity.class, "userId"));

        // One AdapterView serves every tab; waiting for the item type tells that the program list
        // has replaced the user rows.
        activity.findViewById(R.id.ll_like_program).performClick();
        Backend.await(() -> list.getAdapter().getItem(0) instanceof LikeInfo.ProgramsEntity);
        View programRow = row(list, 0);
        assertEquals("夜读", text(programRow, R.id.tv_program_title));
        assertEquals("主持: 安", text(programRow, R.id.tv_host_name));
        programRow.performClick();
        assertEquals(program.id, opened(activity, ProgramDetailsActivity.class, "programId"));

        activity.findViewById(R.id.ll_like_topic).performClick();
        Backend.await(() -> list.getAdapter().getItem(0) instanceof LikeInfo.ThemesEntity);
        View themeRow = row(list, 0);
        assertEquals("猫", text(themeRow, R.id.tv_topic_title));
        themeRow.performClick();
        assertEquals(theme.id, opened(activity, TopicDetailsActivity.class, "themeId"));
    }

    @Test
    public void aUsersFansFollowOneBackAndOpenOne() {
        int me = user("8613555002011", "我");
        int ann = user("8613555002012", "安");
        int bob = user("8613555002013", "博");
        server.follow(ann, 1, me, true);
        server.follow(bob, 1, me, true);
        server.follow(me, 1, bob, true);
        Backend.login("8613555002011", "pw");

        // FansActivity takes whose fans to list from the userId extra.
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, new Intent().putExtra("userId", me)).setup().get();
        // Advances the main looper's clock by 600 ms so work the screen posts with a delay during
        // setup runs before the waits.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.iv_fans_list);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        // each row has its own follow state, whichever row's state arrived last
        View annRow = row(list, 1);
        View annButton = annRow.findViewById(R.id.btn_like);
        Backend.await(() -> annButton.getVisibility() == View.VISIBLE);
        View bobRow = row(list, 0);
        View bobButton = bobRow.findViewById(R.id.btn_like);
        Backend.await(() -> bobButton.getVisibility() == View.VISIBLE);
        assertEquals("博", text(bobRow, R.id.tvLikeName));
        assertEquals("安", text(annRow, R.id.tvLikeName));
        assertEquals(R.drawable.yiguanzhu, drawn(bobButton));
        annButton.performClick();
        Backend.await(() -> drawn(annButton) == R.drawable.yiguanzhu);
        assertTrue(server.following(me, 1, ann));

        annRow.performClick();
        assertEquals(ann, opened(activity, UserPageActivity.class, "userId"));
    }

    @Test
    public void aFollowWhoseUserIsGoneListsWithoutAButtonInMyFollowsAndFans() {
        int me = user("8613555002021", "我");
        int ann = user("8613555002022", "安");
        int gone = user("8613555002023", "走");
        server.follow(me, 1, ann, true);
        server.follow(me, 1, gone, true);
        server.follow(ann, 1, me, true);
        server.follow(gone, 1, me, true);
        // Removing the account after the follows exist leaves follows in both directions that
        // point at no user.
        server.users.remove(gone);
        Backend.login("8613555002021", "pw");

        LikeActivity follows = Robolectric.buildActivity(LikeActivity.class).setup().get();
        // In both lists the removed user is expected as row 0 and 安 as row 1.
        goneRowFirst(follows, (AdapterView<?>) follows.findViewById(R.id.iv_like_list));
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, new Intent().putExtra("userId", me)).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        goneRowFirst(fans, (AdapterView<?>) fans.findViewById(R.id.iv_fans_list));
    }

    /**
     * Row 0, of a user who is gone, shows no follow button and opens no page; a row the list
     * recycles for it before the follow state of its former user has answered shows none either.
     */
    private static void goneRowFirst(Activity activity, AdapterView<?> list) {
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Settling lets every row's follow-state request answer, so a button still hidden is
        // hidden for good.
        Backend.settle();
        View gone = row(list, 0);
        assertEquals(View.GONE, gone.findViewById(R.id.btn_like).getVisibility());
        gone.findViewById(R.id.llFansOut).performClick();
        // The removed user's row starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        View recycled = row(list, 1);
        // Binds position 0 into row 1's view, as the list does when it recycles a view, while that
        // view's earlier follow-state request for 安 may still be pending.
        list.getAdapter().getView(0, recycled, list);
        // a later bind of that user answers after the recycled one
        View later = row(list, 1);
        Backend.await(() -> later.findViewById(R.id.btn_like).getVisibility() == View.VISIBLE);
        Backend.settle();
        // The recycled view keeps the hidden button even after the answer for its former user
        // arrives.
        assertEquals(View.GONE, recycled.findViewById(R.id.btn_like).getVisibility());
    }
}
