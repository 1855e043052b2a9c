/*
 * Holds two public strings, an article ID and a web address, which are read and written directly
 * with no accessors.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * 查询文章模块列表返回的JSON数据对应的JAVA对象
 *
 */
public class QueryAmodulesListBean {
	public String acwtid;//字段文章ID
	public String amadder;//网址
	
	
}
