package com.lansanix.yilvbao.app.bean;

/**
 * Reply (fastjson) of the pay-id call (80); no field of it is read.
 */
public class ZforidBean {
}
