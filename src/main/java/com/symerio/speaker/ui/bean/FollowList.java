/*
 * Holds one page of a follow listing as a mutable object tree. FollowList carries page-level
 * status, message, page count and a list of ListEntity rows. Each row can reference sub-objects
 * for a user sort entry, user info, topic, theme, program and channel, and has its own counters.
 * Every class has only the implicit no-argument constructor and plain setters and getters that
 * store and return fields without validation, copying or derivation, so the order of setter calls
 * never changes the final state. A caller creates the objects, fills them through setters and
 * links them; readers walk the tree through getters, checking for null where a part was never set.
 */
package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * One page of a follow listing.
 */
public class FollowList {

    /**
     * Declared as Object, so any value can be stored here. Readers get back exactly what was set
     * and must test its runtime type with instanceof before casting. It stays null until
     * setMessage is called.
     */
    private Object message;

    /**
     * Stored as given, with no check against the list. Nothing ties totalPage to the number of
     * rows, and zero or negative values are kept. A freshly constructed page reports 0 for both
     * totalPage and status.
     */
    private int totalPage;
    private int status;

    /**
     * Null until setList runs, so a fresh page returns null from getList rather than an empty
     * list. setList keeps the caller's reference without copying it, and getList hands back that
     * same list. Rows added or removed through either reference are therefore seen by every holder
     * of this FollowList.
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

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One row of the listing.
     */
    public static class ListEntity {
        /**
         * ListEntity is a static nested class, so this status and the message below are separate
         * from the FollowList fields with the same names. A row cannot read its enclosing page's
         * values, and setting one never changes the other.
         */
        private int status;
        private Object message;

        /**
         * The fields userSort, userInfo, topic, theme, program and channel each start as null and
         * change only through their setters, so a row may carry any combination of them. Callers
         * should null-check a part before calling its getters. Each setter stores the given object
         * itself, so later changes made through the caller's reference show through this row.
         */
        private UserSortEntity userSort;
        /**
         * Typed Object like message, so it accepts any runtime type and needs an instanceof check
         * before casting. It stays null when never set.
         */
        private Object notice;
        /**
         * Plain int, with no range check or mapping to any constant; whatever was set is returned,
         * and 0 when never set.
         */
        private int type;

        private UserInfoEntity userInfo;

        private TopicEntity topic;
        private ThemeEntity theme;
        private ProgramEntity program;
        private ChannelEntity channel;
        /**
         * messages, thanks and votes are plain int counters with no bounds check, so negative
         * values are kept. A caller that increments one past Integer.MAX_VALUE (2147483647) wraps
         * to -2147483648. These counters are independent of the thanks and vote fields inside
         * TopicEntity; nothing copies or sums between them.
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
         * Holds one program's fields. ts and us are longs while id, userId and state are ints, so
         * a number above 2147483647 fits in ts or us but would overflow if narrowed into id or
         * userId.
         */
        public static class ProgramEntity {
            private int id;
            private String title;
            private String description;
            /**
             * Stored independently; nothing checks it against the userId of the UserInfoEntity or
             * UserSortEntity held by the same row.
             */
            private int userId;
            /**
             * Kept as the raw String passed in, with no parsing or URL check; getProgramUrl
             * returns that same text or null.
             */
            private String programUrl;
            private int state;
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
         * Five independent fields with no derivation between them; setting sort or level leaves
         * the others unchanged and at 0 until set.
         */
        public static class UserSortEntity {
            private int id;
            private int sort;
            private int level;
            /**
             * Not compared with userInfo.getUserId() of the same row, so the two may disagree.
             */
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
         * Holds a user's profile fields. The Object fields name, location and detailId start as
         * null and accept any runtime type. The int and long fields start at 0.
         */
        public static class UserInfoEntity {
            private int id;
            private int userId;
            /**
             * name is typed Object while displayName is a String. They are stored separately, so
             * setting one leaves the other null on a fresh object.
             */
            private Object name;
            private String displayName;
            private int sex;
            /**
             * Kept as whatever String was set, with no date parsing or format check.
             */
            private String bithDay;
            private String iconUrl;
            private String description;
            private Object location;
            private int type;
            private long ts;
            /**
             * Plain int with no bound. It is not linked to any counter in ListEntity or
             * TopicEntity.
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
         * Holds one theme's fields. Each setter writes only its own field, so none of the counters
         * below is recomputed when another changes.
         */
        public static class ThemeEntity {
            private int id;
            /**
             * Unlike the int userId in ProgramEntity, UserSortEntity, UserInfoEntity,
             * ChannelEntity and TopicEntity, this one is an Object. It can be null and needs an
             * instanceof check before numeric use.
             */
            private Object userId;
            private String name;
            /**
             * startDate is a String and endDate an Object. Neither is parsed, and no order between
             * them is checked, so an end before the start is stored as given.
             */
            private String startDate;
            private Object endDate;
            private int type;
            private String agree;
            private String oppose;
            private String description;
            /**
             * sum, agreeSum and opposeSum are stored independently. After setAgreeSum(3) and
             * setOpposeSum(2) on a fresh object, getSum() still returns 0 until setSum is called.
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
         * Holds one channel's fields with no validation. status here is independent of the status
         * fields on ListEntity and FollowList.
         */
        public static class ChannelEntity {
            private int id;
            private String name;
            private int userId;
            /**
             * Stored as a String here, while TopicEntity keeps its own appKey as an Object. The
             * two are separate fields and are never compared or synchronized.
             */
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
         * Holds one topic's fields. themeId and programId are ints and channelId is an Object.
         * None is checked against the theme, program or channel objects held by the same
         * ListEntity, so topic.getThemeId() can differ from theme.getId().
         */
        public static class TopicEntity {
            private int id;
            private int userId;
            private String topicName;
            /**
             * title is an Object while topicName is a String. They are set separately and never
             * derived from each other.
             */
            private Object title;
            private String description;
            private int mode;
            /**
             * span and maxspan are Strings, so no numeric comparison between them happens here.
             */
            private String span;
            private String maxspan;
            /**
             * A long, like ts and us below, so it holds values beyond the int range that most
             * other numeric fields use.
             */
            private long etime;
            private int type;
            private int state;
            private int themeId;
            private int programId;
            /**
             * m3u8URL, mp4URL and captureURL are Strings, while rtmpURL and backURL are Objects.
             * None is parsed or checked as a URL, and each getter returns exactly what was set, or
             * null.
             */
            private String m3u8URL;
            private String mp4URL;
            private Object rtmpURL;
            private Object backURL;
            private String captureURL;
            /**
             * opinion is an int and opinionName an Object. They are independent, so changing one
             * leaves the other as it was.
             */
            private int opinion;
            private Object refuteId;
            private long ts;
            private int source;
            private long us;
            private Object channelId;
            private Object appKey;
            /**
             * thanks, click, sort, vote and hot are plain ints that default to 0 and take any int
             * value, negatives included. They are separate from ListEntity's thanks and votes.
             */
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
