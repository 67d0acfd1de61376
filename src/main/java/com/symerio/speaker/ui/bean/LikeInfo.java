package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * Plain holder with no validation or derived state. Every field keeps whatever was last set, and
 * an unset int reads as 0 while an unset reference reads as null, so a 0 cannot be told apart from
 * a value that never arrived.
 */
public class LikeInfo {
    private int total;
    /**
     * Typed as Object, so any value, including null, is accepted here and the caller must check
     * the runtime type before casting.
     */
    private Object followId;
    private int status;
    /**
     * amount, amount1 and amount2 are independent fields. Nothing here keeps them consistent with
     * each other or sums them.
     */
    private int amount2;
    private int amount1;
    private int amount;
    private int type;
    private Object message;
    private Object userId;
    /**
     * Not derived from total or from the size of any list. It holds only what was set, so the two
     * can disagree.
     */
    private int totalPage;
    private int follow;

    /**
     * The three lists stay null until their setters are called. Code reading them must handle null
     * as well as empty.
     */
    private List<FollowsEntity> follows;

    private List<ProgramsEntity> programs;
    private List<ThemesEntity> themes;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setFollowId(Object followId) {
        this.followId = followId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount2(int amount2) {
        this.amount2 = amount2;
    }

    public void setAmount1(int amount1) {
        this.amount1 = amount1;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setFollows(List<FollowsEntity> follows) {
        this.follows = follows;
    }

    public void setPrograms(List<ProgramsEntity> programs) {
        this.programs = programs;
    }

    public void setThemes(List<ThemesEntity> themes) {
        this.themes = themes;
    }

    public int getTotal() {
        return total;
    }

    public Object getFollowId() {
        return followId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getAmount2() {
        return amount2;
    }

    public int getAmount1() {
        return amount1;
    }

    public int getAmount() {
        return amount;
    }

    public Object getMessage() {
        return message;
    }

    public Object getUserId() {
        return userId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getFollow() {
        return follow;
    }

    /**
     * Returns the stored reference directly, so callers that modify it modify this object's state
     * too.
     */
    public List<FollowsEntity> getFollows() {
        return follows;
    }

    public List<ProgramsEntity> getPrograms() {
        return programs;
    }

    public List<ThemesEntity> getThemes() {
        return themes;
    }

    /**
     * Nested static class, so entries can be created without an enclosing LikeInfo instance.
     */
    public static class FollowsEntity {
        private Object message;
        private Object detail;
        /**
         * This is the only typed child here. message, detail and user are left as Object.
         */
        private SortEntity sort;
        private Object user;
        private int status;

        private InfoEntity info;

        public void setMessage(Object message) {
            this.message = message;
        }

        public void setDetail(Object detail) {
            this.detail = detail;
        }

        public void setSort(SortEntity sort) {
            this.sort = sort;
        }

        public void setUser(Object user) {
            this.user = user;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public Object getMessage() {
            return message;
        }

        public Object getDetail() {
            return detail;
        }

        public SortEntity getSort() {
            return sort;
        }

        public Object getUser() {
            return user;
        }

        public int getStatus() {
            return status;
        }

        public InfoEntity getInfo() {
            return info;
        }

        /**
         * Same field set as ProgramsEntity.UserSortEntity, but it is a separate type. Values must
         * be copied field by field to move between them.
         */
        public static class SortEntity {
            private int sort;
            private int id;
            private int userId;
            /**
             * Held as long while the ids are int, so it can go past the int range without
             * truncation.
             */
            private long ts;
            private int level;

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getSort() {
                return sort;
            }

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public long getTs() {
                return ts;
            }

            public int getLevel() {
                return level;
            }
        }

        /**
         * Same fields and types as ProgramsEntity.UserInfoEntity, and still a distinct class.
         * Neither is assignable to the other.
         */
        public static class InfoEntity {
            private int amount;
            private int sex;
            private long ts;
            private int id;
            /**
             * Kept under this exact spelling. Any name-based mapping of fields or accessors has to
             * use it as it stands.
             */
            private String bithDay;
            private Object location;
            private String displayName;
            private String description;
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

            public Object getDetailId() {
                return detailId;
            }
        }
    }

    /**
     * Nested program, userSort and userInfo all default to null. Reading through them needs a null
     * check at each level.
     */
    public static class ProgramsEntity {
        private ProgramEntity program;
        private int status;
        private Object message;

        private UserSortEntity userSort;

        private UserInfoEntity userInfo;

        public void setProgram(ProgramEntity program) {
            this.program = program;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public void setUserSort(UserSortEntity userSort) {
            this.userSort = userSort;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public ProgramEntity getProgram() {
            return program;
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

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        /**
         * Field-for-field the same as ProgramDetails.ProgramEntity, but it is a separate type that
         * is not interchangeable with it.
         */
        public static class ProgramEntity {
            private int id;
            private String title;
            private long ts;
            private String description;
            private int userId;
            private int state;
            private String programUrl;
            /**
             * A long like ts, and set independently of it. No ordering between the two is
             * enforced.
             */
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

        public static class UserSortEntity {
            private int sort;
            private int id;
            private int userId;
            private long ts;
            private int level;

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTs(long ts) {
                this.ts = ts;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getSort() {
                return sort;
            }

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public long getTs() {
                return ts;
            }

            public int getLevel() {
                return level;
            }
        }

        /**
         * Unlike ProgramDetails.UserInfoEntity, description here is typed String. A value of any
         * other type cannot be stored through this setter.
         */
        public static class UserInfoEntity {
            private int amount;
            private int sex;
            private long ts;
            private int id;
            private String bithDay;
            private Object location;
            private String displayName;
            private String description;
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

            public Object getDetailId() {
                return detailId;
            }
        }
    }

    /**
     * agreeSum, opposeSum and sum are stored separately. sum is not computed from the other two,
     * so it may not equal agreeSum + opposeSum.
     */
    public static class ThemesEntity {
        /**
         * The start is a String while endDate is an Object. Code comparing the two must convert
         * them itself.
         */
        private String startDate;
        private long ts;
        private int agreeSum;
        private int opposeSum;
        private int sum;
        private long us;
        private Object endDate;
        /**
         * oppose and agree are Strings, separate from the int counters opposeSum and agreeSum, and
         * nothing links them.
         */
        private String oppose;
        private int type;
        private int id;
        private String description;
        private String name;
        /**
         * Typed Object here, but int on the program and user entities. Ids therefore cannot be
         * compared directly without a conversion.
         */
        private Object userId;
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

        public void setUserId(Object userId) {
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

        public Object getUserId() {
            return userId;
        }

        public String getAgree() {
            return agree;
        }
    }
}
