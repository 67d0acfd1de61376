package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * This is a paged list response holding totalPage, status, message and the list of videos for one
 * page.
 */
public class ThemeList {

    /**
     * This stays 0 until set. A loop that runs while the page number is below totalPage does
     * nothing at all when this is 0.
     */
    private int totalPage;
    private Object message;
    private int status;

    /**
     * This stays null until setVideos runs, so check for null before iterating. The getter returns
     * the same List instance that was set, so changes made through it show up in this object.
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

    public List<VideosEntity> getVideos() {
        return videos;
    }

    /**
     * One entry of the list, bundling a topic, a program, a channel, user info, a theme and a user
     * sort. Any of these nested records is null unless set. Its votes, thanks and messages counts
     * are ints that default to 0.
     */
    public static class VideosEntity {
        private TopicEntity topic;
        private int votes;
        /**
         * This is Object, so check its runtime type before casting. It is null when never set.
         */
        private Object message;
        private ProgramEntity program;
        private int status;
        private ChannelEntity channel;
        private UserInfoEntity userInfo;
        private ThemeEntity theme;
        private UserSortEntity userSort;
        /**
         * This is an int count on the entry. It is separate from the thanks field inside
         * TopicEntity, and nothing here keeps the two equal.
         */
        private int thanks;
        private int messages;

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
         * This is a sort record holding id, level, sort, ts and userId. Its ints default to 0 and
         * its ts defaults to 0L.
         */
        public static class UserSortEntity {
            private int id;
            private int level;
            private int sort;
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

        /**
         * This is the topic record used inside list entries. Unlike ShareLogin.TopicEntity,
         * themeId and programId are int, description, captureURL, m3u8URL and mp4URL are String,
         * and etime is long.
         */
        public static class TopicEntity {
            private int thanks;
            /**
             * This is int, so a missing theme reads as 0 rather than null. Code that needs to tell
             * "no theme" apart from a real 0 cannot do it from this field alone.
             */
            private int themeId;
            private Object refuteId;
            private int source;
            private String description;
            private int programId;
            private int hot;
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
             * This is long here but int in ShareLogin.TopicEntity. Narrowing it to int drops the
             * high bits of any value above 2147483647.
             */
            private long etime;
            private String captureURL;
            private String m3u8URL;
            private int opinion;
            private Object opinionName;
            private Object backURL;
            private String span;
            private String topicName;
            private long us;

            /**
             * mp4URL and title are declared after the other fields, and their accessors come last.
             * Field order has no effect on behaviour in Java.
             */
            private String mp4URL;
            /**
             * This is Object, while description is a String. Convert title explicitly before any
             * text use, and check it for null.
             */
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

            public void setEtime(long etime) {
                this.etime = etime;
            }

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
         * This is the program record. setState is declared above the field it writes, which Java
         * allows, so the order of members has no effect. state defaults to 0 until set.
         */
        public static class ProgramEntity {


            private String description;

            public void setState(int state) {
                this.state = state;
            }

            private String programUrl;
            private int state;
            private int id;
            private String title;
            private int userId;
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
         * This has the same fields as ShareLogin.ChannelEntity but is a separate nested class. The
         * Java type system keeps the two from being swapped.
         */
        public static class ChannelEntity {
            private int id;
            private int status;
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
         * This is user display data. name is Object, while displayName and iconUrl are String, so
         * callers showing a name must convert it themselves and handle null. sex, type and amount
         * are ints that default to 0.
         */
        public static class UserInfoEntity {

            private int amount;
            private int id;
            private int sex;
            private long ts;
            /**
             * The field keeps the spelling bithDay, and its accessors getBithDay and setBithDay
             * follow it. Renaming any of them changes the public method names that callers use.
             */
            private String bithDay;
            private Object location;
            private Object description;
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
         * This is the theme record inside a list entry. Here userId is int, while
         * Theme.ThemeEntity uses Object, so the two classes do not share one type and cannot be
         * swapped.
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
            /**
             * agreeSum, opposeSum and sum are stored independently. This class does not keep them
             * consistent with one another.
             */
            private int agreeSum;
            private int sum;
            private String name;
            private long ts;
            private Object endDate;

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
