package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * Holds one page of comment entries together with the page count and a status code. Every field
 * starts at its Java default (null or 0) until its setter is called, so a zero total page count
 * cannot be told apart from a value that was never set.
 */
public class CommentList {

    /**
     * Typed as Object, so any value can be stored here. Callers must check its runtime type before
     * casting.
     */
    private Object message;
    private int totalPage;
    private int status;

    /**
     * This stays null until setList is called. Iterating over getList() without a null check fails
     * on a bean whose list was never assigned.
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
     * Returns the stored reference itself, not a copy. Changes made through the returned list also
     * change this bean's contents.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One comment entry. Each nested part (topic, reply author, user, icon, message, ranking) is a
     * separate object and stays null if it was never set. Check each one before reading its
     * fields.
     */
    public static class ListEntity {

        private TopicEntity topic;
        /**
         * Object-typed like the outer message, so the same runtime type check applies before
         * casting.
         */
        private Object message;

        /**
         * The reply author uses ReplyInfoEntity, while the poster uses UserInfoEntity. The two
         * have the same field list but are unrelated types, so one cannot be assigned where the
         * other is expected.
         */
        private ReplyInfoEntity replyInfo;
        private int status;

        private UserIconEntity userIcon;

        private UserInfoEntity userInfo;

        private MsgEntity msg;

