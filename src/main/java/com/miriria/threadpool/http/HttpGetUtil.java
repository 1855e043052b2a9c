/*
 * Sends HTTP GET requests with HttpURLConnection and returns each outcome as an HttpResponseBean
 * holding a success flag, a numeric error code and either the response body or an error text. The
 * map-based overload builds an encoded query string and stores its timeouts into the shared static
 * fields. It then delegates to the single-URL version, which reads those fields when it opens each
 * connection. That version retries once on a connect timeout or an EOF while connecting, and maps
 * every other failure or HTTP status to its own error code.
 */
package com.miriria.threadpool.http;

import android.util.Log;

import com.miriria.log.LogUtil;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 简单HttpGet请求方法
 * 
 */

public class HttpGetUtil {
	private static String TAG = "HttpGetUtil";
	/**
	 * Connect timeout in milliseconds, read by each attempt of sendGet(String). The five-argument
	 * overload overwrites it, so the new value stays in force for later calls until it is changed
	 * again.
	 */
	public static int timeOut = 5000 ;
	/**
	 * Read timeout in milliseconds, shared in the same way as timeOut and likewise overwritten by
	 * the overload.
	 */
	public static int readTimeOut = 15000 ;//等待服务器返回时间
	//httpget支持重试次数
	private static int retryNum = 2;

