/*
 * Shows a one-message registration dialog in one of two modes, chosen by content. With no content
 * it shows a fixed already-registered message and an OK button that closes it. With content it
 * shows that text, hides the button and closes itself after one second.
 */
package com.symerio.speaker.ui.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.caldatec.app.utils.StringUtils;

public class RegisterDialog {
    private Context mContext;
    private AlertDialog dialog;
    private String content;

    public RegisterDialog(Context mContext, String content) {
        this.mContext = mContext;
        this.content = content;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_hint_register, null);
        View viewBottom = view.findViewById(R.id.view_register_bottom);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok_reg);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_register_hint);
        if (StringUtils.isEmpty(content)) {
            viewBottom.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.VISIBLE);
            tvHint.setText("该手机号已被注册");
        } else {
            viewBottom.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);
            tvHint.setText(content);
            // The Handler binds to the calling thread's looper, so show must run on a thread that
            // has one. If the user closes the dialog first, dismiss finds it not showing and does
            // nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        builder.setView(view);
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
