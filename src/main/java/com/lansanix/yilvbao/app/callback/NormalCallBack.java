/*
 * Adds nothing to BaseCallBack; passes the same activity and hooks through.
 */
package com.lansanix.yilvbao.app.callback;

import android.app.Activity;

public class NormalCallBack extends BaseCallBack {

    public NormalCallBack(Activity activity, getNetTodo getNetTodo) {
        super(activity, getNetTodo);
    }
}
