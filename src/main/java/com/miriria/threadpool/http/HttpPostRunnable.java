/*
 * Runs one HTTP POST as a Runnable, turns the JSON reply into objects of a given class with Gson,
 * and reports progress to an HttpCallback through a Handler. The constructor captures the request,
 * the callback and the target class, and run() picks the array or single-object path by the
 * isArray flag. Each path posts onPreCallback, calls HttpPostUtil.sendPost on the running thread,
 * then posts either a failure carrying an HttpResponseBean or the parsed result. When the callback
 * reports it was stopped, onStopCallback is instead called directly. Request failures keep the
 * bean's own code, while a null body on the array path is marked with code 14 and an unparsable
 * reply with code 13.
 */
package com.miriria.threadpool.http;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 执行http Post请求并回调结果的任务
 *
 */
public class HttpPostRunnable<T> implements Runnable {
    private String TAG = "HttpPostRunnable";
    private String url;
    private String method;
    private HashMap<String, String> map;
    /**
     * Decides in run() whether the reply is parsed as a JSON array or as a single object.
     */
    private boolean isArray;
    /**
     * Created along with the task, so it binds to the Looper of the thread that constructs it.
     * Every posted callback runs on that thread, and constructing the task on a thread without a
     * Looper throws.
     */
    private Handler handler = new Handler();
    private HttpCallback<T> resultListener;
    private Class<T> cls;

    public HttpPostRunnable(String url, String method, HashMap<String, String> map, HttpCallback<T> resultListener,
                            Class<T> cls, boolean isArray) {
        this.url = url;
        this.method = method;
        this.map = map;
        this.resultListener = resultListener;
        this.cls = cls;
        this.isArray = isArray;
    }

    /**
     * The request itself runs on whichever thread executes this task; only the posted callbacks
     * move to the handler's thread.
     */
    @Override
    public void run() {
        if (isArray) {
            executeHttpPostArray(url, method, map, resultListener, cls);
        } else {
            executeHttpPostNotArray(url, method, map, resultListener, cls);
        }
    }

