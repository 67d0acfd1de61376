/*
 * Checks the programs list of the find tab against the in-process VideoServer. The fragment is
 * attached to a bare activity and stays empty until it is made visible. It then shows one page of
 * programs, newest first, and loads the next page when scrolled to the end. It binds a hostless
 * program with an empty host line and opens a row's program. The assertions make PAGE 10, since
 * the first row is 节目12, the last of PAGE + 2 hosted programs.
 */
package com.symerio.speaker.ui.fragments;

import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.opened;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.row;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.activitys.ProgramDetailsActivity;
import com.symerio.speaker.ui.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import videoserver.VideoServer;

/**
 * The programs list of the find tab: loaded when first shown, newest first, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class FindProgramFragmentTest {
    private final VideoServer server = Backend.server();

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void programsLoadWhenShownPageByPageAndOpen() {
        int host = server.addUser("8613555004001", MD5Util.MD5("pw"), "主播").id;
        // Host id 0 gives a program with no host. Being the oldest, it lands at position PAGE + 2,
        // after 节目12 down to 节目1.
        server.addProgram(0, "无主持节目", "");
        List<VideoServer.Program> programs = new ArrayList<>();
        for (int i = 1; i <= VideoServer.PAGE + 2; i++) {
            programs.add(server.addProgram(host, "节目" + i, ""));
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FindProgramFragment fragment = new FindProgramFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Running delayed main-thread work first shows that attaching the fragment alone loads
        // nothing.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        LoadMoreListView list = (LoadMoreListView) fragment.getView().findViewById(R.id.iv_program);
        assertEquals(0, list.getCount());

        fragment.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Backend.await(() -> list.getCount() == VideoServer.PAGE);
        assertEquals("节目12", text(row(list, 0), R.id.tv_program_title));
        assertEquals("主持: 主播", text(row(list, 0), R.id.tv_host_name));

        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The list is its own scroll listener. An idle state reported with the last row selected
        // is what asks for the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.await(() -> list.getCount() > VideoServer.PAGE);
        // Row PAGE, the first of the second page, holds 节目2, because rows 0 to 9 are 节目12 down to
        // 节目3.
        assertEquals("节目2", text(row(list, VideoServer.PAGE), R.id.tv_program_title));
        // the row of a program without its host, bound to a recycled view, shows no host
        View recycled = list.getAdapter().getView(VideoServer.PAGE + 2, row(list, 0), list);
        assertEquals("无主持节目", text(recycled, R.id.tv_program_title));
        assertEquals("", text(recycled, R.id.tv_host_name));

        row(list, 1).performClick();
        // Row 1 is 节目11, added when i was 11, so it is programs.get(10).
        assertEquals(programs.get(10).id, opened(activity, ProgramDetailsActivity.class, "programId"));
    }
}
