/*
 * Compares two dotted version strings segment by segment as integers and reports whether the
 * second is newer than the first.
 */
package com.lansanix.yilvbao.app.version;

/**
 * 版本比较器
 * 
 */
public class VersionComparison {

	/**
	 * 输入string格式为 1.1.1
	 * 
	 * @param version1
	 *            当前版本
	 * @param version2
	 *            服务器版本
	 * @return 提示更新 true ，不用提示更新 false
	 */
	public static boolean comparison(String version1, String version2) {
		boolean flag = false;
		if (version1 != null && version2 != null) {
			try {
				String[] thisVersion = version1.split("\\.");
				String[] otherVersion = version2.split("\\.");
				int thisLen = thisVersion.length;
				int otherLen = otherVersion.length;
				// Only the shared leading segments are compared; if they all match, flag stays
				// false, so "1.2.1" against "1.2" gives false.
				if (thisLen > otherLen) {
					for (int i = 0; i < otherLen; i++) {
						int compare = Integer.parseInt(otherVersion[i])
								- Integer.parseInt(thisVersion[i]);
						if (compare > 0) {
							flag = true;
							break;
						} else if (compare < 0) {// 服务器低于本地
							flag = false;
							break;
						}
					}
				} else if (thisLen == otherLen) {
					// Segments are parsed as numbers, not compared as text, so "1.2" against
					// "1.10" gives true because 2 is less than 10.
					for (int i = 0; i < otherLen; i++) {
						if (Integer.parseInt(thisVersion[i]) < Integer
								.parseInt(otherVersion[i])) {
							flag = true;
							break;
						} else if (Integer.parseInt(thisVersion[i]) > Integer
								.parseInt(otherVersion[i])) {
							flag = false;
							break;
						}
					}
				} else {
					// 前面各段相同时，服务器版本段数更多也提示更新
					flag = true;
					for (int i = 0; i < thisLen; i++) {
						int compare = Integer.parseInt(otherVersion[i])
								- Integer.parseInt(thisVersion[i]);
						if (compare > 0) {
							flag = true;
							break;
						} else if (compare < 0) {// 服务器低于本地
							flag = false;
							break;
						}
					}
				}
			} catch (NumberFormatException e) {
				// A non-numeric segment such as "1.a" makes the result false, and a null input
				// also gives false without any parsing.
				e.printStackTrace();
				flag = false;
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
		}
		return flag;
	}
}
