/*
 * Holds one page of search results: the SearchBeanItem list plus paging values, where pageSize and
 * pageIndexCount are strings but pageCount is an int. The fields are package-private, so classes
 * in this package can reach them without the accessors, and the getter returns the stored list
 * itself.
 */
package com.lansanix.yilvbao.app.bean;

import java.util.List;

public class SearchBeanPs {
	List<SearchBeanItem> items;
	String pageSize;
	String pageIndexCount;
	int pageCount;

	public List<SearchBeanItem> getItems() {
		return items;
	}

	public void setItems(List<SearchBeanItem> items) {
		this.items = items;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageIndexCount() {
		return pageIndexCount;
	}

	public void setPageIndexCount(String pageIndexCount) {
		this.pageIndexCount = pageIndexCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
