package com.privoro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.privoro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds one ImageView per dataList entry and can reveal the itemViews at the same positions.
 */
public class BannerHelper {
	List imageViews;
    private List itemViews;
    List dataList;
    Context context;
    private boolean itemVisible = false;
    
    private d_2 displayOptions;
    
    public BannerHelper(List itemViews, List dataList, Context context){
    	this.itemViews = itemViews;
    	this.dataList = dataList;
    	this.context = context;
    }
    
    public void buildViews(){
    	imageViews =  new ArrayList();
    	// Each entry must be a Map whose "img" value is an Integer drawable id; a missing value
    	// fails on unboxing. With itemVisible set, itemViews needs at least dataList.size()
    	// entries.
    	for (int i=0; i<dataList.size(); i++){
    		ImageView iv = new ImageView(context);
    		iv.setImageResource((Integer) ((Map) dataList.get(i)).get("img"));
    		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    		imageViews.add(iv);
    		if (itemVisible)
    			((View) itemViews.get(i)).setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Takes effect on the next buildViews call; false never hides views already shown.
     */
    public void setItemVisible(boolean v){
    	itemVisible = v;
    }
    
    /**
     * 初始化图片加载工具
     * */
    public void initImageLoader(){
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
    	
    	// Unlike ImageCache.initCache, no g_2.a().b() check comes before this call.
    	g_2.a().a(config);
    	
    	displayOptions = new f_2()
        .a(R.drawable.img_loading1) //设置图片下载期间显示的图片
        .b(R.drawable.img_loading1) //设置图片Uri为空或是错误的时候显示的图片
        .c(R.drawable.img_loading1) //设置图片加载/解码过程中错误时候显示的图片
        .a(true) //设置下载的图片是否缓存在内存中
        .b(true) //设置下载的图片是否缓存在SD卡中
        .a(Bitmap.Config.RGB_565) //设置图片的解码类型
        .a(com.d.a.b.a.e.EXACTLY) //设置图片的缩放类型
        .a();
    }

	public BankCardSmsCountdownTick createAdapter() {
		return new BankCardSmsCountdownTick(this);
	}

	public boolean isItemVisible() {
		return itemVisible;
	}
}
