package com.symerio.speaker.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.caldatec.app.base.BaseFragment;
import com.caldatec.app.core.ApplicationManager;
import com.caldatec.app.network.AsyncHttpClientManager;
import com.caldatec.app.network.RequestHelper;
import com.caldatec.app.utils.L;
import com.stv.sinangtv.R;
import com.symerio.speaker.ui.activitys.HomeMsgCommentsActivity;
import com.symerio.speaker.ui.activitys.HomeMsgLikeActivity;
import com.symerio.speaker.ui.activitys.HomeMsgShareActivity;
import com.symerio.speaker.ui.activitys.HomeMsgSystemActivity;
import com.symerio.speaker.ui.activitys.LoginActivity;
import com.symerio.speaker.ui.activitys.RegisterActivity;
import com.symerio.speaker.ui.widget.dialog.LoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息: five rows, each opening one list of the user's messages and showing how many of them are
 * unread. The counts are asked for when the tab shows and on ACTION_HINT_MY_FRAGMENT_NUMBER, which
 * a login sends and HomeMyFragment sends on every resume.
 */
public class HomeMessageFragment extends BaseFragment {
    /**
     * ROWS, NUMBERS, TYPES and SCREENS are parallel: index i is one row in all four, so they must
     * keep the same length and order. TYPES puts follows (4) before shares (3).
     */
    private static final int[] ROWS = {R.id.ll_home_msg_like, R.id.ll_home_msg_comments,
            R.id.ll_home_msg_follow, R.id.ll_home_msg_share, R.id.ll_home_msg_system};
    private static final int[] NUMBERS = {R.id.tv_home_msg_like, R.id.tv_home_msg_comments,
            R.id.tv_home_msg_follow, R.id.tv_home_msg_share, R.id.tv_home_msg_system};
    /**
     * The history type each row lists: likes, comments, follows, shares, system messages.
     */
    private static final int[] TYPES = {1, 2, 4, 3, 5};
    /**
     * Follows and shares both open HomeMsgShareActivity, and open tells them apart by the type
     * extra.
     */
    private static final Class<?>[] SCREENS = {HomeMsgLikeActivity.class, HomeMsgCommentsActivity.class,
            HomeMsgShareActivity.class, HomeMsgShareActivity.class, HomeMsgSystemActivity.class};

    private final TextView[] numbers = new TextView[ROWS.length];
    private BroadcastReceiver receiver;

    @Override
    protected int initlayout() {
        return R.layout.fragment_home_layout3;
    }

    @Override
    protected void initViews(View view) {
        for (int i = 0; i < ROWS.length; i++) {
            final int row = i;
            numbers[i] = (TextView) view.findViewById(NUMBERS[i]);
            view.findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(row);
                }
            });
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showUnread();
            }
        };
        // Because it is registered on the activity, it hears the broadcast while the tab is
        // hidden; onDestroy removes it.
        getActivity().registerReceiver(receiver, new IntentFilter(HomeMyFragment.ACTION_HINT_MY_FRAGMENT_NUMBER));
    }

    private void open(int row) {
        // When logged out, a tap offers login or registration instead of the list.
        if (ApplicationManager.getApplication().getIsLogin()) {
            Intent intent = new Intent(context, SCREENS[row]);
            if (SCREENS[row] == HomeMsgShareActivity.class) {
                // HomeMsgShareActivity lists the follows with type 0 and the shares with type 1
                intent.putExtra("type", TYPES[row] == 4 ? 0 : 1);
            }
            startActivity(intent);
            return;
        }
        new LoginDialog(context, new LoginDialog.LoginDialogLinener() {
            @Override
            public void onSwithLogin(int type) {
                if (type == 3) {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (type == 4) {
                    startActivity(LoginActivity.class);
                }
            }
        }).show();
    }

    /**
     * Shows each row's unread count from the answer of unread, a JSON object with the count of
     * each history type under the type's number; no user, no counts.
     */
    private void showUnread() {
        ApplicationManager app = ApplicationManager.getApplication();
        // A negative user id counts as no user even while logged in, and all counts are hidden.
        if (!app.getIsLogin() || app.getUserId() < 0) {
            for (TextView number : numbers) {
                number.setVisibility(View.GONE);
            }
            return;
        }
        RequestHelper.getInstance().unread(context, app.getUserId(), new AsyncHttpClientManager.HttpRequestListener() {
            @Override
            public void onSuccess(Object info) {
                try {
                    // unread must hand over its answer as a String holding a JSON object.
                    JSONObject unread = new JSONObject((String) info);
                    for (int i = 0; i < numbers.length; i++) {
                        // optInt gives 0 for a missing or non-numeric entry, so that row hides.
                        // E.g. {"1":3} shows 3 on likes and hides the rest.
                        int number = unread.optInt(String.valueOf(TYPES[i]));
                        numbers[i].setText(String.valueOf(number));
                        numbers[i].setVisibility(number > 0 ? View.VISIBLE : View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed answer leaves the counts shown before.
                    L.e(e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request leaves the counts as they were.
                L.e(error);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The counts refresh each time the tab is shown again.
        if (!hidden) {
            showUnread();
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInVisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // onDestroy comes before the fragment is detached, so getActivity still returns its
            // activity here.
            getActivity().unregisterReceiver(receiver);
        }
    }
}
