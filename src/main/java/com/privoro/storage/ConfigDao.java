/*
 * Reads and writes key/value pairs in the tnf_config table (tnf_key, tnf_value) through DbHelper.
 * Every method is synchronized on the instance, opens the database itself and closes it before
 * returning. Some SQL statements are stored as hex strings and turned into SQL text by
 * Crypto.decrypt at run time. saveConfig combines a lookup with an update or insert, so callers
 * need not know whether the key exists.
 */
package com.privoro.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 配置表
 * 
 *
 */
public class ConfigDao {

	//记录当前类用于输出Log
	private String tag=this.getClass().getName();
	
	private DbHelper dbHelper;

	public ConfigDao(Context context) {
		// Uses the same database file and version as LoginStore.
		dbHelper = new DbHelper(context, "dbtest.db", null, 1);
	}
	
	/**
	 * 取得配置值
	 * @param param_key
	 * @return
	 */
	public synchronized String getConfig(String param_key){

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (!db.isOpen()){
			Log.e(tag,"========需要开启数据库连接========");
			dbHelper.onOpen(db);
		}
        String returnValue="";
		// The same stored query string is used again in saveConfig to test whether a key exists.
		// param_key is bound as its only argument.
		String sql=Crypto.decrypt("A3CEBA7BF7E615936C55FAB2BA348DA72631C3EC0631E604CC75C12B26E244D7D3035F928E0F7B45A72EC6E644806B57");
		String[] selectionArgs={param_key};
		Cursor c=db.rawQuery(sql,selectionArgs);
		//指向第一项
		if(c.moveToFirst()){
            db.close();
			//根据字段名取得取字段值
			String value=c.getString(c.getColumnIndex("tnf_value"));
			returnValue=value;
			// The value for "private_key" is left out of the log, while every other key's value is
			// logged.
			if(!param_key.equals("private_key")) {
				Log.i(tag, "取得" + param_key + "值=" + value);
			}
		}else{
            db.close();
            // Returns null when no row matches the key. The initial "" is never returned.
            returnValue=null;
		}
		c.close();
		return returnValue;
	}

	/**
	 * 修改配置
	 * @param param_key
	 * @param value
     */
	public synchronized boolean updateConfig(String param_key,String value){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		boolean success=true;
		try {
			ContentValues values = new ContentValues();
			values.put("tnf_value", value);
			String whereClause="tnf_key=?";
			String[] args={param_key};
			// The number of updated rows is ignored, so true is returned even when the key does
			// not exist. false means only that an exception was thrown.
			db.update("tnf_config", values, whereClause, args);
			db.close();
		} catch (Exception e) {
			Log.e(tag, "修改异常", e);
			success=false;
		}
		return success;
	}

	/**
	 * 根据key删除配置
	 */
	public synchronized void deleteConfig(String key_name){
		Log.i(tag, "删除key=" + key_name);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql= Crypto.decrypt("9D6240325DDB025ADD9126E9567ED0F934AEA2F36B53BF164F720FB4D7EC0DCF4526BD76B56130B31CD25FF7FB4B94E5");
		// Runs without a try block, so database errors reach the caller, unlike in insertConfig
		// and saveConfig.
		db.execSQL(sql,new String[] {key_name});
		db.close();
	}

	/**
	 * 插入配置
	 * @param param_key
	 * @param config_value
	 */
	public synchronized void insertConfig(String param_key,String config_value){
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Log.i(tag, "插入"+param_key+","+config_value);
			String sql= Crypto.decrypt("F11E1160D214DF9F7398C0340B22F745686096DF14C92417412C53743EFD9ACB2E7D951730FB25D733D405455731B15A");
			// Errors, for example one raised by a constraint on the table, are logged and
			// swallowed, and the caller gets no signal.
			db.execSQL(sql,new String[] {param_key,config_value});
			db.close();
		} catch (Exception e) {
			Log.e(tag, "插入异常", e);
		}
	}

	/**
	 * 保存到参数表
	 * @param param_key
	 * @param config_value
     */
	public synchronized void saveConfig(String param_key,String config_value){
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if(!db.isOpen()){
				Log.e(tag,"========需要开启数据库连接========");
				dbHelper.onOpen(db);
			}
			Log.w(tag, "保存"+param_key+","+config_value);
			// This lookup decides between update and insert. Without it, saving a new key would
			// update nothing, and saving an existing key by insert could duplicate it.
			String sql=Crypto.decrypt("A3CEBA7BF7E615936C55FAB2BA348DA72631C3EC0631E604CC75C12B26E244D7D3035F928E0F7B45A72EC6E644806B57");
			Cursor c = db.rawQuery(sql, new String[] {param_key});
			//某条记录存在
			if(c.moveToFirst()){
				Log.i(tag, "修改"+param_key+"值");
				ContentValues values = new ContentValues();
				values.put("tnf_value", config_value);
				String whereClause="tnf_key=?";
				String[] args={param_key};
				db.update("tnf_config", values, whereClause, args);
			}else{
				Log.i(tag, "添加"+param_key+"值");
				sql=Crypto.decrypt("F11E1160D214DF9F7398C0340B22F745686096DF14C92417412C53743EFD9ACB2E7D951730FB25D733D405455731B15A");
				db.execSQL(sql, new String[] {param_key,config_value});
			}
			c.close();
			db.close();
		} catch (Exception e) {
			Log.e(tag, "插入异常", e);
		}
	}

	/**
	 * 根据key模糊删除
	 */
	public synchronized void deleteByLikeKey(String key_name,String type){
		Log.i(tag, "删除like_key=" + key_name);
		String like_key="";
		// Builds a LIKE pattern. For key "token", "l" gives "%token" (ends with), "r" gives
		// "token%" (starts with), and any other type gives "%token%". A null type throws
		// NullPointerException in the switch.
		switch(type){
			case "l":
				like_key="%"+key_name;
				break;
			case "r":
				like_key=key_name+"%";
				break;
			default:
				like_key="%"+key_name+"%";
				break;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql= Crypto.decrypt("9D6240325DDB025ADD9126E9567ED0F934AEA2F36B53BF164F720FB4D7EC0DCF2B7FB7530C58FEACA6863A0A22AFCF69");
		// The pattern is bound as the only argument.
		db.execSQL(sql,new String[] {like_key});
		db.close();
	}

}
