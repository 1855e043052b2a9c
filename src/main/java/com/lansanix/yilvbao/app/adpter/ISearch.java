/*
 * Declares one callback for passing a search text to its implementer.
 */
package com.lansanix.yilvbao.app.adpter;

public interface ISearch {
	void setSearch(String content);
}
