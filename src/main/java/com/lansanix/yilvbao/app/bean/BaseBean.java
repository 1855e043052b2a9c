/*
 * Common fields for parsed replies; the list and object subclasses add a typed data field.
 */
package com.lansanix.yilvbao.app.bean;

import java.io.Serializable;

/**
 * Fields every server reply may carry. JSON replies: status ("0" = success) and message. XML
 * replies and the XML the app sends (ticketbook): usid, pwd, logonstatus ("1" = logged in),
 * msgtp (message type / text) and object.
 */
public class BaseBean implements Serializable {
    /**
     * status and message have no setters, so they are read-only outside parsing and subclasses,
     * while the XML fields can also be set before sending.
     */
    protected String status;
    protected String message;
    protected String usid;
    protected String pwd;
    /**
     * This is a string, so compare it with equals("1") rather than as a number.
     */
    protected String logonstatus;
    protected String msgtp;
    /**
     * Untyped, so the caller must cast it to whatever the reply carries.
     */
    protected Object object;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getLogonstatus() {
        return logonstatus;
    }

    public void setLogonstatus(String logonstatus) {
        this.logonstatus = logonstatus;
    }

    public String getMsgtp() {
        return msgtp;
    }

    public void setMsgtp(String msgtp) {
        this.msgtp = msgtp;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
