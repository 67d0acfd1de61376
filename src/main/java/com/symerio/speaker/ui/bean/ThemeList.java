/*
 * Holds a paged list response: a status code, an untyped message, a total page count and a list of
 * VideosEntity entries. Each entry bundles its own status, message and counts with six nested
 * records: a topic, program, channel, user info, theme and user sort. All of these are static
 * nested classes that expose private fields through paired getters and setters. No method computes
 * a value or touches more than one field, so there is no required call order; getters return what
 * setters last stored, and references are shared, not copied.
 */
package com.symerio.speaker.ui.bean;

import java.util.List;

public class ThemeList {

    /**
     * No check ties this count to the videos list; an unset totalPage reads 0 even when entries
     * are present, and a value of 5 can sit beside an empty list.
     */
    private int totalPage;
    /**
     * Object-typed, like each entry's message; readers must test or cast it.
     */
    private Object message;
    /**
     * Top-level status, separate from the status held in each VideosEntity; the two can differ.
     */
    private int status;

    /**
     * Null until setVideos runs, not an empty list, so code iterating getVideos must handle null
     * first.
     */
    private List<VideosEntity> videos;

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
     * Keeps the caller's List itself, not a copy, so later adds or removals on that list show
     * through getVideos.
     */
    public void setVideos(List<VideosEntity> videos) {
        this.videos = videos;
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
     * Returns the stored List directly; a caller can change this response's contents through it.
     */
    public List<VideosEntity> getVideos() {
        return videos;
    }

    /**
     * One entry of the list, bundling a topic, a program, a channel, user info, a theme and a user
     * sort.
     */
    public static class VideosEntity {
        /**
         * Each nested record starts null and is set on its own; an entry may carry a topic but no
         * program, so every getter result needs a null check.
         */
        private TopicEntity topic;
        /**
         * votes, thanks and messages are per-entry ints that default to 0 when unset; nothing here
         * derives them from the nested records, for example thanks from topic.getThanks().
         */
        private int votes;
        /**
         * Object, like ThemeList.message, so its type is known only at run time.
         */
        private Object message;
        private ProgramEntity program;
        /**
         * Entry-level status, independent of ThemeList.status.
         */
        private int status;
        private ChannelEntity channel;
        private UserInfoEntity userInfo;
        private ThemeEntity theme;
        private UserSortEntity userSort;
        private int thanks;
        private int messages;

        /**
         * Stores the TopicEntity by reference; passing null removes the topic from this entry.
         */
        public void setTopic(TopicEntity topic) {
            this.topic = topic;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public void setProgram(ProgramEntity program) {
            this.program = program;
        }


        public void setStatus(int status) {
            this.status = status;
        }

        public void setChannel(ChannelEntity channel) {
            this.channel = channel;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setTheme(ThemeEntity theme) {
            this.theme = theme;
        }

        public void setUserSort(UserSortEntity userSort) {
            this.userSort = userSort;
        }

        public void setThanks(int thanks) {
            this.thanks = thanks;
        }

        public void setMessages(int messages) {
            this.messages = messages;
        }

        public TopicEntity getTopic() {
            return topic;
        }

        public int getVotes() {
            return votes;
        }

        public Object getMessage() {
            return message;
        }

        public ProgramEntity getProgram() {
            return program;
        }

        public int getStatus() {
            return status;
        }

        public ChannelEntity getChannel() {
            return channel;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public ThemeEntity getTheme() {
            return theme;
        }

        public UserSortEntity getUserSort() {
            return userSort;
        }

        public int getThanks() {
            return thanks;
        }

        public int getMessages() {
            return messages;
        }

        /**
         * User sort record of four ints and one long; level and sort accept any int, and nothing
         * here orders entries by them.
         */
        public static class UserSortEntity {
            private int id;
            private int level;
            private int sort;
            /**
             * ts is a long, so it holds values past the int range; when unset it reads 0.
             */
            private long ts;
            private int userId;

            /**
             * Assigns without any check; duplicate ids across entries are not detected, because
             * each entry holds its own record.
             */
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

        /**
         * Parallel to ShareLogin.TopicEntity but with different types: themeId and programId are
         * int, description and the captureURL, m3u8URL and mp4URL fields are String, and etime is
         * long. Values from one cannot be assigned to the other without conversion.
         */
        public static class TopicEntity {
            private int thanks;
            /**
             * An int here, so an unset themeId reads 0 rather than null, and a themeId explicitly
             * set to 0 looks the same.
             */
            private int themeId;
            private Object refuteId;
            private int source;
            private String description;
            private int programId;
            private int hot;
            /**
             * channelId and appKey remain Object, even though ChannelEntity.id is int and
             * ChannelEntity.appKey is String, so matching a topic to its channel needs a cast or
             * conversion.
             */
            private Object channelId;
            private Object appKey;
            private Object rtmpURL;
            private int id;
            private int sort;
            private int type;
            private int userId;
            private int state;
            private int mode;
            private long ts;
            private String maxspan;
            private int vote;
            private int click;
            /**
             * A long here, where ShareLogin.TopicEntity.etime is an int; copying this value into
             * that field narrows it and can lose the high bits.
             */
            private long etime;
            private String captureURL;
            private String m3u8URL;
            /**
             * opinion is an int while opinionName is Object; nothing ties one to the other.
             */
            private int opinion;
            private Object opinionName;
            private Object backURL;
            private String span;
            private String topicName;
            private long us;

            /**
             * mp4URL and title are declared after the other fields, and their accessors sit at the
             * end of the class; declaration order has no effect on behaviour.
             */
            private String mp4URL;
            private Object title;

            public void setThanks(int thanks) {
                this.thanks = thanks;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public void setRefuteId(Object refuteId) {
                this.refuteId = refuteId;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setProgramId(int programId) {
                this.programId = programId;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public void setAppKey(Object appKey) {
                this.appKey = appKey;
            }

            /**
             * rtmpURL and backURL remain Object here, unlike the other URL-named fields, so they
             * accept any type.
             */
            public void setRtmpURL(Object rtmpURL) {
                this.rtmpURL = rtmpURL;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setMaxspan(String maxspan) {
                this.maxspan = maxspan;
            }

            public void setVote(int vote) {
                this.vote = vote;
            }

            public void setClick(int click) {
                this.click = click;
            }

            /**
             * Takes a long, so values past 2147483647 fit here, unlike
             * ShareLogin.TopicEntity.setEtime, which takes an int.
             */
            public void setEtime(long etime) {
                this.etime = etime;
            }

            /**
             * The captureURL, m3u8URL and mp4URL setters take String, so non-String values cannot
             * be passed in, unlike the Object setters in ShareLogin.TopicEntity.
             */
            public void setCaptureURL(String captureURL) {
                this.captureURL = captureURL;
            }

            public void setM3u8URL(String m3u8URL) {
                this.m3u8URL = m3u8URL;
            }

            public void setOpinion(int opinion) {
                this.opinion = opinion;
            }

            public void setOpinionName(Object opinionName) {
                this.opinionName = opinionName;
            }

            public void setBackURL(Object backURL) {
                this.backURL = backURL;
            }

            public void setSpan(String span) {
                this.span = span;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public int getThanks() {
                return thanks;
            }

            public int getThemeId() {
                return themeId;
            }

            public Object getRefuteId() {
                return refuteId;
            }

            public int getSource() {
                return source;
            }

            public String getDescription() {
                return description;
            }

            public int getProgramId() {
                return programId;
            }

            public int getHot() {
                return hot;
            }

            public Object getChannelId() {
                return channelId;
            }

            public Object getAppKey() {
                return appKey;
            }

            public Object getRtmpURL() {
                return rtmpURL;
            }

            public int getId() {
                return id;
            }

            public int getSort() {
                return sort;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public int getState() {
                return state;
            }

            public int getMode() {
                return mode;
            }

            public long getTs() {
                return ts;
            }

            public String getMaxspan() {
                return maxspan;
            }

            public int getVote() {
                return vote;
            }

            public int getClick() {
                return click;
            }

            /**
             * Returns the long as stored; when unset it reads 0.
             */
            public long getEtime() {
                return etime;
            }

            public String getCaptureURL() {
                return captureURL;
            }

            public String getM3u8URL() {
                return m3u8URL;
            }

            public int getOpinion() {
                return opinion;
            }

            public Object getOpinionName() {
                return opinionName;
            }

            public Object getBackURL() {
                return backURL;
            }

            public String getSpan() {
                return span;
            }

            public String getTopicName() {
                return topicName;
            }

            public long getUs() {
                return us;
            }

            /**
             * title stays Object even though description is a String, so it must be cast before
             * use as text.
             */
            public Object getTitle() {
                return title;
            }

            public String getMp4URL() {
                return mp4URL;
            }

            public void setTitle(Object title) {
                this.title = title;
            }

            public void setMp4URL(String mp4URL) {
                this.mp4URL = mp4URL;
            }
        }

        /**
         * Program record of two Strings, three ints and two longs, linked to the entry only by
         * being held in the same VideosEntity; TopicEntity.programId is a separate int that is not
         * checked against id here.
         */
        public static class ProgramEntity {


            private String description;

            /**
             * Declared before the state field; Java resolves field names across the whole class
             * body, so this assignment still reaches the field below.
             */
            public void setState(int state) {
                this.state = state;
            }

            private String programUrl;
            private int state;
            private int id;
            private String title;
            private int userId;
            /**
             * us and ts are both long; nothing here requires one to precede the other.
             */
            private long us;
            private long ts;

            public void setDescription(String description) {
                this.description = description;
            }

            public void setProgramUrl(String programUrl) {
                this.programUrl = programUrl;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public String getDescription() {
                return description;
            }

            /**
             * Returns the String as set; no URL parsing or checking takes place.
             */
            public String getProgramUrl() {
                return programUrl;
            }

            public int getState() {
                return state;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getUserId() {
                return userId;
            }

            public long getUs() {
                return us;
            }

            public long getTs() {
                return ts;
            }
        }

        /**
         * Identical in fields and types to ShareLogin.ChannelEntity but a separate class, so
         * values must be copied field by field to move between them.
         */
        public static class ChannelEntity {
            private int id;
            private int status;
            /**
             * A String, while TopicEntity.appKey in this file is Object, so comparing the two
             * needs a cast or toString.
             */
            private String appKey;
            private int userId;
            private String name;

            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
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

            public int getStatus() {
                return status;
            }

            public String getAppKey() {
                return appKey;
            }

            public int getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * User info record in which name, location, description and detailId are Object but
         * displayName and iconUrl are String, so only the latter two can be read as text without a
         * cast.
         */
        public static class UserInfoEntity {

            /**
             * amount, sex and type are plain ints with no range check; when unset they read 0.
             */
            private int amount;
            private int id;
            private int sex;
            private long ts;
            /**
             * Kept as a String and never parsed here; any text set is returned unchanged.
             */
            private String bithDay;
            private Object location;
            private Object description;
            private String iconUrl;
            private Object name;
            /**
             * userId is stored separately from id; nothing here checks it against
             * UserSortEntity.userId or TopicEntity.userId in the same entry.
             */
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

            public void setDescription(Object description) {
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

            /**
             * detailId is Object, so any value type is accepted and readers must cast it.
             */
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

            public Object getDescription() {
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
         * Same fields as Theme.ThemeEntity except userId, which is int here rather than Object, so
         * an unset userId reads 0 instead of null.
         */
        public static class ThemeEntity {

            private String startDate;
            private int id;
            private long us;
            private int type;
            private String oppose;
            private String description;
            private String agree;
            private int userId;
            private int opposeSum;
            private int agreeSum;
            /**
             * sum is not derived from agreeSum and opposeSum; with agreeSum 2 and opposeSum 5 set,
             * sum still reads 0 until setSum runs.
             */
            private int sum;
            private String name;
            private long ts;
            /**
             * endDate is Object while startDate is a String; a reader must cast endDate before
             * treating it as text.
             */
            private Object endDate;

            /**
             * Setters here only assign, with no null or format check, so a startDate of any text
             * is accepted.
             */
            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUs(long us) {
                this.us = us;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setOppose(String oppose) {
                this.oppose = oppose;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setAgree(String agree) {
                this.agree = agree;
            }

            /**
             * Takes an int, while Theme.ThemeEntity.setUserId takes Object, so a value read from
             * there must be converted before it is set here.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setOpposeSum(int opposeSum) {
                this.opposeSum = opposeSum;
            }

            public void setAgreeSum(int agreeSum) {
                this.agreeSum = agreeSum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setEndDate(Object endDate) {
                this.endDate = endDate;
            }

            /**
             * Getters return the stored values directly, with no defaults substituted for null.
             */
            public String getStartDate() {
                return startDate;
            }

            public int getId() {
                return id;
            }

            public long getUs() {
                return us;
            }

            public int getType() {
                return type;
            }

            public String getOppose() {
                return oppose;
            }

            public String getDescription() {
                return description;
            }

            public String getAgree() {
                return agree;
            }

            public int getUserId() {
                return userId;
            }

            public int getOpposeSum() {
                return opposeSum;
            }

            public int getAgreeSum() {
                return agreeSum;
            }

            public int getSum() {
                return sum;
            }

            public String getName() {
                return name;
            }

            public long getTs() {
                return ts;
            }

            public Object getEndDate() {
                return endDate;
            }
        }
    }
}
