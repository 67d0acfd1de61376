package com.symerio.speaker.ui.bean;

/**
 * This is a single-theme response: status, message and one ThemeEntity. The fields are null or 0
 * until their setters run.
 */
public class Theme {

    private ThemeEntity theme;
    /**
     * This is Object, so callers must check its runtime type before use. It is null when never
     * set.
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
     * This is the theme record. It matches ThemeList.VideosEntity.ThemeEntity except that userId
     * is Object here and int there, so the two classes cannot be swapped for each other.
     */
    public static class ThemeEntity {

        private String startDate;
        private int id;
        private long us;
        private int type;
        private String oppose;
        private String description;
        private String agree;
        /**
         * agreeSum, opposeSum and sum are separate ints. This class never checks that sum equals
         * agreeSum plus opposeSum, so do not assume it does.
         */
        private int opposeSum;
        /**
         * This is Object, unlike the int userId in the ThemeList theme. It may be null, and it
         * needs a type check before any numeric use.
         */
        private Object userId;
        private int agreeSum;
        private int sum;
        private String name;
        private long ts;
        /**
         * startDate is a String, but endDate is Object, so the two cannot be compared until both
         * are converted to one type.
         */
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
