/*
 * Seeds one theme, one program, one user and one video whose texts all contain the same
 * two-character word, then searches for the word padded with spaces. The test checks that the
 * theme, program, user and video tabs of SearchActivity's pager each find exactly that one item,
 * with the word coloured. page() finds the pager's child for a page by its left edge. result()
 * taps a tab, waits until that page's list holds one row, and checks the row's text and span
 * before the test clicks through to the opened screen. The user row is checked last, and its
 * follow button is tapped at the end.
 */
package com.symerio.speaker.ui.activitys;

import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.drawn;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.opened;
import static com.symerio.speaker.ui.activitys.TopicDetailsActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.app.utils.MD5Util;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videoserver.VideoServer;

/**
 * Searching themes, programs, users and videos for a word, one tab each.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final VideoServer server = Backend.server();

    /** The list of the pager's page, once the pager has laid it out. */
    private static AdapterView<?> page(ViewPager pager, int page) {
        // ViewPager lays page n out with its left edge at n times its width; page 3 on a 1080-wide
        // pager sits at 3240. A page not yet created gives null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                return (AdapterView<?>) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The one result row of tab page, once it shows; checks that word is marked in its text id. */
    private static View result(SearchActivity activity, int tab, int page, int id, String text) {
        activity.findViewById(tab).performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_serach);
        // All three parts are re-evaluated on each poll, since the page may be added and its
        // adapter set only after the tab click.
        Backend.await(() -> page(pager, page) != null && page(pager, page).getAdapter() != null
                && page(pager, page).getAdapter().getCount() == 1);
        AdapterView<?> list = page(pager, page);
        View row = row(list, 0);
        TextView view = (TextView) row.findViewById(id);
        assertEquals(text, view.getText().toString());
        Spanned marked = (Spanned) view.getText();
        // The word has two characters, so exactly one span must run from its index to index + 2.
        // In the video title the word starts at 3, giving 3 to 5.
        ForegroundColorSpan[] spans = marked.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.indexOf("鳄梨"), marked.getSpanStart(spans[0]));
        assertEquals(text.indexOf("鳄梨") + 2, marked.getSpanEnd(spans[0]));
        return row;
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void eachKindMatchingTheWordIsFoundMarkedAndOpensAndAUserIsFollowed() {
        int me = server.addUser("8613555003001", MD5Util.MD5("pw"), "我").id;
        int cook = server.addUser("8613555003002", MD5Util.MD5("pw"), "爱吃鳄梨的厨子").id;
        VideoServer.Theme theme = server.addTheme(cook, "鳄梨吐司", "早餐");
        VideoServer.Program program = server.addProgram(cook, "鳄梨课堂", "");
        VideoServer.Topic video = server.addVideo(cook, "做一杯鳄梨奶昔", 0, 0);
        Backend.login("8613555003001", "pw");

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.et_input);
        // Spaces around the word check that the search works on the word alone, since the titles
        // contain none.
        input.setText(" 鳄梨 ");
        // Pressing Enter on the input starts the search; no button is tapped.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        result(activity, R.id.tv_search_topic, 0, R.id.tv_topic_title, "鳄梨吐司").performClick();
        assertEquals(theme.id, opened(activity, TopicDetailsActivity.class, "themeId"));
        result(activity, R.id.tv_search_program, 1, R.id.tv_program_title, "鳄梨课堂").performClick();
        assertEquals(program.id, opened(activity, ProgramDetailsActivity.class, "programId"));
        // In a video row, the icon rather than the row opens the video.
        View clip = result(activity, R.id.tv_search_voide, 3, R.id.tv_hot_name, "做一杯鳄梨奶昔");
        clip.findViewById(R.id.iv_hot_icon).performClick();
        assertEquals(video.id, opened(activity, VideoDetailsActivity.class, "topicId"));

        View user = result(activity, R.id.tv_search_user, 2, R.id.tvLikeName, "爱吃鳄梨的厨子");
        user.performClick();
        assertEquals(cook, opened(activity, UserPageActivity.class, "userId"));
        View follow = user.findViewById(R.id.btn_like);
        // The follow button is visible only after a wait. After a tap its drawable must become
        // yiguanzhu, and the server must record a follow of kind 1.
        Backend.await(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        Backend.await(() -> drawn(follow) == R.drawable.yiguanzhu);
        assertTrue(server.following(me, 1, cook));
    }
}
