/*
 * Static helpers that build and show dialogs and a bottom toast. show inflates a layout into a
 * plain Dialog and returns a DialogHelper holding both the view and the dialog, so callers can
 * reach widgets and dismiss it later. The three account dialogs are built with CustomDialog, each
 * listener paired with the button text at the same index. Each is then shown, set to ignore
 * outside touches, and resized as a fraction of the screen. showFooterToast suppresses quick
 * repeats of the same text.
 */
package com.privoro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.privoro.R;
import com.privoro.page.Index;
import com.privoro.page.dialog.CustomDialog;

public class DialogHelper{   
 	View view;
 	Dialog dialog; 	  	
 	private final static String TAG = DialogHelper.class.getSimpleName();
    /**
     * Shared by all callers, and only read or written inside the synchronized showFooterToast.
     */
    private static String lastToastText;
    private static long lastToastTime;

    
    public static DialogHelper show(final Context context, int resDialogView,int dialogStyle,boolean canceledOnTouchOutside,int gravity,int width,int height){ 
    	DialogHelper dialog = new DialogHelper(); 
        // 布局view
        View view = LayoutInflater.from(context).inflate(resDialogView, null);
        dialog.setView(view);
        
        Dialog alertdialog = new Dialog(context, dialogStyle);  
        dialog.setDialog(alertdialog);
        
        // The view was inflated with no parent, so its root layout sizes are dropped. The width
        // and height below set the window size instead, either as pixels or as a LayoutParams
        // constant such as MATCH_PARENT.
        alertdialog.setContentView(view);
        Window window = alertdialog.getWindow();
        
        // 设置对话框的显示方向
        window.setGravity(gravity);
        
        // 对话框的宽高
        window.setLayout(width, height);
        
        alertdialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
 	    alertdialog.show();
 	    return dialog;
    }
    
    /**
     * 吐司提示.
     *
     * @param context the context
     * @param text the text
     */
    public static synchronized void showFooterToast(Context context,
    		String text) {
        // Exceptions, such as a layout without the content TextView, are logged and swallowed.
        try {
            // 1.避免多次点击会弹出多个相同内容的Toast.
            if (!(lastToastText != null && lastToastText.equals(text) && System
                    .currentTimeMillis() - lastToastTime < 3000L)) {
                // Only a toast that is actually shown updates the timestamp. Example: the same
                // text shows at 0 ms, is suppressed at 2000 ms and shows again at 3500 ms. A
                // different text always shows.
                lastToastTime = System.currentTimeMillis();
                lastToastText = text;
				// 2.创建LayoutInflater
				LayoutInflater inflater = LayoutInflater.from(context);
				// 3.获取转化后的View.
				View layout = inflater.inflate(R.layout.dialog_footer, null);
				// 4.获取自定义布局文件的组件.
				TextView toastContent = (TextView) layout.findViewById(R.id.content);
				// 5.为组件赋值.
				toastContent.setText(text);
				// 6.创建Toast对象.
				Toast toast = new Toast(context); // 此时的Toast没有父容器 只有Context.
				//7.设置显示位置.
				toast.setGravity(Gravity.BOTTOM, 0, Index.dipToPx(15));
				// 8.设置显示时间. LENGTH_SHORT为短时显示.
				toast.setDuration(Toast.LENGTH_SHORT);
				// 9.为Toast设置布局.
				toast.setView(layout);
				// 10.显示Toast.
				toast.show();
            }
        } catch (Exception e) {
            Log.e(TAG, "\u5e95\u90e8\u63d0\u793a\u4fe1\u606f", e);
        }
    }
    
    /**
     * 账户说明提示对话框.
     *
     * @param activity 页面
     */
	public static void showAccountStatementTips(final Activity activity) {

		// The first button has empty text and a NoOpClickListener. The second runs
		// OpenPageClickListener, which may save the remember-choice setting.
		CustomDialog alertDialog = CustomDialog.createWithListenersStyled(activity, "", new OnClickListener[] {
				new NoOpClickListener(), new OpenPageClickListener(activity) }, new String[] { "", "\u6715\u77e5\u9053\u4e86" },
				R.layout.account_statement_tips_dialog, R.style.dialog_open);
		
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);

		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is applied after show and set to 90% of the screen width, for example 972 px on a
		// 1080 px screen.
		lp.width = (int) (ScreenUtil.getScreenWidth(activity)* 0.9);
		window.setAttributes(lp);
	}
    /**
     * 汇付账号开户提示对话框.
     *
     * @param activity 页面
     * @param method the method
     * @param title 标题
     * @param payButtonText the pay button text
     */
    public static void showAccountOpenDialog(final Activity activity,final int method,final String title,String payButtonText) {

		// Listener order matches text order: cancel for the empty first button, and then the
		// Chinapnr page with the caller's method and title.
		CustomDialog alertDialog = CustomDialog.createWithListenersStyled(activity, "", new OnClickListener[] {
				new CancelClickListener(), new OpenChinapnrClickListener(method, title, activity) },
				new String[] { "", payButtonText }, R.layout.account_open_dialog, R.style.dialog_open);
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);

		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 80% of the screen width, for example 864 px on a 1080 px screen.
		lp.width = (int) (ScreenUtil.getScreenWidth(activity)*.8);
		window.setAttributes(lp);
    	
    }	
    
	/**
	 * 教学操作指引弹出框
	 *
	 * @param activity 页面
	 */

	public static void showTeachOperationDialog(final Activity activity) {

		// The first button marks the pay password as set through ConfigDao. The second opens the
		// Chinapnr page with method 1806.
		CustomDialog alertDialog = CustomDialog.createWithListenersStyled(activity, "", new OnClickListener[] {
				new SetPayPwdClickListener(activity), new ChinapnrAccountClickListener(activity) },
											  new String[] { "\u6715\u77e5\u9053\u4e86", "\u5fd8\u8bb0\u5bc6\u7801\uff0c\u9a6c\u4e0a\u91cd\u8bbe" },
												R.layout.account_teach_operation_dialog, R.style.dialog_open);
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);

		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (ScreenUtil.getScreenWidth(activity)* 0.9);
		// Height is fixed here too, at 60% of the screen height.
		lp.height = (int) (ScreenUtil.getScreenHeight(activity)* 0.6);
		window.setAttributes(lp);
	}

    public View getView() {   
        return view;   
    }   
   
    public void setDialog(Dialog dialog) {   
        this.dialog = dialog;   
    }   
      
    
    public void setView(View view) {   
        this.view = view;   
    }   

    public Dialog getDialog() { 
		return dialog;   
    }
}
