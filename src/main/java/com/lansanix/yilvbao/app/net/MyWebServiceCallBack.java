/*
 * Turns a web-service outcome into UI feedback and an onSucess call for a subclass.
 * progressCallBack shows the load dialog. sucessCallBack and failureCallBack both dismiss it, and
 * failureCallBack also toasts any non-empty error text. On success, unless flag is set, the object
 * first passes through ValuationTools.checkResultObject. A BaseBean then reaches onSucess only
 * when its status is "0"; otherwise its message, or a fallback text, is toasted.
 */
package com.lansanix.yilvbao.app.net;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.utils.MToast;
import com.lansanix.yilvbao.app.utils.NetDialogUtils;
import com.lansanix.yilvbao.app.utils.ValuationTools;

public abstract class MyWebServiceCallBack<T> {

    private Context mContext;
    /**
     * When true, sucessCallBack skips both checkResultObject and the status test, handing any
     * non-null result straight to onSucess.
     */
    private boolean flag=false;

    public MyWebServiceCallBack(Context context){
        this.mContext=context;
    }

    public MyWebServiceCallBack(Context context,boolean flag){
        this.mContext=context;
        this.flag=flag;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    void progressCallBack() {

        NetDialogUtils.showLoadDialog(mContext);

    }

    void sucessCallBack(Object object) {
        NetDialogUtils.dismissLoadDialog(true);
        if (!flag){
            object= ValuationTools.checkResultObject(mContext, object);
        }

        // A null result, including one that checkResultObject turns into null, ends the call with
        // no onSucess and no toast.
        if (object == null) return;

        if (object instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) object;
            if (flag){
                onSucess((T) object);
            }else {
                if ("0".equals(baseBean.getStatus())) {
                    onSucess((T) object);
                } else {
                    if (!TextUtils.isEmpty(baseBean.getMessage())) {
                        MToast.MToastShort(mContext, baseBean.getMessage());
                    } else {
                        MToast.MToastShort(mContext, "网络异常，请稍后再试");
                    }

                }
            }
        } else {
            // Objects that are not a BaseBean pass through whatever the flag. The cast to T is
            // unchecked, so a type mismatch shows up only where the subclass uses the value.
            onSucess((T) object);
        }

    }


    public abstract void onSucess(T t);

    void cancleCallBack() {

    }

    public void failureCallBack(String error) {
        NetDialogUtils.dismissLoadDialog(true);
        if (!TextUtils.isEmpty(error)) {
            MToast.MToastShort(mContext,error);
        }


    }


}
