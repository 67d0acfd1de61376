/*
 * Stores one response's vote counts, vote flag, follow flag, status code and message as plain
 * private fields with direct getters and setters; no method computes or checks anything, and a
 * field read before it is set returns 0, or null for the message.
 */
package com.symerio.speaker.ui.bean;

/**
 * Holds vote and follow state along with a status code and message.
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
     * Declared after the first getters, but field order has no effect on behaviour.
     */
    private int follow;
    private int status;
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
