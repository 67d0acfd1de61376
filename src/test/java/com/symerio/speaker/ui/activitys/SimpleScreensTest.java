/*
 * Drives three small activities under Robolectric and checks what each hands back, starts or
 * loads. The edit helper opens the name/bio screen with a type and an old text, types new text,
 * saves, and returns the shadow so the test can read the result code and intent. The about test
 * follows the update click through the download manager to the install intent fired on the
 * completion broadcast. The privacy test checks the default page and a page passed in the intent.
 * Backend.leave runs after each test.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The small screens: editing a name or bio, the about page and its update, the terms page.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    /**
     * Type 0 selects the name field and any other type the bio field. The screen must prefill
     * "old" from the extra and must be finishing after save, so a screen that stays open fails
     * here before its result is read.
     */
    private static ShadowActivity edit(int type, String typed) {
        Intent intent = new Intent().putExtra("type", type).putExtra("text", "old");
        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class, intent).setup().get();
        EditText field = (EditText) activity.findViewById(type == 0 ? R.id.ed_update_name : R.id.ed_update_info);
        assertEquals("old", field.getText().toString());
        field.setText(typed);
        activity.findViewById(R.id.tv_save_info).performClick();
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity);
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void updateNameHandsBackTheTextWithTheTypeAsResultCode() {
        // The typed name has spaces around it and comes back trimmed, while the result code echoes
        // the type: 0 here and 1 for the bio below.
        ShadowActivity name = edit(0, "  小明  ");
        assertEquals(0, name.getResultCode());
        assertEquals("小明", name.getResultIntent().getStringExtra("text"));

        ShadowActivity bio = edit(1, "喜欢拍视频");
        assertEquals(1, bio.getResultCode());
        assertEquals("喜欢拍视频", bio.getResultIntent().getStringExtra("text"));
    }

    @Test
    public void aboutShowsTheVersionAndItsUpdateInstallsTheDownload() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本: 1.0", ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString());

        activity.findViewById(R.id.tv_about_version_new).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = Shadows.shadowOf(manager);
        // The update click must enqueue exactly one download request.
        assertEquals(1, downloads.getRequestCount());

        // The completion broadcast names download id 1, the id this test expects for the single
        // request just enqueued. The main looper is idled so the receiver runs before the started
        // intent is read.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("symerio.apk"));
    }

    @Test
    public void privacyLoadsTheTermsOrTheGivenPage() {
        // With no extras the screen loads the fixed terms page and its title. With isPrivacy true
        // and a url extra, it loads that url instead.
        Activity terms = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("http://app-host.example/view/app/privacy.jsp",
                Shadows.shadowOf((android.webkit.WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.tvTitle)).getText().toString());

        Intent intent = new Intent().putExtra("isPrivacy", true).putExtra("url", "http://app-host.example/banner.html");
        Activity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("http://app-host.example/banner.html",
                Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
