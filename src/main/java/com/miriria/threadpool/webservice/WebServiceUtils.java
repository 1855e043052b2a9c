/*
 * Builds a SOAP 1.1 request from a namespace, method name and ordered parameters, sends it with
 * ksoap2's HttpTransportSE, and maps the outcome to one return value. That value is the response
 * SoapObject on success, a short error string on failure, or null. The optional Handler receives a
 * progress message just before the network call.
 */
package com.miriria.threadpool.webservice;

import android.os.Handler;

import com.miriria.log.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 具体的请求实现方式
 * 
 */
public class WebServiceUtils {
	private static String TAG = "WebServiceUtils";

	/**
	 * 调用相关的 webservice
	 * 
	 * @param url
	 *            --服务地址
	 * @param nameSpace
	 *            --命名空间
	 * @param soapAction
	 *            --soapAction
	 * @param methodName
	 *            --调用的方法名字
	 * @param properties
	 *            --调用方法的参数
	 * @param timeOut
	 *            --超时时间
	 * @param mHandler
	 *            --接收进度消息的Handler，可为null
	 * @return SoapObject，失败时返回错误信息字符串
	 */

	protected static Object callWebService(String url, String nameSpace,
			String soapAction, String methodName,
			LinkedHashMap<String, String> properties, int timeOut, Handler mHandler) {

		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		SoapObject soapObject = new SoapObject(nameSpace, methodName);
		// Parameters are added in the LinkedHashMap's insertion order; a null map sends the method
		// with no parameters.
		if (properties != null) {
			for (Iterator<Map.Entry<String, String>> iterator = properties
					.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, String> pro = iterator.next();
				soapObject.addProperty(pro.getKey(), pro.getValue());
			}
			LogUtil.e(TAG,soapObject.toString());
		}


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soapObject);
		envelope.dotNet = false;
		transport.debug = true;
		if(mHandler!=null){
			// Posted before the blocking call, so progressCallBack runs ahead of the outcome
			// message from the same Handler.
			mHandler.sendMessage(mHandler.obtainMessage(WebServiceHelperCore.progress));
		}
		 
		// Each catch turns one failure kind into a message string; the HttpResponseException,
		// UnknownHostException and SocketTimeoutException handlers must precede the IOException
		// handler because they are its subtypes.
		try {
			transport.call(soapAction, envelope);
			SoapObject resultSoapObject = null;
			// When a response exists the whole bodyIn object is returned; otherwise null, which
			// the helper reports as "访问服务器失败！".
			if (envelope.getResponse() != null) {
				resultSoapObject = (SoapObject) envelope.bodyIn;
				return resultSoapObject;
			}else{
				return resultSoapObject;
			}

		}   catch (HttpResponseException e) {
			e.printStackTrace();
			try {
				// Logging sits in its own try, so an exception thrown while logging cannot stop
				// the error string from being returned.
				LogUtil.e(TAG,e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return "响应错误!";
		}  catch (UnknownHostException e) {
			e.printStackTrace();
			try {
				LogUtil.e(TAG,"访问服务器失败" + e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return "访问服务器失败,或者检查网络是否可用!";
		}catch (SocketTimeoutException e) {
			e.printStackTrace();
			try {
				LogUtil.e(TAG,"连接超时");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return "连接超时";
		} catch (IOException e) {

			// Connection refusals are recognised by the exception text and returned without a
			// stack trace or log line.
			if (e.toString().contains("ConnectException")) {
				return "检查网络是否可用！";
			}
			else {
				e.printStackTrace();
				if (e instanceof EOFException) {
					return "网络不稳定";
				}
				try {
					LogUtil.e(TAG,e.getMessage());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Server faults are recognised by this text anywhere in the exception string.
				if (e.toString().contains("soapenv:Server.userException")) {
					return "服务异常!";
				}
				// getMessage may be null, in which case the helper treats the result like a
				// missing response.
				return e.getMessage();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			try {
				LogUtil.e(TAG,"服务端xml解析失败!" + e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return "服务端xml解析失败!";
		} catch (Exception e) {
			// 在中间有任何的异常都捕获
			try {
				LogUtil.e(TAG,e.getMessage());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			return e.getMessage();
		}

	}

	/**
	 * 调用相关的 webservice，使用默认超时时间
	 * 
	 * @param url
	 *            --服务地址
	 * @param nameSpace
	 *            --命名空间
	 * @param soapAction
	 *            --soapAction
	 * @param methodName
	 *            --调用的方法名字
	 * @param properties
	 *            --调用方法的参数
	 * @param mHandler
	 *            --接收进度消息的Handler，可为null
	 * @return SoapObject，失败时返回错误信息字符串
	 */

	protected static Object callWebService(String url, String nameSpace,
			String soapAction, String methodName,
			LinkedHashMap<String, String> properties,
			final WebServiceCallBack webServiceCallBack, Handler mHandler) {
		// The webServiceCallBack argument is not used; the timeout is read from
		// WebServiceHelperCore.timeOut at call time.
		return callWebService(url, nameSpace,soapAction, methodName, properties, WebServiceHelperCore.timeOut, mHandler);

	}

}
