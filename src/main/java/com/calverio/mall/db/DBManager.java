/*
 * Stores and reads one local record per chat contact, keyed by account in the username column,
 * with nickname, avatar and customer id. A single shared instance opens the database through
 * DbOpenHelper, and IMUserDao forwards its calls here. saveItemInfo looks the account up first,
 * then either inserts a new row or updates the existing one; both paths leave out null fields.
 */
package com.calverio.mall.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calverio.mall.app.AppContext;
import com.calverio.mall.mainbean.IMInfoBean;
import com.calverio.mall.util.Logger;

/**
 * 将用户的userid、昵称和头像存到本地
 */
public class DBManager {
	private DbOpenHelper dbHelper;
	/**
	 * Created when the class loads, so the first use of DBManager runs the constructor and its
	 * AppContext lookup.
	 */
	private static DBManager dbMgr = new DBManager();
	
	private DBManager() {
		dbHelper = DbOpenHelper.getInstance(AppContext.getInstance().getApplicationContext());
	}
	
	/**
	 * 获取单例
	 */
	public synchronized static DBManager getInstance() {
		if (dbMgr == null) {
			dbMgr = new DBManager();
		}
		return dbMgr;
	}
	
	/**
	 * 首次保存相关人的信息到本地
	 */
	private void insertDb(SQLiteDatabase db, IMInfoBean user) {
		// The account always goes into the username column; a null nickname, avatar or customer id
		// is left out of the row rather than written.
		ContentValues values = new ContentValues();
		values.put(IMUserDao.COLUMN_NAME_ID, user.getUserAccount());
		if (user.getUserName() != null) {
			values.put(IMUserDao.COLUMN_NAME_NICK, user.getUserName());
		}
		if (user.getUserHead() != null) {
			values.put(IMUserDao.COLUMN_NAME_AVATAR, user.getUserHead());
		}
		if (user.getCustomerId() != null) {
			values.put(IMUserDao.COLUMN_NAME_USER_ID, user.getCustomerId());
		}
		db.insert(IMUserDao.TABLE_NAME, null, values);
	}
	
	/**
	 * 获取对应用户的信息，未存储时各字段为空字符串；数据库未打开时返回null
	 */
	public IMInfoBean getIMItemInfo(String cid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		IMInfoBean user;
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from " + IMUserDao.TABLE_NAME + " where username=?", new String[] { cid });
			// With no matching row the bean still comes back, with empty strings for all three
			// fields; its account is never set here.
			String userId = "";
			String userHead ="";
			String userName = "";
			// Only the first matching row is read.
			if (cursor.moveToFirst()) {
				userId = cursor.getString(cursor.getColumnIndex(IMUserDao.COLUMN_NAME_USER_ID));
				userHead = cursor.getString(cursor.getColumnIndex(IMUserDao.COLUMN_NAME_AVATAR));
				userName = cursor.getString(cursor.getColumnIndex(IMUserDao.COLUMN_NAME_NICK));
			}
			cursor.close();
			user = new IMInfoBean();
			user.setCustomerId(userId);
			user.setUserHead(userHead);
			user.setUserName(userName);
		} else {
			user = null;
		}
		return user;
	}

	/**
	 * 判断数据库是否存储该用户的信息
	 */
	public boolean judgeIdExiest(String cid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean existFlag = false;
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from " + IMUserDao.TABLE_NAME + " where username=?", new String[] { cid });
			if (cursor.moveToFirst()) {
				existFlag = true;
			}
			cursor.close();
		}
		return existFlag;
	}
	
	/**
	 * 保存信息到本地
	 */
	public void saveItemInfo(IMInfoBean user) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String userAccount = user.getUserAccount();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(
					"select * from " + IMUserDao.TABLE_NAME + " where username=?", new String[] { userAccount });
			// An existing row for the account turns the save into an update, so saving the same
			// account again changes that row instead of adding another.
			if (cursor.moveToFirst()) {
				Logger.e(userAccount + "   已经存在！");
				updateItemInfo(db, user);
			} else {
				insertDb(db, user);
			}
			cursor.close();
		}
	}
	
	/**
	 * Writes only the fields that are non-null on user, matching the row by account, so a null
	 * nickname keeps the stored one. Nothing happens when the given database is closed.
	 */
	public void updateItemInfo(SQLiteDatabase db,IMInfoBean user) {
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			if (user.getUserName() != null) {
				values.put(IMUserDao.COLUMN_NAME_NICK, user.getUserName());
			}
			if (user.getUserHead() != null) {
				values.put(IMUserDao.COLUMN_NAME_AVATAR, user.getUserHead());
			}
			if (user.getCustomerId() != null) {
				values.put(IMUserDao.COLUMN_NAME_USER_ID, user.getCustomerId());
			}
			db.update(IMUserDao.TABLE_NAME, values, "username=?", new String[] { user.getUserAccount() });
		}
	}
}
