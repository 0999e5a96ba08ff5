package com.privoro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.privoro.R;

import java.io.File;

/**
 * Holds one static set of display options shared by every display call.
 */
public class ImageCache {
	private static d_2 options;
	private static String tag = ImageCache.class.getName(); 
	
	/**
	 * 初始化缓存
	 */
    public static final void initCache(Context context){
    	Log.d(tag, "开始初始化ImageCache");
    	// The config runs only while g_2.a().b() is false; the options below are rebuilt on every
    	// call. 12 * 1024 * 1024 is 12,582,912 bytes and 32 * 1024 * 1024 is 33,554,432.
    	if (!g_2.a().b()){
    		Log.d(tag, "开始初始化ImageCache路径");
    		//建立cache目录
    		File cacheDir = com.d.a.c.h.b(context, "imageloader/Cache/banner");
    		//缓存配置
    		d_2 dopt = new f_2().a(true).b(true).a();
    		//初始化配置	
    		com.d.a.b.h config = new com.d.a.b.j(context)
    			.a(dopt)
    			.a(new com.d.a.a.b.a.b_2(12 * 1024 * 1024))
    			.b(12 * 1024 * 1024)
    			.c(32 * 1024 * 1024)
    			.d(10)
    			.a(new com.d.a.a.a.a.b_2(cacheDir))
    			.a(3)
    			.a(com.d.a.b.a.h.LIFO)
    			.a();
    		
    		g_2.a().a(config);
    	}
    	Log.d(tag, "开始初始化ImageCache配置");
    	options = new f_2()
        .a(R.drawable.img_loading1) //设置图片下载期间显示的图片
        .b(R.drawable.img_loading1) //设置图片Uri为空或是错误的时候显示的图片
        .c(R.drawable.img_loading1) //设置图片加载/解码过程中错误时候显示的图片
        .a(true) //设置下载的图片是否缓存在内存中
        .b(true) //设置下载的图片是否缓存在SD卡中
        .a(Bitmap.Config.RGB_565) //设置图片的解码类型
        .a(com.d.a.b.a.e.EXACTLY) //设置图片的缩放类型
        .a();
    }
    
    /**
     * 显示图片
     */
	public static final synchronized void display(String url, ImageView view){
		// Repeats the initCache setup, taking the context from the view, when initCache was never
		// called. Synchronized so concurrent first calls do not build the options twice.
		if (options == null){
			Log.e(tag, "======缓存配置为空======");
			if (!g_2.a().b()){
				Log.d(tag, "开始初始化ImageCache路径");
				final Context context = view.getContext();
				//建立cache目录
				File cacheDir = com.d.a.c.h.b(context, "imageloader/Cache/banner");
				//缓存配置
				d_2 dopt = new f_2().a(true).b(true).a();
				//初始化配置	
				com.d.a.b.h config = new com.d.a.b.j(context)
					.a(dopt)
					.a(new com.d.a.a.b.a.b_2(12 * 1024 * 1024))
					.b(12 * 1024 * 1024)
					.c(32 * 1024 * 1024)
					.d(10)
					.a(new com.d.a.a.a.a.b_2(cacheDir))
					.a(3)
					.a(com.d.a.b.a.h.LIFO)
					.a();
				
				g_2.a().a(config);
			}
			Log.d(tag, "ImageCache已初始化，重新配置");
			options = new f_2()
		        .a(R.drawable.img_loading1) //设置图片下载期间显示的图片
		        .b(R.drawable.img_loading1) //设置图片Uri为空或是错误的时候显示的图片
		        .c(R.drawable.img_loading1) //设置图片加载/解码过程中错误时候显示的图片
		        .a(true) //设置下载的图片是否缓存在内存中
		        .b(true) //设置下载的图片是否缓存在SD卡中
		        .a(Bitmap.Config.RGB_565) //设置图片的解码类型
		        .a(com.d.a.b.a.e.EXACTLY) //设置图片的缩放类型
		        .a();
		} else {
			Log.d(tag, "加载图片" + url);
		}
		g_2.a().a(url, view, options);
    }
	
	/**
	 * Goes through com.b.a.f_2 and does not use options.
	 */
	public static void loadImage(String url, ImageView view){
		url.substring(url.lastIndexOf("/") + 1);
		
		com.b.a.f_2.b(view.getContext()).a(url).a(view);
	}
}
