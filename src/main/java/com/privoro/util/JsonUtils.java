/*
 * Converts org.json trees into plain Lists and Maps for adapters. toList and toMap call each other
 * to walk nested arrays and objects, while toMapTyped copies only the top level. A JSON error on
 * one element or key is logged and that entry skipped, so each result holds whatever could be
 * converted.
 */
package com.privoro.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {		
	private static final String tag = JsonUtils.class.getSimpleName();
	/**
	 * 将jsonarray格式整理为list格式，并将key以及value转换，方便适配器传值
	 */
	public static List toList(JSONArray array){
		List list = new ArrayList();  
        for (int i = 0; i < array.length(); i++) {  
            try  
            {
             	Object object = array.get(i);
		
				// Only object elements are kept, so for [{"a":1},5] the result is a list of one
				// map and the number is dropped.
				if(object instanceof JSONObject)//是json对象再进行转换
		       	{
		       		list.add(toMap((JSONObject) array.get(i)));
		      	}				
            } catch(JSONException e) {
    			Log.e(tag, "JsonArray2HashMap异常", e);
    		}
            
        }  
		
		return list;
	}
	
	
	/**
	 * 将jsonobject对象转换为map，以便在适配器中使用
	 */
	public static Map toMap(JSONObject bean){
		Map map = new HashMap();
		
		
		/*此处key没有进行格式化不规范*/
		Iterator keyIter = bean.keys();		
		
		while(keyIter.hasNext())
		{
			Object key;
			try {
				key = keyIter.next();
				//新增嵌套，value值为obj或者array的情况
				if(bean.get(key.toString()) instanceof JSONObject)
				{
				    map.put(key, toMap((JSONObject)bean.get(key.toString())));
				}
				else if(bean.get(key.toString()) instanceof JSONArray)
				{
				    map.put(key, toList((JSONArray)bean.get(key.toString())));
				}
				else if(bean.get(key.toString()) instanceof String || 
				    bean.get(key.toString()) instanceof Boolean  ||
					bean.get(key.toString()) instanceof Integer  ||
					bean.get(key.toString()) instanceof Long     ||
					bean.get(key.toString()) instanceof Double)
				{
				    map.put(key, bean.get(key.toString()));
				}
				
			} catch (JSONException e) {
				Log.e(tag, "JsonObject2HashMap异常", e);
			}
		}	
				
		return map;		
	}
	
	
	/**
	 * 将jsonobject对象转换为map，以便在适配器中使用
	 */
	public static Map toMapTyped(JSONObject bean, Class clazz){
		Map map = new HashMap();
		
		/*此处key没有进行格式化不规范*/
		
		Iterator keyIter = bean.keys();		
		
		while(keyIter.hasNext())
		{
			Object key;
			try {
				key = keyIter.next();
				
				//取得Json中的值
				Object value = bean.get(key.toString());
				
				if(value != null){
					map.put(key, value);
				}
				
			    
			} catch (JSONException e) {
				Log.e(tag, "JsonObject2HashMap异常", e);
			}
		}	
		
		return map;		
	}
}
