package com.symerio.speaker.ui.activitys;

import android.os.Bundle;

import com.caldatec.app.base.BaseActivity;
import com.stv.sinangtv.R;

public class ProgramDetailsActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_program_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return -1;
    }
}