	/**
	 * 发送get请求，连接超时或网络不稳定时会重试
	 * 
	 * @param urlPath 请求地址
	 * @return 请求结果
	 */
	public static HttpResponseBean sendGet(String urlPath) {
		HttpResponseBean responseBean = new HttpResponseBean();
		StringBuffer resultBuffer = new StringBuffer();
		// The counter only advances on a retryable failure, and retries happen only while it is 0,
		// so there are at most two attempts. For example, a connect timeout on the first pass sets
		// it to 1, and the second pass either succeeds or returns code 3.
		for (AtomicInteger num=new AtomicInteger(); num.get() < retryNum; ) {
			// A fresh buffer for each attempt keeps text from a failed pass out of the next body.
			resultBuffer = new StringBuffer();
			HttpURLConnection conn = null;
			URL url = null;
			try {
				url = new URL(urlPath);
			} catch (MalformedURLException e) {
				Log.i(TAG, "URL协议、格式或者路径错误");
				e.printStackTrace();
				responseBean.setErrorCode(1);
				responseBean.setSuccess(false);
				responseBean.setMessage("URL协议、格式或者路径错误");
				return responseBean;
			}
			try {
				// 建立链接
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(timeOut);// 设置连接超时的时间
				conn.setReadTimeout(readTimeOut);
				conn.setDoOutput(false);// GET 请求不向服务器输出内容
				conn.setDoInput(true); // 设置此方法，允许从服务器读取内容
				conn.setRequestProperty("accept", "*/*");// 请求头：表示期望从服务器端接收的内容类型
				// 设置请求头中的请求方式
				conn.setRequestMethod("GET");
				conn.setRequestProperty("encoding", "UTF-8");
				// Asking for identity encoding keeps the body uncompressed, so the UTF-8 reader
				// below can decode it directly.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setUseCaches(false);
				// 建立连接
				conn.connect();
			} catch (UnknownHostException e) {
				e.printStackTrace();
				try {
					LogUtil.e(TAG, "服务地址错误或者检查网络是否可用!");
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				responseBean.setErrorCode(2);
				responseBean.setSuccess(false);
				responseBean.setMessage("服务地址错误或者检查网络是否可用!");
				return responseBean;
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				try {
					LogUtil.e(TAG, "连接超时");
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// Only a timeout on the first attempt is retried here. A read timeout while
				// fetching the status later lands in the IOException handler below as code 11,
				// with no retry.
				if (num.get() == 0) {
					num.getAndIncrement();
					continue;
				} else {
					responseBean.setErrorCode(3);
					responseBean.setSuccess(false);
					responseBean.setMessage("连接超时");
					return responseBean;
				}

			} catch (IOException e) {
				// SocketTimeoutException is caught above, so only other IOExceptions reach this
				// point. A refused connection fails at once with code 4, while an EOF gets the
				// same single retry as a timeout.
				if (e instanceof ConnectException) {
					resultBuffer.append("检查网络是否可用！");
					responseBean.setErrorCode(4);
					responseBean.setSuccess(false);
					responseBean.setMessage("检查网络是否可用");
					return responseBean;
				} else if (e instanceof EOFException) {
					if (num.get() == 0) {
						num.getAndIncrement();
						continue;
					} else {
						resultBuffer.append("网络不稳定");
						responseBean.setErrorCode(5);
						responseBean.setSuccess(false);
						responseBean.setMessage("网络不稳定");
						return responseBean;
					}
				} else {
					try {
						LogUtil.e(TAG, e.getMessage());
						responseBean.setErrorCode(6);
						responseBean.setSuccess(false);
						responseBean.setMessage("io流异常" + e.toString());
						return responseBean;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} catch (Exception e) {
				resultBuffer.append(e.getMessage());
				responseBean.setErrorCode(7);
				responseBean.setSuccess(false);
				responseBean.setMessage("未知异常" + e.toString());
				return responseBean;
			}
			BufferedReader reader = null;
			try {
				// getResponseCode may throw while the request is being sent and read, which ends
				// in the IOException handler as code 11.
				if (conn.getResponseCode() == 200) {
					Log.v(TAG, "服务器成功返回网页");
					reader = new BufferedReader(new InputStreamReader(
							(conn.getInputStream()), "utf-8"));
					String lines = null;
					// readLine strips line terminators, so a multi-line body comes back joined
					// with no separators; for example, "a\nb" becomes "ab".
					while ((lines = reader.readLine()) != null) {
						resultBuffer.append(lines);
					}
					responseBean.setSuccess(true);
					responseBean.setMessage(resultBuffer.toString());
					LogUtil.e("url:" +urlPath + "," +resultBuffer.toString());
					return responseBean;
				} else if (conn.getResponseCode() == 400) {
					Log.v(TAG, "服务器不理解请求的语法");
					responseBean.setErrorCode(8);
					responseBean.setSuccess(false);
					responseBean.setMessage("服务器不理解请求的语法");
					return responseBean;
				} else if (conn.getResponseCode() == 404) {
					Log.v(TAG, "服务器找不到请求的网页");
					responseBean.setErrorCode(9);
					responseBean.setSuccess(false);
					responseBean.setMessage("服务器找不到请求的网页");
					return responseBean;
				} else if (conn.getResponseCode() == 500) {
					Log.v(TAG, "500错误服务端升级或者服务端程序有问题");
					responseBean.setErrorCode(15);
					responseBean.setSuccess(false);
					responseBean.setMessage("服务端升级或者服务端程序有问题");
					return responseBean;
				} else {
					Log.v(TAG, "请求失败,相应码:" + conn.getResponseCode());
					responseBean.setErrorCode(10);
					responseBean.setSuccess(false);
					responseBean.setMessage("请求失败,相应码:"
							+ conn.getResponseCode());
					return responseBean;
				}
			} catch (IOException e) {
				e.printStackTrace();
				responseBean.setErrorCode(11);
				responseBean.setSuccess(false);
				responseBean.setMessage("服务器返回IO流错误" + e.toString());
				return responseBean;
			} catch (Exception e) {
				e.printStackTrace();
				responseBean.setErrorCode(12);
				responseBean.setSuccess(false);
				responseBean.setMessage("服务器返回错误" + e.toString());
				return responseBean;
			} finally {
				// Runs before each return from this section, closing the reader and releasing this
				// attempt's connection.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					try {
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Reached only if the loop ends without returning, in which case the bean is returned in
		// whatever state it was left.
		return responseBean;
	}

	/**
	 * 拼接方法名和参数后发送get请求，并设置连接及读取超时时间
	 * @param urlPath 请求地址
	 * @param method 拼接在地址后的方法名，可为空
	 * @param param
	 *            参数列表
	 * @return 请求结果
	 */
	public static HttpResponseBean sendGet(String urlPath,String method, Map<String, String> param, int connectTimeOut, int readTimeOut) {
		// These values go into the static fields, so they also apply to later single-argument
		// calls and to any requests running at the same time.
		timeOut = connectTimeOut;
		HttpGetUtil.readTimeOut = readTimeOut;
		if (param != null) {
			Iterator<String> ite = param.keySet().iterator(); // 所有参数
			String tem;
			StringBuffer arg = new StringBuffer();
			while (ite.hasNext()) {
				tem = ite.next();
				String value = param.get(tem);
				Log.e("request server ", tem + "=" + value);
				// Entries with null values are skipped entirely. Keys are appended as they are,
				// while values are URL-encoded as UTF-8; for example, {q: "a b"} gives "q=a+b&".
				if (value != null) {
					try {
						arg.append(tem).append("=").append(URLEncoder.encode(value, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					arg.append("&");
				}
			}
			String arg1 = "";
			if (arg.length() > 0) {
				// Drops the trailing '&'. An empty or all-null map leaves arg1 empty, so the URL
				// ends in a bare '?'.
				arg1 = arg.toString().substring(0, arg.toString().length() - 1);
			}
			// The method suffix is appended only on this branch; with a null map, the else branch
			// sends urlPath unchanged.
			if (method != null) {
				urlPath = urlPath + method;
			}
			System.out.println(urlPath + "?" + arg1);
			return sendGet(urlPath + "?" + arg1);
		} else {
			return sendGet(urlPath);
		}
	}

}
