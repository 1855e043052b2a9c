/*
 * Wraps one named SharedPreferences file behind a single shared instance. getInstance creates the
 * instance with the first context, setName opens the file, and the getters and setters work on
 * that file. Objects are stored as Gson JSON strings, while primitives go through the private
 * getValue. setName must be called before any read or write, since prefs is null until then.
 */
package com.lansanix.yilvbao.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;

public class SharedPreferences2Obj {
	private SharedPreferences prefs;
	/**
	 * Created once; later getInstance calls return it and ignore their context.
	 */
	private static SharedPreferences2Obj preferences2Obj = null;
	int __sdkLevel = 10;
	private Context context;
	private Gson mGson;

	//在Context存在的地方还可以直接使用单例
	private SharedPreferences2Obj(Context context) {
		this.context = context;
		this.mGson = new Gson();

	}

	public SharedPreferences2Obj setName(String name) {

		try {
			__sdkLevel = Build.VERSION.SDK_INT;
			// Multi-process mode is requested when SDK_INT is above 8; any failure falls back to
			// private mode.
			prefs = context.getSharedPreferences(name, __sdkLevel > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
			prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);

		}
		return this;
	}

	public static SharedPreferences2Obj getInstance(Context context) {
		if (preferences2Obj == null) {
			preferences2Obj = new SharedPreferences2Obj(context);
		}

		return preferences2Obj;
	}



	public <T> T getValue(String key, Class<T> clazz) {
		if (context == null)
			throw new RuntimeException("请先调用带有context，name参数的构造！");

		return getValue(key, clazz, prefs);
	}



	public void clear() {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	public void clearKeyVal(String key) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			// The key stays present and holds an empty string, so prefs.contains() still reports
			// it.
			editor.putString(key, "");
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	//把对象转换为json,存入对应的Key
	public void setObject(String key,Object object){
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(key,mGson.toJson(object));
	    editor.commit();
	}


	//取出Key对应的json并转换为指定类型的对象
	public <T> T getObject(String key, Class<T> clazz){
		Object o = null;
		// A missing key gives null rather than a default object.
		if (prefs.contains(key)) {
			//得到json字符串
			String jsonObj = prefs.getString(key, null);
			//把json转换为Object
			o = mGson.fromJson(jsonObj,clazz);
		}
		return (T) o;
	}


	@SuppressWarnings("unchecked")
	private <T> T getValue(String key, Class<T> clazz, SharedPreferences prefs) {
		try {
			// Missing keys give 0, "", false, 0L or 0f. A stored value of another type throws
			// inside the getter, is caught, and null is returned, the same as for any unsupported
			// class.
			if (clazz == Integer.class) {
				return (T) Integer.valueOf(prefs.getInt(key, 0));
			} else if (clazz == String.class) {
				return (T) prefs.getString(key, "");
			} else if (clazz == Boolean.class) {
				return (T) Boolean.valueOf(prefs.getBoolean(key, false));
			} else if (clazz == Long.class) {
				return (T) Long.valueOf(prefs.getLong(key, 0));
			} else if (clazz == Float.class) {
				return (T) Float.valueOf(prefs.getFloat(key, 0f));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
