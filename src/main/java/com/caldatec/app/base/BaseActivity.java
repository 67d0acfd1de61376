package com.caldatec.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import com.caldatec.app.utils.ExitAppUtils;
import com.symerio.speaker.ui.widget.design.LoadingDialog;

/**
 * Base of every screen: sets the layout from initLayout(), then calls initViews and initDatas in
 * that order, so initDatas may use the views found in initViews. Each screen is registered with
 * ExitAppUtils until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The activity itself, so dialogs built on it get its AppCompat theme.
     */
    protected Context context;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ExitAppUtils.getInstance().addActivity(this);
        // setStatusBarColor exists only from API 21, so older versions keep the colour from the
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(setTranslucentStatusColor());
        }
        // The layout is set before initViews so that findViewById in subclasses finds their views.
        setContentView(initLayout());
        // Made before initViews so that both initViews and initDatas can show it.
        mLoadingDialog = new LoadingDialog(this);
        initViews(savedInstanceState);
        initDatas();
    }

    @Override
    protected void onDestroy() {
        // Every screen added in onCreate is removed here, so exit() only finishes screens that
        // still exist.
        ExitAppUtils.getInstance().delActivity(this);
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected abstract @LayoutRes int initLayout();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initDatas();

    /**
     * Every screen answers false; swipe-to-finish is not offered.
     */
    protected abstract boolean isSlideFinishActivity();

    /**
     * The ARGB colour of the status bar; 0 leaves it transparent over the screen's own header.
     */
    protected abstract int setTranslucentStatusColor();
}
