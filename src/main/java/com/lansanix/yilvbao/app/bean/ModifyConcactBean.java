package com.lansanix.yilvbao.app.bean;

/**
 * Reply (fastjson) of the contact, date and refund calls (64, 65, 66). status "1" = done.
 */
public class ModifyConcactBean {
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
