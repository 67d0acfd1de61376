/*
 * Stores one program with an info record, a sort record, status and message, using only field
 * setters and getters with no validation or derived values. The three nested static classes are
 * built and filled on their own, then attached through setProgram, setUserInfo and setUserSort,
 * and until then those getters return null. No call order is required, and int and long fields
 * read 0 before they are set.
 */
package com.symerio.speaker.ui.bean;

/**
 * Top-level holder for one program with its author info and sort entry.
 */
public class ProgramDetails {
    /**
     * message is typed Object, so any value or null is accepted, and readers must check its
     * runtime type before using it.
     */
    private int status;
    private Object message;
    private ProgramEntity program;
    private UserInfoEntity userInfo;
    private UserSortEntity userSort;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Stores the reference passed in, so later setter calls on that same ProgramEntity are visible
     * through getProgram, and passing null clears it.
     */
    public void setProgram(ProgramEntity program) {
        this.program = program;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserSort(UserSortEntity userSort) {
        this.userSort = userSort;
    }

    public int getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }

    public ProgramEntity getProgram() {
        return program;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public UserSortEntity getUserSort() {
        return userSort;
    }

    /**
     * Has the same fields as LikeInfo.ProgramsEntity.ProgramEntity but is a distinct class, so
     * data must be copied field by field to move between them.
     */
    public static class ProgramEntity {
        private int id;
        private String title;
        private long ts;
        private String description;
        private int userId;
        private int state;
        private String programUrl;
        private long us;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setProgramUrl(String programUrl) {
            this.programUrl = programUrl;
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

        public long getTs() {
            return ts;
        }

        public String getDescription() {
            return description;
        }

        public int getUserId() {
            return userId;
        }

        public int getState() {
            return state;
        }

        public String getProgramUrl() {
            return programUrl;
        }

        public long getUs() {
            return us;
        }
    }

    /**
     * Unlike the user info records in LikeInfo, description here is Object rather than String. A
     * String copied from those types can be assigned to it directly, but reading it back as text
     * needs a cast or String.valueOf.
     */
    public static class UserInfoEntity {
        private int amount;
        private int sex;
        private long ts;
        private int id;
        private String bithDay;
        private Object location;
        private String displayName;
        private Object description;
        private String iconUrl;
        private Object name;
        private int userId;
        private int type;
        private Object detailId;

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setBithDay(String bithDay) {
            this.bithDay = bithDay;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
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

        public void setDetailId(Object detailId) {
            this.detailId = detailId;
        }

        public int getAmount() {
            return amount;
        }

        public int getSex() {
            return sex;
        }

        public long getTs() {
            return ts;
        }

        public int getId() {
            return id;
        }

        public String getBithDay() {
            return bithDay;
        }

        public Object getLocation() {
            return location;
        }

        public String getDisplayName() {
            return displayName;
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

        public Object getDetailId() {
            return detailId;
        }
    }

    /**
     * sort, id, level and userId are separate ints with no range check, so any int, including a
     * negative one, is stored as given.
     */
    public static class UserSortEntity {
        private int sort;
        private int id;
        private int level;
        private int userId;
        /**
         * ts is long while the other fields are int, so copying ts into one of them needs an
         * explicit narrowing cast.
         */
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
}
