/*
 * Carries one response as a mutable bean: a status code, an untyped message, an authed flag and
 * four nested records for a topic, thanks, a channel and a user. Each record is a static nested
 * class with private fields and paired getters and setters. No method reads or changes more than
 * its own field, so there is no shared state and no required call order, and each getter returns
 * exactly what its setter last stored. No constructor is declared, so the implicit no-argument one
 * leaves every reference null, every int and long zero and authed false until a setter runs.
 */
package com.symerio.speaker.ui.bean;

/**
 * Holds one response made of a status, a message, an authed flag and four nested records.
 */
public class ShareLogin {

    /**
     * Null until setTopic runs; getTopic hands back this same TopicEntity instance, not a copy, so
     * changes made through it are seen by every holder of this response.
     */
    private TopicEntity topic;
    /**
     * Declared as Object, so a value of any type can be stored here; a reader must test or cast
     * it, and gets null if setMessage was never called.
     */
    private Object message;
    /**
     * A primitive boolean, so a response whose flag was never set reads as false, which cannot be
     * told apart from an explicit false.
     */
    private boolean authed;

    /**
     * Like topic, channel and user, this nested record is held by reference and stays null until
     * its setter runs, so callers must check for null before reading its fields.
     */
    private ThanksEntity thanks;

    private ChannelEntity channel;

    private UserEntity user;
    /**
     * Plain int with no range check; an unset status reads as 0, the same as a status explicitly
     * set to 0.
     */
    private int status;

    /**
     * Stores the reference as given, with no null check or copy, so passing null clears the topic.
     */
    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public void setThanks(ThanksEntity thanks) {
        this.thanks = thanks;
    }

    public void setChannel(ChannelEntity channel) {
        this.channel = channel;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Accepts any int, negative values included; nothing here maps the number to a meaning.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public Object getMessage() {
        return message;
    }

    /**
     * The boolean getter uses the is prefix rather than get, following the JavaBeans naming
     * convention for boolean properties.
     */
    public boolean isAuthed() {
        return authed;
    }

    public ThanksEntity getThanks() {
        return thanks;
    }

    public ChannelEntity getChannel() {
        return channel;
    }

    public UserEntity getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Flat topic record mixing int and long counters and ids with many Object-typed fields,
     * including every field named as a URL, the title and the description. Those Object fields
     * carry no compile-time type, so readers must cast them, and all of them start null.
     */
    public static class TopicEntity {
        private int thanks;
        private Object themeId;
        private Object refuteId;
        private int source;
        private Object captureURL;
        private Object description;
        private Object programId;
        private int hot;
        private Object title;
        private Object channelId;
        private Object appKey;
        private Object rtmpURL;
        /**
         * The topic's own id is an int while themeId, programId and channelId are Object, so these
         * ids do not share one type and cannot be compared without conversion.
         */
        private int id;
        private int sort;
        private int type;
        private Object mp4URL;
        private int userId;
        private int state;
        private int mode;
        /**
         * ts and us are long, so they can hold values beyond the int range that etime cannot.
         */
        private long ts;
        private String maxspan;
        private int vote;
        private int click;
        /**
         * Held as int, unlike the long etime in ThemeList.VideosEntity.TopicEntity, so a value
         * above 2147483647 cannot be stored here.
         */
        private int etime;
        private Object m3u8URL;
        private int opinion;
        private Object opinionName;
        private Object backURL;
        /**
         * span and maxspan are kept as Strings with no parsing and no check that one bounds the
         * other; any text set is returned unchanged.
         */
        private String span;
        private String topicName;
        private long us;

        /**
         * Setters in this record only assign; none validates input, so a negative count such as a
         * thanks of -1 is stored as given.
         */
        public void setThanks(int thanks) {
            this.thanks = thanks;
        }

        public void setThemeId(Object themeId) {
            this.themeId = themeId;
        }

        public void setRefuteId(Object refuteId) {
            this.refuteId = refuteId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setCaptureURL(Object captureURL) {
            this.captureURL = captureURL;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setProgramId(Object programId) {
            this.programId = programId;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setTitle(Object title) {
            this.title = title;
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

        public void setMp4URL(Object mp4URL) {
            this.mp4URL = mp4URL;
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

        public void setEtime(int etime) {
            this.etime = etime;
        }

        public void setM3u8URL(Object m3u8URL) {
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

        public Object getThemeId() {
            return themeId;
        }

        public Object getRefuteId() {
            return refuteId;
        }

        public int getSource() {
            return source;
        }

        public Object getCaptureURL() {
            return captureURL;
        }

        public Object getDescription() {
            return description;
        }

        public Object getProgramId() {
            return programId;
        }

        public int getHot() {
            return hot;
        }

        public Object getTitle() {
            return title;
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

        public Object getMp4URL() {
            return mp4URL;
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

        public int getEtime() {
            return etime;
        }

        public Object getM3u8URL() {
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
    }

    /**
     * Thanks record whose id and topicId are Object while click, type, sum and userId are int;
     * UserEntity.topicId is an int, so the same-named field differs in type across records.
     */
    public static class ThanksEntity {
        private int click;
        private Object id;
        private int type;
        private Object topicId;
        /**
         * sum is stored independently of click; nothing here keeps one consistent with the other.
         */
        private int sum;
        private int userId;

        public void setClick(int click) {
            this.click = click;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTopicId(Object topicId) {
            this.topicId = topicId;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getClick() {
            return click;
        }

        public Object getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public Object getTopicId() {
            return topicId;
        }

        public int getSum() {
            return sum;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Same five fields and types as ThemeList.VideosEntity.ChannelEntity, but a distinct class, so
     * an instance of one cannot be passed where the other is expected without copying field by
     * field.
     */
    public static class ChannelEntity {
        private int id;
        private int status;
        /**
         * appKey is a String here, while TopicEntity.appKey is Object.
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
     * User record holding the contact fields, both password fields and backurl as Object, with id,
     * topicId, type and status as int and ts as long.
     */
    public static class UserEntity {
        private Object phone;
        private Object email;
        private int id;
        private Object link;
        private String name;
        private int topicId;
        private int type;
        private Object newpassword;
        private Object backurl;
        /**
         * Kept as Object like newpassword; getPassword returns whatever was last set, with no
         * transformation.
         */
        private Object password;
        private int status;
        /**
         * A long, defaulting to 0 when unset.
         */
        private long ts;

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLink(Object link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setNewpassword(Object newpassword) {
            this.newpassword = newpassword;
        }

        public void setBackurl(Object backurl) {
            this.backurl = backurl;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public Object getPhone() {
            return phone;
        }

        public Object getEmail() {
            return email;
        }

        public int getId() {
            return id;
        }

        public Object getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getType() {
            return type;
        }

        public Object getNewpassword() {
            return newpassword;
        }

        public Object getBackurl() {
            return backurl;
        }

        public Object getPassword() {
            return password;
        }

        public int getStatus() {
            return status;
        }

        public long getTs() {
            return ts;
        }
    }
}
