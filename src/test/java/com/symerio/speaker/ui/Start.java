package com.symerio.speaker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.symerio.speaker.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The start, not a test (its name is none that surefire picks up): fills the stand-in server from
 * stubs/server/seed.json, starts the app as the launcher does, prints the texts on the screen and
 * saves a picture of it at target/screen.png. Run it with
 * {@code mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        // The server is seeded before the activity exists so that the app's first requests already
        // see the data.
        Backend.server().seed(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        Context app = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, so the app starts with the intent the launcher would
        // send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs what the start posts with a delay of up to 600 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ViewGroup feed = (ViewGroup) main.findViewById(R.id.hot_gridview);
        // The feed grid gets children only once the server's answer has been shown.
        Backend.await(() -> feed.getChildCount() > 0);
        // the refresh header closes
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View screen = main.getWindow().getDecorView();
        print(screen);
        // The picture is the size of the laid-out decor view. A view of zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: target/screen.png");
    }

    /**
     * Prints the texts of the views that show on the screen, the refresh header above it left out.
     */
    private static void print(View view) {
        // A view outside the window has no visible rect, and neither does the refresh header above
        // the screen. Its whole subtree is skipped.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
