package com.symerio.speaker.ui.bean;

/**
 * Holds vote and follow state along with a status code and message. The int fields read as 0 until
 * set, so an unset value looks the same as an explicit zero.
 */
public class Follow {

    private int isVote;

    private int oppose;

    private int agree;

    public int getIsVote() {
        return isVote;
    }

    public int getOppose() {
        return oppose;
    }

    public int getAgree() {
        return agree;
    }

    /**
     * These fields are declared after the vote getters. Declaration order has no effect on their
     * values or defaults.
     */
    private int follow;
    private int status;
    /**
     * message is a String here, whereas CommentList types its message as Object.
     */
    private String message;

    public void setOppose(int oppose) {
        this.oppose = oppose;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getFollow() {
        return follow;
    }
}
