/*
 * Opens ProgramDetailsActivity for a program seeded on VideoServer and checks its header and host,
 * its paged video list in two orders, following and sharing, and the host's edit path. open()
 * builds the activity with the programId extra and returns only once the title text is non-empty,
 * so later checks see the loaded header. Users, the follow state and the share sheet are handled
 * through VideoDetailsActivityTest's static helpers, and the end-of-list scroll through
 * UserPageActivityTest's. Tests keep the ActivityController wherever they must pause and resume
 * the page to make it reload.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import videoserver.VideoServer;

/**
 * A program's page: its header and host, its videos hot or recent a page at a time, following
 * and sharing it, and its host editing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsActivityTest {
    private final VideoServer server = Backend.server();

    private static ActivityController<ProgramDetailsActivity> open(int programId) {
        Intent intent = new Intent().putExtra("programId", programId);
        ActivityController<ProgramDetailsActivity> page = Robolectric.buildActivity(ProgramDetailsActivity.class, intent).setup();
        // A non-empty title is the sign used here that the program's details have arrived.
        Backend.await(() -> !VideoDetailsActivityTest.text(page.get(), R.id.tv_program_title).isEmpty());
        return page;
    }

    private static String firstVideo(ListView list) {
        // Selecting position 0 and idling scrolls back to the top, so child 0 is the first item
        // rather than whatever row sits at the top after a load-more.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_hot_name)).getText().toString();
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void theVideosComeHotOrRecentAPageAtATimeAndOpenWithTheHost() {
        VideoServer.User host = VideoDetailsActivityTest.user(server, "老王", false);
        VideoServer.Program program = server.addProgram(host.id, "读书会", "每周一本书");
        // PAGE + 1 videos in all: number 0 plus PAGE more. The second page therefore holds one
        // video, and the newest is number PAGE.
        VideoServer.Topic liked = server.addVideo(host.id, "第0期", 0, program.id);
        VideoServer.Topic newest = liked;
        for (int i = 1; i <= VideoServer.PAGE; i++) {
            newest = server.addVideo(host.id, "第" + i + "期", 0, program.id);
        }
        // The only vote goes to video 0, which is why it tops the hot order.
        server.vote(host.id, liked.id, true);
        ProgramDetailsActivity activity = open(program.id).get();
        assertEquals("每周一本书", VideoDetailsActivityTest.text(activity, R.id.tv_program_desc));
        assertEquals("老王", VideoDetailsActivityTest.text(activity, R.id.tv_host_name));
        ListView list = (ListView) activity.findViewById(R.id.lv_program_videos);
        Backend.await(() -> list.getCount() == VideoServer.PAGE);
        assertEquals("第0期", firstVideo(list));
        // Scrolling to the end loads the single remaining video, giving PAGE + 1 rows.
        UserPageActivityTest.toTheEnd(list);
        Backend.await(() -> list.getCount() == VideoServer.PAGE + 1);

        activity.findViewById(R.id.tv_program_tab_2).performClick();
        // The second tab reloads from page one, back to PAGE rows, newest first. The expected top
        // title equals the newest video's title only when PAGE is 10.
        Backend.await(() -> list.getCount() == VideoServer.PAGE && firstVideo(list).equals("第10期"));

        // Row 0 of the recent list is the newest video, so its topicId is the one opened.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(newest.id, video.getIntExtra("topicId", 0));
        activity.findViewById(R.id.ll_program_host).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(host.id, user.getIntExtra("userId", 0));
    }

    @Test
    public void aViewerLogsInThenFollowsAndSharesTheProgram() {
        VideoServer.User host = VideoDetailsActivityTest.user(server, "老王", false);
        VideoServer.Program program = server.addProgram(host.id, "读书会", "每周一本书");
        ActivityController<ProgramDetailsActivity> page = open(program.id);
        View follow = page.get().findViewById(R.id.ivAttr);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // Following while logged out shows a login dialog whose button starts LoginActivity.
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());

        VideoServer.User me = VideoDetailsActivityTest.user(server, "小李", true);
        // Pausing and resuming after the user is added lets the page pick up the login before the
        // follow tap.
        page.pause().resume();
        Backend.settle();
        follow.performClick();
        Backend.await(() -> VideoDetailsActivityTest.followed(follow));
        // 3 is the server's follow kind for programs.
        assertTrue(server.following(me.id, 3, program.id));
        follow.performClick();
        Backend.await(() -> !VideoDetailsActivityTest.followed(follow));
        assertFalse(server.following(me.id, 3, program.id));

        // Counting shares before the tap ties the check to the one new record.
        int shares = server.shares.size();
        page.get().findViewById(R.id.iv_share).performClick();
        VideoDetailsActivityTest.sheet(R.id.ll_share_qq);
        Backend.await(() -> server.shares.size() == shares + 1);
        assertEquals(String.valueOf(program.id), server.shares.get(shares).get("topicId"));
        // The share record stores the program id under topicId and the kind as type 3.
        assertEquals("3", server.shares.get(shares).get("type"));
    }

    @Test
    public void theHostEditsTheProgramFromItsPage() {
        VideoServer.User me = VideoDetailsActivityTest.user(server, "老王", true);
        VideoServer.Program program = server.addProgram(me.id, "读书会", "每周一本书");
        ActivityController<ProgramDetailsActivity> page = open(program.id);
        // The host gets no follow button on their own program.
        assertEquals(View.GONE, page.get().findViewById(R.id.ivAttr).getVisibility());
        page.get().findViewById(R.id.tv_edit_program).performClick();
        Intent intent = shadowOf(page.get()).getNextStartedActivity();
        // The edit intent carries type 11, and the editor is then built from that very intent.
        assertEquals(11, intent.getIntExtra("type", 0));

        EditProgramActivity editor = Robolectric.buildActivity(EditProgramActivity.class, intent).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.ed_edit_name);
        // The name field is filled after the editor starts, so it is awaited before being changed.
        Backend.await(() -> name.getText().toString().equals("读书会"));
        assertEquals("每周一本书", ((EditText) editor.findViewById(R.id.ed_edit_info)).getText().toString());
        name.setText("周末读书会");
        editor.findViewById(R.id.tv_save_info).performClick();
        // The editor finishing after save is the sign the save went through; the server's program
        // object then holds the new title.
        Backend.await(editor::isFinishing);
        assertEquals("周末读书会", program.title);

        page.pause().resume();
        Backend.await(() -> VideoDetailsActivityTest.text(page.get(), R.id.tv_program_title).equals("周末读书会"));
    }
}
