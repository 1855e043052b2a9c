/*
 * Holds process-wide state for the app. onCreate stores the application instance and context in
 * static fields, then sets up IP settings, a shared OkHttp client, the image loader and
 * TalkingData before any screen runs. It caches the logged-in user, user info, pay info and a
 * login flag, loading the user lazily from the local database. It opens one shared SQLite helper
 * and database on demand. Two static helpers ask the web service about real-name status, show the
 * shared loading dialog while each request runs, and report back through small listener
 * interfaces.
 */
package com.lansanix.yilvbao.app.confing;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.bean.CheckIsRealName;
import com.lansanix.yilvbao.app.bean.PayInfoBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.bean.UserInfoBean;
import com.lansanix.yilvbao.app.bean.UserRealInfo;
import com.lansanix.yilvbao.app.db.DbHelper;
import com.lansanix.yilvbao.app.db.DbManager;
import com.lansanix.yilvbao.app.net.IpManager;
import com.lansanix.yilvbao.app.net.WebserviceHelper;
import com.lansanix.yilvbao.app.utils.EctripMd5;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValuationTools;
import com.miriria.threadpool.webservice.WebServiceCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppContext extends Application {
    private SQLiteDatabase db;
    private DbHelper dbHelper;
    /**
     * Set in onCreate, so getInstance and getContextObject return null before the application has
     * been created.
     */
    private static AppContext instance;
    private static Context context;
    private UserBean userBean;
    private UserInfoBean.DataBean userInfoBean;
    private boolean Logonstatus = false;
    private PayInfoBean payInfoBean;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        IpManager.initIP();

        // 使用系统默认的证书校验
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("okhttp"))
                .build();
        // Both connect and read time out after 10 seconds, and every request and response passes
        // through the logging interceptor tagged okhttp.
        OkHttpUtils.initClient(okHttpClient);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        //TalkingData初始化
        TCAgent.LOG_ON = true;
        TCAgent.init(this);

        TCAgent.setReportUncaughtExceptions(true);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContextObject() {
        return context;
    }

    public UserBean getUserBean() {
        // The user is read from DbManager only while the cache is empty; if the database has no
        // user, null is returned and the lookup repeats on the next call.
        if (userBean == null) //  获取本地保存的数据
            userBean = DbManager.Instance().getUser();
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserInfoBean.DataBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean.DataBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public boolean isLogonstatus() {
        return Logonstatus;
    }

    public void setLogonstatus(boolean logonstatus) {
        Logonstatus = logonstatus;
    }


    public PayInfoBean getPayInfoBean() {
        return payInfoBean;
    }

    public void setPayInfoBean(PayInfoBean payInfoBean) {
        this.payInfoBean = payInfoBean;
    }

//---------------------------数据库创建-----------------------------

    /**
     * 获取sql
     *
     * @param object
     * @return
     */
    public synchronized SQLiteDatabase getDb(Object object) {
        // Locks both this instance and the caller's object. The helper is built first through
        // getDbHelper, which re-enters the same locks, and then one writable database is opened
        // and reused by every later call.
        synchronized (object) {
            if (null == db) {
                db = getDbHelper(object).getWritableDatabase();
            }
        }
        return db;
    }

    /**
     * synchronized:线程安全
     *
     * @param object
     * @return
     */
    public synchronized DbHelper getDbHelper(Object object) {
        synchronized (object) {
            if (null == dbHelper) {
                dbHelper = new DbHelper(getApplicationContext());
            }
        }
        return dbHelper;
    }

//----------------检测判断--------------------

    /**
     * 判断实名信息并获取用户实名信息。
     *
     * @param context
     * @param onCheckRealInfoListener
     */
    public static void loadUserRealInfo(final Context context, final OnCheckRealInfoListener onCheckRealInfoListener) {
        // Requires a cached user: the request sends the user name and the MD5 of the stored
        // password, and a null user bean throws here.
        String[] getRealInfoPra = {AppContext.getInstance().getUserBean().getUserName(),
                EctripMd5.md5(AppContext.getInstance().getUserBean().getPwd())};
        WebserviceHelper.getInstance().checkUserRealInfo("getMessInfo", getRealInfoPra, new WebServiceCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(context);
            }

            @Override
            public void sucessCallBack(Object resulT) {
                NetDialogUtils.dismissLoadDialog(true);
                UserRealInfo info = null;
                try {
                    // Any parsing error is swallowed and leaves info null, so neither the user
                    // bean nor the listener is touched.
                    Object object = ValuationTools.checkResultObject(context, (BaseBean) resulT);
                    if (object instanceof UserRealInfo)
                        info = (UserRealInfo) object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    // Copies the returned name and ID number into the cached user bean before
                    // telling the listener, which may be null.
                    AppContext.getInstance().getUserBean().setRealName(info.getData().getIdname());
                    AppContext.getInstance().getUserBean().setIdCard(info.getData().getIdnumber());
                    if (onCheckRealInfoListener != null)
                        onCheckRealInfoListener.onCheckSuccess();
                }
            }

            @Override
            public void failureCallBack(String FailureStr) {
                NetDialogUtils.dismissLoadDialog(true);
                // Failure only closes the dialog and toasts a non-null message; the listener gets
                // no callback.
                if (FailureStr != null) {
                    MToast.MToastShort(context, FailureStr);
                }
            }
        });


    }

    public interface OnCheckRealInfoListener {
        void onCheckSuccess();
    }

    public static void checkUserIsReal(final Context context, final OnCheckUserIsRealListener lis) {
        // Without a cached user nothing is sent and the listener is never called.
        if (getInstance().getUserBean() == null)
            return;
        String[] userIsRealPra = {AppContext.getInstance().getUserBean().getUserName(), "0"};
        WebserviceHelper.getInstance().checkUserIsReal("getMessInfo", userIsRealPra, new WebServiceCallBack() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void progressCallBack() {
                NetDialogUtils.showLoadDialog(context);
            }

            @Override
            public void sucessCallBack(Object resulT) {
                NetDialogUtils.dismissLoadDialog(true);
                // A null result or one of another type only toasts a network message; the listener
                // is not called.
                if (resulT != null && resulT instanceof CheckIsRealName) {
                    CheckIsRealName nameBean = (CheckIsRealName) resulT;
                    if (nameBean.getData() != null) {
                        // Only the exact string "true" counts as real. Any other non-null data
                        // reports false, and null data gives no callback at all.
                        if (nameBean.getData().equals("true")) {
                            lis.onCheckResult(true);
                        } else {
                            lis.onCheckResult(false);
                        }
                    }
                } else
                    MToast.MToastShort(context, "网络异常，请稍后再试");
            }

            @Override
            public void failureCallBack(String FailureStr) {
                NetDialogUtils.dismissLoadDialog(true);
                MToast.MToastShort(context, "网络异常，请稍后再试");
                // lis is not null-checked on either path, so callers must always pass a listener.
                lis.onNetError();
            }
        });
    }

    public interface OnCheckUserIsRealListener {
        void onCheckResult(boolean isReal);

        void onNetError();
    }
}
