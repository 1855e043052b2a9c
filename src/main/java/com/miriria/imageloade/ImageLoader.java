/*
 * Loads images into MyImageView widgets through two caches: a memory LruCache of decoded bitmaps
 * and a DiskLruCache of downloaded files, both keyed by Encrypt's MD5Encrypt of the url. load
 * checks the memory cache on the calling thread. On a miss it queues an Offer and submits a Poll
 * to a fixed thread pool, and Poll moves queued Offers onto that pool. An Offer with isNet set
 * downloads into the disk cache if needed, decodes a scaled bitmap, stores it in memory and sends
 * it back through the Handler made in load. Failures for a url are counted in errorUrl and
 * requeued at most three times, and getInstance must be called first with an Activity, since the
 * constructor casts the context.
 */
package com.miriria.imageloade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.miriria.MyImageView.MyImageView;
import com.miriria.encryption.Encrypt;
import com.miriria.imageloade2.ImageSizeUtil;
import com.miriria.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.jakewharton.disklrucache.DiskLruCache;

public class ImageLoader {
	/**
	 * Log tag used when the socket-timeout path reports through LogUtil.
	 */
	private String TAG = "ImageLoader";
	//异步线程池
	private ExecutorService sThreadPool;
	/**
	 * Single shared loader; it is created once and every later getInstance call returns it.
	 */
	private static ImageLoader sInstance;
	/**
	 * Only the first context passed to getInstance is kept. The constructor casts it to Activity
	 * and getCacheDir and getAppVersion read from it, so it must be an Activity that stays usable
	 * while the loader does.
	 */
	private static Context sContext;
	// 任务队列
	private ConcurrentLinkedQueue<Runnable> queue;
	/**
	 * Message code that the Handler built in load acts on; messages with any other what value are
	 * ignored.
	 */
	private final int SUCESSS = 10;
	private final int FAILE = 11;
	/**
	 * Failure count per url, used to cap retries; removeImageCache clears the whole map, which
	 * resets every count.
	 */
	private Map<String, Integer> errorUrl;
	/**
	 * Taken from the Activity and read on pool threads for the display width and height when no
	 * scaling to the view is asked for.
	 */
	private WindowManager wm;
	// 扩展：可添加图片的加载完毕、加载中的实现接口
	public interface OnImageListener {
		/**
		 * Callbacks for success, progress and failure; an Offer stores the listener passed to load
		 * next to the rest of the request.
		 */
		void onSuccess(String url, ImageView imageView, boolean isFromMemoryCache);
		void onLoading(String url, ImageView imageView, Boolean isCache, File resultFile, int max, int current);
		void onFailure(String url, ImageView imageView, int msg);
	};

	/**
	 * Urls loaded with keepLru set; removeImageCache leaves their memory-cache entries in place.
	 */
	private List<String> urls;
	//内存缓存对象
	private LruCache<String, Bitmap> mLruCache; 
	//硬盘缓存对象
	private DiskLruCache mDiskCache;
	//单例
	public static synchronized ImageLoader getInstance(Context context) {
		if (sContext == null) {
			sContext = context;
		}
		if (sInstance == null) {
			sInstance = new ImageLoader();
		}
		return sInstance;
	}

