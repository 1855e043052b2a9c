/*
 * Adds a typed list to the base reply fields; data is null until a parser sets it.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

/**
 * A JSON reply whose data is a list: {"status":..,"message":..,"data":[..]}.
 */
public class BaseListBean<T> extends BaseBean {
    protected List<T> data;

    public List<T> getData() {
        return data;
    }
}
