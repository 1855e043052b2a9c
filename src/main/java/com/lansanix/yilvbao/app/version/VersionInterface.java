/*
 * Callbacks given to VersionHandler to update the download dialog's text and bar, and to dismiss
 * it.
 */
package com.lansanix.yilvbao.app.version;

/**
 * 升级时更新ui的回调
 * 
 * 
 */
public interface VersionInterface {
	public void tmpFileSize(String msgData);

	public void setProgress(int progress);

	public void dialogDismiss();
}
