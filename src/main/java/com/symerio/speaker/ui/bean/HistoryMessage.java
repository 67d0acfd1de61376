/*
 * Plain data holder for one page of a history response. The outer object carries a page-level
 * message, type, total page count, status and user id, plus a list of ListEntity rows. Each
 * ListEntity groups four nested records (TopicEntity, HistoryEntity, FromInfoEntity and
 * UserSortEntity) with its own message and status. Every class here is private fields behind
 * matching setter and getter pairs that store and return values as given, with no checks and no
 * derived values. No call order is required: any field may be set at any time, and unset fields
 * read back as Java defaults (null, 0 or 0L).
 */
package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * Holds one page of history messages.
 */
public class HistoryMessage {
    /**
     * Typed Object, so whatever was set comes back unchanged and unset reads null; a caller needs
     * an instanceof check or a cast before using it as anything narrower.
     */
    private Object message;
    private int type;
    /**
     * Not computed from list: the two are set independently, so getList().size() and this value
     * may disagree, and an unset value reads 0.
     */
    private int totalPage;
    /**
     * Like every int field in this file, it reads 0 until set, so a stored 0 cannot be told apart
     * from a value never supplied.
     */
    private int status;
    private int userId;

    /**
     * Stays null until setList is called, so iterating getList() before that throws
     * NullPointerException.
     */
    private List<ListEntity> list;

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Keeps the passed reference itself, so later changes the caller makes to that list show
     * through getList().
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public Object getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the stored reference, not a copy: adding or removing rows through it changes this
     * object's contents.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One history row.
     */
    public static class ListEntity {
        /**
         * Each of the four nested records is null until its setter runs, so reading
         * getTopic().getId() on a row where setTopic was never called throws NullPointerException.
         */
        private TopicEntity topic;

        private HistoryEntity history;
        /**
         * Object-typed here, while HistoryEntity keeps its own message as a String; the two are
         * separate fields and neither is filled from the other.
         */
        private Object message;

        private FromInfoEntity fromInfo;
        /**
         * Row-level status, independent of the outer HistoryMessage status; setting one never
         * changes the other.
         */
        private int status;

