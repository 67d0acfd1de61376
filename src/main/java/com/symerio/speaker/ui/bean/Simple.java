package com.symerio.speaker.ui.bean;

/**
 * Answer of broadcast (id is the new video's id) and token (message is the upload token).
 */
public class Simple {
    /**
     * Fields the answer leaves out keep Java's defaults: 0 for status and id, null for message.
     */
    private int status;
    private String message;
    private int id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
