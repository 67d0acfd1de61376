/*
 * Hosts two pages in a ViewPager, PageHotFragment at position 0 and PageLikeFragment at position
 * 1, with two title labels acting as tabs. A title click moves the pager, and the pager's
 * page-selected callback restyles the titles through chageTitle, which also broadcasts
 * "action_play_video" when the hot page is chosen. onHiddenChanged broadcasts the same action
 * whenever this fragment is hidden or shown.
 */
package com.symerio.speaker.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseFragment;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * 热门
     */
    private TextView tvhomehot;
    /**
     * 喜欢
     */
    private TextView tvhomelike;
    /**
     * Fragment 是否已经加载----保证懒加载只能加载一次
     */
    private boolean isLoadData;
    private View viewhomelikebottomhint;
    private View viewhomehotbottomhint;

    @Override
    protected
    @LayoutRes
    int initlayout() {
        return R.layout.fragment_home_layout1;
    }

    @Override
    protected void initViews(View view) {
        viewhomelikebottomhint = view.findViewById(R.id.view_home_like_bottom_hint);
        tvhomelike = (TextView) view.findViewById(R.id.tv_home_like);
        viewhomehotbottomhint = view.findViewById(R.id.view_home_hot_bottom_hint);
        tvhomehot = (TextView) view.findViewById(R.id.tv_home_hot);

        // The adapter reads from this list, and getCount returns its size of 2, so getItem is only
        // asked for 0 or 1 and its null fallback is not reached.
        fragments = new ArrayList<>();
        fragments.add(new PageHotFragment());
        fragments.add(new PageLikeFragment());
        viewPager = (ViewPager) view.findViewById(R.id.vp_home_viewpager);
        // The child fragment manager keeps both pages nested in this fragment;
        // FragmentPagerAdapter calls getItem only for a position it holds no fragment for yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = fragments.get(0);
                        break;
                    case 1:
                        fragment = fragments.get(1);
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        tvhomehot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCurrentItem fires onPageSelected only when the page actually changes, which
                // keeps all title styling in chageTitle.
                viewPager.setCurrentItem(0);
            }
        });

        tvhomelike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Mta.trackCustomKVEvent(context, 3);
                viewPager.setCurrentItem(1);
            }
        });

        // The pager starts on page 0 without calling onPageSelected, so this call styles the hot
        // title and sends the first isPlay=true broadcast during setup.
        chageTitle(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                chageTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 懒加载
        isLoadData = true;
        onVisible();
    }

    /**
     * The selected title gets colorAccent and its bottom hint view, while the other title turns
     * white and hides its hint; any position other than 0 or 1 changes nothing.
     */
    private void chageTitle(int position) {
        switch (position) {
            case 0:
                viewhomehotbottomhint.setVisibility(View.VISIBLE);
                viewhomelikebottomhint.setVisibility(View.GONE);
                tvhomehot.setTextColor(getResources().getColor(R.color.colorAccent));
                tvhomelike.setTextColor(Color.WHITE);
                // Only the hot title is made focusable here; selecting the like page leaves focus
                // settings untouched.
                tvhomehot.setFocusableInTouchMode(true);
                tvhomehot.setFocusable(true);

                Intent intent = new Intent();
                // Returning to the hot tab sends isPlay=true, which PageLikeFragment's PlayReceiver
                // takes as "pause the follow feed"; selecting the like tab sends nothing.
                intent.setAction("action_play_video");
                intent.putExtra("isPlay", true);
                getActivity().sendBroadcast(intent);

                break;
            case 1:
                viewhomelikebottomhint.setVisibility(View.VISIBLE);
                viewhomehotbottomhint.setVisibility(View.GONE);
                tvhomelike.setTextColor(getResources().getColor(R.color.colorAccent));
                tvhomehot.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    protected void onVisible() {
        // Only logs; both the isLoadData flag set in initViews and the inherited isVisible must be
        // true.
        if (isLoadData && isVisible) {
            L.e("Fragment 4 ", "加载数据");

        }
    }

    @Override
    protected void onInVisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.e("hidden : " + hidden);
        /**
         * 发送广播，通知视频播放状态
         */
        Intent intent = new Intent();
        intent.setAction("action_play_video");
        // isPlay carries the hidden flag as it stands: hiding this fragment broadcasts true, which
        // PlayReceiver (like MainActivity.onPause's broadcast) takes as pause; showing it sends false.
        intent.putExtra("isPlay", hidden);
        // This broadcast goes out whichever page is current.
        getActivity().sendBroadcast(intent);
    }

}
