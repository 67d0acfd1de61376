/*
 * Runs a four-page search screen: a ViewPager holding three lists and a two-column grid, one tab
 * label with an underline marker per page, and a text field. A page change or the Enter key runs a
 * query. The shared field type holds the query kind for the current page. search sends the trimmed
 * word with that kind, then gives a new CommonAdapter to the page that kind maps to: themes fill
 * page 0, programs page 1, users page 2 and the grid page 3. A loading dialog is shown before each
 * request and dismissed in both callbacks. Each user row calls attr, which looks up and toggles
 * the signed-in user's follow state for that row, or offers a login dialog when nobody is signed
 * in.
 */
package com.symerio.speaker.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.symerio.speaker.ui.adapter.SearchPagerAdapter;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.SearchList;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;
import com.stv.sinangtv.R;
import com.caldatec.app.base.BaseActivity;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.CommonAdapter;
import com.caldatec.app.utils.ImageHelper;
import com.caldatec.app.utils.KeyBoardUtils;
import com.caldatec.app.utils.Mta;
import com.caldatec.app.utils.StringUtils;
import com.caldatec.app.utils.T;
import com.caldatec.app.utils.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {
    /**
     * Each view and text pair below is one tab. The text is the clickable label, and the view is
     * the marker that setBottomView shows only under the selected page.
     */
    private View viewsearchtopic;
    private TextView tvsearchtopic;
    private View viewsearchprogram;
    private TextView tvsearchprogram;
    private View viewsearchuser;
    private TextView tvsearchuser;
    private View viewsearchvoide;
    private TextView tvsearchvoide;
    private ViewPager viewPager;
    /**
     * Pages in ViewPager order. search reads them back by index 0 to 3 when a result arrives, so
     * the order they are added in must match the case mapping there.
     */
    private List<View> views = new ArrayList<View>();
    private EditText editText;
    /**
     * ViewPager starts on page 0 without calling onPageSelected. The initial 2 is therefore what
     * pairs the first page, themes, with its query kind before any swipe or tab tap.
     */
    private int type = 2; //0搜用户 1搜索视频 2 搜索主题 3搜索节目

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewsearchvoide = findViewById(R.id.view_search_voide);
        tvsearchvoide = (TextView) findViewById(R.id.tv_search_voide);
        viewsearchuser = findViewById(R.id.view_search_user);
        tvsearchuser = (TextView) findViewById(R.id.tv_search_user);
        viewsearchprogram = findViewById(R.id.view_search_program);
        tvsearchprogram = (TextView) findViewById(R.id.tv_search_program);
        viewsearchtopic = findViewById(R.id.view_search_topic);
        tvsearchtopic = (TextView) findViewById(R.id.tv_search_topic);
        editText = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.tv_cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_serach);
        // Pages 0 to 2 are plain ListViews with no adapter. They stay empty until a search for
        // their kind succeeds.
        views.add(new ListView(this));
        views.add(new ListView(this));
        views.add(new ListView(this));
        // The fourth page is the grid that search fills with topic results, two per row.
        GridView gv = new GridView(this);
        gv.setNumColumns(2);
        views.add(gv);
        viewPager.setAdapter(new SearchPagerAdapter(views));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, whether from a swipe or from a label tap through
                // setCurrentItem. It moves the marker, sets the query kind and re-runs the query
                // with the current text. Example: tapping the user label calls setCurrentItem(2),
                // which arrives here as position 2, sets type to 0 and searches users. Tapping the
                // label of the page already shown does not change the page, so no new query is
                // sent.
                setBottomView(position);
                switch (position) {
                    case 0:
                        // Each page reports its own event id before its kind is set.
                        Mta.trackCustomKVEvent(context,15);
                        type = 2;
                        break;
                    case 1:
                        Mta.trackCustomKVEvent(context,16);
                        type = 3;
                        break;
                    case 2:
                        Mta.trackCustomKVEvent(context,17);
                        type = 0;
                        break;
                    case 3:
                        Mta.trackCustomKVEvent(context,18);
                        type = 1;
                        break;
                }
                // search does nothing when the field is blank, so switching pages before typing
                // sends no request.
                search();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Labels only move the pager; the page listener does the rest. Each label's index must
        // therefore equal the index of the page it names.
        tvsearchtopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        tvsearchprogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        tvsearchuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        tvsearchvoide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On Enter, this shows a toast, runs the query and hides the keyboard. Returning
                // false leaves the key to the EditText's own handling as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    T.showShort(SearchActivity.this, "搜索");
                    search();
                    KeyBoardUtils.closeKeybord(editText, SearchActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Hides all four markers first, then shows the one for item. An index outside 0 to 3 leaves
     * all of them hidden.
     */
    private void setBottomView(int item) {
        viewsearchtopic.setVisibility(View.INVISIBLE);
        viewsearchprogram.setVisibility(View.INVISIBLE);
        viewsearchuser.setVisibility(View.INVISIBLE);
        viewsearchvoide.setVisibility(View.INVISIBLE);
        switch (item) {
            case 0:
                viewsearchtopic.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewsearchprogram.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewsearchuser.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewsearchvoide.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * 搜索数据
     */
    private String searchStr;

    /**
     * 搜索数据
     */
    private void search() {
        // The word is trimmed, so input made only of spaces counts as empty. In that case no
        // dialog is shown and no request is sent.
        String word = editText.getText().toString().trim();
        if (!StringUtils.isEmpty(word)) {
            // Shown before the request. Both callbacks dismiss it, so a reply of either kind ends
            // the loading state.
            mLoadingDialog.show();
            // The callback renders the type the request was sent for, even if the page has changed
            // while it was pending.
            final int searchType = type;
            // The request carries type as it is at this moment. The result switch uses the
            // searchType copy of the same value.
            RequestHelper.getInstance().query(context, type, word, new AsyncHttpClientManager.HttpRequestListener() {
                @Override
                public void onSuccess(Object info) {
                    searchStr = word;
                    // A null result skips every branch below, leaving all pages as they were, but
                    // still reaches the dismiss.
                    SearchList searchList = (SearchList) info;
                    if (searchList != null) {
                        // Each kind fills the page that selects it: 0 goes to the page 2 list, 1
                        // to the page 3 grid, 2 to page 0 and 3 to page 1. Each success sets a new
                        // adapter, so a page shows only its latest results.
                        switch (searchType) {
                            case 0:
                                if (searchList.getUserList() != null) {
                                    ((ListView) views.get(2)).setAdapter(new CommonAdapter<SearchList.UserListEntity>(context, R.layout.item_fans_list, searchList.getUserList()) {
                                        @Override
                                        public void convert(ViewHolder holder, SearchList.UserListEntity userListEntity) {
                                            // Called for each row of the user results.
                                            final CircleImageView ivLikeIcon = holder.getView(R.id.ivLikeIcon);
                                            ImageView ivLikeLevel = holder.getView(R.id.ivLikeLevel);
                                            final TextView tvLikeName = holder.getView(R.id.tvLikeName);
                                            ImageView ivLikeDaren = holder.getView(R.id.ivLikeDaren);
                                            final ImageView btn_like = holder.getView(R.id.btn_like);
                                            LinearLayout linearLayout = holder.getView(R.id.llFansOut);
                                            // When the info part is null, the icon and name are
                                            // not set, a tap on the row does nothing, and the
                                            // follow button is hidden.
                                            final SearchList.UserListEntity.InfoEntity infoEntity = userListEntity.getInfo();
                                            if (infoEntity != null) {
                                                ImageHelper.loadImage(infoEntity.getIconUrl(), ivLikeIcon, 80, 80);
                                                if (StringUtils.isEmpty(infoEntity.getDisplayName())) {
                                                    tvLikeName.setText("");
                                                } else {
                                                    // The display name is passed along with the searched
                                                    // word for the label.
                                                    StringUtils.setAppointTextColor(context, tvLikeName, infoEntity.getDisplayName(), word);
                                                }
                                            }
                                            SearchList.UserListEntity.SortEntity sortEntity = userListEntity.getSort();
                                            if (sortEntity != null) {
                                                // The level badge shows only for a level above 1.
                                                // For example, level 1, or a row with no sort data,
                                                // hides it.
                                                if (sortEntity.getLevel() > 1) {
                                                    ivLikeLevel.setVisibility(View.VISIBLE);
                                                } else {
                                                    ivLikeLevel.setVisibility(View.GONE);
                                                }
                                            } else {
                                                ivLikeLevel.setVisibility(View.GONE);
                                            }
                                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A row without info has no user id to open, so the
                                                    // tap is ignored.
                                                    if (infoEntity == null) {
                                                        return;
                                                    }
                                                    Mta.trackCustomKVEvent(context,21);
                                                    Intent intent = new Intent(context, UserPageActivity.class);
                                                    // The profile screen is opened with this row's user
                                                    // id under the key userId.
                                                    intent.putExtra("userId", infoEntity.getUserId());
                                                    startActivity(intent);
                                                }
                                            });
                                            if (infoEntity != null) {
                                                // Each time a row is bound, attr sends one
                                                // follow-state request for it.
                                                attr(infoEntity.getUserId(), btn_like);
                                            } else {
                                                btn_like.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    break;
                                }
                                // A missing list leaves the page as it was; the dialog is still
                                // dismissed below. The same applies to types 2 and 3.
                                break;
                            case 1:
                                ((GridView) views.get(3)).setAdapter(new CommonAdapter<SearchList.TopicListEntity>(SearchActivity.this, R.layout.item_topic_details, searchList.getTopicList()) {
                                    @Override
                                    public void convert(ViewHolder holder, SearchList.TopicListEntity dataEntity) {
                                        ImageView imageView = holder.getView(R.id.iv_hot_icon);
                                        RoundedImageView ivUserIcon = holder.getView(R.id.imageView1);
                                        TextView tvName = holder.getView(R.id.tv_hot_name);
                                        final SearchList.TopicListEntity.TopicEntity topicEntity = dataEntity.getTopic();
                                        // Without a topic entry, the row gets no cover, name or
                                        // click handler. The uploader icon is still loaded if
                                        // present.
                                        if (topicEntity != null) {
                                            ImageHelper.loadImage(topicEntity.getCaptureURL(), imageView, 200, 200);
                                            if (!StringUtils.isEmpty(topicEntity.getTopicName())) {
                                                StringUtils.setAppointTextColor(context, tvName, topicEntity.getTopicName(), word);
                                            } else {
                                                tvName.setText("");
                                            }
                                            imageView.setOnClickListener(new android.view.View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                                                    // The detail screen gets the topic's id under the
                                                    // key topicId.
                                                    intent.putExtra("topicId", topicEntity.getId());
                                                    startActivity(intent);
                                                    Mta.trackCustomKVEvent(context,22);
                                                }
                                            });
                                        }
                                        // The uploader icon is filled independently of the topic
                                        // part.
                                        SearchList.TopicListEntity.UserInfoEntity userInfoEntity = dataEntity.getUserInfo();
                                        if (userInfoEntity != null) {
                                            ImageHelper.loadImage(userInfoEntity.getIconUrl(), ivUserIcon, 80, 80);
                                        }
                                    }
                                });

                                break;
                            case 2:
                                if (searchList.getThemeList() != null) {
                                    ((ListView) views.get(0)).setAdapter(new CommonAdapter<SearchList.ThemeListEntity>(SearchActivity.this, R.layout.item_home_find_topic, searchList.getThemeList()) {
                                        @Override
                                        public void convert(ViewHolder holder, final SearchList.ThemeListEntity themeListEntity) {
                                            RoundedImageView roundedImageView = holder.getView(R.id.riv_topic_icon);
                                            TextView tvTitle = holder.getView(R.id.tv_topic_title);
                                            TextView tvDesc = holder.getView(R.id.tv_topic_desc);
                                            LinearLayout llFindTopic = holder.getView(R.id.llFindTopic);
                                            if (themeListEntity != null) {
                                                // The icon address is built from a fixed base, the
                                                // theme id and ".png". For example, id 7 loads the
                                                // file named 7.png under that base.
                                                ImageHelper.loadImage("http://img.media-cdn.example/theme/" + themeListEntity.getId() + ".png",
                                                        roundedImageView, 100, 100);
                                                if (!StringUtils.isEmpty(themeListEntity.getDescription())) {
                                                    StringUtils.setAppointTextColor(context, tvDesc, themeListEntity.getDescription(), word);
                                                } else {
                                                    // An empty description shows only the label text,
                                                    // with nothing after it.
                                                    tvDesc.setText("描述: ");
                                                }
                                                if (!StringUtils.isEmpty(themeListEntity.getName())) {
                                                    StringUtils.setAppointTextColor(context, tvTitle, themeListEntity.getName(), word);
                                                } else {
                                                    tvTitle.setText("");
                                                }
                                                llFindTopic.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Mta.trackCustomKVEvent(context,19);
                                                        Intent intent = new Intent(context, TopicDetailsActivity.class);
                                                        // The theme detail screen is opened with the theme
                                                        // id under the key themeId.
                                                        intent.putExtra("themeId", themeListEntity.getId());
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    break;
                                }
                                break;
                            case 3:
                                if (searchList.getProgramList() != null) {
                                    ((ListView) views.get(1)).setAdapter(new CommonAdapter<SearchList.ProgramListEntity>(SearchActivity.this, R.layout.item_home_find_program, searchList.getProgramList()) {

                                        @Override
                                        public void convert(ViewHolder holder, final SearchList.ProgramListEntity programListEntity) {
                                            ImageView imageView = holder.getView(R.id.iv_program_icon);
                                            TextView tvTitle = holder.getView(R.id.tv_program_title);
                                            TextView tvName = holder.getView(R.id.tv_host_name);
                                            FrameLayout frameLayout = holder.getView(R.id.frameFindProgram);
                                            final SearchList.ProgramListEntity.ProgramEntity programEntity = programListEntity.getProgram();
                                            if (programEntity != null) {
                                                // The program cover is loaded from the program's own
                                                // URL.
                                                ImageHelper.loadImage(programEntity.getProgramUrl(), imageView, 500, 300);
                                                if (!StringUtils.isEmpty(programEntity.getTitle())) {
                                                    StringUtils.setAppointTextColor(context, tvTitle, programEntity.getTitle(), word);
                                                } else {
                                                    tvTitle.setText("");
                                                }
                                                frameLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(context, ProgramDetailsActivity.class);
                                                        // The detail screen gets the program id under the
                                                        // key programId.
                                                        intent.putExtra("programId", programEntity.getId());
                                                        Mta.trackCustomKVEvent(context,20);
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                            SearchList.ProgramListEntity.UserInfoEntity userInfoEntity = programListEntity.getUserInfo();
                                            if (userInfoEntity != null) {
                                                // The host's display name is passed along with the
                                                // searched word, like the other labels.
                                                if (!StringUtils.isEmpty(userInfoEntity.getDisplayName())) {
                                                    StringUtils.setAppointTextColor(context, tvName, userInfoEntity.getDisplayName(), word);
                                                } else {
                                                    tvName.setText("");
                                                }
                                            }
                                        }
                                    });
                                    break;
                                }
                                break;
                        }
                    }
                    // Reached after every branch of the switch, including a null result or a null
                    // list.
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onFailure(String error) {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sets up one row's follow button. If someone is signed in, it asks whether that user follows
     * userId and shows the matching image; otherwise the button is hidden. The click handler is
     * attached either way and re-checks sign-in when tapped.
     */
    private void attr(int userId, final ImageView ivAttrUser) {
        // This row's follow state; each bind of a row has its own.
        final boolean[] isFollow = {false};
        // Until the lookup replies, the button keeps whatever visibility and image it already had.
        if (ApplicationManager.getApplication().getIsLogin()) {
            UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
            if (userAll != null) {
                UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                // followId is the signed-in user; userId is the user shown in the row.
                int followId = userInfo.getUserId();
                RequestHelper.getInstance().isFollow(this, userId, followId, 1, new AsyncHttpClientManager.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object info) {
                        Follow follow = (Follow) info;
                        if (info != null) {
                            // A state of 0 shows the follow image and 1 the followed image,
                            // setting the flag to match. Any other value leaves the button and
                            // flag as they were.
                            if (follow.getFollow() == 0) {
                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                isFollow[0] = false;
                            } else if (follow.getFollow() == 1) {
                                ivAttrUser.setVisibility(View.VISIBLE);
                                ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                isFollow[0] = true;
                            }
                        } else {
                            // A null reply hides the button.
                            ivAttrUser.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed lookup also hides the button.
                        ivAttrUser.setVisibility(View.GONE);
                    }
                });
            } else {
                ivAttrUser.setVisibility(View.GONE);
            }
        } else {
            ivAttrUser.setVisibility(View.GONE);
        }
        ivAttrUser.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mta.trackCustomKVEvent(context,23);
                // Sign-in is checked again at tap time, since it may have changed since the row
                // was bound.
                if (ApplicationManager.getApplication().getIsLogin()) {
                    UserAll userAll = ApplicationManager.getApplication().getCurrentUser();
                    if (userAll != null) {
                        UserAll.UserInfoEntity userInfo = userAll.getUserInfo();
                        int followId = userInfo.getUserId();
                        int followAction;
                        // The request undoes the current state: a followed row sends action 0, and
                        // an unfollowed row sends 1.
                        if (isFollow[0]) {
                            followAction = 0;
                        } else {
                            followAction = 1;
                        }
                        RequestHelper.getInstance().followUser(context, userId, followId, 1, followAction, new AsyncHttpClientManager.HttpRequestListener() {
                            @Override
                            public void onSuccess(Object info) {
                                Follow follow = (Follow) info;
                                if (follow != null) {
                                    // On success, the image switches to the opposite state and the
                                    // flag flips. For example, with the flag false, a tap sends
                                    // action 1, shows the followed image and sets the flag to
                                    // true, so the next tap sends 0.
                                    if (isFollow[0]) {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                    } else {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                    }
                                    isFollow[0] = isFollow[0] ? false : true;
                                } else {
                                    // A null reply keeps the flag and redraws the image for the
                                    // unchanged state.
                                    if (isFollow[0]) {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                    } else {
                                        ivAttrUser.setVisibility(View.VISIBLE);
                                        ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // Failure keeps the flag and redraws the image for the unchanged
                                // state.
                                if (isFollow[0]) {
                                    ivAttrUser.setVisibility(View.VISIBLE);
                                    ivAttrUser.setBackgroundResource(R.drawable.yiguanzhu);
                                } else {
                                    ivAttrUser.setVisibility(View.VISIBLE);
                                    ivAttrUser.setBackgroundResource(R.drawable.guanzhu_user);
                                }
                            }
                        });
                    }
                } else {
                    // Nobody is signed in: offer a login dialog. Choice 3 opens registration with
                    // type 2, choice 4 opens login, and any other value does nothing.
                    new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
                        @Override
                        public void onSwithLogin(int which) {
                            switch (which) {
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

    @Override
    protected boolean isSlideFinishActivity() {
        return false;
    }

    @Override
    protected int setTranslucentStatusColor() {
        return android.graphics.Color.WHITE;
    }
}
