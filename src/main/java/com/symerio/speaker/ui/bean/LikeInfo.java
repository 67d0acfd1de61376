/*
 * Stores a set of plain values plus three lists of nested record types, with no logic beyond
 * keeping and returning them. Each setter writes one field and each getter reads it back, so the
 * fields are the only shared state and no call order is enforced. A getter called before its
 * setter returns 0 for int fields and null for Object and List fields. FollowsEntity,
 * ProgramsEntity and ThemesEntity are static nested classes, so their instances exist apart from
 * any LikeInfo and are linked to one only by being placed in its lists.
 */
package com.symerio.speaker.ui.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its Java
 * default until a setter runs. There is no equals, hashCode or toString override, so two instances
 * holding the same values are unequal under equals.
 */
public class LikeInfo {
    private int total;
    /**
     * followId, message and userId are typed Object, so any value, including null or a boxed
     * number, is stored as given, and readers must check the runtime type before casting.
     */
    private Object followId;
    private int status;
    /**
     * amount, amount1 and amount2 are three separate ints, and no code here ties them to each
     * other or to total, so setting one never updates another.
     */
    private int amount2;
    private int amount1;
    private int amount;
    private int type;
    private Object message;
    private Object userId;
    /**
     * totalPage is stored apart from total and no code here derives one from the other, so a
     * caller that changes total must also set totalPage if the two need to agree.
     */
    private int totalPage;
    private int follow;

    /**
     * All three lists start as null, not as empty lists, so code that iterates getFollows,
     * getPrograms or getThemes before the matching setter has run must handle null.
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
     * Keeps the caller's list reference as is, without copying. Later changes the caller makes to
     * that list show through getFollows, and a null argument is stored as null.
     */
    public void setFollows(List<FollowsEntity> follows) {
        this.follows = follows;
    }

    /**
     * Keeps the given reference without copying, following the same rule as setFollows.
     */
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
     * Returns the stored reference itself, so a caller that adds or removes items changes the list
     * this object holds.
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
     * Groups a sort record and an info record with status, message, detail and user, and the last
     * three are loosely typed. sort and info stay null until set, so a chained call such as
     * getSort().getLevel() throws NullPointerException on an entry where they were never filled.
     */
    public static class FollowsEntity {
        private Object message;
        private Object detail;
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
         * Has the same five fields and types as ProgramsEntity.UserSortEntity but is a distinct
         * class, and no conversion between the two exists here, so moving data from one to the
         * other means copying field by field.
         */
        public static class SortEntity {
            private int sort;
            private int id;
            private int userId;
            /**
             * ts is a long while the other fields are int, so assigning it to one of them needs an
             * explicit narrowing cast that drops the high bits.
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
         * Has the same fields and types as ProgramsEntity.UserInfoEntity, but
         * ProgramDetails.UserInfoEntity types description as Object rather than String, so
         * instances cannot be passed where another of these classes is expected.
         */
        public static class InfoEntity {
            private int amount;
            private int sex;
            private long ts;
            private int id;
            /**
             * Held as a plain String with no parsing or format check. The accessors getBithDay and
             * setBithDay follow the field name exactly, so renaming the field changes public
             * method names that callers use.
             */
            private String bithDay;
            private Object location;
            private String displayName;
            private String description;
            private String iconUrl;
            /**
             * name and location are Object while displayName is String, so displayName is the only
             * one of the three that can be read as text without a type check.
             */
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
     * Pairs one program with its author's sort and info records plus status and message. All three
     * nested references default to null, and nothing here checks that the program's userId matches
     * the userId in userInfo or userSort.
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
         * Has the same field set as ProgramDetails.ProgramEntity but is a separate class, so an
         * instance of one cannot be assigned where the other is expected.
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
             * us and ts are both long and set independently, and no ordering or relation between
             * them is checked.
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

        /**
         * Holds the same values as FollowsEntity.SortEntity under a different class name; any int
         * or long is stored without a range check.
         */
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
     * agreeSum, opposeSum and sum are independent ints, and nothing here computes sum from the
     * other two. For example, agreeSum 3 and opposeSum 2 can sit beside sum 0 unless the caller
     * sets sum to 5 itself.
     */
    public static class ThemesEntity {
        /**
         * startDate is a String while endDate is an Object, so the two cannot be compared
         * directly, and endDate needs a runtime type check before use.
         */
        private String startDate;
        private long ts;
        private int agreeSum;
        private int opposeSum;
        private int sum;
        private long us;
        private Object endDate;
        /**
         * agree and oppose are Strings kept apart from the numeric agreeSum and opposeSum, and no
         * code here links a text to its count.
         */
        private String oppose;
        private int type;
        private int id;
        private String description;
        private String name;
        /**
         * userId is Object here, unlike the int userId in the nested user records, so comparing
         * the two needs unboxing or conversion.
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
