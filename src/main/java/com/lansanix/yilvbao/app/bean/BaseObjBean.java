/*
 * Adds one typed data object to the base reply fields; it is null until a parser sets it.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * A JSON reply whose data is one object: {"status":..,"message":..,"data":{..}}.
 */
public class BaseObjBean<T> extends BaseBean {
    protected T data;

    public T getData() {
        return data;
    }
}
