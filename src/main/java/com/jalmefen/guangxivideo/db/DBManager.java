/*
 * Lazily builds one process-wide DaoSession over a writable database named Constant.DB_NAME;
 * callers reach it with getInstance(context).getDaoSession().
 */
package com.jalmefen.guangxivideo.db;

import android.content.Context;

import com.jalmefen.guangxivideo.utils.Constant;

/**
 * 数据库管理: 全局唯一的 DaoMaster / DaoSession
 */
public class DBManager {

	private static DBManager instance;

	private DaoSession daoSession;

	private DBManager(Context context) {
		// Uses the application context, so the singleton does not keep the caller's activity
		// alive.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), Constant.DB_NAME, null);
		DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
		daoSession = daoMaster.newSession();
	}

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance;
	 * contexts passed after the first call are ignored.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}
}
