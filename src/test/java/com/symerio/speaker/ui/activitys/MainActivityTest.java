/*
 * Drives the launcher activity under Robolectric against the VideoServer from Backend.server(),
 * seeding users, videos and saved login fields in SPUtils before start() launches it. The tests
 * read the app-wide ApplicationManager and the views to check three things: the automatic login
 * from saved credentials and its failure path, the tab switching, and the centre shoot button.
 * Backend.leave runs after each test. start() is public and static and returns the activity only
 * after the main looper has been run ahead.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.MD5Util;
import com.caldatec.app.utils.SPUtils;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;
import com.symerio.speaker.ui.fragments.HomeFindFragment;
import com.symerio.speaker.ui.fragments.HomeMessageFragment;
import com.symerio.speaker.ui.fragments.HomeMyFragment;
import com.symerio.speaker.ui.fragments.HomePageFragment;
import com.symerio.speaker.ui.record.VideoNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import videoserver.VideoServer;

/**
 * The launcher screen: what it shows at the start, logging in by itself, its four tabs, the
 * centre button and leaving with back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One server per test instance; each test adds its data to it before the activity makes its
     * first requests.
     */
    private final VideoServer server = Backend.server();

    /** Starts the app as the launcher does. */
    public static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // Building from the package's launch intent gives the activity the same action and
        // categories as a real launch from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Running the main looper 600 ms ahead lets tasks posted or delayed within that window
        // during setup execute before the caller inspects the screen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return main;
    }

    /** Texts of the grid cells of the hot feed. */
    private static String hotNames(MainActivity main) {
        GridView grid = (GridView) main.findViewById(R.id.hot_gridview);
        StringBuilder names = new StringBuilder();
        // Only the grid's current child views are read, so cells not laid out yet are missed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each text is followed by ';', so a check for a name plus ';' cannot match a longer
            // name that merely starts with it.
            names.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_hot_name)).getText()).append(';');
        }
        return names.toString();
    }

    @After
    public void leave() {
        // Runs after each test; every test seeds its own users under distinct phone numbers.
        Backend.leave();
    }

    @Test
    public void theHomeTabShowsTheHotFeedAndASavedPhoneLoginLogsInUntilLogOut() {
        // The server stores country code plus number, so 86 and 13911110001 become 8613911110001,
        // the same split the saved 'code' and 'phone' values use below.
        VideoServer.User user = server.addUser("8613911110001", MD5Util.MD5("secret"), "小周");
        server.addVideo(user.id, "开屏视频", 0, 0);
        Context app = RuntimeEnvironment.getApplication();
        // loginType 1 is the saved phone login; the password is saved already hashed with MD5Util,
        // matching the hash given to addUser.
        SPUtils.put(app, "loginType", 1);
        SPUtils.put(app, "code", "86");
        SPUtils.put(app, "phone", "13911110001");
        SPUtils.put(app, "pwd", MD5Util.MD5("secret"));

        MainActivity main = start();
        Backend.await(() -> hotNames(main).contains("开屏视频;"));
        ApplicationManager manager = ApplicationManager.getApplication();
        // The user id changes only once the login answer is handled, so waiting on it puts the
        // getIsLogin check after that point.
        Backend.await(() -> manager.getUserId() == user.id);
        assertTrue(manager.getIsLogin());
        // the login also refreshes the my tab, whose answer sets the user once more
        TextView name = (TextView) main.findViewById(R.id.tv_user_name);
        Backend.await(() -> "小周".equals(name.getText().toString()));

        // log out as the settings screen does, then start again
        manager.setIsLogin(false);
        manager.setUser(null);
        // With loginType 0 the next start has no saved login type to act on, even though phone and
        // pwd are still stored.
        SPUtils.put(app, "loginType", 0);
        main.finish();
        start();
        // An extra second of looper time gives any login the new start might attempt the chance to
        // finish before checking that none happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(manager.getIsLogin());
        // -1 is the id the manager is expected to report with no user set.
        assertEquals(-1, manager.getUserId());
    }

    @Test
    public void aSavedLoginWhoseProfileFailsIsNotLoggedInAndSaysSo() {
        // Both rounds share the same saved credentials; only loginType changes, and 'openId' is
        // there for the type 4 round.
        server.addUser("8613911110003", MD5Util.MD5("secret"), "小郑");
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "code", "86");
        SPUtils.put(app, "phone", "13911110003");
        SPUtils.put(app, "pwd", MD5Util.MD5("secret"));
        SPUtils.put(app, "openId", "wx-13911110003");
        ApplicationManager manager = ApplicationManager.getApplication();
        // a phone login, then a WeChat one
        for (int loginType : new int[] {1, 4}) {
            SPUtils.put(app, "loginType", loginType);
            // failNext is set again each round, so the profile request fails in both.
            server.failNext("mobile/home.do");
            // Clearing toasts first stops the previous round's failure toast from satisfying this
            // round's wait.
            ShadowToast.reset();
            MainActivity main = start();
            Backend.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(manager.getIsLogin());
            assertNull(manager.getCurrentUser());
            // Finishing before the next round keeps two main screens from running at once.
            main.finish();
        }
    }

    /**
     * Matches the exact class, not a subclass; with no such fragment it fails the test through
     * AssertionError.
     */
    private static Fragment tab(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment;
            }
        }
        throw new AssertionError(type + " is not there");
    }

    @Test
    public void theTabsSwitchTheCentreButtonRecordsOrAsksToLogInAndBackTwiceExits() {
        MainActivity main = start();
        // tabs[i] and shown[i] are paired by index. The loop ends on the home tab, leaving the
        // screen as it started for the checks after it.
        int[] tabs = {R.id.ll_find_layout, R.id.ll_message_layout, R.id.ll_my_layout, R.id.ll_home_layout};
        Class<?>[] shown = {HomeFindFragment.class, HomeMessageFragment.class, HomeMyFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            for (Class<?> tab : shown) {
                // After each click only the paired fragment is visible: isHidden must be false for
                // shown[i] and true for the three others.
                assertEquals(tab.getSimpleName(), tab != shown[i], tab(main, tab).isHidden());
            }
        }

        // the home tab's view made again shows its two pages again
        Fragment home = tab(main, HomePageFragment.class);
        // Detaching and reattaching destroys and rebuilds the home fragment's view, so finding
        // both page views afterwards shows the rebuilt view is complete.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.findViewById(R.id.hot_gridview));
        assertNotNull(main.findViewById(R.id.iv_like));

        // With nobody logged in, the shoot button shows a dialog and starts no activity.
        main.findViewById(R.id.iv_shoot).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        server.addUser("8613911110002", MD5Util.MD5("secret"), "小吴");
        Backend.login("8613911110002", "secret");
        main.findViewById(R.id.iv_shoot).performClick();
        // After logging in through Backend, the same button starts VideoNewActivity.
        assertEquals(VideoNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A single back press must not finish the activity; a second one right after does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
