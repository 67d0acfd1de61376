/*
 * Models a paged comment response as nested mutable beans. The outer object carries a message, a
 * total page count, a status code and a list of entries, and each entry bundles a topic, two user
 * profiles, an icon, a message body and ranking data. Every class has only private fields with
 * plain setters and getters, so values go in through setters and come back unchanged; no method
 * validates, converts, copies or derives anything. No call order is enforced, but a getter read
 * before its setter returns the field default: 0 for numbers and null for objects and lists.
 */
package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * Holds one page of comment entries together with the page count and a status code.
 */
public class CommentList {

    /**
     * Typed Object, so any value can be stored here; a reader must check for null and the runtime
     * type before treating it as text.
     */
    private Object message;
    /**
     * Not checked against the size of the list or against zero, so a caller paging through results
     * relies only on what was set; it reads 0 if nothing was.
     */
    private int totalPage;
    /**
     * Kept as a raw int with no named constants, and this class gives no code a meaning, so
     * interpreting it is left to the reader of the object.
     */
    private int status;

    /**
     * Null until setList is called; iterating it on a fresh object without a null check throws.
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
     * Keeps the caller's list reference as given, so later changes to that list, or to the entries
     * inside it, show through getList.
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
     * Returns the stored reference itself, so adding or removing entries through it changes this
     * object's list.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One comment entry with its topic, replied-to user, poster, icon, message and ranking.
     */
    public static class ListEntity {

        /**
         * Each nested part of an entry is held independently, so any of them may be null while the
         * others are set; guard every nested getter before dereferencing its result.
         */
        private TopicEntity topic;
        /**
         * Separate from the outer CommentList message; both are Object-typed and no link is kept
         * between them.
         */
        private Object message;

        /**
         * Has its own type even though UserInfoEntity declares the same fields; the two are
         * distinct classes, so one cannot be assigned to the other and values must be copied field
         * by field.
         */
        private ReplyInfoEntity replyInfo;
        /**
         * Per-entry code, separate from the outer status; an entry that never had it set reads 0.
         */
        private int status;

        private UserIconEntity userIcon;

        private UserInfoEntity userInfo;

        /**
         * msg holds the structured body while message above is an untyped Object; setting one
         * leaves the other untouched.
         */
        private MsgEntity msg;

        /**
         * Null when no ranking was set; a reader applying the ranking rules must check for null
         * first.
         */
        private UserSortEntity userSort;

        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        /**
         * Stores the reference without copying, so later changes to the passed object show through
         * getReplyInfo.
         */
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
         * The topic the comment belongs to.
         */
        public static class TopicEntity {
            /**
             * Several link and name fields here are typed Object while their neighbours are
             * String; the Object ones accept any value, so a caller cannot use them as text
             * without a check and cast.
             */
            private Object rtmpURL;
            private int sort;
            /**
             * ts, us and etime are the only long fields in this class; every other number is an
             * int, so only these three hold values beyond the int range.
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
             * An int defaulting to 0, so an id that was never set cannot be told apart from a real
             * id of zero.
             */
            private int id;
            private int thanks;
            /**
             * Object-typed even though topicName and description are String; text read from here
             * needs a type check.
             */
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
             * maxspan and span are kept as text rather than numbers; nothing here parses or
             * compares them.
             */
            private String maxspan;
            private int source;
            private String mp4URL;
            private long etime;
            private int hot;
            private Object appKey;
            private String span;

            /**
             * Like every setter in this class it stores the argument directly, so null or any
             * value is kept exactly as given.
             */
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

            /**
             * Accepts any Object; nothing confirms that the value is a link.
             */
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

            /**
             * No bounds check, so negative counts are stored as given.
             */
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

            /**
             * Returns 0 when setTs was never called, not a current time.
             */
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

            /**
             * Returns null if setSpan was never called; no default text is supplied.
             */
            public String getSpan() {
                return span;
            }
        }

        /**
         * Profile of the user the comment replies to.
         */
        public static class ReplyInfoEntity {
            /**
             * Counts and ids in this profile are plain ints defaulting to 0, with no range checks.
             */
            private int amount;
            private int id;
            private int sex;
            private long ts;
            /**
             * Held as a String, so no date parsing or format check happens here; the getter and
             * setter keep the same spelling as the field.
             */
            private String bithDay;
            /**
             * Object-typed, so any value, including null, is stored unchecked.
             */
            private Object location;
            private String description;
            private String iconUrl;
            /**
             * name is an untyped Object while displayName below is a String; use displayName where
             * text is needed without a cast.
             */
            private Object name;
            private int userId;
            private int type;
            private String displayName;
            /**
             * Object-typed like location and name; a reader must check the type before use.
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

            /**
             * Stores the text as given; an empty or malformed string is kept.
             */
            public void setBithDay(String bithDay) {
                this.bithDay = bithDay;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Nothing checks that the value is a link or that it is non-empty.
             */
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
         * Smallest nested part: an id, a user id and a name; nothing ties its userId to the
         * poster's userId in UserInfoEntity, so the two can disagree.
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

            /**
             * Stores the name as given; null and empty strings are both kept.
             */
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
         * Profile of the comment's poster.
         */
        public static class UserInfoEntity {
            /**
             * Same fields, types and order as ReplyInfoEntity, but a change to one class's fields
             * does not carry over to the other, so edits must be made in both to keep them
             * matching.
             */
            private int amount;
            private int id;
            private int sex;
            private long ts;
            private String bithDay;
            private Object location;
            private String description;
            private String iconUrl;
            /**
             * Object-typed here as in ReplyInfoEntity, unlike the String displayName.
             */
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

            /**
             * Stores the reference directly; an empty string is kept rather than replaced by null.
             */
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
         * The message body of a comment.
         */
        public static class MsgEntity {
            /**
             * The only String in this class; every other field is numeric and defaults to 0 when
             * unset.
             */
            private String content;
            private int id;
            private long ts;
            /**
             * Typed int here but Object in TopicEntity, so the two values cannot be compared
             * without converting one of them.
             */
            private int channelId;
            private int userId;
            /**
             * Not linked to TopicEntity's id by any code; matching an entry's message to its topic
             * is left to the caller.
             */
            private int topicId;
            private int messageId;
            private int typeId;
            /**
             * A plain int; 0 is returned both when it was never set and when it was set to 0.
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

            /**
             * Returns null if setContent was never called; callers rendering text must guard for
             * it.
             */
            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            /**
             * A long value, returned as set or 0 when unset.
             */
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
         * Ranking data for a user: a sort above 8 shows one badge, otherwise a level above 1 shows
         * another.
         */
        public static class UserSortEntity {
            /**
             * Every field here is numeric, so a fresh object reads all zeros rather than nulls.
             */
            private int id;
            private int level;
            /**
             * Stored as plain ints with no range check; any threshold applied to these values
             * lives outside this class.
             */
            private int sort;
            private long ts;
            private int userId;

            public void setId(int id) {
                this.id = id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            /**
             * Accepts any int, including negatives, without clamping.
             */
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
                // Returns 0 when unset; nothing checks it against the poster's userId elsewhere in
                // the entry.
                return userId;
            }
        }
    }
}
