package videoserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend, http://videoserver.example/service/... , which cannot be had,
 * and for the upload host of the cloud-storage SDK (qiniu) the app publishes its videos through.
 * It is written from the client's code alone (RequestHelper and the beans): the 43 routes answer
 * what their callers read, computed from the state held here in memory; nothing is canned.
 * <p>
 * It listens on a loopback port. The app keeps its URLs as written and reaches it through the
 * JVM's http.proxyHost / http.proxyPort setting, so a request arrives here with the original host
 * in its Host header and /service/... as its path. Every route answers a JSON object, HTTP 200 with
 * "status": 0 for a business error, or HTTP 500 after {@link #failNext}.
 * Besides the routes it serves the files it stores under /file/{key} (avatars, program covers,
 * video covers, uploaded videos and their playlists), and takes the SDK's form upload (a
 * multipart POST of token, key and file to /).
 * <p>
 * Use from tests: {@link #shared()} starts the one server of the test JVM and points the setting
 * at it; add{User,Theme,Program,Video,Hot} give a test its own data; the public collections
 * (users, topics, reports, history...) show what the app sent. From the command line:
 * {@code java -cp gson.jar stubs/server/videoserver/VideoServer.java [seed.json [port]]}.
 */
public class VideoServer implements HttpHandler {
    /** Page size of every paged list. */
    public static final int PAGE = 10;
    /** Where the app reaches this server; stored files are served under HOST/file/. */
    public static final String HOST = "http://videoserver.example";
    private static final Gson GSON = new Gson();
    private static final Comparator<Row> NEWEST = (a, b) -> b.id - a.id;
    private static final String KEY = VideoServer.class.getName();
    private static VideoServer shared;

    /** What every stored thing has: an id (one sequence for all kinds) and its times in ms. */
    public static class Row {
        public int id;
        public long ts, us;
    }

    /** An account: by phone (loginType 1) or by a platform's uid (loginType 3 QQ, 4 WeChat, 5 Weibo). */
    public static class User extends Row {
        /** password is the MD5 hex the app sends, kept as received. */
        public String phone, password, uid, displayName, iconUrl, description, bithDay;
        /** sex 1 male, 0 female; level > 1 is an expert, sort > 8 a big V. */
        public int sex, level = 1, sort, loginType = 1;
    }

    /** A theme (topic) videos are published under; its fields are the JSON "theme" object. */
    public static class Theme extends Row {
        public int userId;
        public String name, description;
    }

    /** A user's program; its fields are the JSON "program" object, programUrl being its cover. */
    public static class Program extends Row {
        public int userId, state = 1;
        public String title, description, programUrl;
    }

    /**
     * A video; its fields are the JSON "topic" object. type 1 is a video, 3 a video comment (kept
     * out of the lists); it plays once m3u8URL and mp4URL are set.
     */
    public static class Topic extends Row {
        public int userId, type = 1, state = 1, source = 2, themeId, programId;
        public String topicName, description, span = "15", maxspan = "60", channelId;
        public String m3u8URL, mp4URL, captureURL;
    }

    /** A comment on a video: typeId 1 text (content), 2 video (content = the reply video's id). */
    public static class Msg extends Row {
        public int topicId, userId, typeId = 1, replyUId, messageId;
        public String content;
    }

    /**
     * A message to user toId. type 1 likes, 2 comments, 3 shares, 4 follows, 5 system; objId is
     * the video (types 1-3), the followed user or program (4).
     */
    public static class History extends Row {
        public int type, subtype, fromId, toId, objId, messageId, messageType, unread = 1;
        public String title, message, imgUrl;
    }

    /** A banner of the hot tab. type 1 theme, 2 web page (url), 3 video, 4 user, 5 program. */
    public static class Hot extends Row {
        public int type, objectId, sort;
        public String name, imgUrl, url;
    }

    /** A report: type 1 of user reportedId, 2 feedback; desc as the app wrote it. */
    public static class Report extends Row {
        public int userId, reportedId, type;
        public String desc;
    }

    /** The seed file: lists of the rows above, ids given (or assigned in file order). */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<Theme> themes = new ArrayList<>();
        List<Program> programs = new ArrayList<>();
        List<Topic> videos = new ArrayList<>();
        List<Hot> hots = new ArrayList<>();
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Theme> themes = new LinkedHashMap<>();
    public final Map<Integer, Program> programs = new LinkedHashMap<>();
    public final Map<Integer, Topic> topics = new LinkedHashMap<>();
    public final List<Msg> msgs = new ArrayList<>();
    public final List<History> history = new ArrayList<>();
    public final List<Hot> hots = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** {follower, type (1 user, 2 theme, 3 program), followed id}, oldest first. */
    public final List<int[]> follows = new ArrayList<>();
    /** Video id to the ids of the users who like it. */
    public final Map<Integer, Set<Integer>> votes = new HashMap<>();
    /** The parameters of each share the app reported. */
    public final List<Map<String, String>> shares = new ArrayList<>();
    public final Map<Integer, String> pushTokens = new HashMap<>();
    /** Stored files by key, served at HOST/file/{key}. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Upload tokens handed out, each with the one key it may store. */
    private final Map<String, String> uploadTokens = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** Routes whose next request fails, see {@link #failNext}. */
    private final Set<String> failing = new LinkedHashSet<>();
    private int nextId;
    private HttpServer http;

    public VideoServer() {
        accounts();
        feeds();
        social();
        publishing();
    }

    // ---------------------------------------------------------------- starting

    /** Starts from the command line: [seed.json [port]]; no port or 0 takes any free one. */
    public static void main(String[] args) throws IOException {
        VideoServer server = new VideoServer();
        if (args.length > 0) {
            server.seed(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        }
        int port = server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        String host = server.http.getAddress().getAddress().getHostAddress();
        System.out.println("videoserver listening on " + host + ":" + port
                + "; run the app with -Dhttp.proxyHost=" + host + " -Dhttp.proxyPort=" + port);
    }

    /** Listens on the loopback port (0 = any free one) and returns it. */
    public synchronized int start(int port) throws IOException {
        http = listen(port);
        http.createContext("/", this);
        return http.getAddress().getPort();
    }

    private static HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.start();
        return server;
    }

    /**
     * The one server of a test JVM, empty at first: the first call starts it on a free loopback
     * port and sets http.proxyHost / http.proxyPort to it, so call it before the app's first
     * request (AsyncHttpClientManager reads the setting once). Robolectric loads this class once
     * per sandbox; the listening port is kept across them (in the JVM's properties) and answers
     * with the state of the sandbox that called last.
     */
    public static synchronized VideoServer shared() throws IOException {
        Properties jvm = System.getProperties();
        HttpServer server = (HttpServer) jvm.get(KEY);
        if (server == null) {
            server = listen(0);
            jvm.put(KEY, server);
            System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        if (shared == null) {
            shared = new VideoServer();
        }
        if (jvm.get(KEY + ".handler") != shared) {
            if (jvm.containsKey(KEY + ".handler")) {
                server.removeContext("/");
            }
            server.createContext("/", shared);
            jvm.put(KEY + ".handler", shared);
        }
        return shared;
    }

    /**
     * Makes the next request to route (such as "login/login.do") fail as a broken server would:
     * HTTP 500 with a JSON object body, and nothing done.
     */
    public synchronized void failNext(String route) {
        failing.add(route);
    }

    /** Forgets every row, follow, vote, file and token; ids keep counting up. */
    public synchronized void reset() {
        for (Map<?, ?> map : List.of(users, themes, programs, topics, votes, pushTokens, files, uploadTokens)) {
            map.clear();
        }
        for (List<?> list : List.of(msgs, history, hots, reports, follows, shares)) {
            list.clear();
        }
    }

    /** Adds the users, themes, programs, videos (made playable) and hots of a seed file's JSON. */
    public synchronized void seed(String json) {
        Seed seed = GSON.fromJson(json, Seed.class);
        List<Row> rows = new ArrayList<>();
        rows.addAll(seed.users);
        rows.addAll(seed.themes);
        rows.addAll(seed.programs);
        rows.addAll(seed.hots);
        rows.forEach(this::add);
        seed.videos.forEach(t -> playable(add(t)));
    }

    // ---------------------------------------------------------------- the Java API for tests

    /**
     * Stores a row of any kind above: a missing id is given the next one, a missing ts now. The
     * other add methods and every route store through here.
     */
    public synchronized <T extends Row> T add(T row) {
        row.id = row.id > 0 ? row.id : ++nextId;
        nextId = Math.max(nextId, row.id);
        row.ts = row.ts > 0 ? row.ts : System.currentTimeMillis();
        row.us = row.us > 0 ? row.us : row.ts;
        if (row instanceof User) {
            users.put(row.id, (User) row);
        } else if (row instanceof Theme) {
            themes.put(row.id, (Theme) row);
        } else if (row instanceof Program) {
            programs.put(row.id, (Program) row);
        } else if (row instanceof Topic) {
            ((Topic) row).channelId = String.valueOf(((Topic) row).userId);
            topics.put(row.id, (Topic) row);
        } else if (row instanceof Msg) {
            msgs.add((Msg) row);
        } else if (row instanceof History) {
            history.add((History) row);
        } else if (row instanceof Hot) {
            hots.add((Hot) row);
        } else if (row instanceof Report) {
            reports.add((Report) row);
        }
        return row;
    }

    /** A phone account; password is what the app sends for it, MD5Util.MD5 of the typed one. */
    public synchronized User addUser(String phone, String password, String displayName) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.displayName = displayName;
        return add(u);
    }

    public synchronized Theme addTheme(int userId, String name, String description) {
        Theme h = new Theme();
        h.userId = userId;
        h.name = name;
        h.description = description;
        return add(h);
    }

    public synchronized Program addProgram(int userId, String title, String description) {
        Program p = new Program();
        p.userId = userId;
        p.title = title;
        p.description = description;
        return add(p);
    }

    /** A published, playable video of userId; themeId and programId may be 0. */
    public synchronized Topic addVideo(int userId, String topicName, int themeId, int programId) {
        return playable(topic(userId, topicName, themeId, programId));
    }

    public synchronized Hot addHot(int type, int objectId, String name, String imgUrl) {
        Hot h = new Hot();
        h.type = type;
        h.objectId = objectId;
        h.name = name;
        h.imgUrl = imgUrl;
        return add(h);
    }

    /** A system message (history type 5) to userId. */
    public synchronized History systemMessage(int userId, String title, String message) {
        History h = note(5, 1, 0, userId, 0);
        h.title = title;
        h.message = message;
        return h;
    }

    /** Stores bytes under key and returns the URL the app loads them from. */
    public synchronized String putFile(String key, byte[] bytes) {
        files.put(key, bytes);
        return HOST + "/file/" + key;
    }

    /** follower starts (on) or stops following target of type 1 user, 2 theme, 3 program. */
    public synchronized void follow(int follower, int type, int target, boolean on) {
        if (!on) {
            follows.removeIf(f -> f[0] == follower && f[1] == type && f[2] == target);
        } else if (!following(follower, type, target)) {
            follows.add(new int[]{follower, type, target});
            Program p = programs.get(target);
            if (type == 1) {
                note(4, 1, follower, target, target);
            } else if (type == 3 && p != null) {
                History h = note(4, 3, follower, p.userId, p.id);
                h.title = p.title;
                h.imgUrl = p.programUrl;
            }
        }
    }

    public synchronized boolean following(int follower, int type, int target) {
        return follows.stream().anyMatch(f -> f[0] == follower && f[1] == type && f[2] == target);
    }

    /** userId likes (on) or stops liking a video; a new like tells the video's owner. */
    public synchronized void vote(int userId, int topicId, boolean on) {
        Set<Integer> voters = votes.computeIfAbsent(topicId, k -> new LinkedHashSet<>());
        Topic t = topics.get(topicId);
        if (!on) {
            voters.remove(userId);
        } else if (voters.add(userId) && t != null) {
            about(note(1, 1, userId, t.userId, t.id), t);
        }
    }

    /**
     * A comment on a video (typeId 1 text, 2 video: content is then the reply video's id), to
     * comment replyUId / messageId when replyUId > 0. The owner and the replied user are told.
     */
    public synchronized Msg comment(int userId, int topicId, int typeId, String content, int replyUId, int messageId) {
        Msg c = new Msg();
        c.userId = userId;
        c.topicId = topicId;
        c.typeId = typeId;
        c.content = content;
        c.replyUId = replyUId;
        c.messageId = messageId;
        add(c);
        Topic t = topics.get(topicId);
        Set<Integer> told = new LinkedHashSet<>();
        if (t != null) {
            told.add(t.userId);
        }
        if (replyUId > 0) {
            told.add(replyUId);
        }
        for (int to : told) {
            // subtype 2 is a video reply, 3 a reply to the user's comment, 1 a comment on the video
            int subtype = typeId == 2 ? 2 : t != null && to == t.userId ? 1 : 3;
            History h = about(note(2, subtype, userId, to, topicId), t);
            h.messageId = c.id;
            h.message = content;
        }
        return c;
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, Function<Req, Object> route) {
        routes.put(path, route);
    }

    private void accounts() {
        on("login/enroll.do", r -> byPhone(r.s("name")) != null ? m("status", 0, "message", "该手机号已注册")
                : user(addUser(r.s("name"), r.s("password"), r.s("name"))));
        on("login/login.do", r -> {
            User u = byPhone(r.s("phone"));
            return u != null && r.s("password").equals(u.password) ? user(u) : m("status", 0, "message", "手机号或密码错误");
        });
        on("login/retrievePass.do", r -> {
            User u = byPhone(r.s("phone"));
            if (u == null) {
                return m("status", 0, "message", "该手机号未注册");
            }
            u.password = r.s("newpass");
            return user(u);
        });
        on("login/getUser.do", r -> users.containsKey(r.i("userId")) ? user(users.get(r.i("userId"))) : none());
        on("mobile/home.do", r -> {
            User u = users.get(r.i("userId"));
            if (u == null) {
                return none();
            }
            return m("status", 1, "displayName", u.displayName, "userInfo", info(u), "userSort", sort(u),
                    "userDetail", m("id", u.id, "userId", u.id, "phone", u.phone, "type", u.loginType),
                    "video", videos(t -> t.userId == u.id).size(),
                    "program_video", programs.values().stream().filter(p -> p.userId == u.id).count(),
                    "theme_video", themeGroups(u.id).size(), "mefollow", linked(1, u.id, false).size(),
                    "mefollowall", follows.stream().filter(f -> f[0] == u.id).count(),
                    "followme", linked(1, u.id, true).size());
        });
        on("login/userAll.do", r -> {
            form(r.body, r.p);
            User u = users.get(r.i("userId"));
            if (u == null) {
                return none();
            }
            u.displayName = r.s("displayName");
            u.sex = r.i("sex");
            u.bithDay = r.s("bithDay");
            u.description = r.s("description");
            u.us = System.currentTimeMillis();
            return user(u);
        });
        on("login/icon.do", r -> {
            User u = users.get(r.i("userId"));
            if (u == null || r.file == null) {
                return refused();
            }
            u.iconUrl = store("icon", r);
            return m("status", 1, "message", u.iconUrl);
        });
        on("mobile/shareLogin.do", r -> {
            form(r.body, r.p);
            User u = users.values().stream().filter(x -> x.loginType == r.i("type") && r.s("uid").equals(x.uid))
                    .findFirst().orElse(null);
            if (u == null) {
                u = addUser(null, null, r.s("name"));
                u.loginType = r.i("type");
                u.uid = r.s("uid");
                u.iconUrl = r.s("url");
                u.sex = r.i("sex");
            }
            return m("status", 1, "authed", true, "user", user(u), "channel", channel(u));
        });
        on("mobile/token.do", r -> {
            pushTokens.put(r.i("userId"), r.s("token").replaceAll("[<>]", ""));
            return ok();
        });
    }

    private void feeds() {
        on("index/index.do", r -> {
            List<Row> rows = new ArrayList<>(videos(t -> true));
            rows.addAll(themes.values());
            rows.addAll(programs.values());
            rows.sort(NEWEST);
            List<Hot> banners = new ArrayList<>(hots);
            banners.sort(Comparator.comparingInt(h -> h.sort));
            return index(rows, r.i("pageNum"), "hots", banners);
        });
        on("index/discover.do", r -> {
            int type = r.i("type");
            return index(type == 5 ? newest(themes.values(), h -> true) : type == 6 ? newest(programs.values(), p -> true)
                    : videos(t -> true), r.i("pageNum"), "hots", List.of());
        });
        on("mobile/v3/theme.do", r -> themes.containsKey(r.i("themeId"))
                ? m("status", 1, "theme", themes.get(r.i("themeId"))) : none());
        on("mobile/v3/theme/video.do", r -> list(videos(t -> t.themeId == r.i("themeId")), r, false));
        on("mobile/program/video.do", r -> list(videos(t -> t.programId == r.i("programId")), r, true));
        on("video/video.do", r -> topics.containsKey(r.i("topicId")) ? item(topics.get(r.i("topicId"))) : none());
        on("index/video/messages.do", r -> {
            List<Msg> all = newest(msgs, c -> c.topicId == r.i("topicId"));
            return m("status", 1, "totalPage", pages(all.size()), "list", map(page(all, r.i("pageNum"), PAGE), c -> {
                User u = users.get(c.userId);
                return m("status", 1, "msg", c, "topic", c.typeId == 2 ? topics.get(num(c.content)) : null,
                        "userInfo", info(u), "replyInfo", info(users.get(c.replyUId)), "userSort", sort(u));
            }));
        });
        on("user/interest.do", r -> {
            int me = r.i("userId");
            List<Topic> all = videos(t -> following(me, 1, t.userId) || following(me, 2, t.themeId)
                    || following(me, 3, t.programId));
            return m("status", 1, "totalPage", pages(all.size()), "list", map(page(all, r.i("pageNum"), PAGE), this::item));
        });
        on("mobile/user/video.do", r -> {
            int userId = r.i("userId");
            int type = r.i("type");
            if (type == 2) {
                List<Map.Entry<Theme, List<Topic>>> groups = themeGroups(userId);
                return m("status", 1, "totalPage", pages(groups.size()), "themeVideos",
                        map(page(groups, r.i("pageNum"), PAGE), g -> m("status", 1, "theme", g.getKey(), "videos", g.getValue())));
            }
            List<?> all = type == 3 ? newest(programs.values(), p -> p.userId == userId) : videos(t -> t.userId == userId);
            return m("status", 1, "totalPage", pages(all.size()),
                    "videos", map(page(all, r.i("pageNum"), PAGE), row -> row instanceof Program ? program((Program) row) : item((Topic) row)));
        });
        on("user/program.do", r -> {
            if (r.method.equals("GET")) {
                return programs.containsKey(r.i("programId")) ? program(programs.get(r.i("programId"))) : none();
            }
            if (!users.containsKey(r.i("userId"))) {
                return refused();
            }
            Program p = addProgram(r.i("userId"), r.s("title"), r.s("description"));
            p.programUrl = r.file == null ? null : store("program", r);
            return m("status", 1, "message", String.valueOf(p.id));
        });
        on("user/program/image.do", r -> {
            Program p = programs.get(r.i("id"));
            if (p == null || r.file == null) {
                return refused();
            }
            p.programUrl = store("program", r);
            edit(p, r);
            return m("status", 1, "message", p.programUrl);
        });
        on("user/program/title.do", r -> {
            Program p = programs.get(r.i("programId"));
            if (p == null) {
                return none();
            }
            edit(p, r);
            return ok();
        });
        on("discover/query.do", r -> {
            String word = r.s("word") == null ? "" : r.s("word");
            Predicate<String> has = s -> s != null && s.contains(word);
            return m("status", 1, "type", r.i("type"),
                    "userList", map(newest(users.values(), u -> has.test(u.displayName)), this::person),
                    "topicList", map(videos(t -> has.test(t.topicName) || has.test(t.description)), this::item),
                    "themeList", newest(themes.values(), h -> has.test(h.name) || has.test(h.description)),
                    "programList", map(newest(programs.values(), p -> has.test(p.title) || has.test(p.description)), this::program));
        });
        on("mobile/addSimpleTheme.do", r -> users.containsKey(r.i("userId"))
                ? m("status", 1, "theme", addTheme(r.i("userId"), r.s("name"), r.s("description"))) : none());
    }

    private void social() {
        on("user/isFollow.do", r -> followState(r));
        on("user/followUser.do", r -> {
            follow(r.i("followId"), r.i("type"), r.i("userId"), r.i("follow") == 1);
            return followState(r);
        });
        on("user/userFollows.do", r -> likeInfo(r.i("type"), r.i("userId"), linked(r.i("type"), r.i("userId"), false), r));
        on("user/followUsers.do", r -> likeInfo(1, r.i("userId"), linked(1, r.i("userId"), true), r));
        on("user/followUserAmount.do", r -> m("status", 1, "amount", linked(1, r.i("userId"), false).size(),
                "amount1", linked(2, r.i("userId"), false).size(), "amount2", linked(3, r.i("userId"), false).size()));
        on("user/isVote.do", this::voteState);
        on("user/getVotes.do", this::voteState);
        on("user/vote.do", r -> {
            vote(r.i("userId"), r.i("topicId"), r.i("vote") == 1);
            return voteState(r);
        });
        on("video/message.do", r -> {
            if (!users.containsKey(r.i("userId")) || !topics.containsKey(r.i("topicId"))) {
                return none();
            }
            comment(r.i("userId"), r.i("topicId"), r.i("typeId"), r.s("message"), r.i("replyUId"), r.i("messageId"));
            return ok();
        });
        on("mobile/social.do", r -> {
            r.text("userId", "topicId", "type", "source", "shareType", "success");
            shares.add(new HashMap<>(r.p));
            int type = r.i("type");
            Theme h = themes.get(r.i("topicId"));
            Topic t = topics.get(r.i("topicId"));
            if (type == 2 && h != null) {
                note(3, r.i("shareType"), r.i("userId"), h.userId, h.id).title = h.name;
            } else if (type != 2 && t != null) {
                about(note(3, r.i("shareType"), r.i("userId"), t.userId, t.id), t).messageType = type;
            }
            return ok();
        });
        on("user/report.do", r -> {
            Report report = new Report();
            report.userId = r.i("userId");
            report.reportedId = r.i("reportedId");
            report.type = r.p.containsKey("reportedId") ? 1 : 2;
            // desc comes last: all that follows "desc=", decoded
            int desc = r.query.indexOf("desc=");
            report.desc = desc < 0 ? "" : decode(r.query.substring(desc + 5));
            add(report);
            return ok();
        });
        on("user/history.do", r -> {
            int me = r.i("userId");
            List<History> all = newest(history, h -> h.toId == me && h.type == r.i("type"));
            List<History> shown = page(all, r.i("pageNum"), PAGE);
            JsonElement answer = GSON.toJsonTree(m("status", 1, "type", r.i("type"), "userId", me, "totalPage", pages(all.size()),
                    "list", map(shown, h -> m("status", 1, "history", h, "fromInfo", info(users.get(h.fromId)),
                            "userSort", sort(users.get(h.fromId)),
                            "topic", topics.get(h.type == 2 && h.subtype == 2 ? num(h.message) : h.objId)))));
            shown.forEach(h -> h.unread = 0);
            return answer;
        });
        // the unread messages of the user per history type: {"status": 1, "1": likes, ..., "5": system}
        on("user/history/unread.do", r -> {
            Map<String, Object> answer = m("status", 1);
            for (History h : history) {
                if (h.toId == r.i("userId") && h.unread == 1) {
                    answer.merge(String.valueOf(h.type), 1, (a, b) -> (Integer) a + 1);
                }
            }
            return answer;
        });
    }

    private void publishing() {
        on("mobile/qiniu/broadcast.do", r -> {
            if (!users.containsKey(r.i("userId"))) {
                return none();
            }
            Topic t = topic(r.i("userId"), r.s("topicName"), r.i("themeId"), r.i("programId"));
            t.type = r.i("type");
            t.source = r.i("source");
            t.description = r.s("description");
            t.maxspan = r.s("maxspan");
            return m("status", 1, "id", t.id);
        });
        on("qiniu/token.do", r -> {
            if (!topics.containsKey(r.i("topicId"))) {
                return m("status", 0);
            }
            String key = r.i("userId") + "/" + r.i("topicId") + ".mp4";
            String policy = GSON.toJson(m("scope", "videoserver:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600));
            String token = "videoserver:" + UUID.randomUUID() + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens.put(token, key);
            return m("status", 1, "message", token);
        });
        on("qiniu/pfop.do", r -> {
            Topic t = topics.get(r.i("topicId"));
            if (t == null || !files.containsKey(r.i("userId") + "/" + t.id + ".mp4")) {
                return m("status", 0, "message", "no uploaded video");
            }
            t.span = String.valueOf(r.i("span"));
            playable(t);
            return m("status", 1, "message", t.mp4URL);
        });
        Function<Req, Object> capture = r -> {
            Topic t = topics.get(r.i("topicId"));
            if (t == null || r.file == null) {
                return refused();
            }
            t.captureURL = store("capture", r);
            return m("status", 1, "message", t.captureURL);
        };
        on("login/capture.do", capture);
        on("admin/topic/capture.do", capture);
        on("mobile/delVideo.do", r -> topics.remove(r.i("topicId")) == null ? none() : ok());
    }

    // ---------------------------------------------------------------- state helpers

    private History note(int type, int subtype, int fromId, int toId, int objId) {
        History h = new History();
        h.type = type;
        h.subtype = subtype;
        h.fromId = fromId;
        h.toId = toId;
        h.objId = objId;
        return add(h);
    }

    /** Fills a message's title and picture from the video it is about. */
    private static History about(History h, Topic t) {
        if (t != null) {
            h.title = t.topicName;
            h.imgUrl = t.captureURL;
        }
        return h;
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst().orElse(null);
    }

    private Topic topic(int userId, String topicName, int themeId, int programId) {
        Topic t = new Topic();
        t.userId = userId;
        t.topicName = topicName;
        t.themeId = themeId;
        t.programId = programId;
        return add(t);
    }

    /** Points the video at its file {userId}/{id}.mp4 and a playlist of it on this server. */
    private Topic playable(Topic t) {
        String base = t.userId + "/" + t.id;
        t.mp4URL = HOST + "/file/" + base + ".mp4";
        t.m3u8URL = putFile(base + ".m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:" + t.span + "\n#EXTINF:" + t.span + ",\n"
                + t.mp4URL + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        t.us = System.currentTimeMillis();
        return t;
    }

    private String store(String folder, Req r) {
        String name = r.fileName == null ? "" : r.fileName;
        return putFile(folder + "/" + ++nextId + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""), r.file);
    }

    private static void edit(Program p, Req r) {
        p.title = r.p.containsKey("title") ? r.s("title") : p.title;
        p.description = r.p.containsKey("description") ? r.s("description") : p.description;
        p.us = System.currentTimeMillis();
    }

    /** Published videos (no video comments) that pass, newest first. */
    private List<Topic> videos(Predicate<Topic> p) {
        return newest(topics.values(), t -> t.type != 3 && p.test(t));
    }

    private static <T extends Row> List<T> newest(Collection<T> rows, Predicate<T> p) {
        return rows.stream().filter(p).sorted(NEWEST).collect(Collectors.toList());
    }

    /** The ids that id follows (fans false) or that follow id (fans true), newest first. */
    private List<Integer> linked(int type, int id, boolean fans) {
        List<Integer> out = new ArrayList<>();
        for (int[] f : follows) {
            if (f[1] == type && f[fans ? 2 : 0] == id) {
                out.add(0, f[fans ? 0 : 2]);
            }
        }
        return out;
    }

    /** A user's videos grouped by their theme, the theme of the newest video first. */
    private List<Map.Entry<Theme, List<Topic>>> themeGroups(int userId) {
        Map<Theme, List<Topic>> groups = new LinkedHashMap<>();
        for (Topic t : videos(v -> v.userId == userId && themes.containsKey(v.themeId))) {
            groups.computeIfAbsent(themes.get(t.themeId), k -> new ArrayList<>()).add(t);
        }
        return new ArrayList<>(groups.entrySet());
    }

    // ---------------------------------------------------------------- answers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok() {
        return m("status", 1, "message", "ok");
    }

    private static Map<String, Object> none() {
        return m("status", 0, "message", "not found");
    }

    /** An upload answer without "message", which the app takes as a failure. */
    private static Map<String, Object> refused() {
        return m("status", 0, "error", "refused");
    }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> all, int pageNum, int size) {
        long from = (long) Math.max(0, pageNum) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static int pages(int count) {
        return (count + PAGE - 1) / PAGE;
    }

    /** The User bean (login, register, ShareLogin.user). */
    private static Map<String, Object> user(User u) {
        return m("status", 1, "id", u.id, "name", u.displayName, "phone", u.phone, "link", u.phone,
                "type", u.loginType, "ts", u.ts);
    }

    /** The "userInfo" object; null for no user. */
    private static Map<String, Object> info(User u) {
        return u == null ? null : m("id", u.id, "userId", u.id, "displayName", u.displayName, "sex", u.sex,
                "bithDay", u.bithDay, "iconUrl", u.iconUrl, "description", u.description, "ts", u.ts);
    }

    /** The "userSort" object; null for no user. */
    private static Map<String, Object> sort(User u) {
        return u == null ? null : m("id", u.id, "userId", u.id, "level", u.level, "sort", u.sort, "ts", u.ts);
    }

    private static Map<String, Object> channel(User u) {
        return m("id", u.id, "name", u.displayName, "userId", u.id, "status", 1);
    }

    private Map<String, Object> person(User u) {
        return m("status", 1, "info", info(u), "sort", sort(u));
    }

    /** ProgramDetails, and a program row of the lists. */
    private Map<String, Object> program(Program p) {
        User u = users.get(p.userId);
        return m("status", 1, "program", p, "userInfo", info(u), "userSort", sort(u));
    }

    /** A video entry of the lists, also the whole VideoDetails answer. */
    private Map<String, Object> item(Topic t) {
        User u = users.get(t.userId);
        return m("status", 1, "topic", t, "program", programs.get(t.programId), "theme", themes.get(t.themeId),
                "channel", u == null ? null : channel(u), "userInfo", info(u), "userSort", sort(u),
                "votes", votes.getOrDefault(t.id, Set.of()).size(),
                "messages", msgs.stream().filter(c -> c.topicId == t.id).count());
    }

    /** Index (the hot tab and discover): one entry per video (type 1), theme (2) or program (4). */
    private Map<String, Object> index(List<? extends Row> rows, int pageNum, Object... more) {
        Map<String, Object> answer = m("status", 1, "message", "", "totalPage", pages(rows.size()),
                "indexList", map(page(rows, pageNum, PAGE), row -> {
                    if (row instanceof Theme) {
                        return m("type", 2, "status", 1, "theme", row);
                    }
                    Map<String, Object> entry = row instanceof Topic ? item((Topic) row) : program((Program) row);
                    entry.put("type", row instanceof Topic ? 1 : 4);
                    return entry;
                }));
        answer.putAll(m(more));
        return answer;
    }

    /**
     * ThemeList of a theme's videos, all on page 0, or of a program's, paged; order 0 (hot) puts
     * the most liked first, order 1 (recent) the newest.
     */
    private Map<String, Object> list(List<Topic> all, Req r, boolean paged) {
        if (r.i("order") == 0) {
            all.sort(Comparator.comparingInt(t -> -votes.getOrDefault(t.id, Set.of()).size()));
        }
        int size = paged ? PAGE : Math.max(1, all.size());
        return m("status", 1, "totalPage", paged ? pages(all.size()) : 1, "videos", map(page(all, r.i("pageNum"), size), this::item));
    }

    private Map<String, Object> likeInfo(int type, int userId, List<Integer> ids, Req r) {
        List<Integer> shown = page(ids, r.i("pageNum"), PAGE);
        return m("status", 1, "type", type, "userId", userId, "total", ids.size(), "totalPage", pages(ids.size()),
                "follows", type == 1 ? map(shown, id -> person(users.get(id))) : List.of(),
                "themes", type == 2 ? map(shown, themes::get) : List.of(),
                "programs", type == 3 ? map(shown, id -> program(programs.get(id))) : List.of());
    }

    private Map<String, Object> followState(Req r) {
        return m("status", 1, "message", "", "follow", following(r.i("followId"), r.i("type"), r.i("userId")) ? 1 : 0);
    }

    private Map<String, Object> voteState(Req r) {
        Set<Integer> voters = votes.getOrDefault(r.i("topicId"), Set.of());
        return m("status", 1, "message", "", "isVote", voters.contains(r.i("userId")) ? 1 : 0, "agree", voters.size());
    }

    // ---------------------------------------------------------------- HTTP

    /** One request's parameters, from its query and its body, whatever the body's form. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String method, query = "", body = "", fileName;
        byte[] file;

        String s(String key) {
            return p.get(key);
        }

        int i(String key) {
            return num(p.get(key));
        }

        /** Reads a "k=v&k=v" body as sent, unencoded: each value runs to the next key in keys' order. */
        void text(String... keys) {
            int at = 0;
            for (int k = 0; k < keys.length; k++) {
                int start = body.indexOf(keys[k] + "=", at);
                if (start < 0) {
                    continue;
                }
                start += keys[k].length() + 1;
                int end = k + 1 < keys.length ? body.indexOf("&" + keys[k + 1] + "=", start) : -1;
                at = end < 0 ? body.length() : end;
                p.put(keys[k], body.substring(start, at));
            }
        }
    }

    private static int num(String s) {
        try {
            return (int) Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** URL-decodes leniently: a value that does not decode is taken as it is. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    private static void multipart(byte[] body, String contentType, Req r) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) {
            return;
        }
        // ISO-8859-1 maps each byte to one char, so parts cut from the text give back their bytes
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String name = attribute(part.substring(0, head), "name");
            String fileName = attribute(part.substring(0, head), "filename");
            byte[] content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.file = content;
                r.fileName = fileName;
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out = null;
        Object answer;
        synchronized (this) {
            try {
                Req r = read(ex, body);
                if (path.startsWith("/service/") && failing.remove(path.substring(9))) {
                    code = 500;
                    answer = m("status", 0, "message", "server error");
                } else if (path.startsWith("/service/")) {
                    Function<Req, Object> route = routes.get(path.substring(9));
                    answer = route == null ? m("status", 0, "message", "no such route") : route.apply(r);
                } else if (r.method.equals("POST")) {
                    // the upload host: the token must be one handed out for exactly this key
                    ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
                    String key = r.s("key");
                    // Only the handed-out token and its key are checked; the policy's deadline is
                    // never read, where Qiniu refuses an expired token.
                    code = r.file == null || key == null || !key.equals(uploadTokens.get(r.s("token"))) ? 401 : 200;
                    // The hash here is SHA-1 hex; Qiniu's own upload host answers its etag, a
                    // URL-safe Base64 string, instead.
                    answer = code == 401 ? m("error", "bad token") : m("key", key, "hash", sha1(r.file));
                    if (code == 200) {
                        files.put(key, r.file);
                    }
                } else {
                    out = path.startsWith("/file/") ? files.get(path.substring(6)) : null;
                    code = out == null ? 404 : 200;
                    String guess = URLConnection.guessContentTypeFromName(path);
                    type = out == null ? type : guess == null ? "application/octet-stream" : guess;
                    answer = m("error", "no such file");
                }
            } catch (RuntimeException e) {
                answer = m("status", 0, "message", e.toString());
            }
        }
        out = out != null ? out : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Req read(HttpExchange ex, byte[] body) {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.query = query;
            form(query, r.p);
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            multipart(body, contentType, r);
        } else {
            r.body = new String(body, StandardCharsets.UTF_8).trim();
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form(r.body, r.p);
            } else if (r.body.startsWith("{")) {
                JsonParser.parseString(r.body).getAsJsonObject().entrySet().forEach(e -> r.p.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        }
        return r;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
