/*
 * Lets a web-service caller receive success, failure, progress and cancel events as four separate
 * callbacks.
 */
package com.miriria.threadpool.webservice;

/**
 * What a web-service request reports back, on the thread that started it.
 */
public interface callBackInterface {
	void sucessCallBack(Object object);

	void failureCallBack(String erroMessage);

	void progressCallBack();

	void cancleCallBack();
}
