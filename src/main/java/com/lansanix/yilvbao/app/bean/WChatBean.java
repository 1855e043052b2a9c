package com.lansanix.yilvbao.app.bean;

/**
 * Reply (fastjson) of the WeChat pay call (107); no field of it is read.
 */
public class WChatBean {
}
