/*
 * Drives a draft through its whole life. Two clips are recorded and saved from the preview through
 * draft(). Realm's cached stores are then dropped to act as a restart. A rebuilt draft box is used
 * to check the list and then to delete, edit and upload entries. box() waits on the main looper so
 * the list has loaded before it is read. title() binds a fresh row through RecordSteps.row.
 */
package com.symerio.speaker.ui.record;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.activitys.DraftBoxActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import io.realm.Realm;
import videoserver.VideoServer;

/**
 * Drafts: saved from the preview, listed in the draft box after a restart, edited, deleted and
 * uploaded from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxActivityTest {
    /**
     * The fake server is seeded with the user here and later searched for the uploaded topic and
     * its stored file.
     */
    private final VideoServer server = Backend.server();

    /** Records a clip, titles it and saves it as a draft; returns the clip's path. */
    private static String draft(Intent preview, String title) {
        MediaPreviewActivity activity = RecordSteps.preview(preview).get();
        EditText field = (EditText) activity.findViewById(R.id.ed_video_title);
        field.setText(title);
        activity.findViewById(R.id.tv_save_drafts).performClick();
        // Saving a draft finishes the preview, so this fails if the save button did not take the
        // draft path.
        assertTrue(activity.isFinishing());
        // The path is read from the intent that started the preview, which is the file the
        // recorder wrote.
        return activity.getIntent().getStringExtra("output");
    }

    /** The draft box, once its list has come. */
    private static DraftBoxActivity box() {
        DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        // The draft list arrives after setup, so 600 ms of main-looper time is run before any
        // caller reads the adapter.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        return box;
    }

    private static ListView list(DraftBoxActivity box) {
        return (ListView) box.findViewById(R.id.iv_box_list);
    }

    private static String title(ListView box, int position) {
        // A freshly bound row is used instead of a child view, so this works even when the list
        // has not been laid out.
        return ((TextView) RecordSteps.row(box, position).findViewById(R.id.tv_vdioe_local_title)).getText().toString();
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void aDraftOutlivesARestartAndIsDeletedEditedOrUploaded() {
        int me = server.addUser("8613800000201", MD5Util.MD5("secret"), "阿杰").id;
        Backend.login("8613800000201", "secret");
        draft(RecordSteps.record(new Intent()), "第一段");
        String dropped = draft(RecordSteps.record(new Intent()), "第二段");
        // Clearing Realm's static "stores" map drops the cached stores, so the rebuilt box must
        // read the drafts again as after a restart.
        ReflectionHelpers.<Map<?, ?>>getStaticField(Realm.class, "stores").clear();

        DraftBoxActivity box = box();
        ListView list = list(box);
        assertEquals(2, list.getAdapter().getCount());
        // The draft saved last sits at position 0.
        assertEquals("第二段", title(list, 0));
        // A long click opens a confirm dialog whose positive button deletes the draft; idling the
        // looper lets the file removal and list refresh run before both are checked.
        RecordSteps.row(list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(dropped).exists());
        assertEquals(1, list.getAdapter().getCount());

        // A row click starts the preview with the draft's title in "videoTitle"; draft() then
        // saves it again under the new title.
        RecordSteps.row(list, 0).performClick();
        Intent edit = shadowOf(box).getNextStartedActivity();
        assertEquals("第一段", edit.getStringExtra("videoTitle"));
        draft(edit, "第一段改");

        // A new box is built so the edited title is read from a reloaded list, not from the old
        // adapter.
        list = list(box());
        assertEquals("第一段改", title(list, 0));
        RecordSteps.row(list, 0).findViewById(R.id.btn_upload).performClick();
        // The upload runs off the main thread, so the test polls until the success toast appears.
        Backend.await(() -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast()));
        VideoServer.Topic video = server.topics.values().stream().filter(t -> t.userId == me).findFirst().get();
        assertEquals("第一段改", video.topicName);
        // The server keeps the upload under "userId/topicId.mp4", and it must hold exactly the
        // recorded bytes.
        assertArrayEquals(RecordSteps.CLIP, server.files.get(me + "/" + video.id + ".mp4"));
        assertNotNull(video.captureURL);
        // After the upload the draft leaves the list once the looper runs again, taking the count
        // from 1 to 0.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        assertEquals(0, list.getAdapter().getCount());
    }
}
