/*
 * Holds a flat set of counts, identifiers and status values as independent fields, each set and
 * read through plain setters and getters with no validation or derivation between them.
 */
package com.symerio.speaker.ui.bean;

/**
 * Flat holder of counts and identifiers.
 */
public class FollowNumber {

    /**
     * follows, followId, programs, themes, message and userId are declared as Object. They stay
     * null until set, accept any runtime type, and need a type check before casting.
     */
    private Object follows;
    /**
     * total and totalPage are separate ints. Neither is computed from the other, and both read 0
     * until set.
     */
    private int total;
    private Object followId;
    private Object programs;
    private int status;
    private Object themes;
    private int type;
    /**
     * amount, amount1 and amount2 are separate ints. Setting amount1 to 4 and amount2 to 6 leaves
     * amount at 0 until setAmount is called.
     */
    private int amount2;
    private int amount1;
    private int amount;
    private Object message;
    private Object userId;
    private int totalPage;
    /**
     * follow, an int, and follows, an Object, are distinct fields. Setting one never changes the
     * other.
     */
    private int follow;

    public void setFollows(Object follows) {
        this.follows = follows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setFollowId(Object followId) {
        this.followId = followId;
    }

    public void setPrograms(Object programs) {
        this.programs = programs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThemes(Object themes) {
        this.themes = themes;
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

    public Object getFollows() {
        return follows;
    }

    public int getTotal() {
        return total;
    }

    public Object getFollowId() {
        return followId;
    }

    public Object getPrograms() {
        return programs;
    }

    public int getStatus() {
        return status;
    }

    public Object getThemes() {
        return themes;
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
}
