/*
 * Carries one flag from the password screen to its listeners. The constructor sets it, and nothing
 * in this class changes it afterwards.
 */
package com.lansanix.yilvbao.app.eventBusBean;

/**
 * Posted by ModifyPwdActivity once the password has been changed (true) and the user logged out.
 */
public class SecurityActBean {
    private boolean isModifySuccess;

    public SecurityActBean(boolean isModifySuccess) {
        this.isModifySuccess = isModifySuccess;
    }

    public boolean isModifySuccess() {
        return isModifySuccess;
    }
}
