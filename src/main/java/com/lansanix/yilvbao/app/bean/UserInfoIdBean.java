package com.lansanix.yilvbao.app.bean;

/**
 * Reply (Gson) of the legal-person id call (357); nothing reads it.
 */
public class UserInfoIdBean extends BaseBean {
}
