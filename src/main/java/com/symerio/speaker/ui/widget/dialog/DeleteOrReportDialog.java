/*
 * Shows a bottom popup with a cancel action and one other action, and dims the host activity while
 * it is open. The popup is displayed from the constructor itself, so creating an instance is what
 * shows it. The dismiss listener restores full window opacity however the popup is closed.
 */
package com.symerio.speaker.ui.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.caldatec.app.utils.StringUtils;

/**
 * @说明 删除或者举报
 */
public class DeleteOrReportDialog {

    private PopupWindow mPopupWindow;

    public DeleteOrReportDialog(final Activity context, View showAtlocation, final SwicthPictureDialogLinener linener, String orText) {
        //设置contentView
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_hint_delete_or_report, null);
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setTouchable(true);
        // A non-null background lets the focusable popup close on outside touches and the back
        // key.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(showAtlocation, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // Dims the whole activity window to half opacity until the dismiss listener sets it back
        // to 1f.
        backgroundAlpha(context, 0.5f); //0.0-1.0

        TextView textView = (TextView) layout.findViewById(R.id.tv_cancel_share);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvOr = (TextView) layout.findViewById(R.id.tv_swicth_or);
        // An empty label falls back to the default "举报" text; any other value is shown as given.
        if (StringUtils.isEmpty(orText)) {
            tvOr.setText("举报");
        } else {
            tvOr.setText(orText);
        }
        tvOr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called after dismissal, always with position 0.
                linener.onSwithPicture(0);
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(Activity act, float bgAlpha) {
        // The alpha goes into the activity window's attributes and must be set back with
        // setAttributes to take effect: 0.0 is fully transparent and 1.0 is opaque.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }


    public interface SwicthPictureDialogLinener {
        void onSwithPicture(int position);
    }


}
