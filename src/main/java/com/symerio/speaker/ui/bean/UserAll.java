/*
 * Holds a mutable record about one user. It is built from three nested records (UserDetailEntity,
 * UserInfoEntity and UserSortEntity) plus several int counters, a status, a message and a display
 * name. There is no logic: each private field is filled through its setter and read back through
 * its getter, in any order. Setters neither check nor copy, so nested objects are shared by
 * reference with whoever passed them in. Unset fields keep Java defaults: 0 for numbers and null
 * for objects.
 */
package com.symerio.speaker.ui.bean;

/**
 * 合集
 */
public class UserAll {

    private UserDetailEntity userDetail;
    private Object message;
    /**
     * thanks, mefollowall, theme_video, followme, program_video, mefollow and video are
     * independent ints, and none is derived from another. For example, video is not recomputed
     * from theme_video plus program_video.
     */
    private int thanks;
    private int mefollowall;
    private int theme_video;
    private int status;
    private int followme;
    /**
     * Null until setUserInfo runs, so getUserInfo().getDisplayName() throws NullPointerException
     * on a new instance.
     */
    private UserInfoEntity userInfo;
    /**
     * displayName also exists inside UserInfoEntity. The two are stored separately and can
     * disagree, since setting one never updates the other.
     */
    private String displayName;
    private int program_video;
    private int mefollow;
    private int video;
    private UserSortEntity userSort;

    public void setUserDetail(UserDetailEntity userDetail) {
        this.userDetail = userDetail;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setThanks(int thanks) {
        this.thanks = thanks;
    }

    public void setMefollowall(int mefollowall) {
        this.mefollowall = mefollowall;
    }

    /**
     * The underscore in theme_video is kept in setTheme_video and getTheme_video, so callers must
     * use these exact names.
     */
    public void setTheme_video(int theme_video) {
        this.theme_video = theme_video;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFollowme(int followme) {
        this.followme = followme;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setProgram_video(int program_video) {
        this.program_video = program_video;
    }

    public void setMefollow(int mefollow) {
        this.mefollow = mefollow;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public void setUserSort(UserSortEntity userSort) {
        this.userSort = userSort;
    }

    public UserDetailEntity getUserDetail() {
        return userDetail;
    }

    public Object getMessage() {
        return message;
    }

    public int getThanks() {
        return thanks;
    }

    public int getMefollowall() {
        return mefollowall;
    }

    public int getTheme_video() {
        return theme_video;
    }

    public int getStatus() {
        return status;
    }

    public int getFollowme() {
        return followme;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getProgram_video() {
        return program_video;
    }

    public int getMefollow() {
        return mefollow;
    }

    public int getVideo() {
        return video;
    }

    public UserSortEntity getUserSort() {
        return userSort;
    }

    /**
     * Contact and profile details. phone is a String, while name, weixin, qq, weibo, email,
     * description, career and question are Object, so their values must be type-checked before
     * use.
     */
    public static class UserDetailEntity {

        private int id;
        /**
         * userId is not tied to UserInfoEntity.userId or UserSortEntity.userId, so callers must
         * check for themselves that the nested records match.
         */
        private int userId;
        private Object name;
        private String phone;
        private Object weixin;
        private Object qq;
        private Object weibo;
        private Object email;
        private Object description;
        private Object career;
        /**
         * age is an int, so an unset age reads as 0, the same as a stored 0.
         */
        private int age;
        private Object question;
        private int type;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setWeixin(Object weixin) {
            this.weixin = weixin;
        }

        public void setQq(Object qq) {
            this.qq = qq;
        }

        public void setWeibo(Object weibo) {
            this.weibo = weibo;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setCareer(Object career) {
            this.career = career;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setQuestion(Object question) {
            this.question = question;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public Object getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public Object getWeixin() {
            return weixin;
        }

        public Object getQq() {
            return qq;
        }

        public Object getWeibo() {
            return weibo;
        }

        public Object getEmail() {
            return email;
        }

        public Object getDescription() {
            return description;
        }

        public Object getCareer() {
            return career;
        }

        public int getAge() {
            return age;
        }

        public Object getQuestion() {
            return question;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Profile record. bithDay is kept as a String with no format check, and location, name and
     * detailId are Object.
     */
    public static class UserInfoEntity {

        private int id;
        private int userId;
        private String displayName;
        private String iconUrl;
        private int type;
        /**
         * ts is long while the neighbouring counters are int, so it keeps values wider than 32
         * bits.
         */
        private long ts;
        private int sex;
        private String bithDay;
        private Object location;
        private String description;
        /**
         * amount reads 0 when unset, with no bounds check on stored values.
         */
        private int amount;
        private Object name;
        private Object detailId;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBithDay(String bithDay) {
            this.bithDay = bithDay;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setDetailId(Object detailId) {
            this.detailId = detailId;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getType() {
            return type;
        }

        public long getTs() {
            return ts;
        }

        public int getSex() {
            return sex;
        }

        public String getBithDay() {
            return bithDay;
        }

        public Object getLocation() {
            return location;
        }

        public String getDescription() {
            return description;
        }

        public int getAmount() {
            return amount;
        }

        public Object getName() {
            return name;
        }

        public Object getDetailId() {
            return detailId;
        }
    }

    /**
     * Holds a level and a sort value for a user. Neither value is range-checked, so any int,
     * including a negative one, is stored.
     */
    public static class UserSortEntity {

        private int id;
        private int userId;
        private int level;
        private int sort;
        private long ts;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getLevel() {
            return level;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Returns the stored long unchanged, or 0 if setTs was never called.
         */
        public long getTs() {
            return ts;
        }
    }
}
