/*
 * Shows a bottom popup with a PickerView of two values over a dimmed activity. There is no confirm
 * button: dismissing the popup by any route reports the current value to the listener and restores
 * the window alpha. The value starts from the selected index and changes with each picker
 * selection.
 */
package com.symerio.speaker.ui.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.symerio.speaker.ui.widget.PickerView;
import com.stv.sinangtv.R;

import java.util.ArrayList;
import java.util.List;

public class SwithSexDialog {

	private PopupWindow mPopupWindow;


	/**
	 * Current choice. It is overwritten by the selected index and by every picker callback.
	 */
	private String strSex = "男";

	public SwithSexDialog(final Activity context , int selected, View showAtlocation,final SwicthSexDialogLinener linener) {

		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_hint_switch_sex, null);
		mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(showAtlocation, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		backgroundAlpha(context, 0.5f);

		PickerView pickerView = (PickerView) layout.findViewById(R.id.pickerview_sex);

		// List order must match the index mapping below: index 0 is the first entry.
		List<String> data = new ArrayList<String>();
		data.add("女");
		data.add("男");


		pickerView.setData(data);
		pickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				strSex = text;
			}
		});

        // 0 maps to the first entry and any other value to the second. Setting strSex directly
        // means that dismissing without touching the picker reports the preselected value.
        if(selected == 0){
            strSex = "女";
        }else{
            strSex = "男";
        }
		pickerView.setSelected(selected);


		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Fires on every dismissal, including an outside touch, so the listener always
				// receives a value.
				linener.onSwithSex(strSex);
				backgroundAlpha(context, 1f);
			}
		});

	}

	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}


	public static void backgroundAlpha(Activity act, float bgAlpha) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		act.getWindow().setAttributes(lp);
	}


	public interface SwicthSexDialogLinener{
		public void onSwithSex(String sex);
	}

}
