/*
 * Runs SOAP calls through WebServiceUtils.callWebService on a shared three-thread pool and reports
 * outcomes to a WebServiceCallBack through a Handler created on the calling thread. Each
 * asynchronous method builds its own Handler, then submits a Runnable that classifies the raw
 * result: null or String means failure, SoapObject means success. The Runnable posts a message
 * whose what code the Handler maps to a callback. Subclasses supply parseSoapObject, which turns
 * the response into the success value. requestNotCallback2Object does the same classification
 * synchronously and returns a ResponseBean.
 */
package com.miriria.threadpool.webservice;

import android.os.Handler;
import android.os.Message;

import com.miriria.log.LogUtil;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * 封装了一系列的空接口，子类webservice请求类将检查数据交由子类webservice请求类实现
 */
public abstract class WebServiceHelperCore {
	/**
	 * Message what codes shared by the Handlers and worker Runnables; progress is protected
	 * because WebServiceUtils posts it directly.
	 */
	private final static int sucess = 100, failure = 101, cancle = 103;
	protected static final int progress = 102;
	/**
	 * Static, so every helper instance shares these three threads; further requests queue until a
	 * thread is free.
	 */
	private final static ExecutorService executorService = Executors.newFixedThreadPool(3);// 初始化线程池
	/**
	 * Used as the transport timeout for every call; being static and mutable, a change applies to
	 * all later requests from any instance.
	 */
	protected static int timeOut = 8000;

	/**
	 * Runs on a pool thread, or on the caller's thread for the synchronous method, and receives
	 * the SoapObject response or, in request2Property, the extracted child; parseTag lets one
	 * subclass choose among parsers.
	 */
	public abstract Object parseSoapObject(Object object, int parseTag);


