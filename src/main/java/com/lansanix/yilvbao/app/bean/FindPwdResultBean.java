/*
 * Same two fields as FindPwdCodeBean, kept separate; setters let a setter-based parser fill it,
 * and status stays a string.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * Reply (fastjson) of the password calls (61, 62). status "1" = changed.
 */
public class FindPwdResultBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
