/*
 * Builds the client's calls to one video server and hands them to the AsyncHttpClientManager
 * singleton. Each request method turns its arguments into one of four forms: a key/value map, a
 * pre-encoded form string, a query string appended to the URL, or a multipart RequestParams. It
 * passes that, together with a response class to parse into, to the manager's post, get or upload,
 * and the outcome arrives only through the caller's HttpRequestListener. The helper keeps no
 * per-request state, so methods can be called in any order. The only exception to handing a
 * request on is an upload whose file cannot be opened, which reports failure to the listener
 * straight away.
 */
package com.caldatec.app.network;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.RequestParams;
import com.symerio.speaker.ui.bean.CommentList;
import com.symerio.speaker.ui.bean.Follow;
import com.symerio.speaker.ui.bean.FollowList;
import com.symerio.speaker.ui.bean.FollowNumber;
import com.symerio.speaker.ui.bean.HistoryMessage;
import com.symerio.speaker.ui.bean.Index;
import com.symerio.speaker.ui.bean.LikeInfo;
import com.symerio.speaker.ui.bean.ProgramDetails;
import com.symerio.speaker.ui.bean.SearchList;
import com.symerio.speaker.ui.bean.ShareLogin;
import com.symerio.speaker.ui.bean.Simple;
import com.symerio.speaker.ui.bean.Theme;
import com.symerio.speaker.ui.bean.ThemeList;
import com.symerio.speaker.ui.bean.User;
import com.symerio.speaker.ui.bean.UserAll;
import com.symerio.speaker.ui.bean.VideoDetails;
import com.caldatec.app.network.AsyncHttpClientManager.HttpRequestListener;
import com.caldatec.app.utils.L;
import com.caldatec.app.utils.Mta;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless facade over AsyncHttpClientManager with one lazily created instance; every method
 * returns immediately and delivers its result through the listener it is given.
 */
public class RequestHelper {

    /**
     * Holds the single instance once getInstance has created it; it stays null until the first
     * call.
     */
    private static RequestHelper mInstance;

