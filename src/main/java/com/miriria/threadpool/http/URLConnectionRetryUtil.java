package com.miriria.threadpool.http;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class URLConnectionRetryUtil {

    /**
     * 超时时间默认8秒
     */
    public static int timeOut = 8000;
    /**
     * 读取超时时间默认15秒
     */
    public static int readTimeOut = 15000;

    /**
     * @Fields connection : 自身
     */
    private static URLConnectionRetryUtil connection = null;

    private ExecutorService executorService;

    public static URLConnectionRetryUtil getInstance() {
        if (connection == null) {
            connection = new URLConnectionRetryUtil();
        }
        return connection;
    }

    /**
     * Each instance owns its own fixed pool of three threads.
     */
    public URLConnectionRetryUtil() {
        executorService = Executors.newFixedThreadPool(3);
    }

    /**
     * 提交Post请求
     * 
     * @param url 服务器地址APP_ROOT
     * @param method 接口地址
     * @param map 设置的参数
     * @param resultListener 回调类
     * @param cls 接收的扩展类
     */
    public <T> void executeHttpPost(final String url, final String method, final HashMap<String, String> map,
            final HttpCallback<T> resultListener, final Class<T> cls, final boolean isArray) {
        // The POST runs on this pool; isArray is passed on to HttpPostRunnable.
        executorService.submit(new HttpPostRunnable(url, method, map, resultListener, cls, isArray));
    }

    /**
     * 提交Get请求
     * 
     * @param url 服务器地址APP_ROOT
     * @param method 接口地址
     * @param map 请求参数
     * @param resultListener 回调类
     * @param cls 接收的扩展类
     */
    public <T> void executeHttpGet(final String url, final String method, final HashMap<String, String> map,
            final HttpCallback<T> resultListener, final Class<T> cls, final boolean isArray) {

        // The static timeOut and readTimeOut are read when the request is submitted, so later
        // changes affect only requests submitted after them.
        executorService.submit(
                new HttpGetRunnable(url, method, map, resultListener, cls, isArray, timeOut, readTimeOut));
    }
}
