/*
 * A fragment that shows a pull-to-refresh list of followed entries and plays the video of one row
 * at a time inline, inside that row's MyVideoView. A pull (or the auto refresh from onVisible)
 * resets pageNum and calls loadMoreData(true), which replaces listEntities, while an idle scroll
 * that reaches the last row loads the next page. VideoAdapter hands each row to createView, which
 * reuses a ViewHolder and calls bindData. bindData fills the row and, only for the row whose index
 * equals currentIndex, starts or resumes playback. The play button, the scroll listener, the
 * completion callback, PlayReceiver and onResume drive playback by changing the shared fields
 * currentIndex, playPosition, isPaused, isPlaying, mVideoView and timer, then redrawing the list.
 */
package com.symerio.speaker.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.activitys.LoginActivity;
import com.symerio.speaker.ui.activitys.ProgramDetailsActivity;
import com.symerio.speaker.ui.activitys.RegisterActivity;
import com.symerio.speaker.ui.activitys.UserPageActivity;
import com.symerio.speaker.ui.activitys.VideoDetailsActivity;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.FollowList;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.widget.MyVideoView;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.symerio.speaker.ui.widget.dialog.ShareDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseFragment;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  首页关注
 */
public class PageLikeFragment extends BaseFragment {

	private ListView likeListView;
	/**
	 * Pause icons appended once per bindData call, kept index-aligned with videoViews so
	 * PlayReceiver can show the icon of the view it pauses.
	 */
	private List<ImageView> imageViews = new ArrayList<>();
	/**
	 * -1 means no row is selected; bindData compares this with its position to decide which row
	 * gets the player.
	 */
	private int currentIndex = -1;// 当前播放视频位置
	/**
	 * -1 marks a fresh start from the play button; the scroll listener stores the paused position
	 * in ms, and a value above 0 together with isPaused makes bindData resume instead of loading a
	 * new path.
	 */
	private int playPosition = -1;// 当前播放偏移量
	private boolean isPaused = false;// 是否暂停
	private boolean isPlaying = false;// 正在播放
	private VideoAdapter adapter;
	/**
	 * One past the last visible row index, written on every scroll and compared with the adapter
	 * count when scrolling stops.
	 */
	private int lastItem;
	/**
	 * Page sent with the next request; reset to 0 on refresh and increased by one for each
	 * non-null response.
	 */
	private int pageNum;
	/**
	 * True from the end of initViews until the first delayed autoRefresh runs, so onVisible
	 * triggers the initial load only once.
	 */
	private boolean isLoadData;
	/**
	 * Updated only by refresh responses; bounds the end-of-list paging.
	 */
	private int totalPage;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * The adapter keeps this same list object, so clear and addAll in loadMoreData change what the
	 * ListView shows after notifyDataSetChanged.
	 */
	private List<FollowList.ListEntity> listEntities = new ArrayList<>(); // 视频列表
	/**
	 * Player of the row that was last selected; bindData reassigns it to that row's own videoview.
	 */
	private MyVideoView mVideoView;// 视频
	/**
	 * Ticks the progress of mVideoView, the one player; each new one cancels the one before.
	 */
	private Timer timer;
	private PlayReceiver playReceiver;
	/**
	 * First visible row at the last idle scroll, or the row whose play button was pressed;
	 * onResume scrolls back to it.
	 */
	private int mPosition;
	/**
	 * Receives mVideoView on every bind, so entries can be null before anything has played.
	 */
	private List<VideoView> videoViews = new ArrayList<>();
	/**
	 * Broadcast action PlayReceiver listens for; an intent whose boolean extra "isPlay" is true
	 * pauses any playing view.
	 */
	public static final String ACTION_PLAY_VIDEO = "action_play_video";

	@Override
	protected int initlayout() {
		return R.layout.fragment_home_page_like;
	}

	/**
	 * Sets things up in order: broadcast receiver, views, refresh handler, adapter, scroll
	 * listener. Only then does it allow the first load and call onVisible.
	 */
	@Override
	protected void initViews(View view) {
		L.e("pagelike :　initViews");
		// initViews runs once per view: the receiver of an earlier view goes first.
		if (playReceiver != null) {
			getActivity().unregisterReceiver(playReceiver);
		}
		playReceiver = new PlayReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_PLAY_VIDEO);
		getActivity().registerReceiver(playReceiver, filter);

