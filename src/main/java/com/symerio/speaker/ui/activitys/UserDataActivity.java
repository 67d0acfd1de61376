/*
 * Shows the current user's avatar, name, sex, birthday and description, lets each one be edited,
 * and sends the text fields to the server on save. Name and description edits go through
 * UpdateNameActivity and come back via onActivityResult. Sex and birthday are chosen in a dialog
 * and a picker and written straight into their TextViews. The TextViews hold the pending values,
 * and updateInfo reads them back, so what is on screen is exactly what gets sent. An avatar change
 * goes from a gallery or camera result, to a crop into mFile, to an upload whose returned URL is
 * stored on the in-memory user info.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.image.cropimage.Crop;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.widget.dialog.SwithPictureDialog;
import com.symerio.speaker.ui.widget.dialog.SwithSexDialog;
import com.squareup.picasso.Picasso;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.FileUtils;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户信息修改activity
 */

public class UserDataActivity extends BaseActivity {

    private TextView tvUsername, tvUserSex, tvBirthday, tvUserinfo;
    private RoundedImageView ivIconCircle;
    private LinearLayout llUserDataOut, llSwicthPicture, llUserDataUpdateName, llUserDataUpdateInfo, llUserDataSex, llUserDataBirthday;
    /**
     * Image file whose path comes from FileUtils.getCropImagePath in initDatas. It is the crop
     * output, the camera source and the upload source.
     */
    private File mFile;
    TimePickerView pvTime;
    /**
     * Copied from the user info in initViews. It keeps the int default of 0 when there is no
     * current user or no info.
     */
    private int userid;

