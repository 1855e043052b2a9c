/*
 * Runnable that performs one request through HttpGetUtil.sendGet on whichever thread runs it,
 * turns the JSON body into objects of cls with Gson, and reports each stage to an HttpCallback.
 * The fetch and parse happen on the worker thread, while the callbacks, apart from onStopCallback,
 * are posted to a Handler so they run on the thread that built the runnable. run picks the list
 * path or the single-object path from isArray; both post onPreCallback, fetch, parse only a
 * successful response, check the stop flag, and then post either a result or a failure.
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

public class HttpGetRunnable<T> implements Runnable {
    private String TAG = HttpGetRunnable.class.getSimpleName();
    /**
     * Created with the no-argument constructor when the runnable is built, so it binds to that
     * thread's Looper; building the runnable on a thread without a Looper throws a
     * RuntimeException.
     */
    private Handler handler = new Handler();
    private String url;
    private String method;
    private HashMap<String, String> map;
    private HttpCallback<T> resultListener;
    private Class<T> cls;
    private boolean isArray;
    private int timeOut;
    private int readTimeOut;

    /**
     * timeOut and readTimeOut are passed unchanged to sendGet on every run; run can be called more
     * than once, and each call makes a fresh request.
     */
    public HttpGetRunnable(String url, String method, HashMap<String, String> map, HttpCallback<T> resultListener, Class<T> cls, boolean isArray, int timeOut, int readTimeOut) {
        this.url = url;
        this.method = method;
        this.map = map;
        this.resultListener = resultListener;
        this.cls = cls;
        this.isArray = isArray;
        this.timeOut = timeOut;
        this.readTimeOut = readTimeOut;
    }

    @Override
    public void run() {
        if (isArray) {
            executeHttpGetArray(url, method, map, resultListener, cls);
        } else {
            executeHttpGetNotArray(url, method, map, resultListener, cls);
        }
    }

    /**
     * The method declares its own T, which hides the class's T, so the list path works with any
     * matching callback and class pair. A null callback skips the request entirely and only logs a
     * note.
     */
    public <T> void executeHttpGetArray(final String url, final String method, HashMap<String, String> map, final HttpCallback<T> resultListener, final Class<T> cls) {
        try {
            if (resultListener != null) {
                // Posted before the blocking request, so it runs on the handler thread while the
                // fetch may still be going; the message queue keeps it ahead of any result posted
                // later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onPreCallback();
                    }
                });

                // Blocks this thread until the request finishes or times out.
                final HttpResponseBean responseBean = HttpGetUtil.sendGet(url, method, map, timeOut, readTimeOut);

                ArrayList<T> object = new ArrayList<T>();
                // Parsing happens only for a non-null, successful response; otherwise object stays
                // an empty list and control falls through to the failure branch below.
                if (resultListener != null && responseBean != null && responseBean.isSuccess()) {
                    // A successful response with no body is turned into a failure with code 14;
                    // the bean is changed inside the posted task, so on the handler thread.
                    if (responseBean.getMessage() == null) {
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
                    } else {
                        try {
                            // parse throws when the body is not valid JSON or its top level is not
                            // an array, for example the object {"a":1}; that becomes a failure
                            // with code 13 and the body appended to the message.
                            object = parse(responseBean.getMessage(), cls);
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
                    }

                }

                // A final copy is needed so the anonymous Runnable below can capture the list.
                final ArrayList<T> finalObject = object;

                // The stop flag is read only after the fetch and parse, so stopping during the
                // request still suppresses the result, though onPreCallback has already been
                // posted. onStopCallback is called directly on this worker thread, not through the
                // handler.
                if (resultListener.isStoped()) {
                    resultListener.onStopCallback();
                } else {
                    if (responseBean != null && responseBean.isSuccess()) {
                        if (finalObject != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A one-element list is delivered as a single object; any
                                    // other size, including an empty array "[]", goes to
                                    // afterCompletedCallbackArray. For [{...},{...},{...}] the
                                    // list of three is passed.
                                    if (finalObject.size() == 1) {
                                        resultListener.afterCompletedCallback(finalObject.get(0));
                                    } else {
                                        resultListener.afterCompletedCallbackArray(finalObject);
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

                    } else {
                        // Reached when the response is null or not successful; the bean is passed
                        // on unchanged, so a subclass may receive null here.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                resultListener.onFailureCallback(responseBean);
                            }
                        });

                    }
                }
            } else {
                Log.i(TAG, "回调类为空，请填回调类HttpCallback");
            }
        } catch (Exception e) {
            // Any checked or runtime exception from the request is wrapped and rethrown to the
            // thread running this task; exceptions inside posted tasks are not caught here because
            // they run later on the handler thread.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same flow as the list path, but the body is parsed into one object. Unlike the list path, a
     * successful response with no body is reported with the bean as it is, without setting code
     * 14.
     */
    public <T> void executeHttpGetNotArray(final String url, final String method, HashMap<String, String> map, final HttpCallback<T> resultListener, final Class<T> cls) {
        try {
            if (resultListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onPreCallback();
                    }
                });

                final HttpResponseBean responseBean = HttpGetUtil.sendGet(url, method, map, timeOut, readTimeOut);

                T object = null;
                if (resultListener != null && responseBean != null && responseBean.isSuccess()) {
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
                        // parseNotArray throws on JSON that does not match cls, which becomes a
                        // failure with code 13.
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

                }

                final T finalObject = object;

                // As in the list path, the stop check follows the fetch, and onStopCallback runs
                // on this worker thread.
                if (resultListener.isStoped()) {
                    resultListener.onStopCallback();
                } else {
                    if (responseBean != null && responseBean.isSuccess()) {
                        // Gson returns null for an empty body, so a successful but empty response
                        // ends here as a failure with code 13.
                        if (finalObject != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    resultListener.afterCompletedCallback(finalObject);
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

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                resultListener.onFailureCallback(responseBean);
                            }
                        });

                    }
                }
            } else {
                Log.i(TAG, "回调类为空，请填回调类HttpCallback");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Builds a new Gson per call, parses the whole text, requires its top level to be a JSON
     * array, and converts each element to cls in order, so the list has the same length as the
     * array.
     */
    private final <T> ArrayList<T> parse(final String json, final Class<T> cls) {

        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonArray Jarray = parser.parse(json).getAsJsonArray();
        ArrayList<T> lcs = new ArrayList<T>();
        for (JsonElement obj : Jarray) {
            T cse = gson.fromJson(obj, cls);
            lcs.add(cse);
        }
        return lcs;
    }

    /**
     * Converts the whole body to one cls object; Gson throws JsonSyntaxException when the text
     * does not fit cls.
     */
    private <T> T parseNotArray(String json, Class<T> cls) {
        Gson gson = new Gson();
        T obj = gson.fromJson(json, cls);
        return obj;
    }
}
