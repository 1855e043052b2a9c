/*
 * Stand-alone, not a BaseBean; status is text compared with "1", unlike the "0" used by BaseBean
 * replies.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * Reply (fastjson) of the forgot-password code call (60). status "1" = sent.
 */
public class FindPwdCodeBean {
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
