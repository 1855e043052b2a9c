/*
 * Sends a form-encoded HTTP POST through HttpURLConnection and reports the outcome as an
 * HttpResponseBean holding a success flag, a numeric error code and a message that is either the
 * response body or an error text. Each attempt builds the URL, encodes the form map, then connects
 * and writes the body, and finally reads the status line and body. Only a timeout or EOFException
 * on the first connect/write attempt starts a second attempt. Every other outcome ends the loop.
 * The static timeout fields are read on every connection, so changing them affects all later
 * calls.
 */
package com.miriria.threadpool.http;

import android.util.Log;

import com.miriria.log.LogUtil;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpPostUtil {

	static String TAG = "HttpPostUtil0";

	/**
	 * 设置连接超时时间5秒
	 */
	public static int timeOut = 5*1000;
	/**
	 * 设置读取数据请求时间15秒
	 */
	public static int readTimeOut = 15*1000;

	/**
	 * Total attempts, here 2. Only the first-attempt timeout and EOF paths increment the counter,
	 * so at most one retry ever happens.
	 */
	private static int retryNum = 1+1;//请求失败重试次数+1（首次请求）后的总次数

	//发送post链接请求
	public static HttpResponseBean sendPost(String urls, String parames,HashMap<String, String> postDatas) {  
		HttpResponseBean httpResponeseBean = new HttpResponseBean();

		AtomicInteger i = new AtomicInteger(0);
		while(i.get() < retryNum){
			// Recreated on each attempt. It holds the response body on success or a short error
			// note, and is logged at the end.
			StringBuffer stringBuffer = new StringBuffer();
			OutputStreamWriter out = null;  
			BufferedReader in = null;  
			HttpURLConnection conn = null;
			URL client = null;
			String srUrl = urls;
			if (parames != null) {
				srUrl = urls+parames;
			}
			try {  
				client = new URL(srUrl);  
			} catch (MalformedURLException e) {  
				Log.i(TAG, "URL协议、格式或者路径错误");
				e.printStackTrace();  
				httpResponeseBean.setErrorCode(1);
				httpResponeseBean.setSuccess(false);
				httpResponeseBean.setMessage("URL协议、格式或者路径错误");  
				break;
			}  
			StringBuffer strBuf = new StringBuffer();
			if (postDatas!=null) {  
				Set<Entry<String, String>> entries = postDatas.entrySet();  
				for (Map.Entry<String, String> entry : entries) {  
					try {  
						// Each pair is encoded and followed by "&", e.g. {"a":"x y"} gives
						// "a=x+y&". The trailing "&" is trimmed below. HashMap iteration order
						// decides the pair order.
						strBuf.append(URLEncoder.encode(entry.getKey(),"UTF-8")).append("=").append(URLEncoder.encode(entry.getValue(),"UTF-8")).append("&");
					} catch (UnsupportedEncodingException e) {  
						e.printStackTrace();  
					}  
				}  
				// 去掉末尾多余的"&"
				if (strBuf.length()>0) {
					strBuf.setLength(strBuf.length()-1);
				}
			}  

			if(client==null){
				httpResponeseBean = null;

				break;
			}else{
				try {  
					conn = (HttpURLConnection) client.openConnection();  
					conn.setDoInput(true);//允许输入流，即允许下载  
					conn.setDoOutput(true); //允许输出流，即允许上传  
					conn.setUseCaches(false); //不使用缓冲  
					conn.setConnectTimeout(timeOut); //连接超时上限  
					conn.setReadTimeout(readTimeOut); // 超时上限  
					conn.setRequestMethod("POST");   
					conn.setUseCaches(false);   
					conn.setRequestProperty("accept", "*/*");   
					conn.setRequestProperty("Connection", "Keep-Alive");   
					conn.setRequestProperty("Charset", "UTF-8");   
					conn.connect();    
					// The body is URLEncoder output, which is plain ASCII, so the writer's default
					// charset does not change its bytes.
					out = new OutputStreamWriter(conn.getOutputStream());  
					if (strBuf.length()>0) {  
						out.write(strBuf.toString());  
					} 
					out.flush();	
					out.close();  
				} catch(UnknownHostException e){  
					e.printStackTrace();  
					try {  
						LogUtil.e(TAG, "服务地址错误或者检查网络是否可用!");
					} catch (Exception e1) {  
						e1.printStackTrace();  
					}  
					httpResponeseBean.setErrorCode(2);
					httpResponeseBean.setSuccess(false);
					httpResponeseBean.setMessage("服务地址错误或者检查网络是否可用!");  
					break;
				}catch(SocketTimeoutException e){  
					e.printStackTrace();  
					try {  
						LogUtil.e(TAG, "连接超时");
					} catch (Exception e1) {  
						e1.printStackTrace();  
					}  
					// 首次请求超时则重试一次
					if(i.get()==0){
						i.getAndIncrement();
						continue;
					}
					httpResponeseBean.setErrorCode(3);
					httpResponeseBean.setSuccess(false);
					httpResponeseBean.setMessage("连接超时");
					break;
				} catch (IOException e) {  
					// ConnectException is itself an IOException, so it must be tested inside this
					// catch. It is reported at once as code 4 with no retry.
					if(e instanceof ConnectException){
						stringBuffer.append("检查网络是否可用！");
						httpResponeseBean.setErrorCode(4);
						httpResponeseBean.setSuccess(false);
						httpResponeseBean.setMessage("检查网络是否可用");  
						break;
					}else{
						e.printStackTrace();  
						if(e instanceof EOFException){
							stringBuffer.append("网络不稳定");
							// 首次请求出现则重试一次
							if(i.get()==0){
								i.getAndIncrement();
								continue;
							}
							httpResponeseBean.setErrorCode(5);
							httpResponeseBean.setSuccess(false);
							httpResponeseBean.setMessage("网络不稳定");  
							break;
						}else{
							try {  
								LogUtil.e(TAG, e.getMessage());
								httpResponeseBean.setErrorCode(6);
								httpResponeseBean.setSuccess(false);
								httpResponeseBean.setMessage("io流异常"+e.toString());  
								break;
							} catch (Exception e1) {  
								e1.printStackTrace();  
							}  
						}
					}
				}catch(Exception e){
					stringBuffer.append(e.getMessage());
					httpResponeseBean.setErrorCode(7);
					httpResponeseBean.setSuccess(false);
					httpResponeseBean.setMessage("未知异常"+e.toString());  
					break;
				}		
				try {  

					// getResponseCode blocks until the status line arrives. Read timeouts here
					// surface as IOException and map to code 11, not code 3.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						Log.v(TAG, "服务器成功返回网页");

						in = new BufferedReader(new InputStreamReader(  
								conn.getInputStream(), "UTF-8"));

						String line = null;  
						// readLine strips line terminators, so a multi-line body is joined into
						// one string with no newlines.
						while ((line = in.readLine()) != null) {  
							stringBuffer.append(line);  
						}  
						httpResponeseBean.setSuccess(true);
						httpResponeseBean.setMessage(stringBuffer.toString());  

					}else if(conn.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST){
						Log.v(TAG, "服务器不理解请求的语法");
						httpResponeseBean.setErrorCode(8);
						httpResponeseBean.setSuccess(false);
						httpResponeseBean.setMessage("服务器不理解请求的语法");  
						// Returning from inside the try still runs the finally block, so the
						// connection is closed on these paths too.
						return httpResponeseBean;
					}else if(conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND){
						Log.v(TAG, "服务器找不到请求的网页");
						httpResponeseBean.setErrorCode(9);
						httpResponeseBean.setSuccess(false);
						httpResponeseBean.setMessage("服务器找不到请求的网页"); 
						return httpResponeseBean;
					}else if(conn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR){//500
						Log.v(TAG, "500错误服务端升级或者服务端程序有问题");
						httpResponeseBean.setErrorCode(15);
						httpResponeseBean.setSuccess(false);
						httpResponeseBean.setMessage("服务端升级或者服务端程序有问题"); 
						return httpResponeseBean;
					}

					else{
						Log.v(TAG, "请求失败");
						// Any status not matched above, e.g. 302 or 403, ends up here, and its
						// number is appended to the message.
						httpResponeseBean.setErrorCode(10);
						httpResponeseBean.setSuccess(false);
						httpResponeseBean.setMessage("请求失败,相应码:"+conn.getResponseCode());  
						return httpResponeseBean;
					}  

				}catch(IOException e){
					e.printStackTrace();  
					httpResponeseBean.setErrorCode(11);
					httpResponeseBean.setSuccess(false);
					httpResponeseBean.setMessage("服务器返回IO流错误"+e.toString());
					break;
				}
				catch(Exception e){  
					e.printStackTrace(); 
					httpResponeseBean.setErrorCode(12);
					httpResponeseBean.setSuccess(false);
					httpResponeseBean.setMessage("服务器返回错误"+e.toString());
					break;
				}finally {  
					// The writer was already closed after writing, and closing it again here has
					// no effect. disconnect releases the connection for every path that reached
					// this try.
					try {
						if (in != null)  
							in.close();  
						if (out != null)  
							out.close();  
						if (conn != null)  
							conn.disconnect();  
					} catch (IOException e) {  
						e.printStackTrace();  
					}  
				}  
				// On success this logs the whole response body together with the full URL.
				LogUtil.e("url:"+srUrl+","+stringBuffer.toString());

				return httpResponeseBean;
			}
		}

		// Reached only when a break leaves the loop, i.e. on URL, connect or read failures. Every
		// HTTP status path returns earlier.
		return httpResponeseBean;  
	}  

}
