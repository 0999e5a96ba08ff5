/*
 * Keeps the remembered login (username and password) in a local table through DbHelper.
 * getLoginInfo returns the stored row only if it passes a query given a timestamp one month in the
 * past; otherwise it runs the same clearing statement as clearLoginInfo. saveLoginInfo clears
 * before inserting, so a single saved login replaces the previous one. After each call, the
 * database is closed unless setKeepOpen(true) was called first.
 */
package com.privoro.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.privoro.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地存储登录信息
 * 
 *
 */
public class LoginStore {

	//记录当前类用于输出Log
	private String tag=this.getClass().getName();
	
	private DbHelper dbHelper;
	
	/**
	 * 是否保持连接
	 */
	private boolean keepOpen;

	/**
	 * Shares the database file and version with ConfigDao.
	 */
	public LoginStore(Context context) {
		dbHelper = new DbHelper(context, "dbtest.db", null, 1);
	}
	
	/**
	 * 取登录信息
	 * @return
	 */
	public Map getLoginInfo(){
		Map loginInfo=null;
		try{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			//一个月前的时间
			Calendar current=Calendar.getInstance();
			// Goes back one calendar month from now. If the day is past the end of the earlier
			// month, Calendar.add moves it to that month's last day.
			current.add(Calendar.MONTH, -1);
			String sql=Crypto.decrypt("A3CEBA7BF7E615936C55FAB2BA348DA7B9659E2D2093C7EF6E438A9193AD2778B99969F4DA77A59D09C3545976F4BECD0ED05C41D9C3B85350BD2B3C0282C3C3");
			// The cutoff is passed as "yyyy-MM-dd HH:mm:ss" text.
			Cursor c=db.rawQuery(sql,new String[]{DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", current.getTime())});
			//指向第一项
			if(c.moveToFirst()){
				loginInfo=new HashMap();
				//根据字段名取得取字段值
				loginInfo.put("username",c.getString(c.getColumnIndex("username")) );
				loginInfo.put("password", c.getString(c.getColumnIndex("pass_word")));
			}else{
				// When nothing passes the query, the stored statement shared with clearLoginInfo
				// runs and null is returned.
				sql=Crypto.decrypt("9D6240325DDB025ADD9126E9567ED0F951BEF8912ED422500AD8F3A3AA3EB22B");
				db.execSQL(sql);
			}
			c.close();
			// The database is closed only when keepOpen is false, so callers that set it to true
			// take over closing.
			if(!keepOpen)
				db.close();
		}catch(Exception e){
			// Any exception is logged and the map built so far, possibly null, is returned.
			Log.e(tag, "查询异常", e);
		}
		return loginInfo;
	}
	
	/**
	 * 保存登录信息
	 * @param loginInfo
	 */
	public void saveLoginInfo(Map loginInfo){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.i(tag, "先清除登录信息");
		// Clears the existing rows first so that the insert below leaves one login.
		String sql=Crypto.decrypt("9D6240325DDB025ADD9126E9567ED0F951BEF8912ED422500AD8F3A3AA3EB22B");
		db.execSQL(sql);
		Log.i(tag, "保存登录信息");
		sql=Crypto.decrypt("F11E1160D214DF9F7398C0340B22F745B9560F270D9AD639DFDB4231CE9C0B722E7D951730FB25D733D405455731B15A");
		// Inserts the username, the password and the current time. The time is the value
		// getLoginInfo later compares against its cutoff. Unlike getLoginInfo, there is no try
		// block here, so errors propagate.
		db.execSQL(sql,new Object[]{loginInfo.get("username"),loginInfo.get("password"),new Date()});
		if(!keepOpen)
			db.close();
	}

	/**
	 * Affects the close step of getLoginInfo, saveLoginInfo and clearLoginInfo only.
	 */
	public void setKeepOpen(boolean open) {
		this.keepOpen=open;
	}

	public void clearLoginInfo(){
		// Runs the same stored statement that saveLoginInfo uses to clear before saving.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql=Crypto.decrypt("9D6240325DDB025ADD9126E9567ED0F951BEF8912ED422500AD8F3A3AA3EB22B");
		db.execSQL(sql);
		if(!keepOpen)
			db.close();
	}
	
}