        private UserSortEntity userSort;

        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public void setReplyInfo(ReplyInfoEntity replyInfo) {
            this.replyInfo = replyInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserIcon(UserIconEntity userIcon) {
            this.userIcon = userIcon;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setMsg(MsgEntity msg) {
            this.msg = msg;
        }

        public void setUserSort(UserSortEntity userSort) {
            this.userSort = userSort;
        }

        public TopicEntity getTopic() {
            return topic;
        }

        public Object getMessage() {
            return message;
        }

        public ReplyInfoEntity getReplyInfo() {
            return replyInfo;
        }

        public int getStatus() {
            return status;
        }

        public UserIconEntity getUserIcon() {
            return userIcon;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public MsgEntity getMsg() {
            return msg;
        }

        public UserSortEntity getUserSort() {
            return userSort;
        }

        /**
         * The topic the comment belongs to. The Object-typed members (rtmpURL, refuteId, backURL,
         * title, channelId, opinionName, appKey) accept any value and need a type check before
         * use. The String members may be null when unset.
         */
        public static class TopicEntity {
            private Object rtmpURL;
            private int sort;
            /**
             * ts, us and etime are held as long. Narrowing any of them to int would cut off values
             * above Integer.MAX_VALUE (2147483647), for example a millisecond count such as
             * 1500000000000.
             */
            private long ts;
            private int themeId;
            private String captureURL;
            private Object refuteId;
            private int state;
            private int click;
            private Object backURL;
            private int type;
            private String m3u8URL;
            private int mode;
            /**
             * id, programId and userId are int here, while refuteId and channelId are Object. Do
             * not assume the id-like members share a single type.
             */
            private int id;
            private int thanks;
            private Object title;
            private int programId;
            private String description;
            private int userId;
            private int opinion;
            private String topicName;
            private Object channelId;
            private int vote;
            private long us;
            private Object opinionName;
            /**
             * maxspan and span are Strings, not numbers. Any arithmetic on them needs explicit
             * parsing and must handle text that does not parse.
             */
            private String maxspan;
            private int source;
            private String mp4URL;
            private long etime;
            private int hot;
            private Object appKey;
            private String span;

            public void setRtmpURL(Object rtmpURL) {
                this.rtmpURL = rtmpURL;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public void setCaptureURL(String captureURL) {
                this.captureURL = captureURL;
            }

            public void setRefuteId(Object refuteId) {
                this.refuteId = refuteId;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setClick(int click) {
                this.click = click;
            }

            public void setBackURL(Object backURL) {
                this.backURL = backURL;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setM3u8URL(String m3u8URL) {
                this.m3u8URL = m3u8URL;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setThanks(int thanks) {
                this.thanks = thanks;
            }

            public void setTitle(Object title) {
                this.title = title;
            }

            public void setProgramId(int programId) {
                this.programId = programId;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setOpinion(int opinion) {
                this.opinion = opinion;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public void setVote(int vote) {
                this.vote = vote;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public void setOpinionName(Object opinionName) {
                this.opinionName = opinionName;
            }

            public void setMaxspan(String maxspan) {
                this.maxspan = maxspan;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setMp4URL(String mp4URL) {
                this.mp4URL = mp4URL;
            }

            public void setEtime(long etime) {
                this.etime = etime;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public void setAppKey(Object appKey) {
                this.appKey = appKey;
            }

            public void setSpan(String span) {
                this.span = span;
            }

            public Object getRtmpURL() {
                return rtmpURL;
            }

            public int getSort() {
                return sort;
            }

            public long getTs() {
                return ts;
            }

            public int getThemeId() {
                return themeId;
            }

            public String getCaptureURL() {
                return captureURL;
            }

            public Object getRefuteId() {
                return refuteId;
            }

            public int getState() {
                return state;
            }

            public int getClick() {
                return click;
            }

            public Object getBackURL() {
                return backURL;
            }

            public int getType() {
                return type;
            }

            public String getM3u8URL() {
                return m3u8URL;
            }

            public int getMode() {
                return mode;
            }

            public int getId() {
                return id;
            }

            public int getThanks() {
                return thanks;
            }

            public Object getTitle() {
                return title;
            }

            public int getProgramId() {
                return programId;
            }

            public String getDescription() {
                return description;
            }

            public int getUserId() {
                return userId;
            }

            public int getOpinion() {
                return opinion;
            }

            public String getTopicName() {
                return topicName;
            }

            public Object getChannelId() {
                return channelId;
            }

            public int getVote() {
                return vote;
            }

            public long getUs() {
                return us;
            }

            public Object getOpinionName() {
                return opinionName;
            }

            public String getMaxspan() {
                return maxspan;
            }

            public int getSource() {
                return source;
            }

            public String getMp4URL() {
                return mp4URL;
            }

            public long getEtime() {
                return etime;
            }

            public int getHot() {
                return hot;
            }

            public Object getAppKey() {
                return appKey;
            }

            public String getSpan() {
                return span;
            }
        }

        /**
         * Field for field the same as UserInfoEntity. Any member added to or retyped in one must
         * be mirrored in the other, or code that treats them alike will diverge.
         */
        public static class ReplyInfoEntity {
            private int amount;
            private int id;
            private int sex;
            private long ts;
            /**
             * The property name is spelled bithDay in the field and in both accessors. Renaming
             * only one of them splits getter and setter into differently named properties.
             */
            private String bithDay;
            private Object location;
            private String description;
            private String iconUrl;
            /**
             * name is Object, while displayName is String. Text shown from this entity should come
             * from displayName unless name's runtime type has been checked.
             */
            private Object name;
            private int userId;
            private int type;
            private String displayName;
            /**
             * Object-typed, unlike the int id and userId. It may hold any value, including null.
             */
            private Object detailId;

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setTs(long ts) {
                this.ts = ts;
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

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setDetailId(Object detailId) {
                this.detailId = detailId;
            }

            public int getAmount() {
                return amount;
            }

            public int getId() {
                return id;
            }

            public int getSex() {
                return sex;
            }

            public long getTs() {
                return ts;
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

            public String getIconUrl() {
                return iconUrl;
            }

            public Object getName() {
                return name;
            }

            public int getUserId() {
                return userId;
            }

            public int getType() {
                return type;
            }

            public String getDisplayName() {
                return displayName;
            }

            public Object getDetailId() {
                return detailId;
            }
        }

        /**
         * Holds only an id, an owning userId and a String name. All three keep their defaults (0,
         * 0, null) until set.
         */
        public static class UserIconEntity {
            private int id;
            private int userId;
            private String name;

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Same layout as ReplyInfoEntity. Keep the two in step when either one changes.
         */
        public static class UserInfoEntity {
            private int amount;
            private int id;
            private int sex;
            private long ts;
            /**
             * Spelled bithDay here too, matching ReplyInfoEntity. Keep the spelling consistent
             * across both classes and their accessors.
             */
            private String bithDay;
            private Object location;
            private String description;
            private String iconUrl;
            private Object name;
            private int userId;
            private int type;
            private String displayName;
            private Object detailId;

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setTs(long ts) {
                this.ts = ts;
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

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setDetailId(Object detailId) {
                this.detailId = detailId;
            }

            public int getAmount() {
                return amount;
            }

            public int getId() {
                return id;
            }

            public int getSex() {
                return sex;
            }

            public long getTs() {
                return ts;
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

            public String getIconUrl() {
                return iconUrl;
            }

            public Object getName() {
                return name;
            }

            public int getUserId() {
                return userId;
            }

            public int getType() {
                return type;
            }

            public String getDisplayName() {
                return displayName;
            }

            public Object getDetailId() {
                return detailId;
            }
        }

        /**
         * The message body of a comment. Unlike TopicEntity, channelId is an int here, so a
         * missing value reads as 0 rather than null.
         */
        public static class MsgEntity {
            private String content;
            private int id;
            private long ts;
            private int channelId;
            private int userId;
            private int topicId;
            private int messageId;
            private int typeId;
            /**
             * replyUId is an int, so 0 is returned both when it was set to 0 and when it was never
             * set.
             */
            private int replyUId;

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setChannelId(int channelId) {
                this.channelId = channelId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public void setMessageId(int messageId) {
                this.messageId = messageId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public void setReplyUId(int replyUId) {
                this.replyUId = replyUId;
            }

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public long getTs() {
                return ts;
            }

            public int getChannelId() {
                return channelId;
            }

            public int getUserId() {
                return userId;
            }

            public int getTopicId() {
                return topicId;
            }

            public int getMessageId() {
                return messageId;
            }

            public int getTypeId() {
                return typeId;
            }

            public int getReplyUId() {
                return replyUId;
            }
        }

        /**
         * Ranking data for a user. level and sort are ints that default to 0 when unset.
         */
        public static class UserSortEntity {
            private int id;
            private int level;
            private int sort;
            /**
             * Held as long, like the other ts members, so it must not be narrowed to int.
             */
            private long ts;
            private int userId;

            public void setId(int id) {
                this.id = id;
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

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getId() {
                return id;
            }

            public int getLevel() {
                return level;
            }

            public int getSort() {
                return sort;
            }

            public long getTs() {
                return ts;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
