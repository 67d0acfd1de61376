/*
 * Drives the country-code list screen and checks what it returns. Tapping a row finishes it with
 * result code 1111 and that row's dial code, without its plus sign, in the extra "code". The back
 * arrow finishes with the same result code and "86". Each test builds its own screen, and the
 * After method hands clean-up to Backend.leave.
 */
package com.symerio.speaker.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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

/**
 * The dial-code picker that the login and register screens open (request 1112, result 1111).
 */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    /**
     * Depth-first search for the first TextView whose whole text equals text; it returns null when
     * none matches, and the caller's getParent call then fails the test.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void leave() {
        Backend.leave();
    }

    @Test
    public void pickingACountryReturnsItsDialCodeAsDigits() {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        // The row is the name's parent, so the code label is read beside that name and not from
        // another row.
        View row = (View) findText(activity.findViewById(R.id.list), "阿联酋").getParent();
        assertEquals("+971", ((TextView) row.findViewById(R.id.tv_country_code)).getText().toString());
        row.performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(1111, shadow.getResultCode());
        // The label shows "+971" but the returned code is "971", with the plus sign dropped.
        assertEquals("971", shadow.getResultIntent().getStringExtra("code"));
    }

    @Test
    public void theBackArrowReturnsTheDefaultCode() {
        CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        activity.findViewById(R.id.iv_back).performClick();

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(1111, shadow.getResultCode());
        assertEquals("86", shadow.getResultIntent().getStringExtra("code"));
    }
}
