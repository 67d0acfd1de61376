package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * Plain holder for one page of a follow listing. It has no constructor logic and no validation:
 * every field keeps whatever was last set, and fields never set keep Java defaults (null for
 * objects, 0 for numbers).
 */
public class FollowList {

    /**
     * Typed as Object, so any value can be stored here. Callers must check its runtime type before
     * casting; a cast to the wrong type throws ClassCastException.
     */
    private Object message;

    /**
     * Stays 0 when never set. A pager that loops while the current page is below this value will
     * then never ask for a next page.
     */
    private int totalPage;
    private int status;

    /**
     * Null until setList is called. An empty page and a page that was never filled look different,
     * so callers iterating it must guard for null as well as for size 0.
     */
    private List<ListEntity> list;

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the caller's list reference as is. Later changes made through either reference are
     * visible to both, and setting null is accepted.
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public Object getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made by the caller change this
     * bean's contents too.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One row of the listing. Each of the nested parts (userSort, userInfo, topic, theme, program,
     * channel) may be null independently, because each setter accepts null and nothing ties them
     * together. Code reading a row must null-check each part before reaching into it.
     */
    public static class ListEntity {
        private int status;
        /**
         * Object-typed like the outer message. Its runtime type is whatever was stored, so check
         * with instanceof before use.
         */
        private Object message;

        private UserSortEntity userSort;
        /**
         * Object-typed, with no shown use. It is kept only so it can be set and read back
         * unchanged.
         */
        private Object notice;
        /**
         * Stays 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int type;

        private UserInfoEntity userInfo;

        private TopicEntity topic;
        private ThemeEntity theme;
        private ProgramEntity program;
        private ChannelEntity channel;
        /**
         * Plural "messages" is an int count, distinct from the Object field message above. The two
         * are not linked and neither is derived from the other.
         */
        private int messages;
        private int thanks;
        private int votes;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public void setUserSort(UserSortEntity userSort) {
            this.userSort = userSort;
        }

        public void setNotice(Object notice) {
            this.notice = notice;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        public void setTheme(ThemeEntity theme) {
            this.theme = theme;
        }

        public void setProgram(ProgramEntity program) {
            this.program = program;
        }

        public void setChannel(ChannelEntity channel) {
            this.channel = channel;
        }

        public void setMessages(int messages) {
            this.messages = messages;
        }

        public void setThanks(int thanks) {
            this.thanks = thanks;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public int getStatus() {
            return status;
        }

        public Object getMessage() {
            return message;
        }

        public UserSortEntity getUserSort() {
            return userSort;
        }

        public Object getNotice() {
            return notice;
        }

        public int getType() {
            return type;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public TopicEntity getTopic() {
            return topic;
        }

        public ThemeEntity getTheme() {
            return theme;
        }

        public ProgramEntity getProgram() {
            return program;
        }

        public ChannelEntity getChannel() {
            return channel;
        }

        public int getMessages() {
            return messages;
        }

        public int getThanks() {
            return thanks;
        }

        public int getVotes() {
            return votes;
        }

        /**
         * Nested value for a row's program part. Its ids are int, while ts and us are long.
         */
        public static class ProgramEntity {
            private int id;
            private String title;
            private String description;
            private int userId;
            /**
             * The URL is stored as a plain string with no format check. Null and empty strings are
             * both accepted.
             */
            private String programUrl;
            private int state;
            /**
             * ts and us are long so they can hold values beyond the int range; storing them in an
             * int would truncate them.
             */
            private long ts;
            private long us;

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setProgramUrl(String programUrl) {
                this.programUrl = programUrl;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public int getUserId() {
                return userId;
            }

            public String getProgramUrl() {
                return programUrl;
            }

            public int getState() {
                return state;
            }

            public long getTs() {
                return ts;
            }

            public long getUs() {
                return us;
            }
        }

        /**
         * Nested value for a row's userSort part. It holds plain counters and ids with no ordering
         * rule enforced here.
         */
        public static class UserSortEntity {
            private int id;
            private int sort;
            private int level;
            private int userId;
            private long ts;

            public void setId(int id) {
                this.id = id;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public int getId() {
                return id;
            }

            public int getSort() {
                return sort;
            }

            public int getLevel() {
                return level;
            }

            public int getUserId() {
                return userId;
            }

            public long getTs() {
                return ts;
            }
        }

        /**
         * Nested value for a row's userInfo part. The name, location and detailId fields are
         * Object-typed, while displayName, iconUrl and description are Strings.
         */
        public static class UserInfoEntity {
            private int id;
            private int userId;
            /**
             * Object-typed, unlike displayName, which is a String. Text shown to a user should
             * come from a field whose type is known, unless the runtime type of this one is
             * checked first.
             */
            private Object name;
            private String displayName;
            /**
             * Stays 0 when never set, so 0 also covers the case where no value is present.
             */
            private int sex;
            /**
             * The field name is spelled bithDay, and the setter and getter follow that spelling.
             * Renaming any one of the three alone breaks whatever maps values onto them by name.
             */
            private String bithDay;
            private String iconUrl;
            private String description;
            private Object location;
            private int type;
            private long ts;
            /**
             * Plain int with no bounds check. It can be negative, and it can wrap if the stored
             * value exceeds the int range.
             */
            private int amount;
            private Object detailId;

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setBithDay(String bithDay) {
                this.bithDay = bithDay;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setAmount(int amount) {
                this.amount = amount;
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

            public Object getName() {
                return name;
            }

            public String getDisplayName() {
                return displayName;
            }

            public int getSex() {
                return sex;
            }

            public String getBithDay() {
                return bithDay;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getDescription() {
                return description;
            }

            public Object getLocation() {
                return location;
            }

            public int getType() {
                return type;
            }

            public long getTs() {
                return ts;
            }

            public int getAmount() {
                return amount;
            }

            public Object getDetailId() {
                return detailId;
            }
        }

        /**
         * Nested value for a row's theme part. userId and endDate are Object-typed here, even
         * though userId is an int in the other nested classes.
         */
        public static class ThemeEntity {
            private int id;
            /**
             * userId is Object in this class but int elsewhere. Comparing it with an int userId
             * from another part needs an explicit type check and conversion; equals against a
             * boxed Integer only matches if the stored value is also an Integer.
             */
            private Object userId;
            private String name;
            /**
             * startDate is a String and endDate is an Object. Neither is parsed or compared here,
             * so date order is not enforced.
             */
            private String startDate;
            private Object endDate;
            private int type;
            private String agree;
            private String oppose;
            private String description;
            /**
             * sum, agreeSum and opposeSum are stored independently. Nothing here keeps sum equal
             * to agreeSum plus opposeSum; for example, values 10, 3 and 4 are all accepted
             * together.
             */
            private int sum;
            private int agreeSum;
            private int opposeSum;
            private long ts;
            private long us;

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setEndDate(Object endDate) {
                this.endDate = endDate;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setAgree(String agree) {
                this.agree = agree;
            }

            public void setOppose(String oppose) {
                this.oppose = oppose;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public void setAgreeSum(int agreeSum) {
                this.agreeSum = agreeSum;
            }

            public void setOpposeSum(int opposeSum) {
                this.opposeSum = opposeSum;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public int getId() {
                return id;
            }

            public Object getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getStartDate() {
                return startDate;
            }

            public Object getEndDate() {
                return endDate;
            }

            public int getType() {
                return type;
            }

            public String getAgree() {
                return agree;
            }

            public String getOppose() {
                return oppose;
            }

            public String getDescription() {
                return description;
            }

            public int getSum() {
                return sum;
            }

            public int getAgreeSum() {
                return agreeSum;
            }

            public int getOpposeSum() {
                return opposeSum;
            }

            public long getTs() {
                return ts;
            }

            public long getUs() {
                return us;
            }
        }

        /**
         * Nested value for a row's channel part. Every field is stored as given, with no checks.
         */
        public static class ChannelEntity {
            private int id;
            private String name;
            private int userId;
            private String appKey;
            private int status;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getUserId() {
                return userId;
            }

            public String getAppKey() {
                return appKey;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * Nested value for a row's topic part, and the widest of the nested classes. Several
         * fields are Object-typed (title, rtmpURL, backURL, refuteId, channelId, appKey,
         * opinionName) and need a runtime type check before any cast.
         */
        public static class TopicEntity {
            private int id;
            private int userId;
            private String topicName;
            private Object title;
            private String description;
            private int mode;
            /**
             * span and maxspan are Strings even though they sit next to numeric fields. They are
             * not parsed or compared here.
             */
            private String span;
            private String maxspan;
            /**
             * etime, ts and us are long. Keep them long when copying values out so they are not
             * truncated.
             */
            private long etime;
            private int type;
            private int state;
            private int themeId;
            private int programId;
            /**
             * m3u8URL and mp4URL are Strings, but rtmpURL and backURL are Objects. Choosing among
             * these sources needs a null check, and a type check for the Object ones.
             */
            private String m3u8URL;
            private String mp4URL;
            private Object rtmpURL;
            private Object backURL;
            private String captureURL;
            private int opinion;
            private Object refuteId;
            private long ts;
            private int source;
            private long us;
            /**
             * channelId and appKey are Object-typed here, whereas ChannelEntity stores id as an
             * int and appKey as a String. Matching a topic to a channel therefore needs a type
             * conversion.
             */
            private Object channelId;
            private Object appKey;
            private int thanks;
            private int click;
            private int sort;
            private Object opinionName;
            private int vote;
            private int hot;

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public void setTitle(Object title) {
                this.title = title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setSpan(String span) {
                this.span = span;
            }

            public void setMaxspan(String maxspan) {
                this.maxspan = maxspan;
            }

            public void setEtime(long etime) {
                this.etime = etime;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public void setProgramId(int programId) {
                this.programId = programId;
            }

            /**
             * The setter and getter names keep the exact case of m3u8URL. Any name-based mapping
             * depends on that casing.
             */
            public void setM3u8URL(String m3u8URL) {
                this.m3u8URL = m3u8URL;
            }

            public void setMp4URL(String mp4URL) {
                this.mp4URL = mp4URL;
            }

            public void setRtmpURL(Object rtmpURL) {
                this.rtmpURL = rtmpURL;
            }

            public void setBackURL(Object backURL) {
                this.backURL = backURL;
            }

            public void setCaptureURL(String captureURL) {
                this.captureURL = captureURL;
            }

            public void setOpinion(int opinion) {
                this.opinion = opinion;
            }

            public void setRefuteId(Object refuteId) {
                this.refuteId = refuteId;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public void setAppKey(Object appKey) {
                this.appKey = appKey;
            }

            public void setThanks(int thanks) {
                this.thanks = thanks;
            }

            public void setClick(int click) {
                this.click = click;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setOpinionName(Object opinionName) {
                this.opinionName = opinionName;
            }

            public void setVote(int vote) {
                this.vote = vote;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getTopicName() {
                return topicName;
            }

            public Object getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public int getMode() {
                return mode;
            }

            public String getSpan() {
                return span;
            }

            public String getMaxspan() {
                return maxspan;
            }

            public long getEtime() {
                return etime;
            }

            public int getType() {
                return type;
            }

            public int getState() {
                return state;
            }

            public int getThemeId() {
                return themeId;
            }

            public int getProgramId() {
                return programId;
            }

            public String getM3u8URL() {
                return m3u8URL;
            }

            public String getMp4URL() {
                return mp4URL;
            }

            public Object getRtmpURL() {
                return rtmpURL;
            }

            public Object getBackURL() {
                return backURL;
            }

            public String getCaptureURL() {
                return captureURL;
            }

            public int getOpinion() {
                return opinion;
            }

            public Object getRefuteId() {
                return refuteId;
            }

            public long getTs() {
                return ts;
            }

            public int getSource() {
                return source;
            }

            public long getUs() {
                return us;
            }

            public Object getChannelId() {
                return channelId;
            }

            public Object getAppKey() {
                return appKey;
            }

            public int getThanks() {
                return thanks;
            }

            public int getClick() {
                return click;
            }

            public int getSort() {
                return sort;
            }

            public Object getOpinionName() {
                return opinionName;
            }

            public int getVote() {
                return vote;
            }

            public int getHot() {
                return hot;
            }
        }
    }
}