        private UserSortEntity userSort;

        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        /**
         * Stores the reference, so one HistoryEntity object can be shared by several rows, and a
         * change made through one row's getHistory() is seen by all of them.
         */
        public void setHistory(HistoryEntity history) {
            this.history = history;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public void setFromInfo(FromInfoEntity fromInfo) {
            this.fromInfo = fromInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserSort(UserSortEntity userSort) {
            this.userSort = userSort;
        }

        public TopicEntity getTopic() {
            return topic;
        }

        public HistoryEntity getHistory() {
            return history;
        }

        public Object getMessage() {
            return message;
        }

        public FromInfoEntity getFromInfo() {
            return fromInfo;
        }

        public int getStatus() {
            return status;
        }

        public UserSortEntity getUserSort() {
            return userSort;
        }

        /**
         * A topic as stored in a history row.
         */
        public static class TopicEntity {
            /**
             * Same field names as Index.IndexListEntity.TopicEntity, but rtmpURL, title, backURL
             * and opinionName are Object here and String there. The two classes are therefore
             * distinct types, and moving data between them means copying field by field with
             * casts.
             */
            private Object appKey;
            private int vote;
            private int click;
            private Object rtmpURL;
            private int type;
            /**
             * ts, us and etime are long, so they hold values beyond the int limit of 2147483647;
             * for example, 3000000000 fits here but cannot be stored in id or any other int field.
             */
            private long ts;
            private int state;
            private Object channelId;
            private String m3u8URL;
            private int userId;
            private String captureURL;
            private int hot;
            /**
             * Object rather than String, so getTitle() may return any type that was set;
             * String.valueOf on a null here yields the text "null", not an empty string.
             */
            private Object title;
            private String topicName;
            private int themeId;
            private int source;
            private Object refuteId;
            /**
             * Defaults to 0 until set, so a 0 id does not show whether a topic id was actually
             * supplied.
             */
            private int id;
            private long us;
            private int programId;
            private int opinion;
            private long etime;
            private Object backURL;
            private String span;
            private String description;
            private Object opinionName;
            /**
             * Stored as given; nothing in this class orders topics by it.
             */
            private int sort;
            private String maxspan;
            private String mp4URL;
            private int thanks;
            private int mode;

            public void setAppKey(Object appKey) {
                this.appKey = appKey;
            }

            public void setVote(int vote) {
                this.vote = vote;
            }

            public void setClick(int click) {
                this.click = click;
            }

            public void setRtmpURL(Object rtmpURL) {
                this.rtmpURL = rtmpURL;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public void setM3u8URL(String m3u8URL) {
                this.m3u8URL = m3u8URL;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setCaptureURL(String captureURL) {
                this.captureURL = captureURL;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public void setTitle(Object title) {
                this.title = title;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setRefuteId(Object refuteId) {
                this.refuteId = refuteId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public void setProgramId(int programId) {
                this.programId = programId;
            }

            public void setOpinion(int opinion) {
                this.opinion = opinion;
            }

            public void setEtime(long etime) {
                this.etime = etime;
            }

            public void setBackURL(Object backURL) {
                this.backURL = backURL;
            }

            public void setSpan(String span) {
                this.span = span;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setOpinionName(Object opinionName) {
                this.opinionName = opinionName;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setMaxspan(String maxspan) {
                this.maxspan = maxspan;
            }

            public void setMp4URL(String mp4URL) {
                this.mp4URL = mp4URL;
            }

            public void setThanks(int thanks) {
                this.thanks = thanks;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public Object getAppKey() {
                return appKey;
            }

            public int getVote() {
                return vote;
            }

            public int getClick() {
                return click;
            }

            public Object getRtmpURL() {
                return rtmpURL;
            }

            public int getType() {
                return type;
            }

            public long getTs() {
                return ts;
            }

            public int getState() {
                return state;
            }

            public Object getChannelId() {
                return channelId;
            }

            public String getM3u8URL() {
                return m3u8URL;
            }

            public int getUserId() {
                return userId;
            }

            public String getCaptureURL() {
                return captureURL;
            }

            public int getHot() {
                return hot;
            }

            public Object getTitle() {
                return title;
            }

            public String getTopicName() {
                return topicName;
            }

            public int getThemeId() {
                return themeId;
            }

            public int getSource() {
                return source;
            }

            public Object getRefuteId() {
                return refuteId;
            }

            public int getId() {
                return id;
            }

            public long getUs() {
                return us;
            }

            public int getProgramId() {
                return programId;
            }

            public int getOpinion() {
                return opinion;
            }

            public long getEtime() {
                return etime;
            }

            public Object getBackURL() {
                return backURL;
            }

            public String getSpan() {
                return span;
            }

            public String getDescription() {
                return description;
            }

            public Object getOpinionName() {
                return opinionName;
            }

            public int getSort() {
                return sort;
            }

            public String getMaxspan() {
                return maxspan;
            }

            public String getMp4URL() {
                return mp4URL;
            }

            public int getThanks() {
                return thanks;
            }

            public int getMode() {
                return mode;
            }
        }

        /**
         * The message record inside a history row.
         */
        public static class HistoryEntity {
            /**
             * Unlike the row's Object message, this message and title are Strings. fromId and toId
             * are plain ints stored as given, with no link checked against FromInfoEntity's ids.
             */
            private String imgUrl;
            private String title;
            private int subtype;
            private int id;
            /**
             * ts is long, while id, fromId, toId, messageId and objId are int; each defaults to 0
             * when unset.
             */
            private long ts;
            private String message;
            private int fromId;
            private int messageId;
            private int objId;
            /**
             * An int stored as given; nothing here decrements or clears it, so any change has to
             * come through setUnread.
             */
            private int unread;
            private int messageType;
            private int toId;
            private int type;

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSubtype(int subtype) {
                this.subtype = subtype;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setFromId(int fromId) {
                this.fromId = fromId;
            }

            public void setMessageId(int messageId) {
                this.messageId = messageId;
            }

            public void setObjId(int objId) {
                this.objId = objId;
            }

            public void setUnread(int unread) {
                this.unread = unread;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }

            public void setToId(int toId) {
                this.toId = toId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getSubtype() {
                return subtype;
            }

            public int getId() {
                return id;
            }

            public long getTs() {
                return ts;
            }

            public String getMessage() {
                return message;
            }

            public int getFromId() {
                return fromId;
            }

            public int getMessageId() {
                return messageId;
            }

            public int getObjId() {
                return objId;
            }

            public int getUnread() {
                return unread;
            }

            public int getMessageType() {
                return messageType;
            }

            public int getToId() {
                return toId;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Sender profile for a history row.
         */
        public static class FromInfoEntity {
            /**
             * The bithDay spelling is part of the property name through setBithDay and getBithDay,
             * so any code or mapping that looks the property up by name must use that spelling.
             */
            private String bithDay;
            private int amount;
            private int sex;
            private String iconUrl;
            /**
             * name and location are Object here but String in Index's UserInfoEntity, which
             * otherwise has the same fields, so the two profile classes are not interchangeable.
             */
            private Object name;
            private String displayName;
            private Object location;
            /**
             * id and userId are separate fields; setting one leaves the other at its current
             * value, which is 0 if never set.
             */
            private int id;
            private Object detailId;
            private long ts;
            private String description;
            private int type;
            private int userId;

            public void setBithDay(String bithDay) {
                this.bithDay = bithDay;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setDetailId(Object detailId) {
                this.detailId = detailId;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getBithDay() {
                return bithDay;
            }

            public int getAmount() {
                return amount;
            }

            public int getSex() {
                return sex;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public Object getName() {
                return name;
            }

            public String getDisplayName() {
                return displayName;
            }

            public Object getLocation() {
                return location;
            }

            public int getId() {
                return id;
            }

            public Object getDetailId() {
                return detailId;
            }

            public long getTs() {
                return ts;
            }

            public String getDescription() {
                return description;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }
        }

        /**
         * Same five fields and accessors as Index.IndexListEntity.UserSortEntity, but a separate
         * nested type, so an instance of one cannot be passed where the other is expected and
         * converting means copying each value.
         */
        public static class UserSortEntity {
            private int userId;
            private int sort;
            private int level;
            private int id;
            private long ts;

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public int getUserId() {
                return userId;
            }

            public int getSort() {
                return sort;
            }

            public int getLevel() {
                return level;
            }

            public int getId() {
                return id;
            }

            public long getTs() {
                return ts;
            }
        }
    }
}
