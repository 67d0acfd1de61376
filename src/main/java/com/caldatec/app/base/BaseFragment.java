package com.caldatec.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerio.speaker.ui.widget.design.LoadingDialog;

/**
 * Base of every tab and page: inflates initlayout() and hands the root to initViews. Pages of a
 * ViewPager learn through onVisible/onInVisible when they are swiped to or away, so they can load
 * lazily.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The hosting activity, so dialogs built on it get its AppCompat theme.
     */
    protected Context context;
    protected LoadingDialog mLoadingDialog;
    /**
     * True while the user visible hint is set.
     */
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs while the fragment is attached, so the activity is there at this
        // point.
        context = getActivity();
        mLoadingDialog = new LoadingDialog(getActivity());
        // attachToRoot is false because the ViewPager or container adds the returned view itself.
        View view = inflater.inflate(initlayout(), container, false);
        initViews(view);
        return view;
    }

    /**
     * A ViewPager adapter may call this before onCreateView, so onVisible and onInVisible can run
     * while the views and context are still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected abstract @LayoutRes int initlayout();

    protected abstract void initViews(View view);

    protected abstract void onVisible();

    protected abstract void onInVisible();
}