	public void request2SoapObject(final String url, final String nameSpace,
			final String soapAction, final String methodName,
			final LinkedHashMap<String, String> properties,
			final WebServiceCallBack webServiceCallBack, final int parseTag) {
		// The no-argument Handler binds to the calling thread's Looper, so this method must be
		// called from a thread that has one, and every callback runs on that thread.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case sucess:
					// The cast requires parseSoapObject to return a SoapObject or null for this
					// method.
					webServiceCallBack.sucessCallBack((SoapObject) msg.obj);
					break;
				case failure:
					// Failure payloads here are always the non-null strings posted by the Runnable
					// below.
					webServiceCallBack.failureCallBack(msg.obj.toString());
					break;
				case progress:
					webServiceCallBack.progressCallBack();
					break;
				case cancle:
					webServiceCallBack.cancleCallBack();
					break;

				}
			}
		};
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				Object object = WebServiceUtils.callWebService(url, nameSpace,
						soapAction, methodName, properties, timeOut, mHandler);
				if (object == null) {
					LogUtil.i("错误信息：object为空");
					mHandler.sendMessage(mHandler.obtainMessage(failure,
							"访问服务器失败！"));
				} else if (object instanceof String) {
					mHandler.sendMessage(mHandler.obtainMessage(failure, object));
				} else if (object instanceof SoapObject) {
					LogUtil.i("返回信息：" + object.toString());
					mHandler.sendMessage(mHandler.obtainMessage(sucess, parseSoapObject(object,
							parseTag)));
				}
			}
		});

	}

	public void request2Object(final String url, final String nameSpace,
			final String soapAction, final String methodName,
			final LinkedHashMap<String, String> properties,
			final WebServiceCallBack webServiceCallBack, final int parseTag) {
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case sucess:
					webServiceCallBack.sucessCallBack(msg.obj);
					break;
				case failure:
					webServiceCallBack.failureCallBack(msg.obj.toString());
					break;
				case progress:
					webServiceCallBack.progressCallBack();
					break;
				case cancle:
					webServiceCallBack.cancleCallBack();
					break;

				}
			}
		};

		executorService.submit(new Runnable() {

			@Override
			public void run() {
				Object object = WebServiceUtils.callWebService(url, nameSpace,
						soapAction, methodName, properties, timeOut, mHandler);

				if (object == null) {
					LogUtil.i("错误信息：object为空");
					mHandler.sendMessage(mHandler.obtainMessage(failure,
							"访问服务器失败！"));
				} else if (object instanceof String) {
					// The optional "method" request parameter is only used to tag log lines.
					if (properties != null && properties.get("method") != null) {
						LogUtil.i("错误信息："
								+ properties.get("method").toString() + ","
								+ object.toString());
					} else {
						LogUtil.i("错误信息：" + object.toString());
					}

					mHandler.sendMessage(mHandler.obtainMessage(failure, object));
				} else if (object instanceof SoapObject) {
					if (properties != null && properties.get("method") != null) {
						LogUtil.i("返回信息："
								+ properties.get("method").toString() + ","
								+ object.toString());
					} else {
						LogUtil.i("返回信息：" + object.toString());
					}
					// A null parse result becomes the "解析错误!" failure instead of a success
					// carrying null; when the result is non-null, parseSoapObject runs again to
					// build the success payload.
					Object object2 = parseSoapObject(object, parseTag);
					if(object2!=null){
						mHandler.sendMessage(mHandler.obtainMessage(sucess, parseSoapObject(object,
								parseTag)));
					}else{
						mHandler.sendMessage(mHandler.obtainMessage(failure, "解析错误!"));
					}
					
				}else{
					// Any other non-null result type is reported as a failure using its toString
					// text.
					if (properties != null && properties.get("method") != null) {
						LogUtil.i("错误信息："
								+ properties.get("method").toString() + ","
								+ object.toString());
					} else {
						LogUtil.i("错误信息：" + object.toString());
					}

					mHandler.sendMessage(mHandler.obtainMessage(failure,
							object.toString()));
				}
			}
		});

	}



	/**
	 * Runs the call on the caller's thread and blocks until it finishes; status is the string
	 * "true" or "false", and object holds the parsed value or the error text.
	 */
	public ResponseBean requestNotCallback2Object(String url,
			String nameSpace, String soapAction, String methodName,
			LinkedHashMap<String, String> properties, int parseTag) {
		ResponseBean bean = new ResponseBean();
		// With a null Handler no progress message is posted.
		Object object = WebServiceUtils.callWebService(url, nameSpace,
				soapAction, methodName, properties, timeOut, null);
		if (object == null) {
			LogUtil.i("错误信息：object为空");
			bean.setStatus("false");
			bean.setObject("访问服务器失败！");
		} else if (object instanceof String) {
			LogUtil.i("错误信息：" + object.toString());
			bean.setStatus("false");
			bean.setObject(object.toString());
		} else if (object instanceof SoapObject) {
			LogUtil.i("返回信息：" + object.toString());
			bean.setStatus("true");
			bean.setObject(parseSoapObject(object, parseTag));
		}else{
			LogUtil.i("错误信息：" + object.toString());
			bean.setStatus("false");
			bean.setObject(object.toString());
		}
		return bean;
	}

	/**
	 * Like request2SoapObject, but hands parseSoapObject only the child named by Property.
	 */
	public void request2Property(final String url, final String nameSpace,
			final String soapAction, final String methodName,
			final LinkedHashMap<String, String> properties,
			final WebServiceCallBack webServiceCallBack,
			final String Property, final int parseTag) {

		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case sucess:
					webServiceCallBack.sucessCallBack((SoapObject) msg.obj);
					break;
				case failure:
					webServiceCallBack.failureCallBack(msg.obj.toString());
					break;
				case progress:
					webServiceCallBack.progressCallBack();
					break;
				case cancle:
					webServiceCallBack.cancleCallBack();
					break;

				}
			}
		};
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				Object object = WebServiceUtils.callWebService(url, nameSpace,
						soapAction, methodName, properties, WebServiceHelperCore.timeOut,
						mHandler);

				if (object == null) {
					LogUtil.i("错误信息：object为空");
					mHandler.sendMessage(mHandler.obtainMessage(failure,
							"访问服务器失败！"));
				} else if (object instanceof String) {
					mHandler.sendMessage(mHandler.obtainMessage(failure, object));
				} else if (object instanceof SoapObject) {
					// Any exception from getProperty is caught and leaves object1 null, so a
					// missing or unreadable property ends in the "服务器返回数据解析不到" failure.
					Object object1 = null;
					try {
						object1 = ((SoapObject) object).getProperty(Property);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (object1 != null) {
						LogUtil.i("返回信息：" + object1.toString());
						mHandler.sendMessage(mHandler.obtainMessage(sucess, parseSoapObject(object1,
								parseTag)));

					} else {
						mHandler.sendMessage(mHandler.obtainMessage(failure, "服务器返回数据解析不到"));
					}
				}
			}
		});
	}

}
