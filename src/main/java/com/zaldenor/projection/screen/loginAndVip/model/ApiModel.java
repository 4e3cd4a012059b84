package com.zaldenor.projection.screen.loginAndVip.model;

/**
 * The backend's reply to login, register and password calls.
 */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
