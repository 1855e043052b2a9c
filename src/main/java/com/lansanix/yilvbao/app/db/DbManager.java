/*
 * Stores the remembered login and reads the collections list. It is a lazily made singleton whose
 * methods all synchronize on that one instance, so calls from different threads run one at a time.
 * Each call fetches the database again from AppContext. getUser returns what insertUser last
 * stored until delecteUser clears it.
 */
package com.lansanix.yilvbao.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lansanix.yilvbao.app.bean.CollectionBean;
import com.lansanix.yilvbao.app.bean.UserBean;
import com.lansanix.yilvbao.app.confing.AppContext;

import java.util.ArrayList;

/**
 * Reads and writes the local database through the database AppContext opens.
 */
public class DbManager {
    private static DbManager instance;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized DbManager Instance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    private SQLiteDatabase getDb() {
        return AppContext.getInstance().getDb(this);
    }

    /**
     * The remembered user, or null when none is stored. A user is stored only after a successful
     * login, so the returned bean carries logonstatus "1".
     */
    public synchronized UserBean getUser() {
        // Sorting by _id in descending order with a limit of one takes the newest row, although
        // insertUser leaves at most one.
        Cursor cursor = getDb().query(DbHelper.TABLE_USER,
                new String[]{DbHelper.USER_NAME, DbHelper.USER_USID, DbHelper.USER_PWD},
                null, null, null, null, "_id DESC", "1");
        // The finally block closes the cursor on every path, including the early null return.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserBean userBean = new UserBean();
            userBean.setUserName(cursor.getString(0));
            userBean.setUsid(cursor.getString(1));
            userBean.setPwd(cursor.getString(2));
            userBean.setLogonstatus("1");
            return userBean;
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps one user: the one stored before is replaced.
     */
    public synchronized void insertUser(String userName, String usid, String pwd) {
        SQLiteDatabase db = getDb();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back the delete
        // and the old user row stays.
        db.beginTransaction();
        try {
            db.delete(DbHelper.TABLE_USER, null, null);
            ContentValues values = new ContentValues();
            values.put(DbHelper.USER_NAME, userName);
            values.put(DbHelper.USER_USID, usid);
            values.put(DbHelper.USER_PWD, pwd);
            db.insert(DbHelper.TABLE_USER, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every stored user row, so getUser returns null afterwards.
     */
    public synchronized void delecteUser() {
        getDb().delete(DbHelper.TABLE_USER, null, null);
    }

    /**
     * Returns a new list, newest first. It is empty, never null, when nothing is stored.
     */
    public synchronized ArrayList<CollectionBean> GetCollections() {
        ArrayList<CollectionBean> list = new ArrayList<>();
        Cursor cursor = getDb().query(DbHelper.TABLE_COLLECTION,
                new String[]{DbHelper.COLLECTION_TITLE, DbHelper.COLLECTION_TYPE,
                        DbHelper.COLLECTION_ACID, DbHelper.COLLECTION_CONTENT},
                null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                CollectionBean bean = new CollectionBean();
                bean.setTitle(cursor.getString(0));
                bean.setType(cursor.getString(1));
                bean.setAcid(cursor.getString(2));
                bean.setContent(cursor.getString(3));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