    /**
     * 发送post请求，并将返回的json数组解析为实体列表后回调
     *
     * @param url            请求地址
     * @param method         请求方法名
     * @param map            请求参数
     * @param resultListener 结果返回监听
     * @param cls            解析类型
     */
    public <T> void executeHttpPostArray(final String url, final String method, final HashMap<String, String> map,
                                         final HttpCallback<T> resultListener, final Class<T> cls) {
        try {
            // With no callback, nothing is sent at all; the method just logs and returns.
            if (resultListener == null) {
                Log.i(TAG, "回调类为空，请填回调类HttpCallback");
                return;
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onPreCallback();
                    }
                });
            }
            // Blocks the current thread for the whole request. onPreCallback was only posted, so
            // it may run before or after this call returns.
            final HttpResponseBean responseBean = HttpPostUtil.sendPost(url, method, map);

            // A null bean or a failed request goes straight to onFailureCallback with the bean
            // untouched, so the listener may receive null.
            if (responseBean == null || !responseBean.isSuccess()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onFailureCallback(responseBean); // 统一处理网络错误
                    }
                });
                return;
            }
            ArrayList<T> object = new ArrayList<T>();
            if (resultListener != null && responseBean != null) {
                if (responseBean.getMessage() == null) {
                    // The bean is changed inside the posted runnable, so code 14 and the failure
                    // flag are set on the handler's thread just before the callback runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseBean.setErrorCode(14);
                            responseBean.setMessage("返回数据为空");
                            responseBean.setSuccess(false);
                            resultListener.onFailureCallback(responseBean);
                        }
                    });
                    return;
                }
                try {
                    // Any parse error, such as a reply that is a JSON object rather than an array,
                    // ends here with code 13.
                    object = parse(responseBean.getMessage(), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseBean.setErrorCode(13);
                            responseBean.setSuccess(false);
                            // getMessage still holds the raw reply at this point, so the failure
                            // text becomes the prefix followed by the unparsed body.
                            responseBean.setMessage("返回数据解析失败" + responseBean.getMessage());
                            resultListener.onFailureCallback(responseBean);
                        }
                    });
                    return;
                }
            }

            // isStoped is checked only after the request and parsing finish. onStopCallback is
            // then invoked directly on this thread, not through the handler.
            if (resultListener.isStoped()) {
                resultListener.onStopCallback();
            } else {
                // Copied to a final local so the anonymous runnable can capture it.
                final ArrayList<T> object1 = object;
                if (responseBean != null && responseBean.isSuccess() && object1 != null) {

                    handler.post(new Runnable() {
                        public void run() {
                            if (object1 != null) {
                                // A list with exactly one element is delivered as a single object;
                                // for example, "[{...}]" goes to afterCompletedCallback. Any other
                                // size, including an empty array "[]", goes to
                                // afterCompletedCallbackArray.
                                if (object1.size() == 1) {
                                    resultListener.afterCompletedCallback(object1.get(0));
                                } else {
                                    resultListener.afterCompletedCallbackArray(object1);
                                }
                            }
                        }
                    });

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseBean.setErrorCode(13);
                            responseBean.setSuccess(false);
                            responseBean.setMessage("返回数据解析失败" + responseBean.getMessage());
                            resultListener.onFailureCallback(responseBean);

                        }
                    });
                }
            }
        } catch (Exception ee) {
            // Any exception from the steps run on this thread, including one thrown by a directly
            // called onStopCallback, escapes run() wrapped in a RuntimeException.
            throw new RuntimeException(ee);
        }
    }

    /**
     * 发送post请求，并将返回的json解析为单个实体后回调
     *
     * @param url            请求地址
     * @param method         请求方法名
     * @param map            请求参数
     * @param resultListener 结果返回监听
     * @param cls            需要转成的类
     */
    public <T> void executeHttpPostNotArray(final String url, final String method, final HashMap<String, String> map,
                                            final HttpCallback<T> resultListener, final Class<T> cls) {
        try {
            if (resultListener == null) {
                Log.i(TAG, "回调类为空，请填回调类HttpCallback");
                return;
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onPreCallback();
                    }
                });
            }
            final HttpResponseBean responseBean = HttpPostUtil.sendPost(url, method, map);
            T object = null;
            if (responseBean == null || !responseBean.isSuccess()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onFailureCallback(responseBean);
                    }
                });
                return;
            }
            if (resultListener != null && responseBean != null && responseBean.isSuccess()) {
                // Unlike the array path, a null body is reported with the bean unchanged: it is
                // still marked successful and no error code is set here.
                if (responseBean.getMessage() == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onFailureCallback(responseBean);
                        }
                    });
                    return;
                }
                try {
                    // Gson maps the whole reply onto cls; a malformed reply throws and is reported
                    // as code 13.
                    object = parseNotArray(responseBean.getMessage(), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseBean.setErrorCode(13);
                            responseBean.setSuccess(false);
                            responseBean.setMessage("返回数据解析失败" + responseBean.getMessage());
                            resultListener.onFailureCallback(responseBean);

                        }
                    });
                    return;
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onFailureCallback(responseBean);
                    }
                });

            }

            if (resultListener.isStoped()) {
                resultListener.onStopCallback();
            } else {
                final T object1 = object;

                // Gson returns null for an empty reply, and that case is reported as a parse
                // failure with code 13.
                if (object1 != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.afterCompletedCallback(object1);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseBean.setErrorCode(13);
                            responseBean.setSuccess(false);
                            responseBean.setMessage("返回数据解析失败" + responseBean.getMessage());
                            resultListener.onFailureCallback(responseBean);
                        }
                    });
                }
            }
        } catch (Exception ee) {
            throw new RuntimeException(ee);
        }
    }

    /**
     * 将json数组字符串转换成实体对象列表
     *
     * @param result json数组字符串
     * @return 数组中每个元素对应的实体
     */
    private final <T> ArrayList<T> parse(String result, Class<T> cls) {
        // Parses the whole reply once, then converts each array element with its own fromJson
        // call, keeping the array's order. getAsJsonArray throws for a non-array reply, which the
        // caller reports as code 13.
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonArray Jarray = parser.parse(result)
                .getAsJsonArray();
        ArrayList<T> lcs = new ArrayList<T>();
        for (JsonElement obj : Jarray) {
            T cse = gson.fromJson(obj, cls);
            lcs.add(cse);
        }
        return lcs;
    }

    /**
     * Converts the entire reply into one cls instance; unlike parse, it does not require a JSON
     * array.
     */
    private <T> T parseNotArray(String result, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(result, cls);
    }

}
