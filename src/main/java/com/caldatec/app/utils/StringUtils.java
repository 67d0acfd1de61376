/*
 * isEmpty is the null-or-empty test, and setAppointTextColor also uses it to skip colouring.
 */
package com.caldatec.app.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.stv.sinangtv.R;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Shows text in tv with every occurrence of word (matched literally) in the accent colour.
     */
    public static void setAppointTextColor(Context context, TextView tv, String text, String word) {
        SpannableString span = new SpannableString(text);
        // An empty word is skipped because indexOf("") matches at every index, and with a step of
        // zero the loop would never end.
        if (!isEmpty(word)) {
            int color = context.getResources().getColor(R.color.colorAccent);
            int start = text.indexOf(word);
            while (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + word.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of the match, so matches never overlap: word
                // "aa" in "aaa" colours only indexes 0 to 2.
                start = text.indexOf(word, start + word.length());
            }
        }
        tv.setText(span);
    }
}
