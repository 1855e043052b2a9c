/*
 * Performs one blocking SOAP 1.1 call with ksoap2 and reports the outcome through the return type.
 * callWebService builds a request for method under nameSpace and adds the parameters. It posts
 * message 102 to the optional handler, then calls the endpoint. It returns the response body as a
 * SoapObject, null when the envelope holds no response, or a String describing the failure, so
 * callers must check the type of the result.
 */
package com.lansanix.yilvbao.app.net;

import android.os.Handler;

import com.miriria.log.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtils extends com.miriria.threadpool.webservice.WebServiceUtils{
    private static String TAG = WebServiceUtils.class.getSimpleName();
    protected static Object callWebService(String api, String nameSpace, String soapAction, String method, LinkedHashMap<String, String> param, int timeout, Handler handler) {

        HttpTransportSE httpTrans = new HttpTransportSE(api, timeout);
        // 使用的Soap协议版本
        int soapEnvelopeVersion = SoapEnvelope.VER11;

        SoapObject soapObject = new SoapObject(nameSpace, method);

        // 设置执行平台的方法参数

        if (param != null) {
            // The LinkedHashMap iterates in insertion order, so properties enter the request in
            // the order the caller added them.
            Set<Map.Entry<String, String>> entrySet = param.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                soapObject.addProperty(entry.getKey(), entry.getValue());
            }
            LogUtil.e(TAG, soapObject.toString());
        }
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                soapEnvelopeVersion);
        soapEnvelope.setOutputSoapObject(soapObject);
        // Leaves ksoap2's .NET-style serialization off for this service.
        soapEnvelope.dotNet = false;

        // With debug on, the transport keeps the raw request and response text.
        httpTrans.debug = true;
        // 通知开始连接
        if (handler != null) handler.sendMessage(handler.obtainMessage(102));
        // HttpResponseException, UnknownHostException and SocketTimeoutException are all
        // IOExceptions, so their catches must stay ahead of the IOException catch to keep their
        // own messages.
        try {
            // call方法相当于网络操作中的get,post方法进行请求
            httpTrans.call(soapAction, soapEnvelope);

            SoapObject soapResult = null;
            // In ksoap2, getResponse throws a SoapFault, which is an IOException, when the body is
            // a fault, so faults reach the IOException branch below. Otherwise the whole bodyIn is
            // returned, and a body that is not a SoapObject fails the cast and lands in the final
            // catch.
            if (soapEnvelope.getResponse() != null) {
                soapResult = (SoapObject) soapEnvelope.bodyIn;
            }
            return soapResult;

        } catch (HttpResponseException e) {
            e.printStackTrace();
            // Logging sits in its own try, so an exception thrown while logging cannot replace the
            // message returned below.
            try {
                LogUtil.e(TAG, e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return "响应错误!";
        } catch (UnknownHostException e) {
            e.printStackTrace();
            try {
                LogUtil.e(TAG, "访问服务器失败" + e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return "访问服务器失败,或者检查网络是否可用!";
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            try {
                LogUtil.e(TAG, "连接超时");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return "连接超时";
        } catch (IOException e) {
            // ConnectExcep当网络不可见的时候出现的异常
            if (e.toString().contains("ConnectException")) {
                // The check matches the class name in the exception text, and this path returns
                // without printing or logging.
                return "检查网络是否可用！";
            } else { // 其他方式连接出现的异常
                e.printStackTrace();
                // An EOFException, where the stream ended early, gets its own short message.
                if (e instanceof EOFException) {
                    return "网络不稳定";
                } else {
                    try {
                        LogUtil.e(TAG, e.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // A fault whose text names soapenv:Server.userException is reported as a
                    // service error. Any other IOException returns its own message, which may be
                    // null.
                    if (e.toString().contains("soapenv:Server.userException")) {
                        return "服务异常!";
                    }
                    return e.getMessage();
                }
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            try {
                LogUtil.e(TAG, "服务端xml解析失败!" + e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return "服务端xml解析失败!";
        } catch (Exception e) {
            // Catches the remaining exceptions. As on the IOException path, the returned message
            // may be null, the same value returned when there is no response.
            try {
                LogUtil.e(TAG, e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            return e.getMessage();
        }


    }
}
