/*
 * Holds one video's detail record as a tree of mutable objects. The outer object keeps a few int
 * counters and a status, an untyped message, and one reference to each of six section objects.
 * Each section is a static nested class of plain fields with one setter and one getter per field.
 * Nothing is computed, validated or linked between sections: each setter stores its argument as
 * given and each getter returns it unchanged. Section references stay null and numeric fields stay
 * 0 until their setter runs, so callers must null-check sections and cannot tell an unset count
 * from a zero one.
 */
package com.symerio.speaker.ui.bean;

/**
 * Plain data holder for one video's detail record, with nested entity types for each grouped
 * section.
 */
public class VideoDetails {

    /**
     * Each section field keeps the very object passed to its setter, so later changes made to that
     * TopicEntity through another reference show through this record; any section may be null.
     */
    private TopicEntity topic;
    /**
     * Typed Object, so a caller must check the runtime type before casting whatever was set. It is
     * a separate field from the int messages below, and nothing keeps the two in step.
     */
    private Object message;
    /**
     * Kept apart from TopicEntity.thanks; neither setter touches the other, so the two values can
     * differ.
     */
    private int thanks;
    /**
     * An int with no constants or range checks here; any int is accepted, and 0 is also the value
     * before setStatus runs.
     */
    private int status;
    private ProgramEntity program;
    private ThemeEntity theme;
    /**
     * Stored as given and not derived from TopicEntity.vote, which is set on its own.
     */
    private int votes;
    private UserInfoEntity userInfo;
    private ChannelEntity channel;
    /**
     * An int count, distinct from the Object message field above.
     */
    private int messages;
    private UserSortEntity userSort;

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setThanks(int thanks) {
        this.thanks = thanks;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    public void setChannel(ChannelEntity channel) {
        this.channel = channel;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }

    public void setUserSort(UserSortEntity userSort) {
        this.userSort = userSort;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    /**
     * Returns whatever object was set, or null; test it with instanceof before casting.
     */
    public Object getMessage() {
        return message;
    }

    public int getThanks() {
        return thanks;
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

    public ChannelEntity getChannel() {
        return channel;
    }

    public int getMessages() {
        return messages;
    }

    public UserSortEntity getUserSort() {
        return userSort;
    }

    /**
     * Topic section of the record.
     */
    public static class TopicEntity {

        /**
         * Held as a String, as is maxspan; this class neither parses nor compares the two.
         */
        private String span;
        /**
         * Of the address fields, only rtmpURL and backURL are typed Object, while captureURL,
         * m3u8URL and mp4URL are Strings, so code reading addresses must handle the two groups
         * differently.
         */
        private Object rtmpURL;
        private int sort;
        /**
         * ts, us and etime are the long fields of this section; they are stored without conversion
         * or any ordering check between them.
         */
        private long ts;
        /**
         * themeId and programId are plain ints; nothing here checks them against the ids inside
         * the ThemeEntity or ProgramEntity held by the same VideoDetails.
         */
        private int themeId;
        private String captureURL;
        /**
         * refuteId and channelId are typed Object while the other ids are int, so they can be null
         * where the int ids default to 0.
         */
        private Object refuteId;
        private int state;
        private int click;
        private Object backURL;
        private int type;
        private String m3u8URL;
        private int mode;
        private int id;
        /**
         * Independent of VideoDetails.thanks; the two are set separately.
         */
        private int thanks;
        /**
         * Typed Object, unlike topicName and description, so reading it as text needs a type check
         * and cast, and null when unset.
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
        /**
         * The int opinion and this Object opinionName come from separate setters; nothing keeps
         * them consistent.
         */
        private Object opinionName;
        private String maxspan;
        private int source;
        private String mp4URL;
        private long etime;
        private int hot;
        /**
         * Typed Object here but String in ChannelEntity, so the two cannot be compared without
         * converting one of them.
         */
        private Object appKey;

        public void setSpan(String span) {
            this.span = span;
        }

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

        public String getSpan() {
            return span;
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
    }

    /**
     * Program section. programUrl is the program's image address.
     */
    public static class ProgramEntity {

        /**
         * There is no constructor with arguments, so a new instance holds nulls and zeros until
         * each setter is called.
         */
        private int userId;
        private int state;
        /**
         * ts and us are longs stored without conversion.
         */
        private long ts;
        private String description;
        /**
         * Not checked against TopicEntity.programId of the same record; each is set on its own.
         */
        private int id;
        private String title;
        private long us;
        private String programUrl;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUs(long us) {
            this.us = us;
        }

        public void setProgramUrl(String programUrl) {
            this.programUrl = programUrl;
        }

        public int getUserId() {
            return userId;
        }

        public int getState() {
            return state;
        }

        public long getTs() {
            return ts;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getUs() {
            return us;
        }

        public String getProgramUrl() {
            return programUrl;
        }
    }

    /**
     * Channel section.
     */
    public static class ChannelEntity {

        /**
         * An int userId, while ThemeEntity types its userId as Object.
         */
        private int userId;
        /**
         * Separate from the outer VideoDetails.status; the setter for one does not change the
         * other.
         */
        private int status;
        /**
         * A String here, though TopicEntity types its appKey as Object.
         */
        private String appKey;
        private int id;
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
     * Author profile section.
     */
    public static class UserInfoEntity {

        /**
         * amount, sex and type are ints stored as given; 0 is both a possible value and the unset
         * default.
         */
        private int amount;
        /**
         * id and userId are two separate int fields, and nothing here ties one to the other.
         */
        private int id;
        private int sex;
        private long ts;
        /**
         * Held as a String, with no parsing or format check in this class.
         */
        private String bithDay;
        /**
         * location and detailId are typed Object, so callers must check their runtime type before
         * use.
         */
        private Object location;
        private String description;
        private String iconUrl;
        /**
         * Typed Object while displayName is a String, so only displayName can be read as text
         * without a cast.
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
     * Theme section with two sides: agree and oppose hold text, agreeSum and opposeSum hold
     * counts.
     */
    public static class ThemeEntity {

        /**
         * Nothing here derives sum from agreeSum and opposeSum or checks them against each other:
         * agreeSum 3 and opposeSum 5 can sit beside any sum, for example 0.
         */
        private int agreeSum;
        /**
         * startDate is a String while endDate is an Object, so the two ends are read differently;
         * neither is parsed here, and no order between them is checked.
         */
        private String startDate;
        private int sum;
        /**
         * ts and us are longs stored as given.
         */
        private long ts;
        private long us;
        private int type;
        private int id;
        private int opposeSum;
        private String oppose;
        private String name;
        private String agree;
        private String description;
        /**
         * Typed Object, unlike the int userId of the other sections, so it can be null.
         */
        private Object userId;
        private Object endDate;

        public void setAgreeSum(int agreeSum) {
            this.agreeSum = agreeSum;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setUs(long us) {
            this.us = us;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOpposeSum(int opposeSum) {
            this.opposeSum = opposeSum;
        }

        public void setOppose(String oppose) {
            this.oppose = oppose;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public int getAgreeSum() {
            return agreeSum;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getSum() {
            return sum;
        }

        public long getTs() {
            return ts;
        }

        public long getUs() {
            return us;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public int getOpposeSum() {
            return opposeSum;
        }

        public String getOppose() {
            return oppose;
        }

        public String getName() {
            return name;
        }

        public String getAgree() {
            return agree;
        }

        public String getDescription() {
            return description;
        }

        public Object getUserId() {
            return userId;
        }

        public Object getEndDate() {
            return endDate;
        }
    }

    /**
     * User ranking section.
     */
    public static class UserSortEntity {

        /**
         * level and sort are plain ints, with no range checks or ordering applied in this class.
         */
        private int id;
        private int userId;
        private int level;
        private int sort;
        /**
         * A long stored without conversion.
         */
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

        public long getTs() {
            return ts;
        }
    }
}
