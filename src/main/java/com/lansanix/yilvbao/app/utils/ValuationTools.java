/*
 * Validates parsed server responses and normalizes empty String fields by reflection.
 * checkResultObject returns the object unchanged when it passes, or shows a toast and returns
 * null, so callers only need a null check. Objects that are not BaseBean instances pass through
 * untouched.
 */
package com.lansanix.yilvbao.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lansanix.yilvbao.app.bean.BaseBean;
import com.lansanix.yilvbao.app.bean.BaseListBean;
import com.lansanix.yilvbao.app.bean.BaseObjBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ValuationTools {
    public static Object checkResultObject(Context context,Object obj){
        if(obj == null){
            MToast.MToastShort(context,"网络异常，请稍后再试");
            return null;
        }else {
            if(obj instanceof BaseBean){
                // Only the status "0" counts as success, and a null status also fails; the server
                // message is shown when one is present, otherwise a generic network text.
                if( ((BaseBean) obj).getStatus()== null || !((BaseBean) obj).getStatus().equals("0")){
                    MToast.MToastShort(context,((BaseBean) obj).getMessage() !=null ?((BaseBean) obj).getMessage():"网络异常，请稍后再试");
                    return null;
                }else{
                    // For list and object wrappers, a successful status with null data is still
                    // treated as a failure.
                    if (obj instanceof BaseListBean) {
                        if(((BaseListBean)obj).getData() == null){
                            MToast.MToastShort(context,"网络异常，请稍后再试");
                            return null;
                        }
                    } else if (obj instanceof BaseObjBean) {
                        if (((BaseObjBean) obj).getData() == null) {
                            MToast.MToastShort(context,"网络异常，请稍后再试");
                            return null;
                        }
                    }

                }
            }
        }
        return obj;
    }

    //所有值为空、NULL或null的String字段设置为""
    public static void initObjectSafeNull(Object model) throws Exception {
        // Only fields declared on the runtime class are visited, not inherited ones, and a missing
        // getter or setter throws out of this method.
        Field[] fields = model.getClass().getDeclaredFields();

        for(int i = 0; i< fields.length; i++){
            String propertyName= fields[i].getName();
            // The first letter is upper-cased to form the accessor names, so a field named price
            // maps to getPrice and setPrice.
            propertyName = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
            if(fields[i].getGenericType().toString().equals("class java.lang.String")){
                Method getMethod= model.getClass().getMethod("get"+propertyName);//拿到getter方法
                String v = (String)getMethod.invoke(model);
                if(TextUtils.isEmpty(v)||v.equals("NULL")||v.equals("null")){
                    // The setter is looked up among declared methods only, while the getter lookup
                    // may also find an inherited public method.
                    Method setMethod = model.getClass().getDeclaredMethod("set" + propertyName, String.class);//拿到setter方法
                    setMethod.invoke(model,"");//执行setMethod
                }
            }
        }
    }
}
