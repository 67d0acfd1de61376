/*
 * Shows a bottom popup of share targets over a dimmed activity and passes the chosen target to
 * ShareSDK. The constructor inflates and shows the popup at once, drops the window alpha to 0.5,
 * and the dismiss listener puts it back to 1. Each platform button stores a numeric shareType and
 * calls share. share fills defaults for an empty title, URL, image and text, fills the one reused
 * ShareParams, and hands it to the platform. setWeiboStr is read when share runs, and setType and
 * setTopicId are read when a share completes, so set them before the user taps a target.
 */
package com.symerio.speaker.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.stv.sinangtv.R;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.AppUtils;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

import java.util.HashMap;

public class ShareDialog {

	private PopupWindow mPopupWindow;
	private String mTitle;
	private String mUrl;

	private int type;
	private int topicId;
	
	/**
	 * Code of the last tapped target, from 1 to 5 as the click handlers set it. It is read later
	 * in onComplete, so a second tap before a share completes overwrites it.
	 */
	private int shareType;
	public String getWeiboStr() {
		return weiboStr;
	}

	public void setWeiboStr(String weiboStr) {
		this.weiboStr = weiboStr;
	}

	/**
	 * When non-empty, replaces mText as the body prefix for SinaWeibo shares only. The URL is
	 * still appended.
	 */
	private String weiboStr;
	private String mImageUrl;
	private String mText;

	/**
	 * Holds the platform of the latest share. onComplete reads this field, not its platform
	 * argument.
	 */
	private Platform pf = null;
	/**
	 * A single instance is reused across taps, so any value one share sets stays for the next
	 * unless it is overwritten.
	 */
	private SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

	/**
	 * strTitle is the popup header. The mTitle parameter is the shared title and shadows the field
	 * until it is assigned below.
	 */
	public ShareDialog(final Activity context, View showAtlocation,
			String strTitle, final String mTitle, final String url,
			final String imageUrl, final String text) {
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_hint_share, null);
		mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(showAtlocation, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		// Dims the whole activity window while the popup shows.
		backgroundAlpha(context, 0.5f);

		this.mTitle = mTitle;
		this.mUrl = url;
		this.mText = text;
		this.mImageUrl = imageUrl;

		TextView title = (TextView) layout.findViewById(R.id.tv_share_title);
		// A null or empty header falls back to the default label.
		if(StringUtils.isEmpty(strTitle)){
			title.setText("分享APP");
		}else{
			title.setText(strTitle);
		}
		
		TextView textView = (TextView) layout.findViewById(R.id.tv_cancel_share);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Runs on every dismissal (cancel button, outside touch or dismiss()), so the dimming is
		// always undone.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});

		LinearLayout wechatmoments = (LinearLayout) layout.findViewById(R.id.ll_share_wechatmoments);
		LinearLayout wechat = (LinearLayout) layout.findViewById(R.id.ll_share_wechat);
		LinearLayout qzone = (LinearLayout) layout.findViewById(R.id.ll_share_qzone);
		LinearLayout qq = (LinearLayout) layout.findViewById(R.id.ll_share_qq);
		LinearLayout sina = (LinearLayout) layout.findViewById(R.id.ll_share_sina);
		LinearLayout clipboard = (LinearLayout) layout
				.findViewById(R.id.ll_share_clipboard);
		// The platform buttons leave the popup open after a share. Only the cancel and clipboard
		// buttons dismiss it.
		wechatmoments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = 3;
				share(context, WechatMoments.NAME);
			}
		});
		wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = 2;
				share(context, Wechat.NAME);
			}
		});
		qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = 5;
				share(context, QZone.NAME);
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = 4;
				share(context, QQ.NAME);
			}
		});
		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareType = 1;
				share(context, SinaWeibo.NAME);
			}
		});
		clipboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the raw text argument, not the defaulted mText, so an empty text copies
				// nothing. The popup still closes.
				if(!StringUtils.isEmpty(text)){
					AppUtils.clipboard(context, text);
					T.showShort(context, "已复制");
				}
				dismiss();
			}
		});
	}

	/**
	 * A null name does nothing.
	 */
	private void share(Context context, String name) {
		if (name != null) {
			ShareSDK.initSDK(context);  
			// Only these four names set a share type. A QQ share keeps whatever type an earlier
			// share left on sp.
			if (SinaWeibo.NAME.equals(name)) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}else if (WechatMoments.NAME.equals(name)) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}else if (Wechat.NAME.equals(name)) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}else if (QZone.NAME.equals(name)) {
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}
			// Defaults are written back into the fields, so they also apply to every later share
			// from this dialog.
			if(StringUtils.isEmpty(mTitle)){
				mTitle = "见识分享";
			}
			if(StringUtils.isEmpty(mUrl)){
				mUrl = "http://share.example/";
			}
			if(StringUtils.isEmpty(mImageUrl)){
				mImageUrl = "http://share.example/img/logo-transparent.png";
			}
			if(StringUtils.isEmpty(mText)){
				mText = "见识分享";
			}
			sp.setTitle(mTitle);
			sp.setTitleUrl(mUrl); // 标题的超链接
			// The SinaWeibo body is the prefix joined to the URL with no separator. For example,
			// text "abc" with URL "u" gives "abcu". Other platforms get mText alone.
			if(SinaWeibo.NAME.equals(name)){
				if(!StringUtils.isEmpty(getWeiboStr())){
					sp.setText(getWeiboStr() + mUrl);
				}else{
					sp.setText(mText + mUrl);
				}
			}else {
				sp.setText(mText);
			}
			sp.setImageUrl(mImageUrl);
			sp.setSite("见识");
			sp.setSiteUrl(mUrl);

			sp.setUrl(mUrl);
			pf = ShareSDK.getPlatform(name);
			// A new listener replaces the previous one on each share.
			pf.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform platform, int action, Throwable t) {
					System.out.println("error " + t);
				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					// Removes the stored account for the platform after each completed share.
					pf.removeAccount(true);
					System.out.println("onComplete");
					// topicId is 0 unless setTopicId was called, so the report is sent only for a
					// positive id.
					if(topicId > 0){
						int userId = ApplicationManager.getApplication().getUserId();
						// The literal 3 and 1 are passed unchanged. A failed request is ignored.
						RequestHelper.getInstance().social(context , userId , topicId , type , 3 , shareType , 1 ,
								new AsyncHttpClientManager.HttpRequestListener() {
									@Override
									public void onSuccess(Object info) {
										L.e("分享成功 分享链接为 : " + mUrl );
									}

									@Override
									public void onFailure(String error) {

									}
								});
					}
				}

				@Override
				public void onCancel(Platform platform, int action) {
					System.out.println("onCancel");
				}
			});
			pf.share(sp);
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	/**
	 * Does nothing when the popup is missing or already closed.
	 */
	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Sets the alpha of the activity's whole window. 0.5 dims it and 1 restores it.
	 */
	public static void backgroundAlpha(Activity act, float bgAlpha) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		act.getWindow().setAttributes(lp);
	}

}
