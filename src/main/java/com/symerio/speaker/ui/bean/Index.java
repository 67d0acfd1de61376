/*
 * Plain data holder for one page of an index response. The outer Index keeps a message, total page
 * count and status next to two lists: indexList of IndexListEntity entries and hots of HotsEntity
 * items. Each IndexListEntity groups a topic, program, theme, user profile and user sort record
 * with its own message, status, votes and type. Every class here is private fields behind setter
 * and getter pairs that store and return values unchanged. Nothing is validated, derived or
 * ordered, and unset fields read back as null, 0 or 0L.
 */
package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * Holds one page of the index response, made of the list entries and the hot items.
 */
public class Index {
    /**
     * Typed String, unlike the Object message in HistoryMessage; reads null until set.
     */
    private String message;
    /**
     * Set independently of indexList and hots: neither list's size updates it or is checked
     * against it, and it reads 0 until set.
     */
    private int totalPage;
    private int status;

    /**
     * indexList and hots are separate lists, each null until its own setter runs; one may be
     * filled while the other stays null, so check each before iterating.
     */
    private List<IndexListEntity> indexList;

    private List<HotsEntity> hots;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through
     * getIndexList().
     */
    public void setIndexList(List<IndexListEntity> indexList) {
        this.indexList = indexList;
    }