		likeListView = (ListView) view.findViewById(R.id.iv_like);
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setLoadingMinTime(2000);
		// 下拉刷新回调
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Drops the selected row before reloading, so no row of the new list is treated as
				// the playing one.
				currentIndex = -1;
				if (ApplicationManager.getApplication().getIsLogin()) {
					// Page 0 with isRefresh true makes the response replace the list instead of
					// being appended.
					pageNum = 0;
					loadMoreData(true);
				} else {
					// Not logged in: a login dialog opens instead, where loginType 3 opens
					// registration with type 2, 4 opens login, and any other value does nothing.
					new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

						@Override
						public void onSwithLogin(int loginType) {
							T.showShort(
									context, "" + loginType);
							switch (loginType) {
								case 3: {
									Intent intent = new Intent(context, RegisterActivity.class); // 注册
									intent.putExtra("type", 2);
									startActivity(intent);
								}
								break;
								case 4: {
									startActivity(LoginActivity.class); // 登录
								}
								break;
							}

						}
					}).show();
					// Nothing is loaded in this branch, so the pull is ended at once.
					mPtrFrame.refreshComplete();
				}

			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		initData();
		setVideoScroll();
		// Set after the adapter and listeners exist, so the delayed autoRefresh in onVisible has a
		// list to fill.
		isLoadData = true;
		onVisible();
	}

	// 设置列表适配器
	private void initData() {
		// VideoAdapter stores listEntities itself rather than a copy.
		adapter = new VideoAdapter(listEntities);
		likeListView.setAdapter(adapter);
	}

	// 设置listview滑动监听 滑出屏幕暂停视频
	private void setVideoScroll() {
		likeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Once scrolling stops, lastItem equal to the count means the last row is on
				// screen. Example: first visible 5, visible 5, count 10 gives lastItem 10 == 10,
				// so the next page loads if pageNum < totalPage.
				if (scrollState == SCROLL_STATE_IDLE) {
					mPosition = likeListView.getFirstVisiblePosition();
					if (lastItem == adapter.getCount()) {
						L.e("加载更多");
						if (pageNum < totalPage) {
							loadMoreData(false);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Runs when the selected row is outside the visible range; -1 always counts as
				// outside, because firstVisibleItem is never negative.
				if (currentIndex < firstVisibleItem || currentIndex > likeListView.getLastVisiblePosition()) {
					if (isPlaying) {
						Log.e("Url:", "mVideoView：" + mVideoView.toString());
						// Saving the position and setting isPaused lets a later bind of the same
						// row resume with start() rather than reload.
						playPosition = mVideoView.getCurrentPosition();
						mVideoView.pause();
						mVideoView.setMediaController(null);
						isPaused = true;
						isPlaying = false;
						Log.e("Url:", "位置：" + playPosition);
					}
				}
				// Example: firstVisibleItem 3 and visibleItemCount 4 give lastItem 7.
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});
	}

	/**
	 * Sends the request for pageNum asynchronously. Right after sending, and without waiting for
	 * the reply, it completes the refresh header and dismisses mLoadingDialog 500 ms later. With
	 * no current user or user info, nothing is requested, but the header still completes.
	 */
	private void loadMoreData(final boolean isRefresh) {
		UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
		if (userAll != null) {
			UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
			if (userInfo != null) {
				RequestHelper
						.getInstance().interest(context,
						userInfo.getUserId(),
						pageNum,
						new AsyncHttpClientManager.HttpRequestListener() {
							@Override
							public void onSuccess(Object info) {
								// A null response leaves the list, pageNum and totalPage as they
								// were.
								FollowList followList = (FollowList) info;
								if (followList != null) {
									// Example: a refresh sends page 0; on success pageNum becomes
									// 1, so the next end-of-list scroll requests page 1 if 1 <
									// totalPage.
									pageNum++;
									if (isRefresh) {
										// Clearing here, inside the callback, keeps the old rows
										// visible until the new page arrives.
										listEntities.clear();
										totalPage = followList.getTotalPage();
									}
									listEntities.addAll(followList.getList());
									adapter.notifyDataSetChanged();
								}
							}


							@Override
							public void onFailure(String error) {
							}
						});
			}
		}
		mPtrFrame.refreshComplete();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoadingDialog.dismiss();
			}
		}, 500);
	}


	/**
	 * 封装的ViewHolder
	 *
	 */
	public class ViewHolder {
		/**
		 * Inflated row; the constructor tags it with this holder so createView can get the holder
		 * back from a recycled convertView.
		 */
		public View view;
		public RoundedImageView roundedImageView;
		public TextView tvVideoUserName, tvVideoTime, tvVideoInfoLevel;


		public ImageView videoImage, ivVideoAttr, ivVideoInfoIcon, ivPause, ivVote;
		public LinearLayout ll_program_list_share, llprogramlist, ll_program_list_comments; // 分享,
		public LinearLayout ll_program_list_like, llForm; // 喜欢
		public ImageButton videoPlayBtn;
		public ProgressBar mProgressBar, progressbarBottom;
		public SeekBar seekBar;
		public TextView videoNameText;
		public TextView tvVideoName, tvVideoTopicName, tvVideoTopicDesc; // 节目名称
		public LinearLayout llSeekbarBottom;
		public TextView tvStartTime;
		public TextView tvEndTime;
		public TextView tvDuration, tvLikeNumber, tvCommentNumber,tvFormName; // 喜欢数量，评论数量
		public View viewBottom, viewTop;

		public RoundedImageView ivRoundFormIcon;
		public ImageView ivFormLevel;
		/**
		 * False while the user drags the seek bar; the progress timer skips its updates so it does
		 * not overwrite the drag.
		 */
		private boolean isTouchSeekbar = true;
		/**
		 * Topic id, poster id and like count of the row bound last; click handlers read these
		 * fields when clicked, so they see the values of the latest bind of this holder.
		 */
		private int id, userId,agree;
		private String shareName,path;// 分享出去话题人名
		private String imageUrl, shareUrl;
		// 视频进度
		Handler handler = new Handler() {
			// The holder is built inside getView on the UI thread, so this Handler runs there and
			// receives the timer thread's position updates.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.what is the playback position in ms; the same value drives the bottom bar,
				// the seek bar and the elapsed time.
				progressbarBottom.setProgress(msg.what);
				seekBar.setProgress(msg.what);
				tvStartTime.setText(TimeUtils.mselTosecond(msg.what));
			}
		};
		/**
		 * Like state of the bound topic: set by the isVote reply, flipped after a successful vote,
		 * and used to choose the vote value sent.
		 */
		private boolean isLike = false;
		private boolean isFollow = false;

		/**
		 * Inflates the row with no parent, looks up every child view once and tags the row with
		 * the holder.
		 */
		public ViewHolder() {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_program_list, null);
			videoImage = (ImageView) view.findViewById(R.id.video_image); // 视频图片
			videoNameText = (TextView) view.findViewById(R.id.video_name_text); // 视频名称
			ivVideoInfoIcon = (ImageView) view.findViewById(R.id.ivVideoInfoIcon); // 频道图标
			// Hidden by default; bindData shows it only for rows that have a program.
			ivVideoInfoIcon.setVisibility(View.GONE);
			videoPlayBtn = (ImageButton) view.findViewById(R.id.video_play_btn); // 播放按钮
			mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar); // 加载进度条
			progressbarBottom = (ProgressBar) view.findViewById(R.id.progressbar_pb); // 进度条
			seekBar = (SeekBar) view.findViewById(R.id.seekbar); // 进度条移动点
			llSeekbarBottom = (LinearLayout) view.findViewById(R.id.ll_seekbar_bottom); // seekbar
			// 底部栏
			ivPause = (ImageView) view.findViewById(R.id.iv_pause); // 暂停播放
			tvStartTime = (TextView) view.findViewById(R.id.tv_start_time); // 仅播放后时间
			tvEndTime = (TextView) view.findViewById(R.id.tv_end_time); // 播放总时间
			tvDuration = (TextView) view.findViewById(R.id.tv_duration); // 播放总时间
			ivVote = (ImageView) view.findViewById(R.id.ivVote); // 点赞
			ivVideoAttr = (ImageView) view.findViewById(R.id.ivVideoAttr); // 横竖屏切换
			roundedImageView = (RoundedImageView) view.findViewById(R.id.ivVideoInfoRoundedIcon);
			tvVideoInfoLevel = (TextView) view.findViewById(R.id.tvVideoInfoLevel); // 级别
			tvVideoUserName = (TextView) view.findViewById(R.id.tvVideoUserName); // 发布人
			tvVideoTime = (TextView) view.findViewById(R.id.tvVideoTime); // 发布时间
			tvVideoName = (TextView) view.findViewById(R.id.tvVideoName); // 视频节目名称
			tvVideoTopicName = (TextView) view.findViewById(R.id.tvVideoTopicName);
			tvVideoTopicDesc = (TextView) view.findViewById(R.id.tvVideoTopicDesc);
			// 喜欢
			ll_program_list_like = (LinearLayout) view.findViewById(R.id.ll_program_list_like); //  点赞
			tvLikeNumber = (TextView) view.findViewById(R.id.tvLikeNumber);
			tvCommentNumber = (TextView) view.findViewById(R.id.tvCommentNumber);

			llForm = (LinearLayout) view.findViewById(R.id.llForm);
			viewBottom = view.findViewById(R.id.view); // 上下分隔间距
			viewTop = view.findViewById(R.id.viewTop); // 上下分隔间距

			ivRoundFormIcon = (RoundedImageView) view
					.findViewById(R.id.ivRoundFormIcon);
			ivFormLevel = (ImageView) view.findViewById(R.id.ivFormLevel); // 等级
			tvFormName = (TextView) view.findViewById(R.id.tvFormName); // 发布人名称
			ll_program_list_share = (LinearLayout) view.findViewById(R.id.ll_program_list_share); // 分享
			llprogramlist = (LinearLayout) view.findViewById(R.id.llprogramlist); // 点击跳转页面
			ll_program_list_comments = (LinearLayout) view.findViewById(R.id.ll_program_list_comments); // 评论
			view.setTag(this);
		}


		/**
		 * Binds row position of listEntities into this holder. It sets the share handler and topic
		 * fields, then one of two layouts depending on whether the entry has a program. When
		 * logged in it requests the like state, then sets the like handler. Last comes the player
		 * section, which acts only when position equals currentIndex. Every branch sets visibility
		 * explicitly, because recycled holders carry the previous row's state.
		 */
		public void bindData(final int position) {
			L.e("like position : " + position);
			ll_program_list_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Mta.trackCustomKVEvent(context, 5);
					if (ApplicationManager.getApplication().getIsLogin()) {
						String mTitle = tvVideoName.getText().toString();
						//分享文本
						String text = String.format("有逼格! %s 在见识分享关于%s的小知识视频", shareName, mTitle);
						if (StringUtils.isEmpty(mTitle)) mTitle = "";
						ShareDialog shareDialog = new ShareDialog(getActivity(), mPtrFrame, "分享视频", mTitle, shareUrl, imageUrl, text);
						shareDialog.setWeiboStr(String.format("有逼格! %s 在见识分享关于#%s#的小知识视频", shareName, mTitle));
						shareDialog.setTopicId(id);
						// Type 0 when the poster is the logged-in user, otherwise 1.
						shareDialog.setType(userId == ApplicationManager.getApplication().getUserId() ? 0 : 1);
					} else {
						new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

							@Override
							public void onSwithLogin(int loginType) {

								switch (loginType) {
									case 3: {
										Intent intent = new Intent(context, RegisterActivity.class); // 注册
										intent.putExtra("type", 2);
										startActivity(intent);
									}
									break;
									case 4: {
										startActivity(LoginActivity.class); // 登录
									}
									break;
								}

							}
						}).show();
					}
				}
			});

			// Indexes the same list the adapter counts, so position is within its size.
			final FollowList.ListEntity videoInfo = listEntities.get(position);
			int replyNumber = videoInfo.getMessages();
			final FollowList.ListEntity.TopicEntity topicEntity = videoInfo.getTopic();
			// With no topic, shareUrl, imageUrl, id, the texts and the comments handler keep the
			// values of the row this holder showed before.
			if (topicEntity != null) {
				// Share address built from the topic's channel id and topic id.
				shareUrl = String.format("http://video.example/m/watch?c=%s&s=%s", topicEntity.getChannelId() + "", topicEntity.getId());// 分享地址
				imageUrl = topicEntity.getCaptureURL();
				id = topicEntity.getId();
				ImageLoader.getInstance().displayImage(topicEntity.getCaptureURL(), videoImage);
				tvVideoTime.setText(TimeUtils.getTime(topicEntity.getUs(), TimeUtils.DATE_FORMAT_DATE)); // 时间
				tvCommentNumber.setText("评论(" + replyNumber + ")");
				if (StringUtils.isEmpty(topicEntity.getTopicName())) {
					tvVideoTopicName.setText("");
				} else {
					tvVideoTopicName.setText(topicEntity.getTopicName());
				}
				if (StringUtils.isEmpty(topicEntity.getDescription())) {
					tvVideoTopicDesc.setText("");
				} else {
					tvVideoTopicDesc.setText(topicEntity.getDescription());
				}
				ll_program_list_comments.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, VideoDetailsActivity.class);
						intent.putExtra("topicId", topicEntity.getId());
						startActivity(intent);
					}
				});
			}

			final FollowList.ListEntity.ProgramEntity programEntity = videoInfo.getProgram();

			// No program: poster layout, with avatar and level badge in the header, program, theme
			// and llForm rows hidden, and a row click that opens the poster's page. Otherwise:
			// program layout, with program icon and title in the header, the poster in llForm, and
			// a row click that opens the program details.
			if (programEntity == null) {
				ivVideoInfoIcon.setVisibility(View.GONE);
				roundedImageView.setVisibility(View.VISIBLE);
				tvVideoInfoLevel.setVisibility(View.VISIBLE);
				tvVideoName.setVisibility(View.GONE);
				tvVideoTopicName.setVisibility(View.GONE);
				tvVideoTopicDesc.setVisibility(View.GONE);
				llForm.setVisibility(View.GONE);
				viewBottom.setVisibility(View.GONE);
				viewTop.setVisibility(View.GONE);
				final FollowList.ListEntity.UserInfoEntity userInfoEntity = videoInfo
						.getUserInfo();
				if (userInfoEntity != null) {
					if (StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
						tvVideoUserName.setText("");
					} else {
						tvVideoUserName.setText(userInfoEntity.getDisplayName());
						shareName = userInfoEntity.getDisplayName();
					}
					userId = userInfoEntity.getUserId();
					ImageHelper.loadImage(userInfoEntity.getIconUrl(), roundedImageView, 80, 80);
					llprogramlist.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Mta.trackCustomKVEvent(context, 6);
							Intent intent = new Intent(context, UserPageActivity.class);
							intent.putExtra("userId", userInfoEntity.getUserId());
							startActivity(intent);
						}
					});
				}
				FollowList.ListEntity.UserSortEntity userSortEntity = videoInfo
						.getUserSort();
				if (userSortEntity != null) {
					// Levels above 1 show the badge; 0 or 1 hide it. Without a sort entry the
					// badge stays visible, as set above.
					if (userSortEntity.getLevel() > 1) {
						tvVideoInfoLevel.setVisibility(View.VISIBLE);
					} else {
						tvVideoInfoLevel.setVisibility(View.GONE);
					}
				}
			} else {
				if (programEntity.getTitle() != null) {
					tvVideoUserName.setText(programEntity.getTitle()); // 标题
				}
				tvVideoTime.setText(TimeUtils.getTime(programEntity.getUs(), TimeUtils.DATE_FORMAT_DATE));
				ImageHelper.loadImage(programEntity.getProgramUrl(), ivVideoInfoIcon, 500, 300);
				ivVideoInfoIcon.setVisibility(View.VISIBLE);
				roundedImageView.setVisibility(View.GONE);
				tvVideoInfoLevel.setVisibility(View.GONE);
				tvVideoName.setVisibility(View.VISIBLE);
				tvVideoTopicName.setVisibility(View.VISIBLE);
				tvVideoTopicDesc.setVisibility(View.VISIBLE);
				llForm.setVisibility(View.VISIBLE);
				viewBottom.setVisibility(View.VISIBLE);
				viewTop.setVisibility(View.VISIBLE);
				FollowList.ListEntity.ThemeEntity themeEntity = videoInfo.getTheme();

				if (themeEntity != null) {
					if (StringUtils.isEmpty(themeEntity.getName())) {
						tvVideoName.setText("");
					} else {
						tvVideoName.setText(themeEntity.getName());
					}
				}
				// 跳转到频道动态
				llprogramlist.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, ProgramDetailsActivity.class);
						intent.putExtra("programId", programEntity.getId());
						startActivity(intent);
					}
				});

				final FollowList.ListEntity.UserInfoEntity userInfoEntity = videoInfo
						.getUserInfo();
				if (userInfoEntity != null) {
					if (StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
						tvFormName.setText("");
					} else {
						shareName = userInfoEntity.getDisplayName();
						tvFormName.setText(userInfoEntity.getDisplayName());
					}
					ImageHelper.loadImage(userInfoEntity.getIconUrl(), ivRoundFormIcon, 80, 80);
					userId = userInfoEntity.getUserId();
					llForm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(context, UserPageActivity.class);
							intent.putExtra("userId", userInfoEntity.getUserId());
							startActivity(intent);
						}
					});
				}

				FollowList.ListEntity.UserSortEntity userSortEntity = videoInfo
						.getUserSort();
				// Without a sort entry ivFormLevel keeps whatever visibility this holder had
				// before.
				if (userSortEntity != null) {
					if (userSortEntity.getLevel() > 1) {
						ivFormLevel.setVisibility(View.VISIBLE);
					} else {
						ivFormLevel.setVisibility(View.GONE);
					}
				}
			}

			// 判断是否登录
			if (ApplicationManager.getApplication().getIsLogin()) {
				final UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
				if (userAll != null && topicEntity != null) {
					UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
					int loginUserId = userInfo.getUserId();
					AsyncHttpClientManager.HttpRequestListener isVoteListener = new AsyncHttpClientManager.HttpRequestListener() {
						@Override
						public void onSuccess(Object info) {
							Follow follow = (Follow) info;
							if (follow != null) {
								// Only 0 and 1 are handled; any other value leaves the icon and
								// isLike unchanged.
								if (follow.getIsVote() == 0) {
									ivVote.setBackgroundResource(R.drawable.xihuan2);
									isLike = false;
								} else if (follow.getIsVote() == 1) {
									ivVote.setBackgroundResource(R.drawable.xihuan);
									isLike = true;
								}
							}
						}

						@Override
						public void onFailure(String error) {

						}
					};

					RequestHelper.getInstance().isVote(context, loginUserId, topicEntity.getId(), isVoteListener);
					AsyncHttpClientManager.HttpRequestListener votesListener = new AsyncHttpClientManager.HttpRequestListener() {
						@Override
						public void onSuccess(Object info) {
							Follow follow = (Follow) info;
							if (follow != null) {
								agree = follow.getAgree();
								tvLikeNumber.setText(String.format("喜欢(%s)",agree));
							}
						}

						@Override
						public void onFailure(String error) {

						}
					};
					RequestHelper.getInstance().getVotes(context, loginUserId, topicEntity.getId(), votesListener);
				} else {
					// Hidden when logged in but without user or topic; the else branch below hides
					// it when not logged in.
					ivVideoAttr.setVisibility(View.GONE);
				}
			} else {
				ivVideoAttr.setVisibility(View.GONE);
			}
			ll_program_list_like.setOnClickListener(new View.OnClickListener() {  // 喜欢
				@Override
				public void onClick(View v) {
					Mta.trackCustomKVEvent(context, 10);
					if (ApplicationManager.getApplication().getIsLogin()) {
						UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
						if (userAll != null && topicEntity != null) {
							UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
							// Sends 0 when the topic is currently liked and 1 when not, so each
							// click requests the opposite state.
							int vote = isLike ? 0 : 1;
							AsyncHttpClientManager.HttpRequestListener voteListener = new AsyncHttpClientManager.HttpRequestListener() {
								@Override
								public void onSuccess(Object info) {
									Follow follow = (Follow) info;
									if (follow != null) {
										if (isLike) {
											// Clamped at zero. Example: agree 1 gives 0; agree 0
											// stays 0.
											agree = (agree-1)<=0?0:agree-1;
											ivVote.setBackgroundResource(R.drawable.xihuan2);
											tvLikeNumber.setText(String.format("喜欢(%s)",agree));
										} else {
											// Example: agree 0 gives 1, agree 3 gives 4.
											agree = (agree==0)?1:agree+1;
											ivVote.setBackgroundResource(R.drawable.xihuan);
											tvLikeNumber.setText(String.format("喜欢(%s)",agree));
										}
										// Flipped only after a non-null reply, so a failed or
										// empty reply leaves the state as it was.
										isLike = !isLike;
									} else {
										// Null reply: redraw the icon for the unchanged state.
										if (isLike) {
											ivVote.setBackgroundResource(R.drawable.xihuan);
										} else {
											ivVote.setBackgroundResource(R.drawable.xihuan2);
										}
									}
								}

								@Override
								public void onFailure(String error) {
									// A failure keeps the state the row had and shows its icon.
									if (isLike) {
										ivVote.setBackgroundResource(R.drawable.xihuan);
									} else {
										ivVote.setBackgroundResource(R.drawable.xihuan2);
									}
								}
							};
                            RequestHelper.getInstance().vote(context, userInfo.getUserId(), topicEntity.getId(), vote, 3, voteListener);
						}
					} else {
						new LoginDialog(context, new LoginDialog.LoginDialogLinener() {

							@Override
							public void onSwithLogin(int loginType) {

								switch (loginType) {
									case 3: {
										Intent intent = new Intent(context, RegisterActivity.class); // 注册
										intent.putExtra("type", 2);
										startActivity(intent);
									}
									break;
									case 4: {
										startActivity(LoginActivity.class); // 登录
									}
									break;
								}

							}
						}).show();
					}

				}
			});
			// Resets the row to its idle look first; the selected row overrides this just below.
			videoPlayBtn.setVisibility(View.VISIBLE);
			videoImage.setVisibility(View.VISIBLE);
			videoNameText.setVisibility(View.VISIBLE);
			// 控制视频的显示和隐藏
			if (currentIndex == position) { // 点击开始播放
				videoPlayBtn.setVisibility(View.INVISIBLE);
				videoImage.setVisibility(View.INVISIBLE);
				videoNameText.setVisibility(View.INVISIBLE);
				// A fresh start (playPosition -1) or an active playback stops the previous player
				// and cancels its timer before this row takes over. The bars hidden here are this
				// holder's own.
				if (isPlaying || playPosition == -1) {
					if (mVideoView != null) {
						mVideoView.setVisibility(View.GONE);
						mVideoView.stopPlayback();
						if (timer != null) {
							timer.cancel();
						}
						mProgressBar.setVisibility(View.GONE);
						progressbarBottom.setVisibility(View.GONE);
						seekBar.setVisibility(View.GONE);
						llSeekbarBottom.setVisibility(View.GONE);
					}
				}
				// From here on, mVideoView is this row's player, so the scroll check, the timer
				// and the receiver all act on it.
				mVideoView = (MyVideoView) this.view.findViewById(R.id.videoview);
				mVideoView.setVisibility(View.VISIBLE);
				mVideoView.requestFocus();
				mProgressBar.setVisibility(View.VISIBLE);
				progressbarBottom.setVisibility(View.GONE);
				seekBar.setVisibility(View.GONE);
				llSeekbarBottom.setVisibility(View.GONE);
				// 之前播放的
				if (playPosition > 0 && isPaused) {
					mVideoView.start();
					isPaused = false;
					isPlaying = true;
					mProgressBar.setVisibility(View.GONE);
					progressbarBottom.setVisibility(View.VISIBLE);
					seekBar.setVisibility(View.GONE);
					llSeekbarBottom.setVisibility(View.GONE);
					ivPause.setVisibility(View.GONE);
					L.e("start 1 ");
				} else {
					// 需要播放新视频
					if (topicEntity != null) {
						ImageHelper.loadImage(topicEntity.getCaptureURL(),
								videoImage, 300, 300);
						// Sources 1 and 3 play the m3u8 address and source 2 the mp4 address. For
						// other sources, or an empty address, no path is set.
						if (topicEntity.getSource() == 1 || topicEntity.getSource() == 3) {
							if (!StringUtils.isEmpty(topicEntity.getM3u8URL())) {
								mVideoView.setVideoPath(topicEntity.getM3u8URL());
								Log.e("Url:", topicEntity.getM3u8URL());
								path = topicEntity.getM3u8URL();
							}
						} else if (topicEntity.getSource() == 2) {
							if (!StringUtils.isEmpty(topicEntity.getMp4URL())) {
								mVideoView.setVideoPath(topicEntity.getMp4URL());
								Log.e("Url:", topicEntity.getMp4URL());
								path = topicEntity.getMp4URL();
							}
						}
					}
					isPaused = false;
					isPlaying = true;
					Log.e("Url:", "播放新视频");
				}
				mVideoView
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
								// On completion, the row returns to idle: timer cancelled,
								// selection cleared, flags reset. notifyDataSetChanged then
								// redraws every row with its thumbnail and play button.
								if (mVideoView != null) {
									//结束播放
									Mta.trackCustomKVEvent(context, 9);
									mVideoView.seekTo(0);
									mVideoView.stopPlayback();
									if (timer != null) {
										timer.cancel();
									}
									currentIndex = -1;
									isPaused = false;
									isPlaying = false;
									ivPause.setVisibility(View.GONE);
									mProgressBar.setVisibility(View.GONE);
									progressbarBottom.setVisibility(View.GONE);
									seekBar.setVisibility(View.GONE);
									llSeekbarBottom.setVisibility(View.GONE);
									adapter.notifyDataSetChanged();
								}

							}
						});
				mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Returning true marks the error as handled, so MediaPlayer does not go on
						// to call the completion listener.
						return true;
					}
				});
				mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						// Playback starts only once the path is prepared. Both bars get the
						// duration in ms as their max, so the positions sent by the timer map
						// straight onto them.
						videoImage.setVisibility(View.INVISIBLE);
						mProgressBar.setVisibility(View.GONE);
						progressbarBottom.setVisibility(View.VISIBLE);
						seekBar.setVisibility(View.GONE);
						llSeekbarBottom.setVisibility(View.GONE);
						mVideoView.start(); // 开始播放
						L.e("start 2 ");
						Mta.trackCustomKVEvent(context, 8);
						// 播放音频时间
						tvEndTime.setText(TimeUtils.mselTosecond(mVideoView.getDuration()));
						tvDuration.setVisibility(View.VISIBLE);
						tvDuration.setText(TimeUtils.mselTosecond(mVideoView.getDuration()));
						seekBar.setMax(mVideoView.getDuration());
						progressbarBottom.setMax(mVideoView.getDuration());
						if (timer != null) {
							timer.cancel();
						}
						// Daemon timer that every 1000 ms posts the position of a playing player
						// unless the seek bar is being dragged; the previous timer is cancelled
						// first so only one ticks.
						timer = new Timer(true);
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								try {
									// Any exception from the player is caught and dropped, so the
									// timer keeps running.
									if (mVideoView!=null && isTouchSeekbar && mVideoView.isPlaying()) {
										Log.e("setProgress", " " + mVideoView.getCurrentPosition());
										Message message = new Message();
										message.what = mVideoView.getCurrentPosition(); // 当前播放音频position
										handler.sendMessage(message);
									}
								}catch (Exception e){
								}
							}

						}, 0, 1000); // 1秒刷新一次

					}
				});
				mVideoView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						// Acts on finger lift only while the play button is invisible, i.e. on the
						// selected row. Pausing shows the pause icon and the seek controls, and
						// hides the controls again after 3000 ms. Returning true consumes every
						// touch.
						if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
							if (mVideoView.isPlaying()) {
								if (videoPlayBtn.getVisibility() == View.INVISIBLE) {
									mVideoView.pause();
									progressbarBottom.setVisibility(View.GONE);
									ivPause.setVisibility(View.VISIBLE);
									seekBar.setVisibility(View.VISIBLE);
									llSeekbarBottom.setVisibility(View.VISIBLE);
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											llSeekbarBottom.setVisibility(View.GONE);
											seekBar.setVisibility(View.GONE);
											progressbarBottom.setVisibility(View.VISIBLE);
										}
									}, 3000);
								}

							} else {
								if (videoPlayBtn.getVisibility() == View.INVISIBLE) {
									mVideoView.start();
									L.e("start 3 ");
									ivPause.setVisibility(View.GONE);
									// The bottom bar comes back only when the seek bar is hidden,
									// so it does not overlap controls still shown from a pause.
									if (seekBar.getVisibility() == View.GONE) {
										progressbarBottom.setVisibility(View.VISIBLE);
									}

								}
							}
						}
						return true;
					}
				});
				// seekbar滑动事件
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						isTouchSeekbar = false;
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// The progress is in ms, because the max was set to the duration, so it is
						// passed to seekTo as is.
						mVideoView.seekTo(seekBar.getProgress());
						isTouchSeekbar = true;
					}
				});
			} else {
				// 停止
				videoPlayBtn.setVisibility(View.VISIBLE);
				videoImage.setVisibility(View.VISIBLE);
				ivPause.setVisibility(View.GONE);
				videoNameText.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				progressbarBottom.setVisibility(View.GONE);
				seekBar.setVisibility(View.GONE);
				llSeekbarBottom.setVisibility(View.GONE);
			}
			videoPlayBtn.setOnClickListener(new View.OnClickListener() { // 播放按钮
				@Override
				public void onClick(View v) {
					// Selecting the row and setting playPosition to -1 forces a new load;
					// notifyDataSetChanged makes getView rebind, and the bind of this position
					// starts the video.
					currentIndex = position; // 当前播放视频索引
					mPosition = position;
					playPosition = -1; // 播放进度
					adapter.notifyDataSetChanged();
					progressbarBottom.setVisibility(View.VISIBLE);
					seekBar.setVisibility(View.GONE);
					llSeekbarBottom.setVisibility(View.GONE);
					Mta.trackCustomKVEvent(context, 4);
				}
			});

			// Appended on every bind, one pair per call, keeping both lists the same length.
			imageViews.add(ivPause);
			videoViews.add(mVideoView);
		}
	}

	// 加载数据
	class VideoAdapter extends BaseAdapter {
		private List<FollowList.ListEntity> list;

		public VideoAdapter(List videoList) {
			list = videoList;
		}

		@Override
		public int getCount() {
			// Counts listEntities, since list refers to that same object.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			return createView(position, convertView);
		}
	}

	// 创建页面视图
	protected View createView(final int position, View convertView) {
		// Reuses the holder stored in a recycled convertView's tag, otherwise inflates a new row;
		// either way bindData rebinds every field for this position.
		ViewHolder holder;
		if (convertView == null) { // 如果是null
			holder = new ViewHolder(); // 实例化
		} else {
			holder = (ViewHolder) convertView.getTag(); // 否则重用convertView
		}
		holder.bindData(position);
		return holder.view;
	}

	@Override
	protected void onVisible() {
		// Loads only when views exist and the fragment is visible; the refresh starts 500 ms later
		// and clears isLoadData when it does.
		if (isLoadData && isVisible) {
			mPtrFrame.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrFrame.autoRefresh(true);
					isLoadData = false;
				}
			}, 500);
			L.e("PageLikeFragment", "加载数据");
		}
	}

	@Override
	protected void onInVisible() {
	}

	/**
	 * 设置视频播放状态广播
	 *
	 */
	class PlayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isPlay = intent.getBooleanExtra("isPlay", false);
			L.e("isplay : " + isPlay);
			// Only acts when isPlay is true and a row is selected. It pauses every view in
			// videoViews that is playing and shows the pause icon at the same index.
			if (isPlay && currentIndex != -1 && currentIndex <= videoViews.size()) {
				for (int i = 0; i < videoViews.size(); i++) {
					VideoView videoView = videoViews.get(i);
					if (videoView != null && videoView.isPlaying()) {
						videoView.pause();
						imageViews.get(i).setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		L.e("PageLikeFragment", "onResume");
		// Returning with a row selected clears the selection. Setting the adapter again rebinds
		// every row in its idle state, and the list scrolls back to mPosition.
		if (currentIndex != -1) {
			currentIndex = -1;
			likeListView.setAdapter(adapter);
			likeListView.setSelection(mPosition);
		}
	}

	@Override
	public void onDestroy() {
		L.e("PageLikeFragment", "onDestroy");
		super.onDestroy();
		// Stops the progress timer and unregisters the receiver registered in initViews.
		if (timer != null) {
			timer.cancel();
		}
		if (playReceiver != null) {
			getActivity().unregisterReceiver(playReceiver);
		}
	}
}
