/*
 * Lazily builds one shared OkHttpClient, rechecking for null inside a class-level lock so that the
 * client is built at most once.
 */
package com.lansanix.yilvbao.app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 创建OKHttpClient的工厂类
 */
public class OkHttpFactory {
    //请求超时时间
    private final static int TIMEOUT = 60;

    /**
     * Package-visible and null until the first getOkHttpClient call.
     */
    static OkHttpClient mOkHttpClient;


    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (OkHttpFactory.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }
}
