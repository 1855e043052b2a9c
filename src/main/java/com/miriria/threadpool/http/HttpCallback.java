/*
 * Base class for a request's result handler: it keeps the stop and loading flags that
 * ControlHandler asks for and leaves every result stage to subclasses.
 */
package com.miriria.threadpool.http;

import java.util.ArrayList;

public abstract class HttpCallback<T> implements ControlHandler {
    /**
     * Set by stop(); HttpGetRunnable reads it after the response is parsed and then calls
     * onStopCallback instead of any result callback.
     */
    private boolean stop;
    private boolean loading = true;

    public HttpCallback() {
    }

    public void stop() {
        this.stop = true;
    }

    public boolean isStoped() {
        return this.stop;
    }

    private void setLoading(boolean load) {
        this.loading = load;
    }

    public boolean isLoading() {
        return this.loading;
    }


    public abstract void onPreCallback();

    public abstract void onCompletedCallback(T result);

    public abstract void onFailureCallback(String message);

    /**
     * HttpGetRunnable reports every failure through this variant, passing the response bean, which
     * can be null when no response object came back.
     */
    public abstract void onFailureCallback(HttpResponseBean responseBean);


    /**
     * 获取数据后，解析完毕后，继续的动作
     *
     * @param result 解析得到的对象
     */
    public abstract void afterCompletedCallback(T result);

    /**
     * 获取数据后，解析完毕后，继续的动作
     *
     * @param result 解析得到的对象列表
     */
    public abstract void afterCompletedCallbackArray(ArrayList<T> result);

    /**
     * 停止请求的动作
     */
    public abstract void onStopCallback();
}