    private RequestHelper() {
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check,
     * inside the synchronized block, stops two threads that both saw null from each building an
     * instance. The lock is the AsyncHttpClientManager class object, so it is shared with any
     * other code that synchronizes on that class.
     */
    public static RequestHelper getInstance() {
        if (mInstance == null) {
            synchronized (AsyncHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 首页视频
     *
     * @param context
     * @param ts
     * @param listener
     */
    public void index(Context context, int pageNum, String ts,
                      HttpRequestListener listener) {
        // Paging input for the home feed: pageNum selects the page, and ts is passed through
        // exactly as the caller supplies it, unlike themeList, which stamps its own time.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("ts", ts);

        String url = "http://videoserver.example/service/index/index.do";

        // The reply is parsed into Index, the same response type that discover uses.
        AsyncHttpClientManager.getInstance().post(context, url, params,
                Index.class, listener);
    }

    /**
     * 注册账号
     *
     * @param context
     * @param name
     * @param password
     * @param listener
     */
    public void register(Context context, String name, String password, String link,
                         HttpRequestListener listener) {
        // All three values go into the map unchanged; the HashMap accepts null values, and how a
        // null is sent is up to the manager's post.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("password", password);
        params.put("link", link);

        String url = "http://videoserver.example/service/login/enroll.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                User.class, listener);
    }

    /**
     * 登录
     *
     * @param context
     * @param phone
     * @param email
     * @param password
     * @param listener
     */
    public void login(Context context, String name, String phone, String email, int type, String password,
                      HttpRequestListener listener) {
        // Every credential field is added whatever the type, so a caller logging in by phone still
        // sends name and email entries, possibly null.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("email", email);
        params.put("type", type);
        params.put("password", password);

        String url = "http://videoserver.example/service/login/login.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                User.class, listener);
    }

    /**
     * 找到密码
     *
     * @param context
     * @param phone
     * @param newpass
     * @param listener
     */
    public void retrievePass(Context context, String phone, String newpass,
                             HttpRequestListener listener) {
        // Only the phone and the new password are sent; the reply is parsed into User like the
        // other login endpoints.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("newpass", newpass);

        String url = "http://videoserver.example/service/login/retrievePass.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                User.class, listener);
    }

    /**
     * @param userId
     * @param file
     * @param listener
     */
    public void icon(int userId, File file, HttpRequestListener listener) {
        // Uploads use a multipart RequestParams instead of a map and take no Context, because
        // upload is called without one.
        RequestParams params = new RequestParams();
        L.e("user id " + userId);
        params.put("userId", userId);
        try {
            // Adding a File can throw FileNotFoundException when the file cannot be opened. In
            // that case the listener's onFailure gets the exception text on the calling thread,
            // and the method returns before any upload starts.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(e.toString());
            return;
        }

        String url = "http://videoserver.example/service/login/icon.do";
        // The upload overload takes no response class, so the listener receives whatever the
        // manager produces for uploads.
        AsyncHttpClientManager.getInstance().upload(url, params, listener);
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param userId
     * @param listener
     */
    public void getUser(Context context, int userId, HttpRequestListener listener) {
        // An int id needs no escaping, so it is concatenated straight into the query string; for
        // example, userId 42 gives getUser.do?userId=42.
        String url = "http://videoserver.example/service/login/getUser.do" + "?userId=" + userId;
        AsyncHttpClientManager.getInstance().get(context, url, User.class, listener);
    }

    /**
     * 首页个人博客用户信息
     *
     * @param context
     * @param userId
     * @param listener
     */
    public void getUserAll(Context context, int userId, HttpRequestListener listener) {
        // Same query shape as getUser, but on a different endpoint, and the reply is parsed into
        // UserAll.
        String url = "http://videoserver.example/service/mobile/home.do" + "?userId=" + userId;
        AsyncHttpClientManager.getInstance().get(context, url, UserAll.class, listener);
    }

    /**
     * 更新用户信息
     *
     * @param context
     * @param userId
     * @param displayName
     * @param sex
     * @param bithDay
     * @param description
     * @param phone
     * @param listener
     */
    public void updateInfo(Context context, int userId, String displayName,
                           int sex, String bithDay, String description, String phone,
                           HttpRequestListener listener) {

        // Fields the caller cannot set (location, email, age, weibo, weixin, qq, career) get fixed
        // empty strings or 0.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("displayName", displayName);
        params.put("sex", sex);
        params.put("location", "");
        params.put("bithDay", bithDay);
        params.put("description", description);
        params.put("email", "");
        params.put("age", 0);
        params.put("phone", phone);
        params.put("weibo", "");
        params.put("weixin", "");
        params.put("qq", "");
        params.put("career", "");

        String url = "http://videoserver.example/service/login/userAll.do";

        // The request body is this hand-built form string. Every text field goes through
        // Uri.encode so that spaces, & or = in user input cannot split or corrupt the pairs; for
        // example, displayName "A&B" becomes A%26B. The numeric userId and sex need no encoding.
        String strParams = "userId=" + userId + "&displayName=" + Uri.encode(displayName)
                + "&sex=" + sex + "&bithDay=" + Uri.encode(bithDay) + "&description="
                + Uri.encode(description) + "&phone=" + Uri.encode(phone);

        // This post overload takes the body as a ready-made string instead of a map.
        AsyncHttpClientManager.getInstance().post(context, url, strParams,
                User.class, listener);
    }

    /**
     * 微博微信登录验证
     *
     * @param context
     * @param listener
     */
    public void shareLogin(Context context, int type, String uid, String name, String iconUrl, String birth,
                           int sex, HttpRequestListener listener) {

        String url = "http://videoserver.example/service/mobile/shareLogin.do";
        String strParams = "type=" + type + "&uid=" + Uri.encode(uid) + "&name=" + Uri.encode(name) + "&url="
                + Uri.encode(iconUrl) + "&birth=" + Uri.encode(birth) + "&sex=" + sex;
        AsyncHttpClientManager.getInstance().post(context, url, strParams,
                ShareLogin.class, listener);
    }

    /**
     * 发现频道
     *
     * @param context
     * @param listener
     */
    public void discover(Context context, int pageNum, String ts, int type, HttpRequestListener listener) {
        // Same paging inputs as index plus a type, posted to the discover endpoint and parsed into
        // the same Index class.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("ts", ts);
        params.put("type", type);

        String url = "http://videoserver.example/service/index/discover.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                Index.class, listener);
    }

    /**
     * 获取主题或其他
     *
     * @param context
     * @param themeId
     * @param listener
     */
    public void theme(Context context, int themeId, HttpRequestListener listener) {
        // A single theme is fetched by id with GET; its video list comes from themeList.
        String url = "http://videoserver.example/service/mobile/v3/theme.do" + "?themeId=" + themeId;
        AsyncHttpClientManager.getInstance().get(context, url, Theme.class, listener);
    }

    /**
     * 主题或其他的视频分页
     *
     * @param context
     * @param themeId
     * @param pageNum
     * @param order
     * @param listener
     */
    public void themeList(Context context, int themeId, int pageNum, int order,
                          HttpRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("themeId", themeId);
        params.put("pageNum", pageNum);
        params.put("order", order);
        // The timestamp is taken fresh on each call, so repeated requests for the same page still
        // differ in ts.
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        String url = "http://videoserver.example/service/mobile/v3/theme/video.do";
        // The reply is parsed into ThemeList, which programList also uses.
        AsyncHttpClientManager.getInstance().post(context, url, params,
                ThemeList.class, listener);
    }

    /**
     * 判断是否关注某用户或节目
     *
     * @param context
     * @param userId
     * @param followId
     * @param type
     * @param listener
     */
    public void isFollow(Context context, int userId, int followId, int type, HttpRequestListener listener) {
        // A GET query asks about a userId/followId pair, and type is forwarded unchanged; the
        // reply is parsed into Follow.
        String url = "http://videoserver.example/service/user/isFollow.do" + "?userId=" + userId
                + "&followId=" + followId + "&type=" + type;
        AsyncHttpClientManager.getInstance().get(context, url, Follow.class, listener);
    }

    /**
     * 关注或取关用户
     *
     * @param context
     * @param userId
     * @param followId
     * @param type
     * @param follow
     * @param listener
     */
    public void followUser(Context context, int userId, int followId, int type, int follow,
                           HttpRequestListener listener) {
        // Follow and unfollow share this endpoint: the follow value is forwarded as-is and the
        // server decides the action, and the reply is again parsed into Follow.
        String url = "http://videoserver.example/service/user/followUser.do" + "?userId=" + userId + "&followId=" + followId + "&type="
                + type + "&follow=" + follow;
        AsyncHttpClientManager.getInstance().get(context, url, Follow.class, listener);
    }

    /**
     * 获取视频详情
     *
     * @param context
     * @param topicId
     */
    public void video(Context context, int topicId, HttpRequestListener listener) {
        // Only topicId is sent; the reply is parsed into VideoDetails.
        String url = "http://videoserver.example/service/video/video.do" + "?topicId=" + topicId;
        AsyncHttpClientManager.getInstance().get(context, url, VideoDetails.class, listener);
    }

    /**
     * 获取视频是否点赞
     *
     * @param context
     * @param userId
     * @param topicId
     * @param listener
     */
    public void isVote(Context context, int userId, int topicId, HttpRequestListener listener) {
        // Like the follow calls, the reply is parsed into Follow rather than a vote-specific
        // class.
        String url = "http://videoserver.example/service/user/isVote.do" + "?userId=" + userId
                + "&topicId=" + topicId;
        AsyncHttpClientManager.getInstance().get(context, url, Follow.class, listener);
    }

    /**
     * 点赞
     *
     * @param context
     * @param userId
     * @param topicId
     * @param vote
     * @param source
     * @param listener
     */
    public void vote(Context context, int userId, int topicId, int vote,
                     int source, HttpRequestListener listener) {
        // The vote and source values are forwarded unchanged in the query string, and the same
        // Follow class parses the result.
        String url = "http://videoserver.example/service/user/vote.do" + "?userId=" + userId
                + "&topicId=" + topicId + "&vote=" + vote + "&source=" + source;
        AsyncHttpClientManager.getInstance().get(context, url, Follow.class, listener);
    }

    /**
     * Same query shape as isVote on the getVotes endpoint, with the reply parsed into Follow.
     */
    public void getVotes(Context context, int userId, int topicId,
                         HttpRequestListener listener) {
        String url = "http://videoserver.example/service/user/getVotes.do" + "?userId=" + userId
                + "&topicId=" + topicId;
        AsyncHttpClientManager.getInstance().get(context, url, Follow.class, listener);
    }

    /**
     * 获取评论列表
     *
     * @param context
     * @param pageNum
     * @param topicId
     * @param listener
     */
    public void commentList(Context context, int pageNum, int topicId,
                            HttpRequestListener listener) {
        // Comments are paged by pageNum for a single topicId and fetched with GET.
        String url = "http://videoserver.example/service/index/video/messages.do" + "?pageNum=" + pageNum
                + "&topicId=" + topicId;
        AsyncHttpClientManager.getInstance().get(context, url, CommentList.class, listener);
    }

    /**
     * 我的兴趣
     *
     * @param context
     * @param userId
     * @param pageNum
     * @param listener
     */
    public void interest(Context context, int userId, int pageNum, HttpRequestListener listener) {
        // The interest list is paged by pageNum, and a fresh millisecond ts is added on each call.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        String url = "http://videoserver.example/service/user/interest.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                FollowList.class, listener);
    }

    /**
     * 获取节目信息
     *
     * @param context
     * @param programId
     * @param listener
     */
    public void program(Context context, int programId, HttpRequestListener listener) {
        // Fetches a program by id; programInfo sends the identical request to the identical URL.
        String url = "http://videoserver.example/service/user/program.do" + "?programId=" + programId;
        AsyncHttpClientManager.getInstance().get(context, url, ProgramDetails.class, listener);
    }

    /**
     * 节目视频列表
     *
     * @param context
     * @param programId
     * @param pageNum
     * @param order
     * @param listener
     */
    public void programList(Context context, int programId, int pageNum, int order,
                            HttpRequestListener listener) {
        // The same paging shape as themeList, with programId in place of themeId and the ts
        // generated here.
        Map<String, Object> params = new HashMap<>();
        params.put("programId", programId);
        params.put("pageNum", pageNum);
        params.put("order", order);
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        String url = "http://videoserver.example/service/mobile/program/video.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                ThemeList.class, listener);
    }

    /**
     * 用户喜欢或看过的视频
     *
     * @param context
     * @param userId
     * @param pageNum
     * @param type
     * @param listener
     */
    public void userFollows(Context context, int userId, int pageNum, int type,
                            HttpRequestListener listener) {
        // Paging parameters, plus a fresh ts, go into the GET query string rather than a map; for
        // example, userId 7 and pageNum 1 give userId=7&pageNum=1&type=...&ts=<current millis>.
        String url = "http://videoserver.example/service/user/userFollows.do" + "?userId="
                + userId + "&pageNum=" + pageNum + "&type=" + type + "&ts="
                + String.valueOf(System.currentTimeMillis());

        AsyncHttpClientManager.getInstance().get(context, url, LikeInfo.class, listener);
    }

    /**
     * 我的历史和喜欢视频
     *
     * @param context
     * @param userId
     * @param pageNum
     * @param type
     * @param listener
     */
    public void followUsers(Context context, int userId, int pageNum, int type,
                            HttpRequestListener listener) {
        // Same query layout as userFollows on a different endpoint, also parsed into LikeInfo.
        String url = "http://videoserver.example/service/user/followUsers.do" + "?userId="
                + userId + "&pageNum=" + pageNum + "&type=" + type + "&ts="
                + String.valueOf(System.currentTimeMillis());

        AsyncHttpClientManager.getInstance().get(context, url, LikeInfo.class, listener);
    }

    /**
     * 获取喜欢个数
     *
     * @param context
     * @param userId
     * @param listener
     */
    public void followUserAmount(Context context, int userId,
                                 HttpRequestListener listener) {
        // type is fixed at 1 here, so callers cannot ask for another count type through this
        // method.
        String url = "http://videoserver.example/service/user/followUserAmount.do" + "?userId="
                + userId + "&type=1";
        AsyncHttpClientManager.getInstance().get(context, url, FollowNumber.class, listener);
    }

    /**
     * 用户页视频
     *
     * @param context
     * @param userId
     * @param pageNum
     * @param type
     * @param listener
     */
    public void userPageVideoList(Context context, int userId, int pageNum, int type, Class cls,
                                  HttpRequestListener listener) {
        // Unlike its neighbours, this method lets the caller choose the response class, so the
        // parse target must match whatever the endpoint returns for the given type.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("type", type);
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        String url = "http://videoserver.example/service/mobile/user/video.do";
        AsyncHttpClientManager.getInstance().post(context, url, params, cls, listener);
    }

    /**
     * 创建节目
     *
     * @param userId
     * @param title
     * @param description
     * @param listener
     */
    public void createProgram(int userId, File file, String title, String description, HttpRequestListener listener) {
        // Order matters: if the image cannot be opened, the method returns from the catch before
        // title and description are added, and no program is created.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(e.toString());
            return;
        }
        params.put("title", title);
        params.put("description", description);

        // Creation posts multipart data to the same path that program and programInfo query with
        // GET.
        String url = "http://videoserver.example/service/user/program.do";
        AsyncHttpClientManager.getInstance().upload(url, params, listener);
    }

    /**
     * 编辑节目头像
     *
     * @param id
     * @param file
     * @param title
     * @param description
     * @param listener
     */
    public void updateProgram(int id, File file, String title, String description, HttpRequestListener listener) {
        // This overload keys the program by id rather than programId and sends the image as
        // multipart; a missing file ends the call through onFailure, as in createProgram.
        RequestParams params = new RequestParams();
        params.put("id", id);
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(e.toString());
            return;
        }
        params.put("title", title);
        params.put("description", description);

        String url = "http://videoserver.example/service/user/program/image.do";
        AsyncHttpClientManager.getInstance().upload(url, params, listener);
    }

    /**
     * 编辑节目 信息
     *
     * @param context
     * @param programId
     * @param title
     * @param description
     * @param listener
     */
    public void updateProgram(Context context, int programId, String title, String description, HttpRequestListener listener) {
        // This overload edits only the text fields, as a plain form post with no file.
        Map<String, Object> params = new HashMap<>();
        params.put("programId", programId);
        params.put("title", title);
        params.put("description", description);

        String url = "http://videoserver.example/service/user/program/title.do";
        // A null response class is passed, so the listener is not given one of the parsed bean
        // types for this call.
        AsyncHttpClientManager.getInstance().post(context, url, params, null, listener);
    }

    /**
     * 节目信息
     *
     * @param context
     * @param programId
     * @param listener
     */
    public void programInfo(Context context, int programId, HttpRequestListener listener) {
        String url = "http://videoserver.example/service/user/program.do" + "?programId=" + programId;
        AsyncHttpClientManager.getInstance().get(context, url, ProgramDetails.class, listener);
    }

    /**
     * 投诉和反馈
     *
     * @param context
     * @param listener
     */
    public void report(Context context, int userId, int reportedId, int type, String desc, HttpRequestListener listener) {
        // The URL depends on type: type 1 includes reportedId, while type 2 omits it and sends
        // only userId and desc. desc is encoded in both cases.
        String url = null;
        if (type == 1) {
            url = "http://videoserver.example/service/user/report.do" + "?userId=" + userId
                    + "&reportedId=" + reportedId + "&desc=" + Uri.encode(desc);
        } else if (type == 2) {
            url = "http://videoserver.example/service/user/report.do" + "?userId=" + userId
                    + "&desc=" + Uri.encode(desc);
        }
        AsyncHttpClientManager.getInstance().get(context, url, null, listener);
    }

    /**
     * 搜索
     *
     * @param context
     * @param type
     * @param word
     * @param listener
     */
    public void query(Context context, int type, String word, HttpRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("word", word);

        String url = "http://videoserver.example/service/discover/query.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                SearchList.class, listener);
    }

    /**
     * 删除视频
     *
     * @param topicId
     * @param listener
     */
    public void delVideo(Context context, int topicId, HttpRequestListener listener) {
        // The tracking call runs before the request is issued, so the event is recorded whether or
        // not the delete succeeds.
        Mta.trackCustomKVEvent(context, 54);
        String url = "http://videoserver.example/service/mobile/delVideo.do" + "?topicId=" + topicId;
        AsyncHttpClientManager.getInstance().get(context, url, null, listener);
    }

    /**
     * 添加主题
     *
     * @param context
     * @param userId
     * @param name
     * @param description
     * @param listener
     */
    public void addSimpleTheme(Context context, int userId, String name, String description, HttpRequestListener listener) {
        // A theme is created from user id, name and description, and the reply is parsed into
        // Theme.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name", name);
        params.put("description", description);

        String url = "http://videoserver.example/service/mobile/addSimpleTheme.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                Theme.class, listener);
    }

    /**
     * 发布视频
     *
     * @param context
     * @param userId
     * @param topicName
     * @param type
     * @param source
     * @param description
     * @param maxspan
     * @param themeId
     * @param listener
     */
    public void broadcast(Context context, int userId, String topicName, int type,
                          int source, String description, String maxspan,
                          int themeId, int programId, HttpRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("topicName", topicName);
        params.put("type", type);
        params.put("source", source);
        params.put("description", description);
        params.put("maxspan", maxspan);
        // themeId is sent only when positive, so passing 0 leaves the key out entirely instead of
        // sending themeId=0.
        if (themeId > 0) {
            params.put("themeId", themeId);
        }
        // programId follows the same rule: for example, themeId 3 with programId 0 sends themeId
        // but no programId.
        if (programId > 0) {
            params.put("programId", programId);
        }
        String url = "http://videoserver.example/service/mobile/qiniu/broadcast.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                Simple.class, listener);
    }

    /**
     * 获取token
     *
     * @param context
     * @param userId
     * @param topicId
     * @param listener
     */
    public void token(Context context, int userId, int topicId, HttpRequestListener listener) {
        // The token request is tied to both userId and topicId, and the reply is parsed into
        // Simple.
        String url = "http://videoserver.example/service/qiniu/token.do" + "?userId="
                + userId + "&topicId=" + topicId;
        AsyncHttpClientManager.getInstance().get(context, url, Simple.class, listener);
    }

    /**
     * 请求转码
     *
     * @param context
     * @param userId
     * @param topicId
     * @param token
     * @param startDate
     * @param span
     * @param listener
     */
    public void pfop(Context context, int userId, int topicId, String token,
                     long startDate, int span, int back, HttpRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("topicId", topicId);
        params.put("token", token);
        params.put("startDate", startDate);
        params.put("span", span);

        // Everything travels in the GET query string, including back and a fixed source=2. token
        // is concatenated as given, without Uri.encode, so it has to be URL-safe already.
        String url = "http://videoserver.example/service/qiniu/pfop.do" + "?userId=" + userId
                + "&topicId=" + topicId + "&token=" + token + "&startDate=" + startDate
                + "&span=" + span + "&back=" + back + "&source=2";
        AsyncHttpClientManager.getInstance().get(context, url, null, listener);
    }

    public void updateCapture(int topicId, File file, HttpRequestListener listener) {
        RequestParams params = new RequestParams();
        // file.getAbsolutePath() runs before the try, so file must be non-null; only an
        // unopenable, non-null file reaches the onFailure path.
        L.e(file.getAbsolutePath());
        params.put("topicId", topicId);
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(e.toString());
            return;
        }
        // The capture is sent under topicId to the admin topic path; the sibling videoCapture
        // sends the same fields to the login path.
        String url = "http://videoserver.example/service/admin/topic/capture.do";
        AsyncHttpClientManager.getInstance().upload(url, params, listener);
    }

    /**
     * Same steps as updateCapture: log the path, attach topicId and the file, report an unopenable
     * file through onFailure, otherwise upload.
     */
    public void videoCapture(int topicId, File file, HttpRequestListener listener) {
        RequestParams params = new RequestParams();
        L.e(file.getAbsolutePath());
        params.put("topicId", topicId);
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(e.toString());
            return;
        }
        String url = "http://videoserver.example/service/login/capture.do";
        AsyncHttpClientManager.getInstance().upload(url, params, listener);
    }

    /**
     * 分享统计
     *
     * @param context
     * @param userId
     * @param topicId
     * @param type
     * @param source
     * @param shareType
     * @param success
     * @param listener
     */
    public void social(Context context, int userId, int topicId, int type, int source,
                       int shareType, int success, HttpRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        params.put("topicId", topicId);
        params.put("type", type);
        params.put("source", source);
        params.put("shareType", shareType);
        params.put("success", success);

        String url = "http://videoserver.example/service/mobile/social.do";

        // Every field is numeric, so the form string needs no encoding; for example, userId 5 and
        // success 1 give userId=5&...&success=1.
        String strParams = "userId=" + userId + "&topicId=" + topicId + "&type=" + type + "&source=" + source
                + "&shareType=" + shareType + "&success=" + success;
        // The share-statistics reply is parsed into User, the same class updateInfo uses.
        AsyncHttpClientManager.getInstance().post(context, url, strParams,
                User.class, listener);
    }

    /**
     * 是否有未看画语
     *
     * @param context
     * @param userId
     * @param listener
     */
    public void unread(Context context, int userId, HttpRequestListener listener) {
        // Only userId is sent, and no response class is given, so the listener receives the
        // unparsed outcome.
        String url = "http://videoserver.example/service/user/history/unread.do" + "?userId=" + userId;

        AsyncHttpClientManager.getInstance().get(context, url, null, listener);
    }

    /**
     * 历史画语
     *
     * @param context
     * @param userId
     * @param pageNum
     * @param listener
     */
    public void history(Context context, int userId, int pageNum, int type, HttpRequestListener listener) {
        // History is paged by pageNum and filtered by type, and the reply is parsed into
        // HistoryMessage.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("type", type);

        String url = "http://videoserver.example/service/user/history.do";
        AsyncHttpClientManager.getInstance().post(context, url, params,
                HistoryMessage.class, listener);
    }

    /**
     * 回复消息
     *
     * @param context
     * @param userId
     * @param topicId
     * @param message
     * @param typeId
     * @param listener
     */
    public void reply(Context context, int userId, int topicId, int typeId, String message,
                      long replyUId, int messageId, HttpRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("topicId", topicId);
        params.put("message", message);
        params.put("typeId", typeId);
        params.put("message", message);
        // A positive replyUId marks a reply to another message, so replyUId and messageId are
        // added together. With replyUId 0 only userId, topicId, message and typeId are posted.
        if (replyUId > 0) {
            params.put("replyUId", replyUId);
            params.put("messageId", messageId);
        }

        String url = "http://videoserver.example/service/video/message.do";
        // No response class is given, so success or failure is all the listener learns from this
        // post.
        AsyncHttpClientManager.getInstance().post(context, url, params, null, listener);
    }

    /**
     * 上传推送ID
     *
     * @param userId
     * @param token
     * @param listener
     */
    public void push(Context context, int userId, String token, HttpRequestListener listener) {
        // The token is wrapped in literal angle brackets and appended unencoded; for example,
        // token "abc" gives &token=<abc>.
        String url = "http://videoserver.example/service/mobile/token.do" + "?userId=" + userId + "&token=<" + token + ">";

        AsyncHttpClientManager.getInstance().get(context, url, null, listener);
    }

}
