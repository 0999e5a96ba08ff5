/*
 * Builds the ImageView pages for a banner from a list of maps, each holding a drawable resource id
 * under "img", and can also show a parallel list of item views. Callers pass the item views, data
 * and context, may call setItemVisible, then call buildViews; the flag is read only while
 * building. initImageLoader sets up the shared Universal Image Loader singleton once and prepares
 * display options, and createAdapter passes this helper to BannerPagerAdapter.
 */
package com.privoro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.privoro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerHelper {
	/**
	 * Filled by buildViews with one ImageView per dataList entry, in the same order; null until
	 * buildViews first runs.
	 */
	List imageViews;
    private List itemViews;
    List dataList;
    Context context;
    private boolean itemVisible = false;
    
    private DisplayImageOptions displayOptions;
    
    public BannerHelper(List itemViews, List dataList, Context context){
    	this.itemViews = itemViews;
    	this.dataList = dataList;
    	this.context = context;
    }
    
    /**
     * Replaces imageViews on every call instead of appending, so repeated calls never duplicate
     * pages.
     */
    public void buildViews(){
    	imageViews =  new ArrayList();
    	for (int i=0; i<dataList.size(); i++){
    		ImageView iv = new ImageView(context);
    		// Each entry's "img" value must be an Integer resource id: if the key is missing,
    		// unboxing the null into setImageResource throws NullPointerException.
    		iv.setImageResource((Integer) ((Map) dataList.get(i)).get("img"));
    		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    		imageViews.add(iv);
    		// When the flag is set, itemViews is read by the same index, so it needs at least as
    		// many entries as dataList.
    		if (itemVisible)
    			((View) itemViews.get(i)).setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Affects only later buildViews calls; views already made visible are not hidden again.
     */
    public void setItemVisible(boolean v){
    	itemVisible = v;
    }
    
    /**
     * 初始化图片加载工具
     * */
    public void initImageLoader(){
    	// Like ImageCache.initCache, configures only while the loader is not yet set up: a second
    	// disk cache on the folder that the live one uses could delete its files.
    	if (!ImageLoader.getInstance().isInited()) {
    		//建立cache目录
    		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache/banner");
    		//缓存配置
    		DisplayImageOptions dopt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    		DiskCache diskCache = ImageCache.createDiskCache(cacheDir);
    		// If the size-limited cache can't be opened, an unbounded cache on the same folder is
    		// used so images still get a disk cache.
    		if (diskCache == null) {
    			diskCache = new UnlimitedDiskCache(cacheDir);
    		}
    		//初始化配置	
    		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
    			.defaultDisplayImageOptions(dopt)
    			.memoryCache(new LruMemoryCache(12 * 1024 * 1024))
    			.memoryCacheSize(12 * 1024 * 1024)
    			.diskCacheSize(32 * 1024 * 1024)
    			.diskCacheFileCount(10)
    			.diskCache(diskCache)
    			.threadPoolSize(3)
    			.tasksProcessingOrder(QueueProcessingType.LIFO)
    			.build();
    	
    		ImageLoader.getInstance().init(config);
    	}
    	
    	displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.img_loading1) //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.img_loading1) //设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.img_loading1) //设置图片加载/解码过程中错误时候显示的图片
        .cacheInMemory(true) //设置下载的图片是否缓存在内存中
        .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
        .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
        .imageScaleType(ImageScaleType.EXACTLY) //设置图片的缩放类型
        .build();
    }

	public BannerPagerAdapter createAdapter() {
		return new BannerPagerAdapter(this);
	}

	public boolean isItemVisible() {
		return itemVisible;
	}
}
