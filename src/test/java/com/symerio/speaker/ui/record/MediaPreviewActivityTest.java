/*
 * Drives the preview and its pickers against the fake VideoServer, with a user registered and
 * logged in by user(). A picker is opened by a click on the preview and built from the request the
 * preview started. It is then used, and its result is handed back with RecordSteps.answer, which
 * pauses the preview controller, delivers the result and resumes it. The preview's labels are read
 * through text(). file() turns a returned URL into the server's stored bytes. Each asynchronous
 * load is waited out with Backend.await.
 */
package com.symerio.speaker.ui.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.activitys.EditProgramActivity;
import com.symerio.speaker.ui.activitys.RecordVideoSelectProgramActivity;
import com.symerio.speaker.ui.activitys.RecordVideoSelectTopicActivity;
import com.symerio.speaker.ui.activitys.SelectVideoCoverActivity;
import com.symerio.speaker.ui.activitys.VideoDetailsActivity;
import com.symerio.speaker.ui.bean.ThemeList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import videoserver.VideoServer;

/**
 * The preview: the theme, program and cover pickers, publishing a clip and replying to a video
 * with one.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPreviewActivityTest {
    private final VideoServer server = Backend.server();

    private int user(String phone, String name) {
        // The server stores the MD5 of the password, while login is given the plain one.
        int id = server.addUser(phone, MD5Util.MD5("secret"), name).id;
        Backend.login(phone, "secret");
        return id;
    }

    private static String text(MediaPreviewActivity preview, int id) {
        return ((TextView) preview.findViewById(id)).getText().toString();
    }

    private byte[] file(String url) {
        // For example, a URL of HOST + "/file/7/3.mp4" becomes the storage key "7/3.mp4".
        return server.files.get(url.substring((VideoServer.HOST + "/file/").length()));
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void aClipIsPublishedAmongTheUsersWorksWithThePickedThemeProgramAndCover() throws IOException {
        int me = user("8613800000101", "阿明");
        // The theme and program are owned by this user, so they show in the lists the pickers load
        // for this user.
        VideoServer.Theme theme = server.addTheme(me, "家常菜", "做饭");
        VideoServer.Program program = server.addProgram(me, "周末厨房", "");
        ActivityController<MediaPreviewActivity> controller = RecordSteps.preview(RecordSteps.record(new Intent()));
        MediaPreviewActivity preview = controller.get();
        // The seek bar is dragged before the clip has prepared.
        SeekBar seek = (SeekBar) preview.findViewById(R.id.seekbar);
        shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);

        preview.findViewById(R.id.fl_record_select_topic).performClick();
        RecordVideoSelectTopicActivity topics = RecordSteps.picker(preview, RecordVideoSelectTopicActivity.class);
        ListView themes = (ListView) topics.findViewById(R.id.ivTopic);
        // The theme list fills asynchronously, so row 0 can only be bound once the count is above
        // zero.
        Backend.await(() -> themes.getAdapter().getCount() > 0);
        RecordSteps.row(themes, 0).findViewById(R.id.llFindTopic).performClick();
        RecordSteps.answer(controller, topics);
        assertEquals("家常菜", text(preview, R.id.tv_record_topic));

        preview.findViewById(R.id.fl_record_select_program).performClick();
        RecordVideoSelectProgramActivity programs = RecordSteps.picker(preview, RecordVideoSelectProgramActivity.class);
        ListView mine = (ListView) programs.findViewById(R.id.iv_program_list_to_record);
        // The program list's adapter is set only after loading, so null is checked before the
        // count.
        Backend.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() > 0);
        RecordSteps.row(mine, 0).findViewById(R.id.frameFindProgram).performClick();
        RecordSteps.answer(controller, programs);
        assertEquals("周末厨房", text(preview, R.id.tv_record_program));

        preview.findViewById(R.id.ivCover).performClick();
        SelectVideoCoverActivity cover = RecordSteps.picker(preview, SelectVideoCoverActivity.class);
        cover.findViewById(R.id.iv_select_cover).performClick();
        // Answers the gallery and crop requests the cover screen starts, leaving a picked cover
        // behind.
        RecordSteps.pickPicture(cover);
        cover.findViewById(R.id.tv_select_cover).performClick();
        // The cover bytes are read before answer(), from the "coverPath" the cover screen returns,
        // so they can later be compared with the server's capture.
        byte[] picked = Files.readAllBytes(Paths.get(shadowOf(cover).getResultIntent().getStringExtra("coverPath")));
        RecordSteps.answer(controller, cover);

        ((EditText) preview.findViewById(R.id.ed_video_title)).setText("红烧肉");
        preview.findViewById(R.id.btnCreateVideo).performClick();
        // Publishing uploads asynchronously and finishes the preview at the end, so the wait is on
        // isFinishing.
        Backend.await(preview::isFinishing);
        assertEquals("视频发布成功", ShadowToast.getTextOfLatestToast());
        VideoServer.Topic video = server.topics.values().stream().filter(t -> t.userId == me).findFirst().get();
        assertEquals("红烧肉", video.topicName);
        assertEquals(theme.id, video.themeId);
        assertEquals(program.id, video.programId);
        // A plain publish is sent with type 1, whereas the reply in the last test is sent with
        // type 3.
        assertEquals(1, video.type);
        assertArrayEquals(RecordSteps.CLIP, file(video.mp4URL));
        // The uploaded capture must equal the picked cover byte for byte.
        assertArrayEquals(picked, file(video.captureURL));
    }

    @Test
    public void aThemeIsFoundBySearchOrMadeFromTheSearchedWord() {
        int me = user("8613800000104", "阿青");
        // The theme belongs to id 0 rather than to the searcher, so the search has to find themes
        // beyond the user's own.
        VideoServer.Theme theme = server.addTheme(0, "山间徒步", "");

        RecordVideoSelectTopicActivity found = Robolectric.buildActivity(RecordVideoSelectTopicActivity.class).setup().get();
        EditText word = (EditText) found.findViewById(R.id.et_search_topic);
        word.setText("徒步");
        // The Enter key starts the search. The word is only part of the theme's name, yet exactly
        // one row is expected.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = (ListView) found.findViewById(R.id.ivTopic);
        Backend.await(() -> list.getAdapter().getCount() == 1);
        RecordSteps.row(list, 0).findViewById(R.id.llFindTopic).performClick();
        // The picker answers with result code 111 and puts the chosen theme's id in "themeId".
        assertEquals(111, shadowOf(found).getResultCode());
        assertEquals(theme.id, shadowOf(found).getResultIntent().getIntExtra("themeId", 0));

        RecordVideoSelectTopicActivity made = Robolectric.buildActivity(RecordVideoSelectTopicActivity.class).setup().get();
        EditText newWord = (EditText) made.findViewById(R.id.et_search_topic);
        newWord.setText("海边露营");
        newWord.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // When nothing matches, the screen shows the searched word in tv_new_topic; the test waits
        // until that text is set.
        Backend.await(() -> "海边露营".equals(((TextView) made.findViewById(R.id.tv_new_topic)).getText().toString()));
        // Clicking the no-result row creates the theme on the server and finishes the screen; the
        // result carries the new id and the word as "topic".
        made.findViewById(R.id.ll_no_serach_result).performClick();
        Backend.await(made::isFinishing);
        Intent result = shadowOf(made).getResultIntent();
        VideoServer.Theme created = server.themes.get(result.getIntExtra("themeId", 0));
        assertEquals("海边露营", created.name);
        assertEquals(me, created.userId);
        assertEquals("海边露营", result.getStringExtra("topic"));
    }

    @Test
    public void aProgramMadeFromThePreviewIsTheUsersAndCanBePicked() {
        int me = user("8613800000105", "阿丽");
        ActivityController<MediaPreviewActivity> controller = RecordSteps.preview(RecordSteps.record(new Intent()));
        MediaPreviewActivity preview = controller.get();
        preview.findViewById(R.id.fl_record_select_program).performClick();
        ActivityController<RecordVideoSelectProgramActivity> picker = Robolectric.buildActivity(
                RecordVideoSelectProgramActivity.class, shadowOf(preview).peekNextStartedActivityForResult().intent).setup();
        RecordVideoSelectProgramActivity programs = picker.get();

        programs.findViewById(R.id.btn_create_program).performClick();
        Intent create = shadowOf(programs).getNextStartedActivity();
        // The create screen is given the logged-in user's id in "userId".
        assertEquals(me, create.getIntExtra("userId", 0));
        EditProgramActivity edit = Robolectric.buildActivity(EditProgramActivity.class, create).setup().get();
        edit.findViewById(R.id.fl_edit_pic).performClick();
        // A picture is picked before saving, and the saved program is later checked for a
        // programUrl.
        RecordSteps.pickPicture(edit);
        ((EditText) edit.findViewById(R.id.ed_edit_name)).setText("城市夜跑");
        edit.findViewById(R.id.tv_save_info).performClick();
        Backend.await(edit::isFinishing);

        // Pausing and resuming the picker makes it load its list again, which should then hold the
        // new program.
        picker.pause().resume();
        ListView mine = (ListView) programs.findViewById(R.id.iv_program_list_to_record);
        Backend.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        // A row recycled for an entry with no program keeps nothing of the program shown before.
        View row = RecordSteps.row(mine, 0);
        // An empty entry is appended to the picker's programEntities by reflection. Position 1 is
        // then bound into the row already showing the program, reusing it as the recycled view.
        ReflectionHelpers.<List<ThemeList.VideosEntity>>getField(programs, "programEntities").add(new ThemeList.VideosEntity());
        mine.getAdapter().getView(1, row, mine);
        // The recycled row's title must be emptied rather than keep the first program's name.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_program_title)).getText().toString());
        row.findViewById(R.id.frameFindProgram).performClick();
        // A click on the empty entry picks nothing, so the picker stays open.
        assertFalse(programs.isFinishing());
        RecordSteps.row(mine, 0).findViewById(R.id.frameFindProgram).performClick();
        RecordSteps.answer(controller, programs);
        assertEquals("城市夜跑", text(preview, R.id.tv_record_program));
        // The program is looked up by the "programId" the picker returned, and it must be owned by
        // the user who made it.
        VideoServer.Program made = server.programs.get(shadowOf(programs).getResultIntent().getIntExtra("programId", 0));
        assertEquals(me, made.userId);
        assertNotNull(made.programUrl);
    }

    @Test
    public void aVideoReplyShowsInTheCommentsOfTheVideo() {
        int owner = server.addUser("8613800000102", MD5Util.MD5("secret"), "老周").id;
        // The video is owned by a different account, so the reply comes from a second user.
        VideoServer.Topic video = server.addVideo(owner, "日落", 0, 0);
        int me = user("8613800000103", "小周");
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent().putExtra("topicId", video.id)).setup().get();
        // The reply button starts the recorder; its intent goes to RecordSteps.record so the clip
        // is recorded as a reply.
        details.findViewById(R.id.ivVideoReply).performClick();

        MediaPreviewActivity preview = RecordSteps.preview(RecordSteps.record(shadowOf(details).getNextStartedActivity())).get();
        // In reply mode the preview's main button carries the comment label instead of the publish
        // label.
        assertEquals("发布评论", text(preview, R.id.btnCreateVideo));
        preview.findViewById(R.id.btnCreateVideo).performClick();
        ListView comments = (ListView) details.findViewById(R.id.lv_voide_details);
        // The details screen's comment list gains the reply once the upload is done.
        Backend.await(() -> comments.getAdapter().getCount() == 1);
        VideoServer.Msg reply = server.msgs.stream().filter(c -> c.topicId == video.id).findFirst().get();
        assertEquals(me, reply.userId);
        assertEquals(2, reply.typeId);
        // The message content is the id of a new topic that holds the clip, so it is parsed to
        // look that topic up.
        VideoServer.Topic clip = server.topics.get(Integer.parseInt(reply.content));
        assertEquals(3, clip.type);
        assertArrayEquals(RecordSteps.CLIP, file(clip.mp4URL));
        // The reply clip also gets a capture, even though no cover was picked.
        assertNotNull(file(clip.captureURL));
    }
}
