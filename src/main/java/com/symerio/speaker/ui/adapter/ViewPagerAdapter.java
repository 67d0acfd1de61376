package com.symerio.speaker.ui.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * Pages over the caller's own list of banner images, kept by reference. Every page counts as
 * changed on notifyDataSetChanged, so a list refilled with new images is redrawn.
 */
public class ViewPagerAdapter extends SearchPagerAdapter {

    public ViewPagerAdapter(List<ImageView> views) {
        super(views);
    }

    @Override
    public int getItemPosition(Object object) {
        // With the default, POSITION_UNCHANGED, the pager would keep showing the old pages after a
        // refill.
        return POSITION_NONE;
    }
}