    public void setHots(List<HotsEntity> hots) {
        this.hots = hots;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getStatus() {
        return status;
    }

    public List<IndexListEntity> getIndexList() {
        return indexList;
    }

    /**
     * Returns the stored list, not a copy; changes made through it alter this Index.
     */
    public List<HotsEntity> getHots() {
        return hots;
    }

    /**
     * One index entry.
     */
    public static class IndexListEntity {
        /**
         * Each nested record is null until set, so calling getTheme().getAgreeSum() on an entry
         * with no theme throws NullPointerException.
         */
        private TopicEntity topic;
        private String message;
        private int status;

        private ProgramEntity program;

        private ThemeEntity theme;
        /**
         * A stored count, not derived from the topic's vote field or the theme's sums; for
         * example, setVotes(5) leaves getTopic().getVote() unchanged.
         */
        private int votes;

        private UserInfoEntity userInfo;
        /**
         * The entry's own type. TopicEntity, ThemeEntity, UserInfoEntity and HotsEntity each have
         * a separate type field, and setting one never affects another.
         */
        private int type;

        private UserSortEntity userSort;

        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stores the reference, so one ProgramEntity can sit in several entries, and a change made
         * through one entry's getProgram() shows in all of them.
         */
        public void setProgram(ProgramEntity program) {
            this.program = program;
        }

        public void setTheme(ThemeEntity theme) {
            this.theme = theme;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserSort(UserSortEntity userSort) {
            this.userSort = userSort;
        }

        public TopicEntity getTopic() {
            return topic;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public ProgramEntity getProgram() {
            return program;
        }

        public ThemeEntity getTheme() {
            return theme;
        }

        public int getVotes() {
            return votes;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public int getType() {
            return type;
        }

        public UserSortEntity getUserSort() {
            return userSort;
        }

        /**
         * Mirrors HistoryMessage.ListEntity.TopicEntity field for field, except that rtmpURL,
         * title, backURL and opinionName are String here. appKey, channelId and refuteId stay
         * Object and need a cast before use as anything narrower.
         */
        public static class TopicEntity {
            private Object appKey;
            private int vote;
            private int click;
            private String rtmpURL;
            private int type;
            /**
             * ts, us and etime are long; the remaining numeric fields are int, capped at
             * 2147483647, so a value past that cannot be stored in them.
             */
            private long ts;
            /**
             * state and mode are ints stored as given; no set of allowed values is enforced, so
             * negative numbers are kept as well.
             */
            private int state;
            private Object channelId;
            private String m3u8URL;
            private int userId;
            private String captureURL;
            private int hot;
            private String title;
            private String topicName;
            private int themeId;
            private int source;
            private Object refuteId;
            private int id;
            private long us;
            private int programId;
            private int opinion;
            private long etime;
            private String backURL;
            private String span;
            private String description;
            private String opinionName;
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

            public void setRtmpURL(String rtmpURL) {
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

            public void setTitle(String title) {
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

            public void setBackURL(String backURL) {
                this.backURL = backURL;
            }

            public void setSpan(String span) {
                this.span = span;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setOpinionName(String opinionName) {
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

            public String getRtmpURL() {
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

            public String getTitle() {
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

            public String getBackURL() {
                return backURL;
            }

            public String getSpan() {
                return span;
            }

            public String getDescription() {
                return description;
            }

            public String getOpinionName() {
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
         * Program record with int id and userId and long ts and us; programUrl is held as a String
         * and is never parsed or checked here.
         */
        public static class ProgramEntity {
            private int id;
            private String title;
            private String description;
            private int userId;
            private String programUrl;
            /**
             * Defaults to 0 when never set, which reads the same as an explicitly stored 0.
             */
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
         * A theme with its agree and oppose counts.
         */
        public static class ThemeEntity {
            /**
             * startDate is a String and endDate an Object, and neither is parsed here. Comparing
             * them needs conversion by the caller, and endDate reads null when unset.
             */
            private String startDate;
            private long ts;
            /**
             * agreeSum, opposeSum and sum are three independent ints, and sum is not computed from
             * the other two. For example, setAgreeSum(3) and setOpposeSum(2) leave getSum() at 0
             * until setSum(5) is called, and a later setAgreeSum does not change sum.
             */
            private int agreeSum;
            private int opposeSum;
            private int sum;
            private long us;
            private Object endDate;
            /**
             * oppose and agree are String fields distinct from the int counts opposeSum and
             * agreeSum; setting one kind does not touch the other.
             */
            private String oppose;
            private int type;
            private int id;
            private String description;
            private String name;
            private int userId;
            private String agree;

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setAgreeSum(int agreeSum) {
                this.agreeSum = agreeSum;
            }

            public void setOpposeSum(int opposeSum) {
                this.opposeSum = opposeSum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public void setEndDate(Object endDate) {
                this.endDate = endDate;
            }

            public void setOppose(String oppose) {
                this.oppose = oppose;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setAgree(String agree) {
                this.agree = agree;
            }

            public String getStartDate() {
                return startDate;
            }

            public long getTs() {
                return ts;
            }

            public int getAgreeSum() {
                return agreeSum;
            }

            public int getOpposeSum() {
                return opposeSum;
            }

            public int getSum() {
                return sum;
            }

            public long getUs() {
                return us;
            }

            public Object getEndDate() {
                return endDate;
            }

            public String getOppose() {
                return oppose;
            }

            public int getType() {
                return type;
            }

            public int getId() {
                return id;
            }

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public int getUserId() {
                return userId;
            }

            public String getAgree() {
                return agree;
            }
        }

        /**
         * Same field set as HistoryMessage.ListEntity.FromInfoEntity, but name and location are
         * String here rather than Object, so the two profile types are not interchangeable.
         */
        public static class UserInfoEntity {
            /**
             * The bithDay spelling carries into setBithDay and getBithDay, so anything that finds
             * this property by name must use that spelling.
             */
            private String bithDay;
            private int amount;
            private int sex;
            private String iconUrl;
            private String name;
            private String displayName;
            private String location;
            private int id;
            /**
             * The only Object-typed field in this class; it reads null if never set and needs a
             * cast before use as a narrower type.
             */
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

            public void setName(String name) {
                this.name = name;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setLocation(String location) {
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

            public String getName() {
                return name;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getLocation() {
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
         * Identical in fields and accessors to HistoryMessage.ListEntity.UserSortEntity, yet a
         * separate type, so converting between them means copying the five values one by one.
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

    /**
     * A hot item listed beside the index entries.
     */
    public static class HotsEntity {
        /**
         * Hot items live in Index.hots, beside indexList rather than inside it; no field here
         * refers to any IndexListEntity object.
         */
        private String imgUrl;
        /**
         * None of these classes overrides equals or hashCode, so two HotsEntity objects with equal
         * fields still count as different to List.contains or List.remove.
         */
        private int id;
        /**
         * Stored as given; the hots list keeps whatever order it was built in, because nothing
         * here sorts by this value.
         */
        private int sort;
        private long ts;
        /**
         * objectId and id are separate ints; neither is copied into the other, and both read 0
         * until set.
         */
        private int objectId;
        private String name;
        private long us;
        private int type;
        /**
         * url and imgUrl are plain Strings, never parsed or checked, so an empty or malformed
         * value is stored as is.
         */
        private String url;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUs(long us) {
            this.us = us;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        public long getTs() {
            return ts;
        }

        public int getObjectId() {
            return objectId;
        }

        public String getName() {
            return name;
        }

        public long getUs() {
            return us;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
