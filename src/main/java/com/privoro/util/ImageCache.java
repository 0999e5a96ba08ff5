/*
 * Static image display over the shared Universal Image Loader singleton, plus a separate Glide
 * path. initCache configures the singleton once and builds the display options. If options is
 * still null, display does the same setup lazily with the view's context, then loads the URL with
 * those options. BannerHelper also uses createDiskCache and falls back to an unlimited cache when
 * it returns null. loadImage skips all of this.
 */
package com.privoro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.privoro.R;

import java.io.File;
import java.io.IOException;

public class ImageCache {
	/**
	 * Null until initCache or the first display call runs; display checks it to tell whether setup
	 * has happened.
	 */
	private static DisplayImageOptions options;
	private static String tag = ImageCache.class.getName(); 
	
	/** A disk cache that keeps to 32 MB and 10 files; null, after a logged error, when it can't be opened. */
	static DiskCache createDiskCache(File cacheDir) {
		try {
			// HashCodeFileNameGenerator names each cached file after the hash code of its image
			// URI; the null argument means no reserve directory.
			return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 32 * 1024 * 1024, 10);
		} catch (IOException e) {
			Log.e(tag, "LruDiskCache init failed", e);
			return null;
		}
	}
	
	/**
	 * 初始化缓存
	 */
    public static final void initCache(Context context){
    	Log.d(tag, "开始初始化ImageCache");
    	// The config runs only while isInited() is false; the options below are rebuilt on every
    	// call. 12 * 1024 * 1024 is 12,582,912 bytes and 32 * 1024 * 1024 is 33,554,432.
    	if (!ImageLoader.getInstance().isInited()){
    		Log.d(tag, "开始初始化ImageCache路径");
    		//建立cache目录
    		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache/banner");
    		//缓存配置
    		DisplayImageOptions dopt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    		//初始化配置	
    		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
    			.defaultDisplayImageOptions(dopt)
    			.memoryCache(new LruMemoryCache(12 * 1024 * 1024))
    			.memoryCacheSize(12 * 1024 * 1024)
    			.diskCacheSize(32 * 1024 * 1024)
    			.diskCacheFileCount(10)
    			.diskCache(createDiskCache(cacheDir))
    			.threadPoolSize(3)
    			.tasksProcessingOrder(QueueProcessingType.LIFO)
    			.build();
    		
    		ImageLoader.getInstance().init(config);
    	}
    	Log.d(tag, "开始初始化ImageCache配置");
    	options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.img_loading1) //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.img_loading1) //设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.img_loading1) //设置图片加载/解码过程中错误时候显示的图片
        .cacheInMemory(true) //设置下载的图片是否缓存在内存中
        .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
        .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
        .imageScaleType(ImageScaleType.EXACTLY) //设置图片的缩放类型
        .build();
    }
    
    /**
     * 显示图片
     */
	public static final synchronized void display(String url, ImageView view){
		// display is synchronized on the class, so concurrent display calls run this lazy setup
		// one at a time.
		if (options == null){
			Log.e(tag, "======缓存配置为空======");
			if (!ImageLoader.getInstance().isInited()){
				Log.d(tag, "开始初始化ImageCache路径");
				// display has no context of its own, so it takes one from the view, which must
				// therefore be non-null here.
				final Context context = view.getContext();
				//建立cache目录
				File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache/banner");
				//缓存配置
				DisplayImageOptions dopt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
				//初始化配置	
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(dopt)
					.memoryCache(new LruMemoryCache(12 * 1024 * 1024))
					.memoryCacheSize(12 * 1024 * 1024)
					.diskCacheSize(32 * 1024 * 1024)
					.diskCacheFileCount(10)
					.diskCache(createDiskCache(cacheDir))
					.threadPoolSize(3)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
				
				ImageLoader.getInstance().init(config);
			}
			Log.d(tag, "ImageCache已初始化，重新配置");
			// Same options that initCache builds, so images look the same whichever path did the
			// setup.
			options = new DisplayImageOptions.Builder()
		        .showImageOnLoading(R.drawable.img_loading1) //设置图片下载期间显示的图片
		        .showImageForEmptyUri(R.drawable.img_loading1) //设置图片Uri为空或是错误的时候显示的图片
		        .showImageOnFail(R.drawable.img_loading1) //设置图片加载/解码过程中错误时候显示的图片
		        .cacheInMemory(true) //设置下载的图片是否缓存在内存中
		        .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
		        .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
		        .imageScaleType(ImageScaleType.EXACTLY) //设置图片的缩放类型
		        .build();
		} else {
			Log.d(tag, "加载图片" + url);
		}
		// Runs on every call, including straight after the lazy setup above.
		ImageLoader.getInstance().displayImage(url, view, options);
    }
	
	/**
	 * Goes through Glide and does not use options.
	 */
	public static void loadImage(String url, ImageView view){
		url.substring(url.lastIndexOf("/") + 1);
		
		// Glide.with binds the request to the view's context, and into replaces any earlier
		// request on the same view.
		com.bumptech.glide.Glide.with(view.getContext()).load(url).into(view);
	}
}
