/*
 * Names the users table and its columns, and passes single-contact lookups, existence checks and
 * saves straight to the shared DBManager instance, which does the database work.
 */
package com.calverio.mall.db;

import com.calverio.mall.mainbean.IMInfoBean;

public class IMUserDao {
	public static final String TABLE_NAME = "users";
	public static final String COLUMN_NAME_USER_ID = "userid";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	
	public IMInfoBean getItem(String cid) {
		return DBManager.getInstance().getIMItemInfo(cid);
	}
	
	public boolean judgeIdExiest(String cid) {
		return DBManager.getInstance().judgeIdExiest(cid);
	}
	
	public void saveItem(IMInfoBean user) {
		DBManager.getInstance().saveItemInfo(user);
	}
	
}
