/*
 * A Realm-stored record with plain getters and setters; Realm keeps each private field as a column
 * of the row. Because videoPath is the @PrimaryKey, two rows can never share a file path.
 */
package com.symerio.speaker.ui.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A recorded video kept in the draft box: saved by MediaPreviewActivity, listed newest first by
 * DraftBoxActivity. state is 0 draft, 1 upload failed, 2 uploading, 3 published (hidden); a draft
 * is known by its file, videoPath.
 */
public class LocalVideo extends RealmObject {
    private int state;
    private String videoCover;
    /**
     * A long timestamp, the value the draft list's newest-first order can be taken from.
     */
    private long videoCreateTime;
    private String videoTitle;
    private String description;
    private int type;
    private int source;
    /**
     * The longest take length in seconds picked in VideoNewActivity: 60, 180 or 300.
     */
    private int maxspan;
    /**
     * 0, with a null themeName, when the recorder was not started from a theme page, as
     * VideoNewActivity hands them on.
     */
    private int themeId;
    private int programId;
    /**
     * The same camera flag VideoNewActivity passes on as "back": 1 for the back camera, 0 for the
     * front one.
     */
    private int back;
    private int userid;
    /**
     * The key is the clip's file path, an mp4 under FileUtils.getSDPath, so a record is found by
     * its file.
     */
    @PrimaryKey
    private String videoPath;
    private int videoDuration;
    private String programName;
    private String themeName;

    /**
     * Keep these accessors plain: on a managed object Realm's generated proxy overrides them to
     * read and write the stored row.
     */
    public int getState() {
        return state;
    }

    /**
     * On a managed object every setter has to run inside a Realm write transaction, or Realm
     * throws.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public long getVideoCreateTime() {
        return videoCreateTime;
    }

    public void setVideoCreateTime(long videoCreateTime) {
        this.videoCreateTime = videoCreateTime;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getMaxspan() {
        return maxspan;
    }

    public void setMaxspan(int maxspan) {
        this.maxspan = maxspan;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getBack() {
        return back;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
