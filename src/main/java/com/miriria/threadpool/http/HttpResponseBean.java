/*
 * Holds the result of one HTTP request as plain mutable fields that the request code fills and the
 * caller reads; nothing is checked or derived here.
 */
package com.miriria.threadpool.http;

/**
 * Outcome of one HTTP request: success with the body as message, or the error code and text set
 * by HttpGetUtil/HttpPostUtil (4 no network, 5 unstable network, 13 parse error, 14 empty reply,
 * 15 server error 500, ...).
 */
public class HttpResponseBean {
	/**
	 * Until set, success is false, message null and errorCode 0, so a bean nobody filled reads as
	 * a failure with code 0.
	 */
	private boolean success;
	private String message;
	private int errorCode;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
