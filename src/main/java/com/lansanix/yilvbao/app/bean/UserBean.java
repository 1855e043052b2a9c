/*
 * Extends BaseBean, whose usid, pwd and logonstatus setters DbManager uses when it rebuilds the
 * remembered user. This class adds the phone-based user name, the real name, the ID number and the
 * real-name flag.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * The logged-in user: the login reply (XML) gives usid, pwd, logonstatus and msgtp ("0001" = no
 * such user); the app adds the user name (phone) and the plain password, and the real name and ID
 * number once they are loaded.
 */
public class UserBean extends BaseBean {
    private String userName;
    private String realName;
    private String idCard;
    /**
     * Whether the account passed the real-name check.
     */
    private boolean real;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public boolean getReal() {
        return real;
    }
}
