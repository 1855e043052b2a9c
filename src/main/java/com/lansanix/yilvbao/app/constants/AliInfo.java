package com.lansanix.yilvbao.app.constants;

/**
 * Alipay merchant data. The merchant id, account, private key and notify address are not part of
 * the project; while they are empty AlipayActivity refuses to pay.
 */
public class AliInfo {
    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥，pkcs8格式，Base64
    public static final String RSA_PRIVATE = "";
    // 服务器异步通知页面路径
    public static final String NOTIFY_URL = "";
}