    @Override
    protected int initLayout() {
        return R.layout.activity_user_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        Mta.trackCustomKVEvent(context, 52);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvUserinfo = (TextView) findViewById(R.id.tv_userinfo);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvUserSex = (TextView) findViewById(R.id.tv_user_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_user_birt);
        ivIconCircle = (RoundedImageView) findViewById(R.id.iv_icon_circle);

        llUserDataOut = (LinearLayout) findViewById(R.id.ll_user_data_out);
        llSwicthPicture = (LinearLayout) findViewById(R.id.ll_user_data_switch_pic);
        llSwicthPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFile is read when the row is clicked, not when the listener is registered, so
                // it only has to be set by click time.
                new SwithPictureDialog(UserDataActivity.this, llUserDataOut, mFile, new SwithPictureDialog.SwicthPictureDialogLinener() {
                    @Override
                    public void onSwithPicture(int value) {
                        T.showLong(UserDataActivity.this, value + "");
                    }
                });
            }
        });
        llUserDataUpdateName = (LinearLayout) findViewById(R.id.ll_user_data_update_name);
        llUserDataUpdateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDataActivity.this, UpdateNameActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("text", tvUsername.getText().toString().trim());
                // Request code 999 pairs with type 0. onActivityResult accepts the returned name
                // only when the request code is 999 and the result code is 0.
                startActivityForResult(intent, 999);
            }
        });

        llUserDataUpdateInfo = (LinearLayout) findViewById(R.id.ll_user_data_update_info);
        llUserDataUpdateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDataActivity.this, UpdateNameActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("text", tvUserinfo.getText().toString().trim());
                // Request code 998 pairs with type 1, matched against result code 1 in
                // onActivityResult.
                startActivityForResult(intent, 998);
            }
        });

        llUserDataSex = (LinearLayout) findViewById(R.id.ll_user_data_sex);
        llUserDataSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's initial selection is 1 when the label reads "男" and 0 otherwise,
                // the same mapping updateInfo uses when sending sex.
                new SwithSexDialog(UserDataActivity.this, tvUserSex.getText().toString().trim().equals("男")
                        ? 1 : 0, llUserDataOut, new SwithSexDialog.SwicthSexDialogLinener() {
                    @Override
                    public void onSwithSex(String msg) {
                        tvUserSex.setText(msg);
                    }
                });
            }
        });

        // The picker starts on today's date, not on the stored birthday. A selection is formatted
        // by getTime, so 5 March 2001 becomes "2001-03-05".
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvBirthday.setText(getTime(date));
            }
        });
        llUserDataBirthday = (LinearLayout) findViewById(R.id.ll_user_data_birthday);
        llUserDataBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

        findViewById(R.id.tv_save_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfo();
            }
        });

        UserAll currentUser = ApplicationManager.getApplication().getCurrentUser();
        if (currentUser != null) {
            UserAll.UserInfoEntity entity = currentUser.getUserInfo();
            if (entity != null) {
                // Picasso loads the stored icon URL into the rounded image view.
                Picasso.with(context).load(entity.getIconUrl()).into(ivIconCircle);
                userid = entity.getUserId();
                // Empty values are set to "" explicitly, so updateInfo later sends an empty string
                // for them rather than layout placeholder text.
                if (!StringUtils.isEmpty(entity.getDisplayName())) {
                    tvUsername.setText(entity.getDisplayName());
                } else {
                    tvUsername.setText("");
                }
                if (!StringUtils.isEmpty(entity.getBithDay())) {
                    tvBirthday.setText(entity.getBithDay());
                } else {
                    tvBirthday.setText("");
                }
                if (!StringUtils.isEmpty(entity.getDescription())) {
                    tvUserinfo.setText(entity.getDescription());
                } else {
                    tvUserinfo.setText("");
                }
                // Only 0 shows "女". Any other stored value shows "男", and save then sends it back
                // as 1.
                if (entity.getSex() == 0) {
                    tvUserSex.setText("女");
                } else {
                    tvUserSex.setText("男");
                }
            }
        }
    }

    /**
     * Shows the loading dialog first, and both callbacks dismiss it. Phone comes from the user
     * detail and stays "" when the user or the detail is absent. Every text is trimmed before
     * sending, including the description, which UpdateNameActivity returns untrimmed. On success
     * the activity finishes, so edits are committed only through this request.
     */
    private void updateInfo() {
        mLoadingDialog.show();
        String phone = "";
        UserAll currentUser = ApplicationManager.getApplication().getCurrentUser();
        if (currentUser != null) {
            UserAll.UserDetailEntity entity = currentUser.getUserDetail();
            if (entity != null) {
                phone = entity.getPhone();
            }
        }
        RequestHelper.getInstance().updateInfo(this, userid,
                tvUsername.getText().toString().trim(),
                tvUserSex.getText().toString().trim().equals("男") ? 1 : 0,
                tvBirthday.getText().toString().trim(),
                tvUserinfo.getText().toString().trim(),
                phone,
                new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        mLoadingDialog.dismiss();
                        UserDataActivity.this.finish();
                        T.showLong(context, "修改成功");
                    }

                    @Override
                    public void onFailure(String message) {
                        mLoadingDialog.dismiss();
                        T.showLong(context, "修改失败");
                    }
                });
    }

    /**
     * A new SimpleDateFormat is built on each call and uses the default time zone, so the result
     * is the calendar day in that zone.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * The text-edit check and the image checks below are independent, and both can run for one
     * result. The text results carry code 0 or 1, never RESULT_OK (-1), so they do not enter the
     * image switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == 999 && resultCode == 0) {
                String text = data.getStringExtra("text");
                tvUsername.setText(text);
            } else if (requestCode == 998 && resultCode == 1) {
                String text = data.getStringExtra("text");
                tvUserinfo.setText(text);
            }
        }

        // Request code 1 reads the picked Uri from data. Request code 2 uses mFile itself as the
        // source, so the crop overwrites the camera photo in place. Both crop to a width of 640
        // into mFile.
        if (resultCode == RESULT_OK) {
            Uri sourceUri;
            switch (requestCode) {
                case 1:
                    // picked from gallery
                    sourceUri = data.getData();
                    new Crop(sourceUri).output(Uri.fromFile(mFile)).withWidth(640).start(this);
                    break;
                case 2:
                    // taken with camera
                    sourceUri = Uri.fromFile(mFile);
                    new Crop(sourceUri).output(Uri.fromFile(mFile)).withWidth(640).start(this);
                    break;
            }
        } else if (requestCode == 6709 && resultCode == 7) {
            // Asks the media scanner to index the rewritten file. The image is then shown locally
            // before the upload starts, so the avatar updates even if the upload fails.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + mFile.getPath())));
            Log.e("TAG", "crop success");
            ImageLoader.getInstance().displayImage("file://" + mFile.getPath(), ivIconCircle, DisplayImageOptions.createSimple());
            UserAll currentUser = ApplicationManager.getApplication().getCurrentUser();
            if (currentUser != null) {
                // Final so the upload callback can write the new URL onto this entity. Later reads
                // of the current user then see the new icon. The callback casts the response to
                // String.
                final UserAll.UserInfoEntity entity = currentUser.getUserInfo();
                if (entity != null) {
                    RequestHelper.getInstance().icon(entity.getUserId(), mFile, new AsyncHttpClientManager.HttpRequestListener() {
                        @Override
                        public void onSuccess(Object responseObject) {
                            String ico = (String) responseObject;
                            entity.setIconUrl(ico);
                            T.showShort(context, "修改头像成功");
                        }

                        @Override
                        public void onFailure(String message) {
                            T.showShort(context, "修改头像失败");
                        }
                    });
                }
            }
        }

    }

    @Override
    protected void initDatas() {
        // Creates the File object from the crop path. This has to happen before the picture dialog
        // or any crop result uses mFile.
        mFile = new File(FileUtils.getCropImagePath(this));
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
