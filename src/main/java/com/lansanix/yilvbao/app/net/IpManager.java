/*
 * Sets the server host and payment host, then derives the base URLs that other classes read from
 * these public static fields. initIP chooses a host pair with a switch on the fixed VERSION
 * constant and lets a system property replace the server host. It then builds HttpIp, HttpsPay and
 * AliPay; until it runs, all five fields are null.
 */
package com.lansanix.yilvbao.app.net;

public  class IpManager {

    /**
     * Fixed at 4, so only the last case of the switch runs; changing it selects another host pair.
     */
    private  static final int VERSION = 4;

    public static String Ip;
    public static String Pay;
    public static String AliPay;
    public static String HttpIp;
    public static String HttpsPay;

    public static void initIP(){
        switch (VERSION) {
            case 0:

                Ip = "192.168.0.18";
                Pay = "pub.pay-gateway.example";
                break;
            case 1:

                Ip = "w.test-site.example";
                Pay = "pub.pay-gateway.example";
                break;
            case 2:
                Ip = "w-jc.travel-app.example";
                Pay = "jc.pay-gateway.example";
                break;
            case 3:
                Ip = "www.tour-site.example";
                Pay = "www2.pay-gateway.example";

                break;
            case 4:
                Ip = "www.travel-app.example";
                Pay = "www.pay-gateway.example";

                break;
        }
        // The system property yilvbao.server (host:port, e.g. the stand-in server's address) replaces the host.
        Ip = System.getProperty("yilvbao.server", Ip);

        // Built from Pay alone, so the system property above changes HttpIp but none of the three
        // payment-derived URLs.
        AliPay = "https://"+Pay+"/business-platform.payment-channel.web/hqpay/gateway/h5Alipay";
        HttpIp = "http://" + Ip;
        HttpsPay = "https://" + Pay;
    }
}
