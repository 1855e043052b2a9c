/*
 * Downloads an update APK on a background thread and reports each stage to a VersionHandler as
 * Message codes. run first requires mounted external storage, then checks the cache directory for
 * an APK already under the target name. If that archive's package name matches the given
 * PackageInfo and VersionComparison accepts its version, it reports DOWN_OVER with no download.
 * Otherwise it empties the directory, and downFile streams the bean's URL into a .tmp file, sends
 * progress per chunk and renames the file to .apk at end of stream, unless the shared
 * AtomicBoolean stops it first.
 */
package com.lansanix.yilvbao.app.version;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lansanix.yilvbao.app.bean.VersionUpdateBean;
import com.miriria.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载apk线程
 * 
 * 
 */
public class DownApkRunnable implements Runnable {
	/**
	 * Message what codes sent through mHandler: no mounted storage, per-chunk progress, finished
	 * file ready, and failure.
	 */
	private final int DOWN_NOSDCARD = 0;
	private final int DOWN_UPDATE = 1;
	private final int DOWN_OVER = 2;
	private final int DOWN_FAIL = 3;
	private VersionHandler mHandler;

	private Context sContext;
	// 更新需要的数据
	private VersionUpdateBean mUpdate;
	// apk保存目录
	private String savePath;
	// 定义apk文件名称
	private String apkName;
	private String tmpApk;
	private PackageInfo packageInfo;

	/**
	 * Shared with the caller; once set, the download loop stops after writing the current chunk,
	 * leaving the .tmp file unrenamed and sending no DOWN_OVER.
	 */
	private AtomicBoolean interceptFlag;

	public DownApkRunnable(Context sContext, VersionUpdateBean mUpdate,
			VersionHandler mHandler, AtomicBoolean interceptFlag,
			String apkName, PackageInfo packageInfo) {
		this.interceptFlag = interceptFlag;
		this.sContext = sContext;
		this.mHandler = mHandler;
		this.mUpdate = mUpdate;
		this.packageInfo = packageInfo;
		setApkName(apkName);
	}

	/**
	 * Both names come from one base so the temp file can be renamed in place later. Example: "app"
	 * gives "app.apk" and "app.tmp"; with null and bean name "v2.apk", replace gives "v2.tmp";
	 * bean name "v2" gives "v2.apk" and "v2.tmp". mUpdate must be non-null when apkName is null.
	 */
	private void setApkName(String apkName) {
		if (apkName != null) {
			this.apkName = apkName + ".apk";
			this.tmpApk = apkName + ".tmp";
		} else {
			if (mUpdate.getName() != null && mUpdate.getName().contains(".apk")) {
				this.apkName = mUpdate.getName();
				tmpApk = mUpdate.getName().replace(".apk", ".tmp");
			} else {
				this.apkName = mUpdate.getName() + ".apk";
				tmpApk = mUpdate.getName() + ".tmp";
			}
		}
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * run calls this only after confirming the media is mounted, so there the external Update
	 * folder is the branch taken.
	 */
	private File getCacheDir() {
		File dirs;
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			dirs = new File(
					sContext.getExternalCacheDir().getPath()
							+ File.separator
							+ "Update" + File.separator);
		} else {
			dirs = new File(sContext.getCacheDir().getPath()
					+ File.separator + "images"
					+ File.separator);
		}
		return dirs;
	}
	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;

		boolean connOpened = false;
		boolean fosOpened = false;
		boolean isOpened = false;

