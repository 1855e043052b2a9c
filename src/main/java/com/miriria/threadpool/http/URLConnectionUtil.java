/*
 * Runs HTTP GET and POST requests on a pool of worker threads, turns the JSON reply into objects
 * with Gson, and reports the outcome through an HttpCallback. Each execute method posts
 * onPreCallback, then calls sendGet or sendPost on the worker, then parses the text with parse
 * (top-level array) or parseNotArray (single object), and finally posts a success callback or
 * onFailureCallback. The one instance returned by getInstance owns the pool and the Handler. The
 * Handler takes the Looper of the thread that creates the instance, so the first getInstance call
 * must come from a thread that has one.
 */
package com.miriria.threadpool.http;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.miriria.log.LogUtil;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class URLConnectionUtil {
	public static final String TAG = "URLConnectionUtil Debug";
	/**
	 * Connect timeout in milliseconds for both GET and POST; it is public and static and is read
	 * each time a connection opens, so a change affects every later request.
	 */
	public static int timeOut = 5000;
	/**
	 * Read timeout in milliseconds, applied the same way as timeOut.
	 */
	public static int readTimeOut = 15000;

	/**
	 * Created by the first getInstance call; sendPost also locks on it, so POST requests run one
	 * at a time even though the pool has three threads.
	 */
	private static URLConnectionUtil connection = null;

	// ExecutorService线程池
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Callbacks go through this Handler's queue, so they run on the creating thread's Looper
	 * rather than on the worker thread.
	 */
	private Handler handler = new Handler();

	public static URLConnectionUtil getInstance() {
		if (connection != null) {
			return connection;
		} else {
			connection = new URLConnectionUtil();
		}
		return connection;
	}

	/**
	 * @param method
	 *            不存在传null
	 */
	public <T> void executeHttpPost(final String url, final String method, final HashMap<String, String> map,
			final HttpCallback<T> resultListener, final Class<T> cls) {
		executorService.submit(new Runnable() {
			public void run() {
				try {
					if (resultListener == null) {
						Log.i(TAG, "回调类为空，请填回调类HttpCallback");
					} else {
						handler.post(new Runnable() {
							public void run() {
								resultListener.onPreCallback();
							}
						});
						//请求服务器返回json
						final String json = sendPost(url, method, map);
						if (json!=null&&json.length() > 0) {
							final ArrayList<T> object = new ArrayList<T>();
							if (resultListener != null && json != null && json.length() > 0) {
								// As in the GET variants, a parse error is caught locally and
								// the raw response is passed to onFailureCallback.
								try {
									// parse needs a top-level JSON array; a JSON object or plain
									// error text throws here.
									object.addAll(parse(json, cls));
								} catch (Exception e1) {
									e1.printStackTrace();
									handler.post(new Runnable() {
										public void run() {
											resultListener.onFailureCallback(json);
										}
									});
									return;
								}
							}
							// Checked only after the network call and parsing; onStopCallback runs
							// directly on the worker thread, not through the Handler.
							if (resultListener.isStoped()) {
								resultListener.onStopCallback();
							} else if (object != null) {
								handler.post(new Runnable() {
									public void run() {
										//集合中只有一个对象时单独回调该对象
										if (object.size()==1){
											resultListener.afterCompletedCallback(object.get(0));
										}else {
											resultListener.afterCompletedCallbackArray(object);
										}
									}
								});
							}else {
								handler.post(new Runnable() {
									public void run() {
										resultListener.onFailureCallback("返回的数据封装成对象失败!!");
									}
								});
							}
						} else {
							handler.post(new Runnable() {
								public void run() {
									resultListener.onFailureCallback("返回的数据为空！！");
								}
							});
						}
					}
				} catch (Exception e) {
					// submit stores this exception in the returned Future, which is not kept, so
					// such an error ends the task with no callback.
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * 发送Get请求
	 * 
	 * @param url
	 *            请求地址
	 */
	public <T> void executeHttpGet(final String url, final String method, final HashMap<String, String> map,
			final HttpCallback<T> resultListener, final Class<T> cls) {
		executorService.submit(new Runnable() {
			public void run() {
				try {
					if (resultListener == null) {
						Log.i(TAG, "回调类为空，请填回调类HttpCallback");
					} else {
						handler.post(new Runnable() {
							public void run() {
								resultListener.onPreCallback();
							}
						});

						//请求服务器返回json
						final String json = sendGet(url, method, map);
						ArrayList<T> object = new ArrayList<T>();
						if (resultListener != null && json != null && json.length() > 0) {
							try {
								object.addAll(parse(json, cls));
							} catch (Exception e1) {
								e1.printStackTrace();
								handler.post(new Runnable() {
									public void run() {
										if (json != null) {
											resultListener.onFailureCallback(json);
										} else {
											resultListener.onFailureCallback("访问服务器失败！");
										}
									}
								});
								return;
							}
						}

						if (resultListener.isStoped()) {
							resultListener.onStopCallback();
						} else if (json != null && json.length() > 0) {
							final ArrayList<T> object1 = object;
							if (object1 != null) {
								handler.post(new Runnable() {
									public void run() {
										if (object1.size()==1){
											resultListener.afterCompletedCallback(object1.get(0));
										}else {
											resultListener.afterCompletedCallbackArray(object1);
										}
									}
								});
							}else {
								handler.post(new Runnable() {
									public void run() {
										resultListener.onFailureCallback("返回的数据封装成对象失败!!");
									}
								});
							}
						} else {
							handler.post(new Runnable() {
								public void run() {
									resultListener.onFailureCallback("返回的数据为空！！");
								}
							});
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * 发送Get请求
	 * 
	 * @param url
	 *            请求地址
	 */
	public <T> void executeHttpGetNotArray(final String url, final String method, final HashMap<String, String> map,
										   final HttpCallback<T> resultListener, final Class<T> cls) {
		// Same flow as executeHttpGet, but for replies whose top level is one JSON object, parsed
		// with parseNotArray and delivered only through afterCompletedCallback.
		executorService.submit(new Runnable() {
			public void run() {
				try {
					if (resultListener == null) {
						Log.i(TAG, "回调类为空，请填回调类HttpCallback");
					} else {
						handler.post(new Runnable() {
							public void run() {
								resultListener.onPreCallback();
							}
						});

						//请求服务器返回json
						final String json = sendGet(url, method, map);
						// Typed T, so afterCompletedCallback receives the value parsed for cls.
						T object = null;
						if (resultListener != null && json != null && json.length() > 0) {
							try {
								object = parseNotArray(json, cls);
							} catch (Exception e1) {
								e1.printStackTrace();
								handler.post(new Runnable() {
									public void run() {
										if (json != null) {
											resultListener.onFailureCallback(json);
										} else {
											resultListener.onFailureCallback("访问服务器失败！");
										}
									}
								});
								return;
							}
						}

						if (resultListener.isStoped()) {
							resultListener.onStopCallback();
						} else if (json != null && json.length() > 0) {
							final T object1 = object;
							// If Gson yields null for the reply, the conversion-failure message is
							// posted instead of a success.
							if (object1 != null) {
								handler.post(new Runnable() {
									public void run() {
										resultListener.afterCompletedCallback(object1);
									}
								});
							}else {
								handler.post(new Runnable() {
									public void run() {
										resultListener.onFailureCallback("返回的数据封装成对象失败!!");
									}
								});
							}
						} else {
							handler.post(new Runnable() {
								public void run() {
									resultListener.onFailureCallback("返回的数据为空！！");
								}
							});
						}
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @return URL所代表远程资源的响应结果
	 */
	public String sendGet(final String url) {
		// Error messages and the response body are appended to the same buffer, so the caller
		// cannot tell them apart by type, only by content.
		StringBuffer result = new StringBuffer();
		URL realURL = null;
		HttpURLConnection conn = null;
		try {
			// If the URL is malformed, realURL stays null, and the exception from openConnection
			// below is caught by the generic handler, whose message becomes part of the result.
			realURL = new URL(url);
		} catch (MalformedURLException e) {
			Log.i(TAG, "URL协议、格式或者路径错误");
			e.printStackTrace();
		}
		BufferedReader bufReader = null;
		try {
			// 根据URL对象打开链接
			conn = (HttpURLConnection) realURL.openConnection();
			conn.setConnectTimeout(timeOut);

			conn.setReadTimeout(readTimeOut);
			conn.setDoOutput(false);// 设置该连接不可输出
			conn.setDoInput(true);
			// 设置请求的头
			conn.setRequestProperty("accept", "*/*");
			// 设置请求的方式
			conn.setRequestMethod("GET");
			// 设置请求的头
			conn.setRequestProperty("encoding", "UTF-8");
			// 连接，从上述URL.openConnection()至此的配置必须要在connect之前完成，
			// 要注意的是conn.getOutputStream会隐含的进行connect。
			conn.setRequestProperty("Accept-Encoding", "identity");

			conn.setUseCaches(false);
			// The status is read in the finally block even when connecting fails, so the error
			// text appended by a catch block can be followed by more text.
			conn.connect();

		} catch (UnknownHostException e) {
			e.printStackTrace();
			try {
				LogUtil.e(TAG, "访问服务器失败" + e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			result.append("检查网络是否可用!");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			try {
				LogUtil.e(TAG, "连接超时");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			result.append("连接超时");
		} catch (IOException e) {
			// ConnectException is recognized by its class name in toString, and the result then
			// gets both the network hint and getMessage.
			if (e.toString().contains("ConnectException")) {
				result.append("检查网络是否可用！");
			}
			e.printStackTrace();
			if (e instanceof EOFException) {
				result.append("网络不稳定");
			}
			try {
				LogUtil.e(TAG, e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			result.append(e.getMessage());
		} catch (Exception e) {
			result.append(e.getMessage());
		} finally {
			try {
				// Only a 200 reply reads the body; readLine drops line breaks, so a body "a\nb" is
				// returned as "ab".
				if (conn.getResponseCode() == 200) {
					Log.v(TAG, "服务器成功返回网页");
					// 定义BufferedReader输入流来读取URL的响应
					bufReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
					String line;
					while ((line = bufReader.readLine()) != null) {
						result.append(line);
					}
				} else if (conn.getResponseCode() == 400) {
					Log.v(TAG, "服务器不理解请求的语法");
					result.append("服务器不理解请求的语法");
				} else if (conn.getResponseCode() == 404) {
					Log.v(TAG, "服务器找不到请求的网页");
					result.append("服务器找不到请求的网页");
				} else {
					Log.v(TAG, "请求失败");
					result.append("请求失败");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 使用finally块来关闭输入流
				if (bufReader != null) {
					try {
						bufReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Disconnecting frees the connection whether or not a body was read.
				if(conn!=null){
					try {
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Logs the full URL, query included, together with the whole response.
		LogUtil.e("url:" + url + "," + result.toString());
		return result.toString();
	}

	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param param
	 *            请求参数键值对，拼接成name1=value1&name2=value2的形式。
	 */
	public String sendGet(final String url, final String method, final Map<String, String> param) {
		// Each value is encoded as UTF-8, so "a b" is sent as "a+b". For example, {a=1, b=2} gives
		// "a=1&b=2", in HashMap iteration order. An empty map still adds a trailing "?".
		if (param != null) {
			// Only the values are URL-encoded; keys are appended as they are, so a key with "&" or
			// "=" changes the query.
			Iterator<String> it = param.keySet().iterator();
			String key;
			String value;
			StringBuffer sb = new StringBuffer();
			while (it.hasNext()) {
				key = it.next();
				value = param.get(key);
				Log.e("request server ", key + "=" + value);
				try {
					// String.valueOf turns a null value into the text "null", so {q=null} is sent
					// as "q=null".
					sb.append(key).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			//去掉最后一个&
			String params = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
			String currentUrl = method != null ? url + method : url;
			return sendGet(currentUrl + "?" + params);
		}else {
			// With a null map the method suffix is not added; only url is requested.
			return sendGet(url);
		}
	}

	/**
	 * 向指定URL发送POST方法的请求
	 * 
	 * @param map
	 *            请求参数，以name1=value1&name2=value2的形式发送。
	 * @return 响应结果，服务器返回非200状态时为null
	 */
	public String sendPost(final String url, final String method, final HashMap<String, String> map) {
		// From here on the local variable named connection hides the static field, which is used
		// only as the lock.
		synchronized (connection) {
			StringBuffer result = new StringBuffer();
			URL realURL = null;
			OutputStreamWriter out = null;
			HttpURLConnection connection = null;
			BufferedReader bufReader = null;
			try {
				realURL = method != null ? new URL(url + method) : new URL(url);
			} catch (MalformedURLException e) {
				Log.i(TAG, "URL协议、格式或者路径错误");
				e.printStackTrace();
			}
			StringBuffer sb = new StringBuffer();
			//请求参数
			if(map!=null) {
				// Unlike sendGet, keys are encoded as well as values; {a=1, b=x y} becomes
				// "a=1&b=x+y" in HashMap order.
				for (Map.Entry<String, String> entry : map.entrySet()) {
					try {
						sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
						sb.append("=");
						sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
						sb.append("&");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				//去掉最后一个&
				if (sb.length() > 0) {
					// Removes the trailing "&"; an empty map leaves sb empty and no body is
					// written.
					sb.setLength(sb.length() - 1);
				}
			}
			// 根据URL对象打开链接
			if (realURL == null) {
				// A malformed URL returns null before any connection is opened.
				return null;
			} else {
				try {
					connection = (HttpURLConnection) realURL.openConnection();
					connection.setDoInput(true);// 设置该连接是可以输入的
					connection.setDoOutput(true);// 设置该连接是可以输出的
					connection.setUseCaches(false);
					connection.setConnectTimeout(timeOut);
					connection.setReadTimeout(readTimeOut);
					// 设置请求的方式
					connection.setRequestMethod("POST");
					connection.setUseCaches(false);
					// 设置请求的头
					connection.setRequestProperty("accept", "*/*");
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("Charset", "UTF-8");
					//连接，从上述至此的配置必须要在connect之前完成，要注意的是conn.getOutputStream()会隐含的进行connect。
					connection.connect();
					//打开输出流
					out = new OutputStreamWriter(connection.getOutputStream());
					// 把参数写入链接
					if (sb.length() > 0) {
						out.write(sb.toString());
					}
					out.flush();// flush输出流的缓冲
					out.close();
				} catch (IOException e) {
					// Failures while writing are only printed; the code still goes on to read the
					// status.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 获取链接的状态,状态分为200、400、404等
				try {
					// For any status other than 200 the method returns null, and the finally block
					// still closes streams and disconnects first.
					if (connection.getResponseCode() == 200) {
						Log.v(TAG, "服务器成功返回网页");
						// 定义BufferedReader输入流来读取URL的响应
						bufReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
						String line;
						while ((line = bufReader.readLine()) != null) {
							result.append(line);
						}
					} else if (connection.getResponseCode() == 400) {
						Log.v(TAG, "服务器不理解请求的语法");
						return null;
					} else if (connection.getResponseCode() == 404) {
						Log.v(TAG, "服务器找不到请求的网页");
						return null;
					} else {
						Log.v(TAG, "请求失败");
						return null;
					}
				} catch (IOException e) {
					// An IOException while reading leaves whatever was already read in result, and
					// that partial text is returned.
					e.printStackTrace();
				} finally {
					// 使用finally块来关闭输入流
					try {
						if (bufReader != null)
							bufReader.close();
						if (out != null)
							out.close();
						if (connection != null) {
							connection.disconnect();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Logged only when the status was 200, since every other status returns earlier.
				LogUtil.e("url:" + (method != null ? url + method : url) + "," + result.toString());
				return result.toString();
			}
		}
	}

	/**
	 * 将返回json字符串转成对象
	 * 
	 * @param json
	 * @param cls
	 * @return
	 */
	private <T> T parseNotArray(String json, Class<T> cls) {
		// A new Gson per call; a reply that does not match cls throws, and the execute method's
		// catch sends the raw text to onFailureCallback.
		Gson gson = new Gson();
		T object=gson.fromJson(json, cls);
		return object;
	}

	/**
	 * 将返回数据封装成对象集合
	 * 
	 * @param json
	 * @param cls
	 */
	private <T> ArrayList<T> parse(String json, Class<T> cls) {
		// getAsJsonArray throws when the top level is not an array; for "[{..},{..}]" each element
		// is converted on its own, giving a list of two.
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
}
