/*
 * Lists the current user's locally saved videos from Realm and lets each one be previewed, deleted
 * or published. Pull-to-refresh rebuilds the list through updateData. A publish tap runs a chain
 * of server calls: create the record, get an upload token, upload the file, process it, then
 * upload the cover. Success stores state 3, which hides the row. Most failures go through error,
 * which stores state 1 so the row shows a retry button. Both paths trigger a refresh.
 */
package com.symerio.speaker.ui.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.symerio.speaker.ui.bean.LocalVideo;
import com.symerio.speaker.ui.bean.Simple;
import com.symerio.speaker.ui.record.MediaPreviewActivity;
import com.symerio.speaker.ui.widget.autorefresh.PtrClassicFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrDefaultHandler;
import com.symerio.speaker.ui.widget.autorefresh.PtrFrameLayout;
import com.symerio.speaker.ui.widget.autorefresh.PtrHandler;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.TimeUtils;
import com.caldatec.app.utils.VideoUploadUtil;
import com.caldatec.app.utils.ViewHolder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DraftBoxActivity extends BaseActivity {
	/**
	 * Opened lazily in updateData and closed in onDestroy. Rows, and with them the upload button
	 * that leads to its writes, exist only after updateData has run, so it is open by then.
	 */
	private Realm realm;
	private ImageView ivback;
	private PtrClassicFrameLayout mPtrFrame;
	/*声明listView  控件对象 */
	private ListView listView;
	/*草稿视频列表*/
	private List<LocalVideo> videos = new ArrayList<>();
	@Override
	protected int initLayout() {
        return R.layout.activity_draft_box;
    }

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_box_frame);
		ivback = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.iv_box_list);

		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The query runs synchronously, so the list is rebuilt before the refresh
				// indicator is ended half a second later.
				updateData();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mPtrFrame.refreshComplete();
					}
				}, 500);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		mPtrFrame.setLoadingMinTime(1000);
		// initDatas is empty, so this delayed auto-refresh, which calls onRefreshBegin, is what
		// performs the first load.
		mPtrFrame.postDelayed(new Runnable() {
			@Override public void run() {
				mPtrFrame.autoRefresh(true);
			}
		}, 150);
		/**
		 * 左上角返回图标的点击事件
		 */
		ivback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ivback.setFocusableInTouchMode(true);
		ivback.setFocusable(true);
	}

	/**
	 * 添加适配器
	 */
	private void updateData() {
		if (realm == null) realm = Realm.getInstance(this);
		// Only records of the logged-in user, newest videoCreateTime first since the ascending
		// flag is false.
		RealmResults<LocalVideo> localVideos = realm.where(LocalVideo.class).equalTo("userid", ApplicationManager.getApplication().getUserId()).findAllSorted("videoCreateTime", false);
		int size = localVideos.size();
		videos.clear();
		for (int i = 0; i < size; i++) {
			LocalVideo lv = localVideos.get(i);

			/**
			 * 显示状态 如果发布成功的不显示
			 * 如果文件不存在 也不显示
			 */
			if (lv.getState() != 3) {
				String path = lv.getVideoPath();
				if (!StringUtils.isEmpty(path)) {
					File file = new File(path);
					if (file.exists()) videos.add(lv);
				}
			}

			// Logged for every record, including those filtered out above.
			L.e("封面: " + lv.getVideoCover() + " 时间: " + lv.getVideoCreateTime() + " 路径: " + lv.getVideoPath() + " 标题: " + lv.getVideoTitle());
		}

		// A new adapter is built on each refresh over the same list object.
		listView.setAdapter(new CommonAdapter<LocalVideo>(this, R.layout.item_box_list, videos) {
			@Override
			public void convert(ViewHolder holder, final LocalVideo lv) {
				DonutProgress donutProgress = holder.getView(R.id.donut_progress);
				Button button = holder.getView(R.id.btn_upload);
				TextView tvUploadError = holder.getView(R.id.tv_upload_error);

				LinearLayout llBoxOut = holder.getView(R.id.llBoxOut);
				ImageView ivCover = holder.getView(R.id.iv_vdioe_local_cover);
				TextView tvTitle = holder.getView(R.id.tv_vdioe_local_title);
				TextView tvTime = holder.getView(R.id.tv_vdioe_local_time);

				ImageHelper.loadImage("file://" + lv.getVideoCover(), ivCover, 80, 80);
				if (!StringUtils.isEmpty(lv.getVideoTitle())) tvTitle.setText(lv.getVideoTitle());
				tvTime.setText(TimeUtils.getTime(lv.getVideoCreateTime(), new SimpleDateFormat("yyyy.MM.dd")));

				// State 1 shows the error text and a retry button, 0 shows a plain upload button,
				// and 2 shows only the progress ring. Other states leave the views as the recycled
				// row had them.
				if (lv.getState() == 1) {
					donutProgress.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
					tvUploadError.setVisibility(View.VISIBLE);
					button.setText("重新上传");
				} else if (lv.getState() == 0) {
					donutProgress.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
					tvUploadError.setVisibility(View.GONE);
					button.setText("上传");
				} else if (lv.getState() == 2) {
					donutProgress.setVisibility(View.VISIBLE);
					button.setVisibility(View.GONE);
					tvUploadError.setVisibility(View.GONE);
				}

				// Each tap starts a full publish of this record through broadcast.
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Mta.trackCustomKVEvent(context, 46);
						broadcast(lv);
					}
				});

				llBoxOut.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Mta.trackCustomKVEvent(context, 47);
						// The preview screen gets every field needed to rebuild the draft, plus
						// isBox to mark it as opened from here.
						Intent intent = new Intent(context, MediaPreviewActivity.class);
						intent.putExtra("output", lv.getVideoPath());
						intent.putExtra("themeName", lv.getThemeName());
						intent.putExtra("programName", lv.getProgramName());
						intent.putExtra("maxspan", lv.getMaxspan());
						intent.putExtra("themeId", lv.getThemeId());
						intent.putExtra("programId", lv.getProgramId());
						intent.putExtra("CoverPath", lv.getVideoCover());
						intent.putExtra("videoTitle", lv.getVideoTitle());
						intent.putExtra("videoDesc",lv.getDescription());
						intent.putExtra("back", lv.getBack());
						intent.putExtra("isBox", true);
						startActivity(intent);
					}
				});

				// Returning true consumes the long press, so the row's click listener does not
				// also open the preview.
				llBoxOut.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(DraftBoxActivity.this);
						builder.setMessage("确定删除这段视频吗？");
						builder.setTitle("温馨提示");
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Mta.trackCustomKVEvent(context, 48);
								String path = lv.getVideoPath();
								if (!StringUtils.isEmpty(path)) {
									File file = new File(path);
									if (file.exists()) {
										// Only the video file is deleted; the Realm record stays,
										// and updateData drops it because its file no longer
										// exists.
										file.delete();
										updateData();
									}
								}
							}
						});
						builder.create().show();
						return true;
					}
				});
			}
		});
	}

	@Override
	protected void initDatas() {

	}

	/**
	 * Each step starts the next from its success callback. The loading dialog shown here is
	 * dismissed in whichever callback ends the chain.
	 */
	private void broadcast(final LocalVideo localVideo) {
		final int userId = ApplicationManager.getApplication().getUserId();
		mLoadingDialog.show();
		RequestHelper.getInstance().broadcast(this, userId, localVideo.getVideoTitle(), localVideo.getType(), localVideo.getSource(), localVideo.getDescription(), "" + localVideo.getMaxspan(), localVideo.getThemeId(), localVideo.getProgramId(),  new AsyncHttpClientManager.HttpRequestListener() {
			@Override
			public void onSuccess(Object info) {
				// The id of this server record is used for the token request, the upload key,
				// processing and the cover upload.
				final Simple simple = (Simple) info;
				if (simple != null) {
					RequestHelper.getInstance().token(context, userId, simple.getId(), new AsyncHttpClientManager.HttpRequestListener() {
						@Override
						public void onSuccess(Object info) {
							final Simple tokenSimple = (Simple) info;
							if (tokenSimple != null) {
								// The upload token travels in the reply's message field; an empty
								// one is treated as a publish failure.
								final String token = tokenSimple.getMessage();
								if (!StringUtils.isEmpty(token)) {
									// The remote key is the user id, a slash, then the record id
									// and ".mp4", e.g. user 12 and record 345 give "12/345.mp4".
									VideoUploadUtil.videoUpload(localVideo.getVideoPath(), userId + "/" + simple.getId() + ".mp4", token, new VideoUploadUtil.VideoUpLoadListener() {
										@Override
										public void onSuccess(String path) {
											RequestHelper.getInstance().pfop(context, userId, simple.getId(), token,localVideo.getVideoCreateTime(),localVideo.getVideoDuration(),localVideo.getBack(), new AsyncHttpClientManager.HttpRequestListener() {
												@Override
												public void onSuccess(Object info) {
													RequestHelper.getInstance().videoCapture(simple.getId(), new File(localVideo.getVideoCover()), new AsyncHttpClientManager.HttpRequestListener() {
														@Override
														public void onSuccess(Object info) {
															mLoadingDialog.dismiss();
															T.showShort(context, "视频发布成功");
															// Realm objects can only be changed inside a
															// transaction. State 3 makes updateData skip this
															// record from now on.
															realm.beginTransaction();
															localVideo.setState(3);
															realm.commitTransaction();

															mPtrFrame.postDelayed(new Runnable() {
																@Override
																public void run() {
																	mPtrFrame.autoRefresh(true);
																}
															}, 150);
														}

														@Override
														public void onFailure(String error) {
															mLoadingDialog.dismiss();
															T.showShort(context, "视频发布失败");
															error(localVideo);
														}
													});


												}

												@Override
												public void onFailure(String error) {
													mLoadingDialog.dismiss();
													T.showShort(context, "视频发布失败");
													error(localVideo);
												}
											});

										}

										@Override
										public void onError() {
											mLoadingDialog.dismiss();
											T.showShort(context, "视频上传失败");
										}
									});
								} else {
									T.showShort(context, "视频发布失败");
									mLoadingDialog.dismiss();
									error(localVideo);
								}
							} else {
								T.showShort(context, "视频发布失败");
								mLoadingDialog.dismiss();
								error(localVideo);
							}
						}

						@Override
						public void onFailure(String error) {
							T.showShort(context, "视频发布失败");
							mLoadingDialog.dismiss();
							error(localVideo);
						}
					});
				} else {
					// A null reply here ends the chain without calling error, so the state is left
					// unchanged.
					T.showShort(context, "视频发布失败");
					mLoadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String error) {
				mLoadingDialog.dismiss();
				error(localVideo);
			}
		});
	}

	/**
	 * Marks the record failed (state 1) so the refreshed row shows the error text and a retry
	 * button. The refresh is posted after 150 ms.
	 */
	private void error(LocalVideo localVideo) {
		realm.beginTransaction();
		localVideo.setState(1);
		realm.commitTransaction();

		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrame.autoRefresh(true);
			}
		}, 150);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy; it stays null if updateData never ran.
		if (realm != null) realm.close();
	}

	@Override
	protected boolean isSlideFinishActivity() {
		return false;
	}

	@Override
	protected int setTranslucentStatusColor() {
		return Color.WHITE;
	}

}
