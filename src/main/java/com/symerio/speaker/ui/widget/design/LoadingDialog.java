/*
 * Wraps a Dialog whose content is an inflated layout holding a CircularProgressView. show displays
 * the dialog and starts the progress animation, while dismiss only hides the dialog. Touching
 * outside the dialog does not close it.
 */
package com.symerio.speaker.ui.widget.design;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.stv.sinangtv.R;

/**
 * 自定义loading加载框
 */

public class LoadingDialog {

    private CircularProgressView circularProgressView;
    private Dialog dialog;


    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.pragress_style);
        View view = LayoutInflater.from(context).inflate(R.layout.progress,null);
        circularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // Nothing is shown when the layout has no progress_view, since findViewById then leaves
        // circularProgressView null.
        if(dialog != null && circularProgressView != null) {
            dialog.show();
            circularProgressView.startAnimation();
        }
    }

    public void dismiss() {
        if (dialog != null)  {
            dialog.dismiss();
        }
    }
}
