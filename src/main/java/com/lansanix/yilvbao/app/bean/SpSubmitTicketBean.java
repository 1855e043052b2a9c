/*
 * A plain mutable holder of three texts. Every field stays null until it is set, and a copy read
 * back from the preferences may lack any of them.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * The ticket collector last entered, kept in the preferences (Gson).
 */
public class SpSubmitTicketBean {
    private String name;
    private String phone;
    private String idCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
