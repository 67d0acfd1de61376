package com.symerio.speaker.ui.bean;

/**
 * Answer of register, login, retrievePass, getUser, updateInfo and social: the user record with
 * the top-level status (1 is success) and id, plus the server's message.
 */
public class User extends ShareLogin.UserEntity {
    /**
     * Kept as Object, so check its type before using it as text.
     */
    private Object message;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
