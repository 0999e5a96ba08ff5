/*
 * Handles clicks on a list of share channels: the label at the clicked position picks WeChat chat,
 * WeChat Moments, QQ, SMS, a face-to-face QR invitation or Sina Weibo. The constructor starts a
 * background download of the share image to imagePath and sets up ShareSDK and the WeChat API.
 * WeChat and Weibo shares read that local file, which may not exist yet if a channel is tapped
 * before the download ends; QQ sends the remote imageUrl instead. The QR option runs
 * InviteCodeTask, which posts ShowInviteDialogTask to the UI thread, and ShareSDK results come
 * back through ShareResultListener.
 */
package com.privoro.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.privoro.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareHelper implements AdapterView.OnItemClickListener {
	/**
	 * The fields without access modifiers are read by ImageDownloadTask, InviteCodeTask,
	 * ShowInviteDialogTask and ShareResultListener in this package.
	 */
	String tag = ShareHelper.class.getName();
	Context context;
	private String shareTitle, shareDesc;
	String imageUrl, imagePath;
	
	String shareUrl;
	private IWXAPI wxApi;//微信api
	private static boolean initialized = false;
	
	/**
	 * channelLabels is indexed by the clicked position, so it needs an entry for every item the
	 * list shows.
	 */
	private String[] channelNames, channelLabels;
	
	private String inviteCode;
	
	String codeTitle;
	
	/**
	 * 构造函数
	 * @param shareTitle 分享标题
	 * @param shareDesc 分享描述 
	 * @param imageUrl 服务端图片地址
	 * @param imagePath 本地缓存图片路径
	 * @param inviteCode 邀请码
	 * @param shareUrl 分享url
	 * @param codeTitle 二维码标题
	 */
	public ShareHelper(Context context, String[] channelNames, String[] channelLabels, String shareTitle, String shareDesc, String imageUrl, 
			String imagePath, String inviteCode, String shareUrl, String codeTitle){
		this.context = context;
		this.channelNames = channelNames;
		this.channelLabels = channelLabels;
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
		this.imageUrl = imageUrl;
		this.imagePath = imagePath;
		this.inviteCode = inviteCode;
		this.shareUrl = shareUrl;
		this.codeTitle = codeTitle;
		
		//加载图片
		AppUtils.execute(new ImageDownloadTask(this));
		
		ShareSDK.initSDK(context);		
		this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	private String getStorageDir(Context context){	   
        // Uses the app's external files directory when external storage is mounted and that
        // directory is available; otherwise it uses the internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 
            File sdDir = context.getExternalFilesDir(null);//获取应用外部存储目录 
            if(sdDir != null) {
                return sdDir.getAbsolutePath();
            }
            
        }  
        return context.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * 微信分享
	 * @param socialType 总共两种，朋友圈和微信[0微信，1朋友圈]
	 * @param url 分享的url
	 * @param title 分享的标题
	 * @param desc 分享的描述
	 * @param imgURl 本地图片路径 
	 */
	private void shareToWeChat(int socialType, String url, String title, String desc, String imgURl) {
		try {
			// Stops with a toast before building the message when the WeChat app is not installed.
			if(!wxApi.isWXAppInstalled()) {//判断是否安装微信
				Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			}
			
			//初始化一个 WXWebpageObject, 填写url
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
			
			mediaMessage.title = title;//标题
			mediaMessage.description = desc;//描述
			
			Log.i(tag, imgURl);
			
			// decodeFile returns null when the file is missing or is not an image.
			Bitmap thumb = BitmapFactory.decodeFile(imgURl);//加载图片
			
			mediaMessage.setThumbImage(thumb);//向信息中设置图片
			
			//构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = mediaMessage;
			// 0 sends to a chat; any other value posts to Moments.
			req.scene = (socialType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
			
			//调用api接口发送数据到微信
			wxApi.sendReq(req); 
		} catch (Exception e) {
			Log.e(tag, "分享异常", e);
		}
		
	}
	
	/**
	 * 调用系统短信发送
	 * @param text 短信内容
	 * @param phone 收信人手机号
	 */
	private void sendSms(String text, String phone) {
		try {
			// onItemClick passes an empty phone, so the URI is just "smsto:" and the messaging app
			// opens with no recipient and the share URL as the body.
			Uri uri = Uri.parse("smsto:".concat(phone));  
	        Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
	        it.putExtra("sms_body", text);  
	        context.startActivity(it);  
		} catch (Exception e) {
			Log.e(tag, "分享异常", e);
		}
	}
	
	/**
	 * 通过ShareSDK分享到第三方平台（QQ、新浪微博）
	 * @param content 分享内容
	 * @param title 分享标题
	 * @param imgURl 本地图片路径
	 * @param name 平台名称
	 * @param siteUrl 分享url
	 */
	private void shareToPlatform(String content, String title, String imgURl, String name, String siteUrl) {	
		try {
			Platform.ShareParams sp;
	     	// One ShareParams object serves both platforms. The Weibo branch appends the URL to
	     	// the text and attaches the local file, the QQ branch attaches the imageUrl field
	     	// rather than imgURl, and any other name gets only title, link and text.
	     	sp = new SinaWeibo.ShareParams();	     	     
	     	sp.setTitle(title);
	     	sp.setTitleUrl(siteUrl);
	     	sp.setText(content);
	     	if(SinaWeibo.NAME.equals(name)) {//新浪微博
	     		sp.setText(content+siteUrl);	     		
	     		sp.setImagePath(imgURl);	     		
	     		Log.i(tag, "imageUrl:" + imgURl);
	     	} else if(QQ.NAME.equals(name)) {//腾讯qq	   
	     		Log.i(tag, "qq_imageUrl:" + imageUrl);
	     		sp.setImageUrl(imageUrl);
	     	}
	     	
	     	Platform plat= ShareSDK.getPlatform(context, name);
	     	// Each share gets a new listener that reports cancel, success or failure as a toast.
	     	plat.setPlatformActionListener(new ShareResultListener(this));
	     	plat.share(sp);// 执行分享
		} catch (Exception e) {
			Log.e(tag, "分享异常", e);
		}
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Channels are matched by label text, not by channelNames, and a label that matches none
		// of the branches does nothing.
		if ("微信".equals(channelLabels[position])){//微信
			shareToWeChat(0, shareUrl, shareTitle, shareDesc, imagePath);
		} else if ("朋友圈".equals(channelLabels[position])){//微信朋友圈
			shareToWeChat(1, shareUrl, shareTitle, shareDesc, imagePath);
		} else if ("QQ".equals(channelLabels[position])){//QQ
			shareToPlatform(shareDesc, shareTitle, imagePath, QQ.NAME, shareUrl);
		} else if ("短信".equals(channelLabels[position])){//短信
			sendSms(shareUrl, "");
		} else if ("面对面邀请".equals(channelLabels[position])){//面对面邀请
			//生成文件
			String path = getStorageDir(context) + File.separator + inviteCode;
			// The logo is decoded on the calling thread, then handed with the path to
			// InviteCodeTask, which runs in the background.
			Bitmap logo = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.img_index_nologin_logo);
			AppUtils.execute(new InviteCodeTask(this, logo, path));
			
		} else if ("微博".equals(channelLabels[position])){//微博
			shareToPlatform(shareDesc, shareTitle, imagePath, SinaWeibo.NAME, shareUrl);	
		}
	}

	
}
