/*
 * HttpUtils sends URL-encoded form POSTs on a fixed pool of three worker threads, parses the JSON
 * reply with fastjson into a class the caller passes, and reports back through an HttpCallback.
 * executeHttpPost creates a Handler on the calling thread and submits a task that calls sendPost,
 * then parse, then the optional error-field check. The task posts onPreCallback first, then sends
 * one message whose what code picks success, failure or stop in handleMessage. sendPost returns
 * the body on HTTP 200, null for other status codes, and a fixed error string when the URL or
 * connection fails. The static timeOut is read again on every request.
 */
package com.miriria.threadpool.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	/**
	 * These what codes are the only link between the worker task and handleMessage, so each must
	 * stay distinct.
	 */
	private static final int sucess = 100;
	private static final int failure = 101;
	protected static final int progress = 102;
	private static final int stop = 103;
	/**
	 * 超时时间默认5秒
	 */
	public static int timeOut = 5000;
	/**
	 * 线程池
	 */
	public ExecutorService executorService;

	public static final String TAG = "URLConnectionUtil Debug";
	/**
	 * getInstance fills this lazily, but the public constructor can still build separate
	 * instances, each with its own thread pool.
	 */
	private static HttpUtils connection = null;

	public static HttpUtils getInstance() {
		if (connection == null) {
			connection = new HttpUtils();
		}
		return connection;
	}

	public HttpUtils() {
		// At most three requests run at once; any further submitted tasks wait in the pool's
		// queue.
		executorService = Executors.newFixedThreadPool(3);
	}

	/**
	 * @param url
	 *            服务器地址APP_ROOT
	 * @param method
	 *            接口地址
	 * @param map
	 *            设置的参数
	 * @param resultListener
	 *            回调类
	 * @param errorData
	 *            属性字段（判断是否获取成功，具体业务具体分析）
	 * @param cls
	 *            接收的扩展类
	 */
	public <T> void executeHttpPost(final String url, final String method, final HashMap<String, String> map,
			final HttpCallback<T> resultListener, final String errorData, final Class<T> cls) {
		// With no Looper argument this Handler binds to the calling thread's Looper, so
		// executeHttpPost must be called on a thread that has one; every callback runs there.
		final Handler mHandler = new Handler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case sucess:
					// The unchecked cast holds because the task sends only the result of
					// parse(json, cls) with this code.
					resultListener.afterCompletedCallback((T) msg.obj);
					break;
				case failure:
					resultListener.onFailureCallback(msg.obj.toString());
					break;
				case progress:
					resultListener.onPreCallback();
					break;
				case stop:
					resultListener.onStopCallback();
					break;
				}
			}

		};
		executorService.submit(new Runnable() {
			String json;

			@Override
			public void run() {
				try {
					// A null listener ends the task before any message is sent, so no callback
					// ever runs.
					if (resultListener == null) {

						Log.i("URLConnectionUtil Debug", "回调类为空，请填回调类HttpCallback");

						return;
					}

					// Handler work runs in queue order, so onPreCallback runs before any result
					// message this task sends later.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							resultListener.onPreCallback();
						}
					});
					json = sendPost(url, method, map);
					// sendPost returns null for any status other than 200, so that case gets the
					// fixed network text instead of the raw reply.
					if (json == null || json.length() <= 0) {
						mHandler.sendMessage(mHandler.obtainMessage(failure, "获取订单失败,检查网络是否可用！！"));
						return;
					}

					T parsed = null;
					if (resultListener != null && json != null && json.length() > 0) {
						// sendPost's error strings also land here; they fail to parse, so
						// parsed ends up null and the failure branch sends them on.
						parsed = parse(json, cls);
					}
					// 验证是否失败
					if (errorData != null) {
						// getDeclaredField finds only fields declared on the parsed class itself,
						// not inherited ones. A null value in that field sends the raw reply to
						// onFailureCallback.
						Field f = parsed.getClass().getDeclaredField(errorData);
						f.setAccessible(true);
						Object errorFieldValue = f.get(parsed);
						if (errorFieldValue == null) {
							mHandler.sendMessage(mHandler.obtainMessage(failure, json));
							return;
						}
					}

					// isStoped is read only after the request is done, so a stopped listener gets
					// onStopCallback in place of either result.
					if (resultListener.isStoped()) {
						mHandler.sendMessage(mHandler.obtainMessage(stop));
					} else {
						if (parsed != null) {
							mHandler.sendMessage(mHandler.obtainMessage(sucess, parsed));
						} else {
							mHandler.sendMessage(mHandler.obtainMessage(failure, json));
						}
					}

				} catch (Exception e) {
					// The task was given to submit, so the rethrown exception is stored in the
					// discarded Future and the pool thread keeps running.
					mHandler.sendMessage(mHandler.obtainMessage(failure, json != null ? json : "获取订单失败,检查网络是否可用！！"));
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * 向指定URL发送POST方法的请求
	 * 
	 * @param url
	 *            服务器地址APP_ROOT
	 * @param method
	 *            接口地址
	 * @param map
	 *            请求参数
	 * @return URL 所代表远程资源的响应结果
	 */
	public String sendPost(final String url, final String method, HashMap<String, String> map) {
		OutputStreamWriter out = null;
		BufferedReader in = null;
		StringBuffer result = new StringBuffer();
		URL realUrl = null;
		String url2 = null;
		String resultStr = "";

		try {
			// 请求服务器地址
			url2 = url;
			// 请求接口地址
			if (method != null) {
				// The method is joined with no separator. For example, a url ending in "/" plus
				// "login" gives ".../login".
				url2 = url + method;
			}
			realUrl = new URL(url2);
		} catch (MalformedURLException e) {
			Log.i(TAG, "URL协议、格式或者路径错误");
			e.printStackTrace();
		}
		// 打开和URL之间的连接
		HttpURLConnection conn = null;
		StringBuffer param = new StringBuffer();
		if (map != null) {
			// 循环设置请求参数
			for (Map.Entry<String, String> entry : map.entrySet()) {
				try {
					// For example, the map {a=1, b=x y} builds "a=1&b=x+y&", and the trailing "&"
					// is then cut. HashMap does not guarantee pair order.
					param.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
							.append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			// 去掉末尾的"&"
			if (param.length() > 0) {
				param.setLength(param.length() - 1);
			}
		}

		// A malformed URL returns fixed text, not null. executeHttpPost then passes that text to
		// parse like any other reply.
		if (realUrl == null) {
			return "服务器地址错误";
		}
		try {
			conn = (HttpURLConnection) realUrl.openConnection();
			// 设置通用的请求属性
			// 设置是否从httpUrlConnection读入，默认情况下是true;
			conn.setDoInput(true);
			// 设置是否向httpURLConnection输出，如果是post请求，参数要放在http正文内，因此需要设为true,
			// 默认情况下是false;
			conn.setDoOutput(true);
			// Post 请求不能使用缓存，默认情况下是true
			conn.setUseCaches(false);
			// The same value limits both connecting and each read.
			conn.setConnectTimeout(timeOut);
			conn.setReadTimeout(timeOut);

			// 设置提交表单
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.connect();
			out = new OutputStreamWriter(conn.getOutputStream());
			if (param.length() > 0) {
				out.write(param.toString());
			}
			// flush输出流的缓冲
			out.flush();
			out.close();

		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			return "服务地址错误或者网络超时！";
		} catch (IOException e) {
			e.printStackTrace();
			return "网络超时！";
		} catch (Exception e) {
			e.printStackTrace();
			return "网络超时！";
		}

		try {
			// 根据ResponseCode判断连接是否成功
			int responseCode = conn.getResponseCode();
			// Only 200 continues to reading. Every other status code returns null.
			if (responseCode == 200) {
				Log.v(TAG, "服务器成功返回网页");
			} else if (conn.getResponseCode() == 400) {
				Log.v(TAG, "服务器不理解请求的语法");
				return null;
			} else if (conn.getResponseCode() == 404) {
				Log.v(TAG, "服务器找不到请求的网页");
				return null;
			} else {
				Log.v(TAG, "请求失败");
				return null;
			}
			// 从服务器上读取数据
			in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));// 获取返回值
			String line = null;
			// 循环把内容放到result中返回
			while ((line = in.readLine()) != null)
				result.append(line);
			resultStr = result.toString();
			Log.v(TAG, "返回数据：" + resultStr);
			return resultStr;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This cleanup also runs after the successful return above.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// 读取出错时返回已读取到的内容
		return result.toString();
	}

	/**
	 * 
	 * 方法描述 ：判断对象是否为null或空
	 * 
	 * @param obj
	 * @return boolean
	 */
	@SuppressWarnings({ "rawtypes" })
	public static boolean isNullOrEmpty(Object obj) {
		// Null, empty text, empty collections, empty maps and zero-length arrays count as empty.
		// Any other object, such as Integer 0, gives false.
		if (obj == null)
			return true;
		if (obj instanceof CharSequence)
			return ((CharSequence) obj).length() == 0;
		if (obj instanceof Collection)
			return ((Collection) obj).isEmpty();
		if (obj instanceof Map)
			return ((Map) obj).isEmpty();
		if (obj.getClass().isArray())
			return Array.getLength(obj) == 0;
		if (obj instanceof Object[]) {
			Object[] object = (Object[]) obj;
			if (object.length == 0)
				return true;
			boolean empty = true;
			for (int i = 0; i < object.length; i++)
				if (!isNullOrEmpty(object[i]))
					empty = false;
			return empty;
		}

		return false;
	}

	/**
	 * 
	 * 方法描述 ：解析JSON
	 * 
	 * @param json
	 * @param cls
	 * @return T
	 */
	private <T> T parse(String json, Class<T> cls) {
		T t = null;
		try {
			// A reply that is not valid JSON, such as sendPost's error strings, leaves t as null
			// instead of throwing.
			t = JSON.parseObject(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
