/*
 * Leaves success, failure and progress handlers abstract for subclasses, while cancellation
 * defaults to doing nothing.
 */
package com.miriria.threadpool.webservice;

public abstract class WebServiceCallBack implements callBackInterface {
	@Override
	public abstract void sucessCallBack(Object object);

	@Override
	public abstract void failureCallBack(String erroMessage);

	@Override
	public abstract void progressCallBack();

	@Override
	public void cancleCallBack() {

	}

}
