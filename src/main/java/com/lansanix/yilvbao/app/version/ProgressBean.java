/*
 * Mutable holder for download progress sent from the download thread: a percentage, a
 * megabytes-received string and the finished APK's path.
 */
package com.lansanix.yilvbao.app.version;

/**
 * 版本更新，弹窗显示的数据bean
 * 
 */
public class ProgressBean {
	private int progress;
	private String tmpFileSize;
	private String apkFilePath;

	public String getTmpFileSize() {
		return tmpFileSize;
	}

	public void setTmpFileSize(String tmpFileSize) {
		this.tmpFileSize = tmpFileSize;
	}

	public String getApkFilePath() {
		return apkFilePath;
	}

	public void setApkFilePath(String apkFilePath) {
		this.apkFilePath = apkFilePath;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

}
