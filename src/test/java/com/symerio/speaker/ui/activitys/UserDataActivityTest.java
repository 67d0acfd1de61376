/*
 * Tests the profile editor: changes show on UserDataActivity at once and are sent to the server
 * when saved, and a fresh login must then return them. The edit helper drives the
 * UpdateNameActivity round trip by hand: it captures the for-result intent, builds the child
 * activity from it, saves, and feeds the child's result code and intent back through
 * receiveResult. The touch helper dispatches single-pointer events at x 10, and popup reads the
 * latest popup from the application shadow. The avatar test goes from gallery pick to crop to
 * upload, then compares the server's icon url with the current user's.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.MD5Util;
import com.image.cropimage.CropImageActivity;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.bean.UserAll;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import videoserver.VideoServer;

/**
 * Editing the profile: name and bio through their edit screen, sex, birthday, and the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {
    private final VideoServer server = Backend.server();
    private final ApplicationManager app = ApplicationManager.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Opens the edit screen from row, types text into field there, saves and hands it back. */
    private static void edit(Activity screen, int row, int field, String text) {
        screen.findViewById(row).performClick();
        // Robolectric records the started activity but does not run it, so the edit screen is
        // built here from the captured intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        UpdateNameActivity edit = Robolectric.buildActivity(UpdateNameActivity.class, asked.intent).setup().get();
        ((EditText) edit.findViewById(field)).setText(text);
        edit.findViewById(R.id.tv_save_info).performClick();
        // Passing back the captured intent lets the result carry the request code the screen asked
        // with.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both "now", and meta state is 0; only the action and the y
        // position vary between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void theSavedProfileIsWhatTheServerThenAnswers() {
        server.addUser("8613700002001", MD5Util.MD5("pw"), "小张");
        Backend.login("8613700002001", "pw");
        UserDataActivity screen = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        assertEquals("小张", text(screen, R.id.tv_username));
        // A freshly added user shows this default sex text before any edit; after the swipe below,
        // the saved sex is expected to be 1.
        assertEquals("女", text(screen, R.id.tv_user_sex));

        edit(screen, R.id.ll_user_data_update_name, R.id.ed_update_name, "大张");
        edit(screen, R.id.ll_user_data_update_info, R.id.ed_update_info, "爱拍视频&旅行");
        screen.findViewById(R.id.ll_user_data_sex).performClick();
        View picker = popup().getContentView().findViewById(R.id.pickerview_sex);
        // Down at y 300, then move and up at y 0, drags the sex picker up by 300 pixels so it
        // settles on the other option.
        touch(picker, MotionEvent.ACTION_DOWN, 300);
        touch(picker, MotionEvent.ACTION_MOVE, 0);
        touch(picker, MotionEvent.ACTION_UP, 0);
        popup().dismiss();
        screen.findViewById(R.id.ll_user_data_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, and the screen must show 1995-05-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback so the birthday text is updated before the combined check.
        ShadowLooper.idleMainLooper();
        assertEquals("大张 爱拍视频&旅行 男 1995-05-20", text(screen, R.id.tv_username) + " " + text(screen, R.id.tv_userinfo)
                + " " + text(screen, R.id.tv_user_sex) + " " + text(screen, R.id.tv_user_birt));

        // failNext makes the next request to this path fail. The first save must toast the failure
        // and keep the screen open; the second save must succeed and finish it.
        server.failNext("login/userAll.do");
        screen.findViewById(R.id.tv_save_info).performClick();
        Backend.await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_save_info).performClick();
        Backend.await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in again reads the profile back from the server, which shows the save reached it
        // and not just the screen.
        UserAll.UserInfoEntity info = Backend.login("8613700002001", "pw").getUserInfo();
        assertEquals("大张", info.getDisplayName());
        assertEquals("爱拍视频&旅行", info.getDescription());
        assertEquals(1, info.getSex());
        assertEquals("1995-05-20", info.getBithDay());
    }

    @Test
    public void aPickedPhotoIsCroppedAndBecomesTheIcon() throws IOException {
        int id = server.addUser("8613700002002", MD5Util.MD5("pw"), "小赵").id;
        Backend.login("8613700002002", "pw");
        UserDataActivity screen = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        screen.findViewById(R.id.ll_user_data_switch_pic).performClick();
        popup().getContentView().findViewById(R.id.tv_swicth_pic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 1280x960 PNG is written so the crop step has a readable image behind the file
            // uri returned as the gallery result.
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        // The cropper is only created, and whatever result code it has set by then is passed back
        // with no data.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);

        Backend.await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String icon = server.users.get(id).iconUrl;
        assertEquals(icon, app.getCurrentUser().getUserInfo().getIconUrl());
        // The icon url is HOST + "/file/" + key, so stripping that prefix gives the key under
        // which the server stored the uploaded bytes.
        assertNotNull(server.files.get(icon.substring((VideoServer.HOST + "/file/").length())));
    }
}
