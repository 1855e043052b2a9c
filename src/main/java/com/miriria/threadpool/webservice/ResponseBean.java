/*
 * Carries a web-service result as a status string plus an untyped object that the caller must
 * cast; status is text, so compare it with equals, not ==.
 */
package com.miriria.threadpool.webservice;

/**
 * Result of a blocking web-service request: status "true" with the parsed reply as object, or
 * "false" with the error text.
 */
public class ResponseBean {
	private String status;
	private Object object;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