	@SuppressLint("NewApi")
	private ImageLoader () {
			// Runs once, from getInstance, which is synchronized, so the shared collections are
			// created before any pool thread can use them.
			if (urls == null) {
				urls = Collections.synchronizedList(new ArrayList<String>());
			}
			if (errorUrl == null) {
				errorUrl = Collections.synchronizedMap(new HashMap<String, Integer>());
			}
			wm = ((Activity)sContext).getWindowManager();
			// The pool holds at most 5 threads, and fewer on devices with few cores (see
			// getDefaultThreadPoolSize).
			int maxCount = getDefaultThreadPoolSize(5);
			sThreadPool = Executors.newFixedThreadPool(maxCount);
			queue = new ConcurrentLinkedQueue<Runnable>();
			// 获取当前应用程序所分配的内存的大小  
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			// 设置使用的内存空间
			int cacheSize = maxMemory / 8;
			// 初始化缓存  
			mLruCache = new LruCache<String, Bitmap>(cacheSize) {
				// Measures entries in bytes so they match the byte budget of maxMemory / 8; for
				// example, a 64 MB heap gives an 8 MB cache, and a 1080x1920 RGB_565 bitmap takes
				// about 4 MB of it.
				protected int sizeOf(String key, Bitmap value) {
					return value.getRowBytes() * value.getHeight();
				}
			};
			// Free bytes on the external storage if it is mounted, else on the data partition,
			// used below to size the disk cache.
			long freeSpace = 0;
			// 获取SD卡空闲空间信息
			if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
				StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
						.getPath());
			// getAvailableBytes exists only from API 18, so older devices multiply the free block
			// count by the block size.
			if (Build.VERSION.SDK_INT >= 18) {
				freeSpace = sf.getAvailableBytes();
			} else {
				long Available = sf.getAvailableBlocks();
				long BlockSize = sf.getBlockSize();
				freeSpace = Available * BlockSize;
				}
			}
		// 没用外部存储用内置存储设备
		else {
			StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
			if (Build.VERSION.SDK_INT >= 18) {
				freeSpace = sf.getAvailableBytes();
			} else {
				long Available = sf.getAvailableBlocks();
				long BlockSize = sf.getBlockSize();
				freeSpace = Available * BlockSize;
			}
		}
		// Caps the disk cache at 40 MB, or at the free space when that is smaller. If open throws,
		// the exception is only printed and mDiskCache stays null.
		if(freeSpace > 1024 * 1024 * 40){
		try {
			// The app's versionCode is passed as the cache version, and one value per entry is
			// stored: the raw downloaded file at index 0.
			mDiskCache = DiskLruCache.open(getCacheDir(),getAppVersion(),1,1024 * 1024 * 40);
		} catch (Exception e) {
			e.printStackTrace();
		}
		} else {
			try {
				mDiskCache = DiskLruCache.open(getCacheDir(),getAppVersion(),1, freeSpace);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载图片
	 * @param url 		图片路径
	 * @param imageView imageview对象
	 * @param isNet 	是否从网络获取
	 * @param drawable  默认图片
	 * @param isScale	缩放
	 * @param keepLru	是否保存图片到lru
	 * @param l         接口
	 */
	public void load(String url, MyImageView imageView, boolean isNet,
			Drawable drawable, boolean isScale, boolean isHorizontal, boolean keepLru,
			OnImageListener l) {
		// A new Handler is made on every load call and bound to the calling thread's Looper, so
		// load must run on a thread that has one, normally the UI thread. It sets the bitmap only
		// while the view's tag still equals the url, so a view reused for another url ignores a
		// late result. Clearing the tag afterwards means a second result for the same url is not
		// applied again.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCESSS:
					final ImgBeanHolder imgBeanHolder = (ImgBeanHolder) msg.obj;
					if (imgBeanHolder != null 
							&& imgBeanHolder.bitmap != null
							&& imgBeanHolder.imageView != null
							&& imgBeanHolder.imageView.getTag() != null
							&& imgBeanHolder.url.equals(imgBeanHolder.imageView.getTag())) {
						imgBeanHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imgBeanHolder.imageView.setImageBitmap(imgBeanHolder.bitmap);
						imgBeanHolder.imageView.setTag("");
					}
					break;
				}
			}
		};
		Bitmap bmp;
		// A memory hit is used only when isHorizontal is false and the bitmap has not been
		// recycled; in every other case the request goes to the pool.
		if((bmp = getFromLru(url)) != null && !isHorizontal && !bmp.isRecycled()){
			final ImgBeanHolder imgBeanHolder = new ImgBeanHolder();
			imgBeanHolder.imageView = imageView;
			imgBeanHolder.url = url;
			imgBeanHolder.bitmap = bmp;

			if(imgBeanHolder.bitmap != null && !imgBeanHolder.bitmap.isRecycled()){
				imgBeanHolder.height = imgBeanHolder.bitmap.getHeight();
				imgBeanHolder.width = imgBeanHolder.bitmap.getWidth();
				handler.sendMessage(handler.obtainMessage(SUCESSS, imgBeanHolder));
				return;
			}
		}
		// Each call queues one Offer and submits one Poll. The Poll then takes whatever Offers are
		// waiting and submits each one to the same pool.
		queue.offer(new Offer(isNet, url, imageView, l, drawable, isScale, isHorizontal,keepLru, handler));
		sThreadPool.execute(new Poll());
	}

	// 任务队列
	class Offer implements Runnable {
		/**
		 * One queued request. It holds the load arguments plus an ImgBeanHolder that carries the
		 * target view and, once decoded, the bitmap and its size to the Handler.
		 */
		private boolean isNet;
		private boolean isScale;
		private String url;
		private ImgBeanHolder imgBeanHolder;
		private Drawable drawable;
		private OnImageListener l;
		private boolean isHorizontal;
		private Handler handler;
		private boolean keepLru;

		public Offer(boolean isNet, String url, MyImageView imageView,
				OnImageListener l, Drawable drawable, boolean isScale, Boolean isHorizontal,
				Boolean keepLru, Handler handler) {
			this.isNet = isNet;
			this.imgBeanHolder = new ImgBeanHolder();
			this.imgBeanHolder.imageView = imageView;
			this.url = url;
			this.l = l;
			this.drawable = drawable;
			this.isScale = isScale;
			this.keepLru = keepLru;
			this.handler = handler;
		}

		/**
		 * Does work only when isNet is true. The steps are: register the url for keepLru, get or
		 * download the disk entry, decode it with a sample size, then cache and deliver the bitmap
		 * or requeue.
		 */
		@Override
		public void run() {
			if (isNet) {// 从网络获取图片
				// Locks the synchronized list explicitly, because the contains-then-add pair must
				// be atomic to avoid adding the same url twice.
				synchronized (urls) {
					if(keepLru && !urls.contains(url)){
						urls.add(url);
					}
				}
				imgBeanHolder.url = url;
				FileInputStream fileInputStream = null; 
				OutputStream out = null;
				DiskLruCache.Snapshot snapShot = null;
				FileDescriptor fileDescriptor = null;
				DiskLruCache.Editor editor = null;
				try {
					// The same MD5Encrypt key is used for the disk and memory caches, so both stay
					// aligned for one url.
					snapShot = mDiskCache.get(Encrypt.getInstance().MD5Encrypt(url));
					if(snapShot == null){
						// On a disk miss an editor is requested. It can be null when another edit
						// of the key is open, and then the second get below finds nothing and the
						// request is retried.
						editor = mDiskCache.edit(Encrypt.getInstance().MD5Encrypt(url));
						if (editor != null) {
							try {
								// The downloaded bytes go straight into the entry's file at index
								// 0; nothing becomes readable until commit succeeds.
								out = editor.newOutputStream(0);
								downloadUrlToStream(url, out);
								try {
									editor.commit();
								} catch (Exception e1) {
									e1.printStackTrace();
									// Retry rule used throughout run: a first failure stores 1 and
									// requeues; later failures requeue while the count is below 3.
									// The count goes 1, 2, 3, so a url gets at most four attempts
									// before it is dropped.
									if(errorUrl.containsKey(url)){
										int errorCount = errorUrl.get(url);
										if(errorCount < 3){
											errorCount++;
											errorUrl.put(url, errorCount);
											queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
											sThreadPool.execute(new Poll());
										}
									} else {
										errorUrl.put(url, 1);
										queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
										sThreadPool.execute(new Poll());
									}
									return;
								}
							} catch (MalformedURLException e) {
								// A malformed url or an unknown host cannot succeed on a retry, so
								// the edit is aborted and the request ends without requeueing.
								e.printStackTrace();
								if (editor != null) {
									editor.abort();
								}
								handler.post(new Runnable() {
									@Override
									public void run() {
									}
								});
								return;
							} catch (UnknownHostException e) {
								e.printStackTrace();
								if (editor != null) {
									editor.abort();
								}
								handler.post(new Runnable() {
									@Override
									public void run() {
									}
								});
								return;
							} catch (SocketTimeoutException e) {
								// Timeouts count as temporary: the partial entry is aborted and
								// the request is retried under the errorUrl limit.
								e.printStackTrace();
								if (editor != null) {
									try {
										editor.abort();
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
								try {
									com.miriria.log.LogUtil.e(TAG,"连接超时");
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								if(errorUrl.containsKey(url)){
									int errorCount = errorUrl.get(url);
									if(errorCount < 3){
										errorCount++;
										errorUrl.put(url, errorCount);
										queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
										sThreadPool.execute(new Poll());
									}
								} else {
									errorUrl.put(url, 1);
									queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
									sThreadPool.execute(new Poll());
								}
								return;
							} catch (IOException e) {
								// Any other IOException aborts the edit. Only EOFException is
								// retried, and a ConnectException or other IO error ends the
								// request after logging.
								if (editor != null) {
									try {
										editor.abort();
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
								if (e instanceof ConnectException) {
									handler.post(new Runnable() {
										@Override
										public void run() {
										}
									});
								} else if (e instanceof EOFException) {
									if(errorUrl.containsKey(url)){
										int errorCount = errorUrl.get(url);
										if(errorCount < 3){
											errorCount++;
											errorUrl.put(url, errorCount);
											queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
											sThreadPool.execute(new Poll());
										}
									} else {
										errorUrl.put(url, 1);
										queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
										sThreadPool.execute(new Poll());
									}
								}
								LogUtil.e("获取不到图片..！" + url);
								return;
							}
						}
						// Reads the entry again after commit so the decode below uses the file now
						// stored in the cache.
						snapShot = mDiskCache.get(Encrypt.getInstance().MD5Encrypt(url));  
					}
					if(snapShot != null){
						// Cast to FileInputStream so that getFD can be used; BitmapFactory then
						// decodes the same file several times from its descriptor.
						fileInputStream = (FileInputStream) snapShot.getInputStream(0);
						fileDescriptor = fileInputStream.getFD();
						// For a file stream this is the number of bytes left, taken here as the
						// file size for the 320*576 threshold below.
						int totalSize = fileInputStream.available();
						ImageSizeUtil.ImageSize imageSize;
						float caculateInSampleSize;
						// With isScale, the sample size comes from the view's measured size
						// compared with the image bounds read by a bounds-only decode.
						if (isScale && fileDescriptor != null) {
							imageSize = ImageSizeUtil.getImageViewSize(imgBeanHolder.imageView);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
							caculateInSampleSize = caculateInSampleSize(options, imageSize.width,imageSize.height);
							
						} else {
							// Without isScale, the target starts at the screen size and one side
							// is adjusted to the image's aspect ratio.
							imageSize = ImageSizeUtil.getImageViewSize(imgBeanHolder.imageView);
							int width = wm.getDefaultDisplay().getWidth();
							int height = wm.getDefaultDisplay().getHeight();
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
							// 根据设置的宽、高和原图大小来确定压缩大小
							if (options.outHeight > options.outWidth && height > width) {
								// Example: a 1000x2000 image on a 1080x1920 portrait screen gives
								// rate 2, so the target becomes 1080x2160.
								float rate = options.outHeight * 1f/ options.outWidth * 1f;
								height = (int)(width * rate);
							} else if (options.outHeight > options.outWidth && width > height) {
								float rate = options.outWidth * 1f/ options.outHeight * 1f;
								width = (int)(height * rate);
							} else if (options.outHeight < options.outWidth && height > width) {
								float rate = options.outHeight * 1f/ options.outWidth * 1f;
								height = (int)(width * rate);
							} else if (options.outHeight < options.outWidth && height < width) {
								float rate = options.outWidth * 1f / options.outHeight * 1f;
								width = (int)(height * rate);
							} else {
								width = options.outWidth;
								height = options.outHeight;
							}
							// For the 1080x2160 target above the image is not larger on either
							// side, so the sample size is 1 and the screen-fit branch below runs.
							caculateInSampleSize = caculateInSampleSize(options, width, height);
							// 如果和要的大小相等、则按照控件的大小压缩
							if(caculateInSampleSize == 1.0f){
								if (wm.getDefaultDisplay().getWidth() < width) {
									float rate = width * 1.0f / wm.getDefaultDisplay().getWidth();
									imageSize.height = (int) (height / rate);
									imageSize.width = wm.getDefaultDisplay().getWidth();
								} else if (wm.getDefaultDisplay().getHeight() < height) {
									float rate = height * 1.0f / wm.getDefaultDisplay().getHeight();
									imageSize.width = (int) (width / rate);
									imageSize.height = wm.getDefaultDisplay().getHeight();
								} else if (wm.getDefaultDisplay().getWidth() > width
										&& wm.getDefaultDisplay().getHeight() > height) {
									// When the image is smaller than the screen on both sides, its
									// longer side is stretched to the matching screen side and the
									// other side keeps the ratio; a square image takes the shorter
									// screen side.
									if (width > height) {
										float rate = wm.getDefaultDisplay().getWidth() * 1f / width * 1.0f;
										height = (int) (height * rate);
										width = wm.getDefaultDisplay().getWidth();
									} else if (width < height) {
										float rate = wm.getDefaultDisplay().getHeight() * 1f / height * 1.0f;// 高大的按窄小的放大
										width = (int) (width * rate);
										height = wm.getDefaultDisplay().getHeight();
									} else {
										if (wm.getDefaultDisplay().getHeight() > wm.getDefaultDisplay().getWidth()) {
											height = wm.getDefaultDisplay().getWidth();
											width = wm.getDefaultDisplay().getWidth();
										} else {
											width = height = wm.getDefaultDisplay().getHeight();
										}
									}
								}
							}
							// These final values become the size that the small-file branch below
							// scales the decoded bitmap to.
							imageSize.width = width;
							imageSize.height = height;
						}
						if (fileDescriptor != null) {
							BitmapFactory.Options bfoOptions = null;
							// Choice of decode: files over 320*576 = 184320 bytes get a sample
							// size from the byte count, whatever the ratio above. Smaller files
							// are either scaled to imageSize or decoded with the computed sample
							// size.
							if (caculateInSampleSize <= 1.0f) {
								if (totalSize > 320 * 576) {// 判斷圖片的byte
									// 必须在options.inJustDecodeBounds = false;一步否则报错
										float size = totalSize * 1.0f / (320 * 576);
										// Example: a 737280-byte file gives 737280 / 184320 = 4,
										// so the bitmap is decoded at inSampleSize 4 in RGB_565.
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inJustDecodeBounds = false;
										options.inPreferredConfig = Bitmap.Config.RGB_565;
										options.inSampleSize = Math.round(size);
										imgBeanHolder.width = imageSize.width;
										imgBeanHolder.height = imageSize.height;
										imgBeanHolder.bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
									} else {
									// A small file is decoded at full size with no density scaling
									// and then resized exactly to imageSize.width by
									// imageSize.height.
									bfoOptions = new BitmapFactory.Options();
									bfoOptions.inScaled = false;
									bfoOptions.inJustDecodeBounds = false;
									bfoOptions.inPreferredConfig = Bitmap.Config.RGB_565;
									imgBeanHolder.width = imageSize.width;
									imgBeanHolder.height = imageSize.height;
									imgBeanHolder.bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bfoOptions),
											imageSize.width, imageSize.height, false);
								}
							} else {
								if (totalSize > 320 * 576) {// 判斷圖片的byte
										float size = totalSize * 1.0f / (320 * 576);
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inJustDecodeBounds = false;
										options.inPreferredConfig = Bitmap.Config.RGB_565;
										options.inSampleSize = Math.round(size);
										imgBeanHolder.width = imageSize.width;
										imgBeanHolder.height = imageSize.height;
										imgBeanHolder.bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
								} else {
									// A small file that is still larger than the target is
									// subsampled by the rounded ratio, and the holder's size is
									// read back from the decoded dimensions.
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inJustDecodeBounds = false;
									options.inPreferredConfig = Bitmap.Config.RGB_565;
									options.inSampleSize = Math.round(caculateInSampleSize);
									imgBeanHolder.bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
									imgBeanHolder.width = options.outWidth;
									imgBeanHolder.height = options.outHeight;
								}
							}
							
							// Only a usable bitmap is cached and sent to the Handler; a null
							// result from the decoder counts as a failure and is retried.
							if (imgBeanHolder.bitmap != null && !imgBeanHolder.bitmap.isRecycled()) {
								// addToLru keeps any bitmap already stored under this key, so a
								// second decode of the same url does not replace it.
								addToLru(url, imgBeanHolder.bitmap);
								handler.sendMessage(handler.obtainMessage(SUCESSS, imgBeanHolder));
							} else {
								if(errorUrl.containsKey(url)){
									int errorCount = errorUrl.get(url);
									if(errorCount < 3){
										errorCount++;
										errorUrl.put(url, errorCount);
										queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
										sThreadPool.execute(new Poll());
									}
								} else {
									errorUrl.put(url, 1);
									queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
									sThreadPool.execute(new Poll());
								}
									LogUtil.e("获取不到图片..！" + url);
							}
						} else {
							// With no descriptor the disk entry is dropped, so the retry downloads
							// the image again.
							try {
								mDiskCache.remove(Encrypt.getInstance().MD5Encrypt(url));
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(errorUrl.containsKey(url)){
								int errorCount = errorUrl.get(url);
								if(errorCount < 3){
									errorCount++;
									errorUrl.put(url, errorCount);
									queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
									sThreadPool.execute(new Poll());
								}
							} else {
								errorUrl.put(url, 1);
								queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
								sThreadPool.execute(new Poll());
							}
							LogUtil.e("获取不到图片+fileDescriptor！" + url);
						}
					} else {
							// No snapshot after the download step, for example when edit returned
							// null, is retried like the other failures.
							if(errorUrl.containsKey(url)){
							int errorCount = errorUrl.get(url);
							if(errorCount < 3){
								errorCount++;
								errorUrl.put(url, errorCount);
								queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
								sThreadPool.execute(new Poll());
							}
						} else {
							errorUrl.put(url, 1);
							queue.offer(new Offer(isNet, url,imgBeanHolder.imageView, l, drawable, isScale, isHorizontal, keepLru, handler));
							sThreadPool.execute(new Poll());
						}
					}
					
				} catch (Exception e) {
					// Any other exception or error, out-of-memory included, is logged and the
					// request ends with no retry. System.gc is only a request to the runtime to
					// collect.
					e.printStackTrace();
					System.gc();
					LogUtil.e("获取不到图片+Exception！" + e.toString()+ url);
					handler.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				} catch (Throwable e) {
					System.gc();
				} finally  {
					// Closing here covers every early return above. out is the editor's stream and
					// may already be closed by downloadUrlToStream.
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * Runs on a pool thread and submits queued Offers to the same pool until the queue is empty.
	 * Because every load also submits a Poll, several Polls can drain the queue at once, which is
	 * safe because ConcurrentLinkedQueue.poll hands each Offer to one of them only.
	 */
	class Poll implements Runnable {
		public void run() {
			while (!queue.isEmpty()) {
				Runnable runnable = queue.poll();
				if (runnable != null) {
					sThreadPool.execute(runnable);
				}
				try {
					// The 30 ms pause between submissions spaces out the start of queued downloads
					// while this Poll keeps its pool thread busy.
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Carrier passed through the Handler message: target view, url for the tag check, decoded
	 * bitmap and its size.
	 */
	public class ImgBeanHolder {
		public Bitmap bitmap;
		public MyImageView imageView;
		public String url;
		public int width;
		public int height;
	};

	/**
	 * Returns the larger of the rounded width and height ratios, or 1 when the image fits.
	 * Example: a 3000x2000 image for a 1080x720 target gives round(2.78) = 3 on both sides, so 3.
	 */
	public float caculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 调整
		int width = options.outWidth;
		int height = options.outHeight;
		float inSampleSize = 1;
		if (width > reqWidth || height > reqHeight) {
			// Math.round lets a ratio below 1.5 round down to 1, so an image up to about 1.5 times
			// the target on each side is decoded without subsampling.
			float widthRadio = Math.round(width * 1.0f / reqWidth);
			float heightRadio = Math.round(height * 1.0f / reqHeight);
			inSampleSize = Math.max(widthRadio, heightRadio);
		}
		return inSampleSize;
	}

	/**
	 * Copies the HTTP response body into outputStream and closes it. Exceptions are rethrown
	 * unchanged, so the caller's catch clauses can treat timeouts, unknown hosts and EOF
	 * differently.
	 */
	private boolean downloadUrlToStream(String urlString,OutputStream outputStream) throws MalformedURLException, UnknownHostException,IOException, SocketTimeoutException, Exception {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			final URL url = new URL(urlString);
			if(url != null){
			urlConnection = (HttpURLConnection) url.openConnection();
			// 10 s to connect and 15 s between reads; going past either throws
			// SocketTimeoutException, which the caller retries.
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(15 * 1000);
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.connect();
			in = new BufferedInputStream(urlConnection.getInputStream(),8192);
			// Wrapping the editor's stream means closing out in finally also closes the cache file
			// that the caller then commits.
			out = new BufferedOutputStream(outputStream, 8192);
			int b;
			// Copies one byte at a time, with the 8 KB buffers on both sides sparing a system call
			// per byte.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
				return true;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Renders a drawable into a new bitmap at its intrinsic size, so it needs a drawable that
	 * reports a positive intrinsic width and height.
	 */
	static void drawableToBitmap(final Drawable drawable, ImgBeanHolder imgBeanHolder) {
		imgBeanHolder.width = drawable.getIntrinsicWidth();
		imgBeanHolder.height = drawable.getIntrinsicHeight();
		// Anything not fully opaque keeps an alpha channel in ARGB_8888; opaque drawables use the
		// smaller RGB_565.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		imgBeanHolder.bitmap = Bitmap.createBitmap(imgBeanHolder.width, imgBeanHolder.height,config);
		Canvas canvas = new Canvas(imgBeanHolder.bitmap);
		drawable.setBounds(0, 0, imgBeanHolder.width, imgBeanHolder.height);
		drawable.draw(canvas);
	}

	/**
	 * 根据ImageView获适当的压缩的宽和高
	 * 
	 * @param bmp
	 * @param imageView
	 * @return
	 */
	@SuppressWarnings("unused")
	private Bitmap scaleImage(Bitmap bmp, ImageView imageView) {
		// Resizes bmp to the view's measured size without filtering; the aspect ratio is not kept.
		ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);
		Bitmap bitmap = Bitmap.createScaledBitmap(bmp, imageSize.width,imageSize.height, false);
		return bitmap;
	}

	/**
	 * 从lrucache中获取一张图片，如果不存在就返回null。
	 */
	private Bitmap getFromLru(String url) {
		// A null url returns null before hashing, so callers can pass a missing url safely.
		if(url != null){
		Bitmap bm = mLruCache.get(Encrypt.getInstance().MD5Encrypt(url));
			return bm;
		}
		return null;
	}

	/**
	 * 往lrucache中添加一张图片
	 * 
	 * @param url
	 * @param bmp
	 */
	private void addToLru(String url, Bitmap bmp) {
		// Puts only when the key is absent, so the first cached bitmap for a url stays until it is
		// evicted or removed.
		if(getFromLru(url) == null){
			mLruCache.put(Encrypt.getInstance().MD5Encrypt(url), bmp);
		}
	}
	/**
	 * 往diskcache中添加一张图片
	 * 
	 * @param url
	 * @param bmp
	 * @throws Exception 
	 */
	@SuppressWarnings("resource")
	private void addToDisk(String url, Bitmap bmp) throws Exception {
		// Compresses to PNG, which is lossless, so the quality value of 100 has no effect.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] buf = baos.toByteArray();
		// Writes under the same MD5Encrypt key as the download path in Offer.run.
		DiskLruCache.Editor editor = mDiskCache.edit(Encrypt.getInstance().MD5Encrypt(url));
		OutputStream out = editor.newOutputStream(0);
		out.write(buf);
		out.flush();
		editor.commit();
	}
	/**
	 * 取diskcache目录
	 */
	private File getCacheDir() {
		// Returns the images folder inside the external cache directory when external storage is
		// mounted, otherwise inside the internal cache directory.
		String cachePath;
		File lrucache = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			cachePath = sContext.getExternalCacheDir().getPath();
		else {
			cachePath = sContext.getCacheDir().getPath();
		}

		// Only builds the path; DiskLruCache.open in the constructor is what creates the folder.
		lrucache = new File (cachePath
				+ File.separator  +  "images"
				+ File.separator);
		return lrucache;
	}

	/**
	 * 取app版本号
	 */
	private int getAppVersion() {
		// Falls back to 0 when the package lookup fails.
		int version = 0;
		try {
			PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
			// The disk cache is opened with this versionCode, so its entries belong to the
			// installed app version.
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Empties only the memory cache. The disk cache and the errorUrl counts are left as they are.
	 */
	public void clearCache() {
		if (mLruCache != null && mLruCache.size() > 0) {
			Log.d("CacheUtils", "mMemoryCache.size() " + mLruCache.size());
			mLruCache.evictAll();
			Log.d("CacheUtils", "mMemoryCache.size()" + mLruCache.size());
		}
	}

	/**
	 * 可以释放对应的bitmap对象。
	 * 
	 * @param key
	 */
	public synchronized void removeImageCache(String key) {
		// Urls registered through keepLru are never removed here. For any other key, all retry
		// counts are reset, the memory entry is removed and its bitmap is recycled.
		if (key != null && !urls.contains(key)) {
		if(errorUrl != null){
			errorUrl.clear();
		}
		if (mLruCache != null) {
			try {
				// The recycled bitmap may still be shown by a view, which then must not draw it
				// again. The disk entry stays, so a later load decodes the image again from the
				// file.
				Bitmap bm = mLruCache.remove(Encrypt.getInstance().MD5Encrypt(key));
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
				}
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
				System.gc();
			} catch (Throwable e) {
				e.printStackTrace();
				System.gc();
			}
			}
		}
	}
	/**
	 * Returns 2 x cores + 1, capped at max. Example: 1 core gives 3, and 2 or more cores reach the
	 * constructor's cap of 5.
	 */
	public int getDefaultThreadPoolSize(int max) {
		// 获取处理器数量
		int cpuCount = Runtime.getRuntime().availableProcessors();
		// 根据cpu数量，计算出合理的线程并发数
		int threadCount = cpuCount * 2 + 1;
		if (threadCount <= max) {
			return threadCount;
		}
		return max;
	}
}
