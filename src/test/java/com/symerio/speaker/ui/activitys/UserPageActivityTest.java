/*
 * Tests the user page's three tabs, following, likes, in-place playback and program creation
 * against the VideoServer. The page's list holds a header row above the data rows. With PAGE + 1
 * items seeded, the count is 1 + PAGE after the first page and 1 + PAGE + 1 after the second.
 * toTheEnd loads the second page by selecting the last row and reporting an idle scroll state to
 * the list's listener. Users come from VideoDetailsActivityTest.user, and the text, drawn and
 * followed helpers are shared with the other tests here.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.image.cropimage.CropImageActivity;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

import videoserver.VideoServer;

/**
 * A user's page: the works, programs and topics tabs a page at a time, following the user, and
 * creating a program from one's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageActivityTest {
    private final VideoServer server = Backend.server();

    /**
     * The tests pass index 0 normally and index 1 where the create-program button is expected to
     * show.
     */
    private static UserPageActivity open(int userId, int index) {
        Intent intent = new Intent().putExtra("userId", userId).putExtra("index", index);
        return Robolectric.buildActivity(UserPageActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.iv_user_page);
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    static void toTheEnd(ListView list) {
        // setSelection alone reports no scroll state. After the looper lays out the rows, the
        // listener is called with SCROLL_STATE_IDLE, as a finished fling would report.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Waits for the tab's first page under the header, then for its second one at the end. */
    private static void pages(ListView list) {
        // The header is counted as a row. If PAGE is 10, the first page gives 11 rows and the
        // second gives 12.
        Backend.await(() -> list.getCount() == 1 + VideoServer.PAGE);
        toTheEnd(list);
        Backend.await(() -> list.getCount() == 1 + VideoServer.PAGE + 1);
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void eachTabPagesItsOwnRows() {
        VideoServer.User host = VideoDetailsActivityTest.user(server, "老王", false);
        // i runs from 0 to PAGE inclusive, seeding PAGE + 1 themes, videos and programs, one more
        // than a page, so every tab needs a second page. The expected works count of "11" matches
        // this with a PAGE of 10.
        for (int i = 0; i <= VideoServer.PAGE; i++) {
            int theme = server.addTheme(host.id, "话题" + i, "").id;
            server.addVideo(host.id, "视频" + i, theme, 0);
            server.addProgram(host.id, "节目" + i, "");
        }
        UserPageActivity activity = open(host.id, 0);
        Backend.await(() -> VideoDetailsActivityTest.text(activity, R.id.tv_user_name).equals("老王"));
        assertEquals("11", VideoDetailsActivityTest.text(activity, R.id.tv_user_video_number));
        ListView list = list(activity);
        pages(list);

        activity.findViewById(R.id.ll_user_page_program).performClick();
        pages(list);
        // Selecting position 1 puts the first data row at the top, so child 0 is that row.
        list.setSelection(1);
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).findViewById(R.id.frameFindProgram).performClick();
        Intent program = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramDetailsActivity.class.getName(), program.getComponent().getClassName());
        assertTrue(program.getIntExtra("programId", 0) > 0);

        activity.findViewById(R.id.ll_user_page_topic).performClick();
        pages(list);
        list.setSelection(1);
        ShadowLooper.idleMainLooper();
        // Each topic row holds a RecyclerView of video cards, and tapping the first card opens
        // that video.
        RecyclerView cards = (RecyclerView) list.getChildAt(0).findViewById(R.id.rv_topic_view);
        cards.getChildAt(0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getIntExtra("topicId", 0) > 0);
    }

    @Test
    public void aViewerFollowsTheUserAndStops() {
        VideoServer.User host = VideoDetailsActivityTest.user(server, "老王", false);
        // The user needs at least one work, so the like part below has a row at position 1.
        VideoServer.Topic video = server.addVideo(host.id, "视频", 0, 0);
        VideoServer.User me = VideoDetailsActivityTest.user(server, "小李", true);
        UserPageActivity activity = open(host.id, 0);
        View follow = activity.findViewById(R.id.ivAttrUser);
        Backend.await(() -> follow.getVisibility() == View.VISIBLE);
        Backend.settle();
        assertFalse(VideoDetailsActivityTest.followed(follow));

        follow.performClick();
        Backend.await(() -> VideoDetailsActivityTest.followed(follow));
        assertTrue(server.following(me.id, 1, host.id));
        follow.performClick();
        Backend.await(() -> !VideoDetailsActivityTest.followed(follow));
        assertFalse(server.following(me.id, 1, host.id));

        // A work's unlike that fails leaves it liked, so the next click unlikes it.
        list(activity).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Child indexes count from the first visible position, so this subtraction picks the row
        // at position 1.
        View work = list(activity).getChildAt(1 - list(activity).getFirstVisiblePosition());
        View like = work.findViewById(R.id.ll_program_list_like);
        // Waits until the row shows zero likes before settling and clicking.
        Backend.await(() -> TopicDetailsActivityTest.text(work, R.id.tvLikeNumber).equals("喜欢(0)"));
        Backend.settle();
        like.performClick();
        Backend.await(() -> TopicDetailsActivityTest.text(work, R.id.tvLikeNumber).equals("喜欢(1)"));
        // With the next vote request set to fail, the unlike click leaves the liked drawable. The
        // third click then unlikes for real, bringing the count back to 0 and removing the
        // server's vote.
        server.failNext("user/vote.do");
        like.performClick();
        Backend.settle();
        assertEquals(R.drawable.xihuan, TopicDetailsActivityTest.drawn(work.findViewById(R.id.ivVote)));
        like.performClick();
        Backend.await(() -> TopicDetailsActivityTest.text(work, R.id.tvLikeNumber).equals("喜欢(0)"));
        assertFalse(server.votes.get(video.id).contains(me.id));
    }

    @Test
    public void aWorkPlaysInPlaceWhileItsRowShowsAndItsTimerEndsWithThePage() {
        // Snapshot of live threads, so the final check counts only timer threads started during
        // this test.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        VideoServer.User host = VideoDetailsActivityTest.user(server, "老王", false);
        for (int i = 0; i <= VideoServer.PAGE; i++) {
            server.addVideo(host.id, "视频" + i, 0, 0);
        }
        ActivityController<UserPageActivity> page = Robolectric.buildActivity(UserPageActivity.class,
                new Intent().putExtra("userId", host.id)).setup();
        ListView list = list(page.get());
        // PAGE + 1 works give a first page of PAGE rows under the header, with one work left for
        // the second page.
        Backend.await(() -> list.getCount() == 1 + VideoServer.PAGE);

        // The first work, at the top under the scrolled-away header: a small scroll keeps it in
        // view and playing, a longer one pauses it.
        list.setSelection(1);
        ShadowLooper.idleMainLooper();
        ShadowVideoView first = play(list, 0);
        // A 10-pixel scroll keeps the first work's row on screen.
        list.scrollListBy(10);
        assertEquals(ShadowVideoView.START, first.getCurrentVideoState());
        // Selecting position 3 moves the first work's row out of view, which must pause its
        // player.
        list.setSelection(3);
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowVideoView.PAUSE, first.getCurrentVideoState());

        // The last work, played again once it ends, plays on while the next page loads below it.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // Completing the last row's video and playing it again checks the replay path before the
        // next page loads.
        play(list, list.getChildCount() - 1).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper();
        ShadowVideoView last = play(list, list.getChildCount() - 1);
        // The idle scroll state at the bottom loads the second page, and the replayed work must
        // still be started afterwards.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Backend.await(() -> list.getCount() == 1 + VideoServer.PAGE + 1);
        assertEquals(ShadowVideoView.START, last.getCurrentVideoState());

        // Closing the page ends the progress timer of the playing work, and none is left over.
        page.pause().stop().destroy();
        Backend.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-")));
    }

    /** Taps play on the list's child row and has its video prepared; returns its player. */
    private static ShadowVideoView play(ListView list, int child) {
        list.getChildAt(child).findViewById(R.id.video_play_btn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowVideoView player = shadowOf((VideoView) list.getChildAt(child).findViewById(R.id.videoview));
        // The shadow VideoView never prepares media by itself, so the prepared listener is called
        // directly, and the callers expect playback to start.
        player.getOnPreparedListener().onPrepared(null);
        return player;
    }

    @Test
    public void aUserCreatesAProgramWithACoverFromTheirPage() throws IOException {
        VideoServer.User me = VideoDetailsActivityTest.user(server, "老王", true);
        UserPageActivity page = open(me.id, 1);
        View create = page.findViewById(R.id.btn_create_program);
        Backend.await(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Creating from one's own page starts the editor with type 10.
        assertEquals(10, intent.getIntExtra("type", 0));

        EditProgramActivity editor = Robolectric.buildActivity(EditProgramActivity.class, intent).setup().get();
        editor.findViewById(R.id.tv_save_info).performClick();
        // Saving is refused, with a toast, first for a missing cover and then for a missing name,
        // in that order.
        assertEquals("你还没有选择封面", ShadowToast.getTextOfLatestToast());

        // The cover: picked from the gallery, then cropped.
        File picture = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.fl_edit_pic).performClick();
        VideoDetailsActivityTest.sheet(R.id.tv_swicth_pic);
        ShadowActivity shadow = shadowOf(editor);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The cropper is only created; the editor then receives result code 7 with no data for the
        // crop request.
        Robolectric.buildActivity(CropImageActivity.class, crop).create();
        shadow.receiveResult(crop, 7, null);
        // After the crop result, the editor hides its set-cover hint.
        assertEquals(View.GONE, editor.findViewById(R.id.ivSetCoverHint).getVisibility());

        editor.findViewById(R.id.tv_save_info).performClick();
        assertEquals("你还没有输入节目名称", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.ed_edit_name)).setText("读书会");
        ((EditText) editor.findViewById(R.id.ed_edit_info)).setText("每周一本书");
        editor.findViewById(R.id.tv_save_info).performClick();
        Backend.await(editor::isFinishing);
        VideoServer.Program program = server.programs.values().stream().filter(p -> p.userId == me.id).findFirst().get();
        assertEquals("读书会", program.title);
        assertEquals("每周一本书", program.description);
        // HOST.length() + 6 strips HOST and the six characters of "/file/", as in the avatar test,
        // leaving the key of the uploaded cover.
        assertTrue(server.files.containsKey(program.programUrl.substring(VideoServer.HOST.length() + 6)));
    }
}
