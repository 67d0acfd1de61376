/*
 * Holds a response with one theme record: a status code, an untyped message and a ThemeEntity,
 * each read and written through plain accessors. Nothing is computed or cross-checked; every
 * getter returns what its setter last stored, and unset fields read as null or zero.
 */
package com.symerio.speaker.ui.bean;

/**
 * A single-theme response: status, message and one ThemeEntity.
 */
public class Theme {

    /**
     * Stored and returned by reference, so getTheme yields the same ThemeEntity instance that
     * setTheme received, or null before that.
     */
    private ThemeEntity theme;
    /**
     * An Object, so callers must test or cast its type; the int status is separate and defaults to
     * 0.
     */
    private Object message;
    private int status;

    public void setTheme(ThemeEntity theme) {
        this.theme = theme;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ThemeEntity getTheme() {
        return theme;
    }

    public Object getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Same fields as ThemeList.VideosEntity.ThemeEntity except userId, which is Object here and
     * int there; the two classes are distinct types.
     */
    public static class ThemeEntity {

        /**
         * startDate is a String while endDate is Object, so the two dates are read differently,
         * and neither is parsed here.
         */
        private String startDate;
        private int id;
        private long us;
        private int type;
        private String oppose;
        private String description;
        private String agree;
        private int opposeSum;
        private Object userId;
        private int agreeSum;
        /**
         * sum, agreeSum and opposeSum are stored independently; nothing checks that sum equals the
         * other two added together, so agreeSum 3 and opposeSum 4 may sit beside a sum of 10.
         */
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

        public void setOpposeSum(int opposeSum) {
            this.opposeSum = opposeSum;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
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

        public int getOpposeSum() {
            return opposeSum;
        }

        public Object getUserId() {
            return userId;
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