		ProgressBean progressBean = new ProgressBean();
		try {
			// 判断SD卡是否存在，并且是否具有读写权限
			String path = android.os.Environment.getExternalStorageState();
			if (path.equals(android.os.Environment.MEDIA_MOUNTED)) {

				File dirs = getCacheDir();
				if (!dirs.exists()) {
					dirs.mkdirs();
				}
				savePath = dirs.getAbsolutePath();
				String apkFilePath = savePath + "/" + apkName;
				String tmpFilePath = savePath + "/" + tmpApk;
				// Returns null when no file exists at the final path or it is not a readable
				// archive, which leads to clearing the directory below.
				PackageInfo info = sContext.getPackageManager()
						.getPackageArchiveInfo(apkFilePath,
								PackageManager.GET_ACTIVITIES);
				if (info != null) {
					ApplicationInfo appInfo = info.applicationInfo;
					String packageName = appInfo.packageName;
					String version = info.versionName;
					// The installed-side version goes first and the cached file's version second.
					if (packageInfo.packageName.equals(packageName)
							&& VersionComparison
									.comparison(packageInfo.versionName,
											version)) {
						progressBean.setApkFilePath(apkFilePath);
						mHandler.sendMessage(mHandler.obtainMessage(DOWN_OVER,
								progressBean));
						return;
					} else {
						// 如果不一致 删除其他版本遗留下的数据
						ClearDataManager.deleteFilesByDirectory(dirs);
						if (!dirs.exists()) {
							dirs.mkdirs();
						}
					}
				} else {
					// 如果不一致 删除其他版本遗留下的数据
					ClearDataManager.deleteFilesByDirectory(dirs);
					if (!dirs.exists()) {
						dirs.mkdirs();
					}
				}

				File ApkFile = new File(apkFilePath);
				// downFile opens and closes the file stream, input stream and connection itself in
				// its own finally block.
				downFile(tmpFilePath, fos, is, conn, ApkFile, progressBean);

			} else {
				mHandler.sendMessage(mHandler.obtainMessage(DOWN_NOSDCARD));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			mHandler.sendMessage(mHandler.obtainMessage(DOWN_FAIL));
			return;
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendMessage(mHandler.obtainMessage(DOWN_FAIL));
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendMessage(mHandler.obtainMessage(DOWN_FAIL));
		} finally {
			if (fosOpened) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isOpened) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (connOpened) {
				conn.disconnect();
			}
		}
	}

	private void downFile(String tmpFilePath, FileOutputStream fos,
			InputStream is, HttpURLConnection conn, File ApkFile,
			ProgressBean progressBean) throws IOException, Exception {
		File tmpFile = new File(tmpFilePath);
		// Opening the temp file truncates any earlier one, so each download starts from zero
		// bytes.
		fos = new FileOutputStream(tmpFile);
		try {

		String apkUrl = mUpdate.getUrl();
		URL url = new URL(apkUrl);

		conn = (HttpURLConnection) url.openConnection();

		// Identity encoding keeps getContentLength at the raw APK byte count rather than a
		// compressed size; it is -1 when the server sends no length.
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.connect();
		// 获取下载文件的大小
		int apkFileSize = conn.getContentLength();
		// 获取网络连接地址的输入流
		is = conn.getInputStream();
		int tmpFileSize = 0;
		int tmpRead;
		String percentage;
		// 检测接受每次读取到的数据大小，
		byte[] buffer = new byte[1024];
		DecimalFormat dfFileSize = new DecimalFormat("0.00");
		// Example: 5242880 bytes / 1024 / 1024 formats as "5.00MB".
		percentage = dfFileSize.format(apkFileSize / 1024f / 1024f) + "MB";
		LogUtil.d("" + percentage);
		
		 while (true) {
			 tmpRead = is.read(buffer);
			 tmpFileSize += tmpRead;
			 percentage = dfFileSize.format(tmpFileSize / 1024f / 1024f)
			 + "MB";
			 // Example: 1048576 of 4194304 bytes gives 0.25 * 100 = 25.
			 int progress = (int) (((float) tmpFileSize / apkFileSize) * 100);
			 LogUtil.d("" + tmpRead + "apkFileSize"
			 + conn.getContentLength());
			 progressBean.setProgress(progress);
			 progressBean.setTmpFileSize(percentage);
			 // The same ProgressBean instance goes into every message and is changed between
			 // sends.
			 mHandler.sendMessage(mHandler.obtainMessage(DOWN_UPDATE,
			 progressBean));
			 // read returns -1 at end of stream; the progress message above is already sent.
			 // Renaming only here keeps a partial download from ever sitting under the .apk name.
			 if (tmpRead <= 0) {
				// 下载完再更名
				if (tmpFile.renameTo(ApkFile)) {
					progressBean.setApkFilePath(ApkFile.getAbsolutePath());
					mHandler.sendMessage(mHandler.obtainMessage(DOWN_OVER,
							progressBean));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(DOWN_FAIL));
				}
			 break;
			 }
			 // 将每次读取的数据写入tmp文件
			 fos.write(buffer, 0, tmpRead);
			 // 如果点击了取消
			 if (interceptFlag.get()) {
			 break;
			 }
		 }
		} finally {
			// Runs even when the URL or connection fails, so the temp file stream opened before
			// the try is always closed.
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
