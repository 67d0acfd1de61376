/*
 * Drives VideoNewActivity from its start intent through a take to the intent it sends the preview.
 * recorder() registers the cameras, sets the activity up and raises its surface before any take.
 * recording() reads the application's "isRecord" flag by reflection. The first test follows the
 * length, camera and theme through to the preview. The second checks that done without a take only
 * shows a toast, that cancel deletes the take, and that without "join" the theme id is dropped.
 */
package com.symerio.speaker.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceView;
import android.widget.TextView;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.FileUtils;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The recorder: a clip of the chosen length, on the chosen camera, reaches the preview; a
 * cancelled one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNewActivityTest {

    private static VideoNewActivity recorder(Intent start) {
        RecordSteps.cameras();
        VideoNewActivity activity = Robolectric.buildActivity(VideoNewActivity.class, start).setup().get();
        // Delivers surfaceCreated to the screen's callbacks, as when the screen shows, before
        // anything is recorded.
        RecordSteps.showSurface((SurfaceView) activity.findViewById(R.id.sv_video_new));
        return activity;
    }

    private static boolean recording() {
        // The field is unboxed to boolean, so a null value would throw here.
        return ReflectionHelpers.getField(ApplicationManager.getApplication(), "isRecord");
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void aClipOfTheChosenLengthAndCameraReachesThePreviewWithItsTheme() {
        // "join" is set along with the theme; the second test shows that without it the id reaches
        // the preview as 0.
        Intent start = new Intent().putExtra("join", true).putExtra("themeId", 42).putExtra("themeName", "旅行");
        VideoNewActivity activity = recorder(start);
        // Camera 0 opens first, and the switch then reopens on camera 1.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Choosing 180 gives a recorder max duration of 180000 ms and a "maxspan" of 180.
        activity.findViewById(R.id.tv_time_180).performClick();
        activity.findViewById(R.id.tv_video_new_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        String path = RecordSteps.take(activity);
        ShadowMediaRecorder recorder = shadowOf(RecordSteps.recorder(activity));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(180000, recorder.getMaxDuration());
        // The take is written under the SD path with an .mp4 ending.
        assertTrue(path.startsWith(FileUtils.getSDPath(activity)) && path.endsWith(".mp4"));
        assertTrue(recording());
        assertEquals("停止", ((TextView) activity.findViewById(R.id.tv_video_new_record)).getText().toString());

        activity.findViewById(R.id.tv_video_new_done).performClick();
        // Done stops and releases the recorder, clears isRecord and finishes the screen.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertFalse(recording());
        assertTrue(activity.isFinishing());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(path, preview.getStringExtra("output"));
        assertEquals(42, preview.getIntExtra("themeId", -1));
        assertEquals(180, preview.getIntExtra("maxspan", 0));
        // "back" is 0 after the switch to camera 1, while the unswitched take in the second test
        // sends 1.
        assertEquals(0, preview.getIntExtra("back", -1));
        assertFalse(preview.getBooleanExtra("isReply", true));

        MediaPreviewActivity shown = RecordSteps.preview(preview).get();
        assertEquals("旅行", ((TextView) shown.findViewById(R.id.tv_record_topic)).getText().toString());
        RecordSteps.showSurface((SurfaceView) shown.findViewById(R.id.surfaceview));
        // The 5000 ms that RecordSteps.take registered with the player shows as 00:05 once the
        // preview's surface is up.
        assertEquals("00:05", ((TextView) shown.findViewById(R.id.texttime2)).getText().toString());
    }

    @Test
    public void withoutAThemePageNoThemeGoesOnAndACancelledTakeIsDeleted() {
        VideoNewActivity activity = recorder(new Intent().putExtra("themeId", 42));
        // Done before any take shows a toast and keeps the screen open.
        activity.findViewById(R.id.tv_video_new_done).performClick();
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String path = RecordSteps.take(activity);
        activity.findViewById(R.id.tv_video_new_cancel).performClick();
        // Cancel deletes the take's file, clears isRecord and finishes.
        assertFalse(new File(path).exists());
        assertFalse(recording());
        assertTrue(activity.isFinishing());

        Intent preview = RecordSteps.record(new Intent().putExtra("themeId", 42));
        // Without "join", the themeId of 42 becomes 0, and with no length chosen "maxspan" is 60.
        assertEquals(0, preview.getIntExtra("themeId", -1));
        assertEquals(60, preview.getIntExtra("maxspan", 0));
        assertEquals(1, preview.getIntExtra("back", -1));
    }
}
