/*
 * Handles HttpCallback events for QueryArtucleBean requests only by closing the shared
 * NetDialogUtils loading dialog and toasting errors on the given activity. The start, stop,
 * per-item and array events do nothing.
 */
package com.lansanix.yilvbao.app.callback;

import android.app.Activity;

import com.lansanix.yilvbao.app.bean.QueryArtucleBean;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.miriria.threadpool.http.HttpCallback;
import com.miriria.threadpool.http.HttpResponseBean;

import java.util.ArrayList;

public class PhotoHttpCallback extends HttpCallback<QueryArtucleBean> {
    private Activity activity;

    public PhotoHttpCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreCallback() {

    }

    @Override
    public void onCompletedCallback(QueryArtucleBean queryArtucleBean) {

    }

    @Override
    public void afterCompletedCallback(QueryArtucleBean queryArtucleBean) {
        // Completion passes false, while both failure paths pass true to close the dialog.
        NetDialogUtils.dismissLoadDialog(false);
    }

    @Override
    public void onFailureCallback(String FailureStr) {
        NetDialogUtils.dismissLoadDialog(true);
        if (FailureStr != null) {
            MToast.MToastShort(activity, FailureStr);
        }
    }

    @Override
    public void afterCompletedCallbackArray(ArrayList<QueryArtucleBean> arrayList) {

    }

    @Override
    public void onStopCallback() {

    }

    @Override
    public void onFailureCallback(HttpResponseBean httpResponseBean) {
        NetDialogUtils.dismissLoadDialog(true);
        if (httpResponseBean != null) {
            // Codes 4, 5 and 15 each map to their own fixed toast, and every other code gets a
            // general network message. A null response only closes the dialog.
            if (httpResponseBean.getErrorCode() == 4) {
                MToast.MToastShort(activity, "检查网络是否可用");
            } else if (httpResponseBean.getErrorCode() == 5) {
                MToast.MToastShort(activity, "网络不稳定");
            } else if (httpResponseBean.getErrorCode() == 15) {
                MToast.MToastShort(activity, "500问题");
            } else {
                MToast.MToastShort(activity, "网络开小差");
            }
        }
    }
}
