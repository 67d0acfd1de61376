/*
 * Shows a bottom popup with two picture actions over a dimmed activity. Each action dismisses the
 * popup and reports 0 (take) or 1 (pic) to the listener. Unless setContent changed its label to
 * the special word, the action then starts the camera with request code 2, writing to cropFile, or
 * the gallery picker with request code 1. The results reach the activity's onActivityResult under
 * those codes. setContent relies on the views the constructor assigns.
 */
package com.symerio.speaker.ui.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.stv.sinangtv.R;
import com.caldatec.app.utils.StringUtils;

import java.io.File;

public class SwithPictureDialog {

	private PopupWindow mPopupWindow;

	private TextView tvPic;
	private TextView tvTitle;
	private TextView textView;
	private TextView tvTake;

	public SwithPictureDialog(final Activity context, View showAtlocation, final File cropFile,
			final SwicthPictureDialogLinener linener) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.dialog_hint_switch_picture, null);
		mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(showAtlocation, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		backgroundAlpha(context, 0.5f);

		tvTitle = (TextView) layout.findViewById(R.id.tv_share_title);
		textView = (TextView) layout.findViewById(R.id.tv_cancel_share);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		tvTake = (TextView) layout.findViewById(R.id.tv_swicth_take);
		tvTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first restores the window alpha before the listener or camera runs.
				dismiss();
				linener.onSwithPicture(0);
				// When the take label is the special word, only the listener fires and no camera
				// starts.
				if(!tvTake.getText().toString().equals("分享")){
		        	Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        	// EXTRA_OUTPUT makes the camera save the full image into cropFile, which the
		        	// caller reads when result code 2 arrives.
		        	it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		        	context.startActivityForResult(it, 2);
				}
			}
		});

		tvPic = (TextView) layout.findViewById(R.id.tv_swicth_pic);
		tvPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				linener.onSwithPicture(1);
				// When the pic label is the special word, only the listener fires and the gallery
				// is not opened.
				if(!tvPic.getText().toString().equals("编辑")){
		        	//相册
		        	Intent intent = new Intent(Intent.ACTION_PICK);
		        	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		        	context.startActivityForResult(intent, 1);
				}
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
	 * Expects at least three strings, in the order title, pic label, take label; fewer throw
	 * ArrayIndexOutOfBoundsException. The pic button stays visible only when strings[1] is the
	 * special word, so once shown it only notifies the listener. An empty or different label hides
	 * it.
	 */
	public void setContent(String...strings){

		tvTitle.setText(strings[0]);
		tvPic.setText(strings[1]);
		tvTake.setText(strings[2]);
		String picLabel = strings[1];
		if(!StringUtils.isEmpty(picLabel)){
			if(picLabel.equals("编辑")){
				tvPic.setVisibility(View.VISIBLE);
			}else{
				tvPic.setVisibility(View.GONE);
			}
		}else {
			tvPic.setVisibility(View.GONE);
		}
		
	}

	public static void backgroundAlpha(Activity act, float bgAlpha) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		act.getWindow().setAttributes(lp);
	}

	/**
	 * Receives 0 for the take button and 1 for the pic button, always before any activity is
	 * started.
	 */
	public interface SwicthPictureDialogLinener{
		public void onSwithPicture(int type);
	}
}
