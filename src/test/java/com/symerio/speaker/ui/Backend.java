package com.symerio.speaker.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.MD5Util;
import com.symerio.speaker.ui.bean.User;
import com.symerio.speaker.ui.bean.UserAll;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import videoserver.VideoServer;

/**
 * What the tests share: the stand-in server, waiting for its answers, and logging a user in.
 */
public final class Backend {

    private Backend() {
    }

    /**
     * The one stand-in server of the test JVM, which the app's requests reach through the proxy
     * setting. Call it before the app's first request.
     */
    public static VideoServer server() {
        try {
            // One server serves the whole JVM, so users and reports carry over between tests. The
            // IOException is wrapped so that field initialisers can call this.
            return VideoServer.shared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Idles the main looper, where the answers arrive, until done holds; fails after 10 seconds.
     */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // This is checked only while done is false, so a condition that already holds never
            // fails.
            assertTrue("no answer in time", System.currentTimeMillis() < deadline);
            // Idling runs the answers posted so far. The short sleep then lets request threads
            // move on before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silent early return.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Leaves the app as the home key would, at the end of a test: pauses every screen in front,
     * which stops their players and progress timers, then settles. What a thread of the app hands
     * to the main looper later would run in the next test before its application exists.
     */
    public static void leave() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Only screens in the RESUMED stage are paused. Screens that are already paused or
        // finished are left alone.
        for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(screen);
        }
        settle();
    }

    /**
     * Waits until the app is still: three checks in a row find no request or other work of the
     * app running on another thread and nothing new on the main looper, so every answer asked for
     * so far has been shown.
     */
    public static void settle() {
        // The counter lives in an array so that the lambda can change it. Any busy check resets it
        // to 0, so three calm checks must come in a row, at least about 30 ms apart.
        int[] calm = {0};
        await(() -> (calm[0] = shadowOf(Looper.getMainLooper()).isIdle()
                && Thread.getAllStackTraces().keySet().stream().noneMatch(Backend::runsTheApp) ? calm[0] + 1 : 0) == 3);
    }

    /** Whether thread, not the main one, is inside the app's code or its HTTP, upload or image client. */
    private static boolean runsTheApp(Thread thread) {
        // The calling thread is left out because it runs Backend, whose class name matches
        // com.symerio.
        return thread != Thread.currentThread() && Arrays.stream(thread.getStackTrace()).anyMatch(frame ->
                frame.getClassName().matches("com\\.(symerio|caldatec|loopj|qiniu|nostra13)\\..*"));
    }

    /**
     * Logs a phone account in as the login screen does: login with the password's MD5, then
     * getUserAll, whose answer becomes the application's user. Returns that user.
     */
    public static UserAll login(String phone, String password) {
        // The answer stays null until getUserAll answers, so the await covers both requests.
        final Object[] answer = new Object[1];
        final ApplicationManager app = ApplicationManager.getApplication();
        RequestHelper.getInstance().login(app, "", phone, "", 1, MD5Util.MD5(password), new Answer(answer) {
            @Override
            public void onSuccess(Object info) {
                User user = (User) info;
                // Only status 1 counts as accepted. Any other status fails the test before
                // getUserAll is asked.
                assertTrue("login refused", user.getStatus() == 1);
                app.setIsLogin(true);
                RequestHelper.getInstance().getUserAll(app, user.getId(), new Answer(answer));
            }
        });
        await(() -> answer[0] != null);
        app.setUser((UserAll) answer[0]);
        return (UserAll) answer[0];
    }

    /** Keeps a request's answer; a failure ends the test. */
    private static class Answer implements AsyncHttpClientManager.HttpRequestListener {
        private final Object[] into;

        Answer(Object[] into) {
            this.into = into;
        }

        @Override
        public void onSuccess(Object info) {
            into[0] = info;
        }

        @Override
        public void onFailure(String msg) {
            // Answers are delivered on the main looper that await idles, so this error stops the
            // waiting test.
            throw new AssertionError(msg);
        }
    }
}
