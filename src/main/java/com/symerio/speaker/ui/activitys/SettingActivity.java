/*
 * Builds the settings screen: each row gets a click handler that opens another screen, a share
 * dialog or a login prompt, and the switch reads and writes a stored autoplay flag. All of the
 * wiring happens in initViews, and initDatas is left empty. The user-data row and the logout
 * button both rely on the application-wide login flag held by ApplicationManager. Logout clears
 * that flag before sending the user to the login screen.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symerio.speaker.ui.widget.ShSwitchView;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.symerio.speaker.ui.widget.dialog.ShareDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.SPUtils;

public class SettingActivity extends BaseActivity {
	private ImageView ivBack;
	private ShSwitchView shSwitchView;
	/**
	 * Parent view handed to ShareDialog. It is looked up once here and reused by every share
	 * click.
	 */
	private LinearLayout ll_out_view;
	private LinearLayout llSettingShare;//分享
	 private LinearLayout llSettingFeedBack;//意见反馈
     private LinearLayout llSettingAbout;//关于
     private LinearLayout llSettingPrivacy;//隐私选项
     private LinearLayout llSettingUserData;

     @Override
	protected int initLayout() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		shSwitchView = (ShSwitchView) findViewById(R.id.switch_view);
		// Reads the flag stored under the "autoplay" key, with false passed as the default, so the
		// switch starts off when nothing is stored. The cast to boolean requires the value stored
		// under this key to be a Boolean.
		boolean isAutoPlay = (boolean) SPUtils.get(context, "autoplay", false);
		// The stored state is applied before the listener is attached, so restoring it can neither
		// write the value back nor send the tracking event.
		shSwitchView.setOn(isAutoPlay);
		shSwitchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean on) {
				// Each toggle is stored at once, so the next visit to this screen reads it back at
				// setup.
				SPUtils.put(context, "autoplay", on);
				Mta.trackCustomKVEvent(context, 49);
			}
		});

		ll_out_view = (LinearLayout) findViewById(R.id.ll_out_view);

		llSettingShare = (LinearLayout) findViewById(R.id.ll_setting_share);
		llSettingShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Mta.trackCustomKVEvent(context, 50);
				String title = "见识 - 视频问答社区";
				String topicUrl = "http://videoqa.example/";
				String imageUrl = "http://videoqa.example/img/logo-transparent.png";
				String text = "有逼格! 来下载见识APP看最有趣小知识问答视频!";
				// The title, links and body text are fixed for this screen, and the same title is
				// passed twice. The Weibo text is set on the dialog afterwards, as a string
				// separate from the body text.
				ShareDialog shareDialog = new ShareDialog(SettingActivity.this, ll_out_view, title, title, topicUrl, imageUrl, text);
				shareDialog.setWeiboStr("有逼格! 来下载见识APP - 视频问答社区 - 看看最有趣的小知识分享!");
			}
		});
		//意见反馈
		llSettingFeedBack = (LinearLayout)findViewById(R.id.ll_setting_feedback);
		llSettingFeedBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,FeedbackActivity.class);
				startActivity(intent);
			}
		});
		//关于
		llSettingAbout = (LinearLayout)findViewById(R.id.ll_setting_about);
		llSettingAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
		//隐私说明
		llSettingPrivacy = (LinearLayout)findViewById(R.id.ll_setting_privacy);
		llSettingPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,PrivacyActivity.class);
				startActivity(intent);
			}
		});

		llSettingUserData = (LinearLayout)findViewById(R.id.ll_setting_user_data);
		llSettingUserData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The login flag is checked at click time, not at setup. A logged-in user goes
				// straight to the data screen. Otherwise a login dialog is shown: callback id 3
				// opens registration with type 2, id 4 opens the login screen, and any other id
				// does nothing.
				if (ApplicationManager.getApplication().getIsLogin()) {
					Intent intent = new Intent(SettingActivity.this,UserDataActivity.class);
					startActivity(intent);
				}else{
					new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
						@Override
						public void onSwithLogin(int id) {
							switch (id) {
								case 3:
									Intent intent = new Intent(context, RegisterActivity.class);
									intent.putExtra("type", 2);
									startActivity(intent);
									break;
								case 4:
									startActivity(LoginActivity.class);
									break;
							}
						}
					}).show();
				}
			}
		});

		findViewById(R.id.tv_exit_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login flag, the stored user and the saved login type are cleared before the
				// login screen opens. This activity is not finished, so it stays on the back stack.
				ApplicationManager.getApplication().setIsLogin(false);
				ApplicationManager.getApplication().setUser(null);
				SPUtils.put(context, "loginType", 0);
				startActivity(LoginActivity.class);
			}
		});
	}

	/**
	 * Left empty because all of this screen's setup is done in initViews.
	 */
	@Override
	protected void initDatas() {

	}

	@Override
	protected boolean isSlideFinishActivity() {
		return false;
	}

	/**
	 * Returns white as the translucent status-bar color the base activity uses for this screen.
	 */
	@Override
	protected int setTranslucentStatusColor() {
		return Color.WHITE;
	}

}
