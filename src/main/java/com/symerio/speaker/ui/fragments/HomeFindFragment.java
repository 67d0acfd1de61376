package com.symerio.speaker.ui.fragments;

import android.view.View;

import com.caldatec.app.base.BaseFragment;
import com.stv.sinangtv.R;

public class HomeFindFragment extends BaseFragment {

    @Override
    protected int initlayout() {
        return R.layout.fragment_home_layout2;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInVisible() {
    }
}
