/*
 * Shows one theme: its icon, name and description, a grid of the videos listed under it, and
 * buttons to share, follow and join with a new video. The theme id comes from the launching intent
 * and is used by every request. initViews wires the pull-to-refresh frame, the grid adapter, the
 * sort tabs and the share button. initDatas looks up the header views, loads the theme details and
 * the video list, and checks the follow state when a user is logged in. The sort order lives in a
 * field that themeList reads, and the grid adapter and themeList share one list instance.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.Theme;
import com.symerio.speaker.ui.bean.ThemeList;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.record.VideoNewActivity;
import com.symerio.speaker.ui.widget.MyGridView;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.symerio.speaker.ui.widget.dialog.ShareDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsActivity extends BaseActivity {

	private TextView tvtopicdetailstab2;
	private TextView tvtopicdetailstab1;
	private ImageView ivshare;
	private ImageView ivback;
	/**
	 * Theme id from the "themeId" extra, 0 when the extra is missing. It is sent with every
	 * request and put into the share link and the join intent.
	 */
	private int themeId;

	private TextView tvThemeFansNumber;
	private TextView tvThemeDesc;
	private TextView tvThemeName;
	private ImageView ivThemeIcon;
	private PtrClassicFrameLayout mPtrFrame;
	private MyGridView gvtopicdetails;
	private ImageView ivAttr;
	/**
	 * Whether the logged-in user follows this theme. It is set from the follow-state response and
	 * flipped after each successful follow or unfollow, and it decides which value the follow
	 * button sends.
	 */
	private boolean isFollow = false;
	private LinearLayout outLayout;
	/**
	 * Sort order passed to themeList: 0 for the first tab, 1 for the second. It starts at 0, so
	 * the first load uses the first tab's order.
	 */
	private int order;
	@Override
	protected int initLayout() {
		return R.layout.activity_topic_details;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		themeId = getIntent().getIntExtra("themeId", 0);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_topic_details_frame);
		gvtopicdetails = (MyGridView) findViewById(R.id.gv_topic_details);
		ivshare = (ImageView) findViewById(R.id.iv_share);
		ivback =(ImageView)findViewById(R.id.iv_back);
		tvtopicdetailstab2 =(TextView)findViewById(R.id.tv_topic_details_tab_2);
		tvtopicdetailstab1 =(TextView)findViewById(R.id.tv_topic_details_tab_1);
		outLayout = (LinearLayout) findViewById(R.id.ll_topic_out);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// Only ends the refresh animation after one second. It does not call themeList, so
				// pulling down does not reload the grid.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mPtrFrame.refreshComplete();
					}
				}, 1000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// With a 3000 ms minimum loading time, the header stays for about three seconds even
		// though refreshComplete is requested after one.
		mPtrFrame.setLoadingMinTime(3000);
		// autoRefresh is posted 150 ms after setup instead of being called directly. It runs the
		// handler above the same way a manual pull does.
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrame.autoRefresh(true);
			}
		}, 150);

		// The adapter gets the same list object that themeList clears and refills, so notifying
		// the adapter is enough to redraw the grid.
		themeAdapter = new ThemeAdapter(this, R.layout.item_topic_details, videosEntities);
		gvtopicdetails.setAdapter(themeAdapter);
		//返回
		ivback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//按order=0排序
		tvtopicdetailstab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tvtopicdetailstab1.setBackgroundColor(Color.parseColor("#d7cdcd"));
				tvtopicdetailstab2.setBackgroundColor(Color.WHITE);
				// Highlights the tapped tab, stores its order and reloads the list with that
				// order. The second tab does the same with order 1.
				order = 0;
				themeList();
				Mta.trackCustomKVEvent(context, 67);
			}
		});
		//按order=1排序
		tvtopicdetailstab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvtopicdetailstab2.setBackgroundColor(Color.parseColor("#d7cdcd"));
				tvtopicdetailstab1.setBackgroundColor(Color.WHITE);
				order = 1;
				themeList();
				Mta.trackCustomKVEvent(context, 68);
			}
		});
		//分享按钮
		ivshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ApplicationManager.getApplication().getIsLogin()) {
					Mta.trackCustomKVEvent(context, 65);
					// The name, description and icon URL are read from the header views that the
					// theme request in initDatas fills; before that response arrives, they hold
					// whatever the layout gave them. The icon URL travels in the icon's content
					// description. These views are assigned in initDatas, so this handler needs
					// initDatas to have run first.
					String title = tvThemeName.getText().toString();
					String topicUrl = "http://videoqa.example/view/m/theme.jsp?t=" + themeId;
					String imageUrl = (String) ivThemeIcon.getContentDescription();
					String text = tvThemeDesc.getText().toString();
					// The dialog title and lead text are fixed; the theme page link, the icon and
					// the theme description are the theme-specific parts. The Weibo text wraps the
					// name in hash marks, and the topic id and type 2 are set on the dialog after
					// it is built.
					ShareDialog shareDialog = new ShareDialog(TopicDetailsActivity.this, outLayout, "分享视频", "有意思的问题!在见识看看别人的视频问答,发表你自己的想法", topicUrl, imageUrl, text);
					shareDialog.setWeiboStr("#" + title + "#有意思的问题!在见识看看别人的视频问答,发表你自己的想法");
					shareDialog.setTopicId(themeId);
					shareDialog.setType(2);
				} else {
					// Same login prompt as the other guarded actions: id 3 opens registration with
					// type 2, and id 4 opens the login screen.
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
		ivback.setFocusableInTouchMode(true);
		ivback.setFocusable(true);
	}

	@Override
	protected void initDatas() {
		// Joining requires login. A logged-in user gets the new-video screen with join set to
		// true, plus the theme id and the current name text, which holds the layout's text until
		// the theme request fills it.
		findViewById(R.id.fljoin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Mta.trackCustomKVEvent(context, 70);
				if (ApplicationManager.getApplication().getIsLogin()) {
					Intent intent = new Intent(context, VideoNewActivity.class);
					intent.putExtra("join", true);
					intent.putExtra("themeId", themeId);
					intent.putExtra("themeName", tvThemeName.getText().toString());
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
		// The header views are looked up here rather than in initViews, so the share and join
		// handlers read them only after this has run.
		ivAttr = (ImageView) findViewById(R.id.ivAttr);
		tvThemeFansNumber = (TextView)this.findViewById(R.id.tvThemeFansNumber);
		tvThemeDesc = (TextView)this.findViewById(R.id.tvThemeDesc);
		tvThemeName = (TextView)this.findViewById(R.id.tvThemeName);
		ivThemeIcon = (ImageView)this.findViewById(R.id.ivThemeIcon);
		// Fills the header from the theme response. The icon URL is built from the returned theme
		// id and also stored as the icon's content description for sharing. An empty or missing
		// name or description clears the text, and a failure leaves the header unchanged.
		RequestHelper.getInstance().theme(this, themeId, new AsyncHttpClientManager.HttpRequestListener() {
			@Override
			public void onSuccess(Object entity) {
				Theme theme = (Theme)entity;
				if (theme != null) {
					Theme.ThemeEntity themeEntity = theme.getTheme();
					if (themeEntity != null) {
						ImageHelper.loadImage("http://img.videoqa.example/theme/" + themeEntity.getId() + ".png", ivThemeIcon, 80, 80);
						ivThemeIcon.setContentDescription("http://img.videoqa.example/theme/" + themeEntity.getId() + ".png");
						if (!StringUtils.isEmpty(themeEntity.getName())) {
							tvThemeName.setText(themeEntity.getName());
						} else {
							tvThemeName.setText("");
						}
						if (!StringUtils.isEmpty(themeEntity.getDescription())) {
							tvThemeDesc.setText(themeEntity.getDescription());
						} else {
							tvThemeDesc.setText("");
						}
					}
				}
			}
			@Override
			public void onFailure(String error) {
			}
		});
		// Loads the video list with the current order, which is 0 on the first load.
		themeList();
		// The follow button is shown only after the server reports a follow value: 0 shows the
		// follow icon and 1 the followed icon. No login, a missing user, a null response or a
		// failure hides the button. Any other value leaves its visibility as the layout set it.
		if (ApplicationManager.getApplication().getIsLogin()) {
			UserAll currentUser = ApplicationManager.getApplication().getCurrentUser();
			if (currentUser != null) {//判断当前登陆不为null
				UserAll.UserInfoEntity userInfo = currentUser.getUserInfo();//获取UserInfo信息
				final int followId = userInfo.getUserId();
				RequestHelper.getInstance().isFollow(this, themeId, followId, 2, new AsyncHttpClientManager.HttpRequestListener() {
					@Override
					public void onSuccess(Object entity) {
						Follow follow = (Follow)entity;
						if (entity != null) {
							if (follow.getFollow() == 0) {
								ivAttr.setVisibility(View.VISIBLE);
								ivAttr.setBackgroundResource(R.drawable.guanzhu_user);
								isFollow = false;//控制是否关注
							} else if (follow.getFollow() == 1) {
								ivAttr.setVisibility(View.VISIBLE);
								ivAttr.setBackgroundResource(R.drawable.yiguanzhu);
								isFollow = true;//控制是否取消关注
							}
						} else {
							ivAttr.setVisibility(View.GONE);
						}
					}
					@Override
					public void onFailure(String error) {
						ivAttr.setVisibility(View.GONE);
					}
				});
			} else {
				ivAttr.setVisibility(View.GONE);
			}
		} else {
			ivAttr.setVisibility(View.GONE);
		}
		//关注跟取关
		ivAttr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out tap shows the login prompt instead of sending a request.
				if (ApplicationManager.getApplication().getIsLogin()) {
					Mta.trackCustomKVEvent(context, 66);
					UserAll currentUser = ApplicationManager.getApplication().getCurrentUser();
					if (currentUser != null) {
						UserAll.UserInfoEntity userInfo = currentUser.getUserInfo();
						int userId = userInfo.getUserId();
						// Sends 0 to unfollow when already following, and 1 to follow otherwise.
						// For example, with isFollow true it sends 0; a non-null reply then shows
						// the follow icon and sets isFollow to false. A null reply redraws the
						// current state and leaves isFollow unchanged.
						RequestHelper.getInstance().followUser(context, themeId, userId, 2, isFollow ? 0 : 1, new AsyncHttpClientManager.HttpRequestListener() {
							@Override
							public void onSuccess(Object entity) {
								Follow follow = (Follow)entity;
								if (follow != null) {
									if (isFollow) {
										ivAttr.setVisibility(View.VISIBLE);
										ivAttr.setBackgroundResource(R.drawable.guanzhu_user);
									} else {
										ivAttr.setVisibility(View.VISIBLE);
										ivAttr.setBackgroundResource(R.drawable.yiguanzhu);
									}
									isFollow = !isFollow;
								} else {
									if (isFollow) {
										ivAttr.setVisibility(View.VISIBLE);
										ivAttr.setBackgroundResource(R.drawable.yiguanzhu);
									} else {
										ivAttr.setVisibility(View.VISIBLE);
										ivAttr.setBackgroundResource(R.drawable.guanzhu_user);
									}
								}
							}
							@Override
							public void onFailure(String error) {
								// The state is unchanged, so the button is redrawn for it.
								if (isFollow) {
									ivAttr.setVisibility(View.VISIBLE);
									ivAttr.setBackgroundResource(R.drawable.yiguanzhu);
								} else {
									ivAttr.setVisibility(View.VISIBLE);
									ivAttr.setBackgroundResource(R.drawable.guanzhu_user);
								}

							}
						});
					}
				} else {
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

	}
	//话题下视频列表的适配器
	class ThemeAdapter extends com.caldatec.app.utils.CommonAdapter<ThemeList.VideosEntity> {

		public ThemeAdapter(Context context, int layoutId, List<ThemeList.VideosEntity> datas) {
			super(context, layoutId, datas);
		}

		/**
		 * Binds one grid cell. The capture image and title come from the video's topic and the
		 * round icon from its user info; each part is skipped when its entity is null. A missing
		 * or empty topic name clears the title. Tapping the capture image opens the video details
		 * screen with that topic's id.
		 */
		@Override
		public void convert(ViewHolder holder, ThemeList.VideosEntity entity) {
			final ImageView ivtopicicon = holder.getView(R.id.iv_hot_icon);
			RoundedImageView ivUserIcon = holder.getView(R.id.imageView1);
			TextView tvTitle = holder.getView(R.id.tv_hot_name);
			final ThemeList.VideosEntity.TopicEntity topicEntity = entity.getTopic();
			if (topicEntity != null) {
				//加载九宫格图片
				ImageHelper.loadImage(topicEntity.getCaptureURL(), ivtopicicon, 100, 100);
				if (!StringUtils.isEmpty(topicEntity.getTopicName())) {
					tvTitle.setText(topicEntity.getTopicName());
				} else {
					tvTitle.setText("");
				}
				//点击详情页面 传视频的topicID查询详情
				ivtopicicon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Mta.trackCustomKVEvent(context, 69);
						Intent intent = new Intent(context, VideoDetailsActivity.class);
						intent.putExtra("topicId", topicEntity.getId());
						startActivity(intent);
					}
				});
			}
			ThemeList.VideosEntity.UserInfoEntity userInfoEntity = entity.getUserInfo();
			if (userInfoEntity != null) {
				ImageHelper.loadImage(userInfoEntity.getIconUrl(), ivUserIcon, 80, 80);
			}
		}

	}
	private ThemeAdapter themeAdapter;
	/**
	 * Created by the field initializer, which runs before initViews, so the list already exists
	 * when the adapter is built there.
	 */
	private List<ThemeList.VideosEntity> videosEntities = new ArrayList<ThemeList.VideosEntity>();
	//获取话题下的视频列表
	private void themeList() {
		// Each success clears the list before refilling it from the response, so switching tabs
		// replaces the grid contents instead of appending to them. The base activity's loading
		// dialog is dismissed on success, on a null response and on failure.
		RequestHelper.getInstance().themeList(this, themeId, 0,order, new AsyncHttpClientManager.HttpRequestListener() {
			@Override
			public void onSuccess(Object entity) {
				videosEntities.clear();
				ThemeList videos = (ThemeList)entity;
				if (videos != null) {
					if (videos.getVideos() != null) {
						videosEntities.addAll(videos.getVideos());
						themeAdapter.notifyDataSetChanged();
					}
					mLoadingDialog.dismiss();
				} else {
					mLoadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String error) {
				mLoadingDialog.dismiss();
			}
		});
	}
	/**
	 * Turns off swipe-to-finish for this screen.
	 */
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
