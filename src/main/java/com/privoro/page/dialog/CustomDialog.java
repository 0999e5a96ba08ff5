/*
 * Builds a themed dialog from a layout id and fills whichever optional views that layout contains:
 * cancel, OK and close buttons, a message, a title, an icon, a web page view and a remember-choice
 * checkbox. The static factories store the context, message, layout and button setup. setTitle and
 * setIconParams must be called before the first show, because onCreate reads their values only
 * once. Button clicks go through small listener classes back to positiveListener and
 * negativeListener. Each close that reaches dismiss() clears BaseHttpCallback.refreshing and then
 * notifies the optional DismissListener.
 */
package com.privoro.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.net.BaseHttpCallback;

import java.util.Map;

/**
 * 弹窗
 */
public class CustomDialog extends Dialog {
    /**
     * Set only by the static factories; onCreate uses it to get the LayoutInflater.
     */
    private Context context;
    /**
     * 弹窗标题
     */
    private String title;
    /**
     * 弹窗内容
     */
    private String message;
    /**
     * dialog具备的面板
     */
    private View contentView;
    /**
     * 按钮的点击事件
     */
    DialogInterface.OnClickListener positiveListener, negativeListener;
    /**
     * 按钮的文字
     */
    private String positiveText, negativeText;
    /**
     * 布局
     */
    private int layoutId;
    /**
     * 标题图片参数
     */
    private Map iconParams;

    /**
     * 监听dialog关闭时，关闭的在对应页面写回调使用
     */
    private DismissListener dismissListener;
    /**
     * 记得选择选项
     */
    static boolean rememberChoice = false;

    public CustomDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * 使用默认的Style实例化弹窗
     */
    public static CustomDialog createDialog(Context context, String message, int layoutId) {
        // Sets no button listeners; only the createWithListeners factories assign them.
        CustomDialog customDialog = new CustomDialog(context, R.style.dialog_input);
        customDialog.context = context;
        customDialog.message = message;
        customDialog.layoutId = layoutId;

        return customDialog;
    }

    /**
     * 使用自定义Style
     */
    public static CustomDialog createStyledDialog(Context context, String message, int layoutId, int styleId) {
        CustomDialog customDialog = new CustomDialog(context, styleId);
        customDialog.context = context;
        customDialog.message = message;
        customDialog.layoutId = layoutId;
        return customDialog;
    }


    /**
     * 带按钮监听和按钮文字的弹窗，使用默认的Style
     */
    public static CustomDialog createWithListeners(Context context, String message,
                                                   DialogInterface.OnClickListener[] clickListeners, String[] clickTexts, int layoutId) {
        return createWithListenersStyled(context, message, clickListeners, clickTexts, layoutId, R.style.dialog_input);
    }

    public static CustomDialog createWithListenersStyled(Context context, String message,
                                                         DialogInterface.OnClickListener[] clickListeners, String[] clickTexts, int layoutId, int styleId) {
        CustomDialog customDialog = new CustomDialog(context, styleId);
        customDialog.context = context;
        customDialog.message = message;
        // Index 0 is the cancel slot. A null array or a null first entry falls back to
        // DefaultCancelListener, which just cancels the dialog. A non-null array must hold at
        // least one element, because index 0 is read here.
        if (clickListeners == null || clickListeners[0] == null) {
            customDialog.negativeListener = new DefaultCancelListener();
        } else {
            customDialog.negativeListener = clickListeners[0];
        }
        if (clickTexts != null) {
            customDialog.negativeText = clickTexts[0];
        }
        // The OK slot falls back to SecondaryCancelListener when there are no listeners, when a
        // second entry exists but is null, or when the only entry is null.
        if (clickListeners == null || (clickListeners.length > 1 && clickListeners[1] == null || clickListeners.length == 1 && clickListeners[0] == null)) {
            customDialog.positiveListener = new SecondaryCancelListener();
        } else {

            if (clickListeners != null) {
                if (clickListeners.length > 1) {
                    customDialog.positiveListener = clickListeners[1];
                    // The OK text is taken only when a second text exists; otherwise the OK button
                    // keeps the label from its layout.
                    if (clickTexts != null && clickTexts.length > 1) {
                        customDialog.positiveText = clickTexts[1];
                    }
                } else {
                    // With one listener, both buttons share it and both take clickTexts[0]; for
                    // example, {L} with {"Go"} makes cancel and OK both read Go and both call L.
                    customDialog.positiveListener = clickListeners[0];
                    if (clickTexts != null) {
                        customDialog.positiveText = clickTexts[0];
                    }
                }
            }
        }
        customDialog.layoutId = layoutId;
        return customDialog;
    }

    /**
     * 记住选择
     */
    public static boolean isRememberChoice() {
        return rememberChoice;
    }

    /**
     * 设置按钮的点击事件
     */
    private void bindButtons() {
        // 设置取消按钮
        TextView negaviteView = (TextView) this.findViewById(R.id.cancle);
        // Each of the three views is optional and is skipped when the layout lacks it; a null text
        // keeps the layout's own label.
        if (negaviteView != null) {
            negaviteView.setOnClickListener(new CancelButtonListener(this));
            if (negativeText != null)
                negaviteView.setText(negativeText);
        }
        // 设置确定按钮
        TextView positiveView = (TextView) this.findViewById(R.id.button_ok);
        if (positiveView != null) {
            positiveView.setOnClickListener(new ConfirmButtonListener(this));
            if (positiveText != null) {
                positiveView.setText(positiveText);
            }
        }
        View closeView = this.findViewById(R.id.close_dialog);
        if (closeView != null) {
            closeView.setOnClickListener(new CloseButtonListener(this));
        }
    }

    /**
     * 设置标题
     */
    public CustomDialog setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence) for String arguments, so a call with a String
        // only stores the value, and onCreate later applies it to R.id.title.
        this.title = title;
        return this;
    }

    /**
     * 设置窗口图标参数
     * img:
     * width:
     * height;
     */
    public CustomDialog setIconParams(Map params) {
        this.iconParams = params;
        return this;
    }

    /**
     * 监听dialog关闭行为
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    @Override
    public void dismiss() {
        // super.dismiss() runs first, then the shared refreshing flag is cleared before the
        // listener is told. Dialog.cancel() also ends here, so closes from the close button and
        // from the default listeners reset the flag too.
        super.dismiss();
        // 重置刷新标记
        BaseHttpCallback.refreshing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutId, null);
        this.setContentView(this.contentView);
        // 初始化按钮
        bindButtons();
        // 初始化内容
        TextView textView = (TextView) this.findViewById(R.id.content);
        if (textView != null && message != null) {

            // The message is parsed as HTML, so tags in it render as formatting rather than as
            // plain text.
            textView.setText(Html.fromHtml(message));
        }
        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        if (title != null && titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        // 设置icon
        ImageView v = (ImageView) contentView.findViewById(R.id.dialog_ico);
        // Width and height are applied only when both are present, each cast to Integer. The img
        // entry is always unboxed as an Integer resource id, so it must be present whenever
        // iconParams is set and the layout has R.id.dialog_ico.
        if (v != null && iconParams != null) {
            Object width = iconParams.get("width");
            Object height = iconParams.get("height");
            if (width != null && height != null) {
                ViewGroup.LayoutParams vp = v.getLayoutParams();
                vp.width = (Integer) width;
                vp.height = (Integer) height;
            }
            v.setImageResource((Integer) iconParams.get("img"));
        }

        // 风险提示网页
        WebView webView = (WebView) contentView.findViewById(R.id.statementshow);
        // Only layouts that hold R.id.statementshow reach this. The view keeps navigation in the
        // app through a plain WebViewClient, enables JavaScript, fits the page to the screen,
        // allows zoom gestures without zoom buttons, enlarges the text and loads a fixed
        // risk-statement page.
        if (webView != null) {
            /*
             * 保证网页在当前应用程序中打开
             */
            webView.setWebViewClient(new WebViewClient());

            //启用JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //设置自适应屏幕
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            //缩放
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setBuiltInZoomControls(true);//设置是否显示缩放工具
            webView.getSettings().setSupportZoom(true);//设置是否支持缩放
            webView.getSettings().setDisplayZoomControls(false);//设置是否显示缩放按钮

            //设置是否允许访问文件数据
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            webView.loadUrl("https://app.example/index/statementofrisktip");
        }
        CheckBox rememberChoose = (CheckBox) contentView.findViewById(R.id.rememberchoose);

        // The checkbox writes the static rememberChoice flag, so a choice made in one dialog is
        // seen through isRememberChoice() everywhere.
        if (rememberChoose != null) {
            rememberChoose.setOnCheckedChangeListener(new RememberCheckListener(this, rememberChoose));


        }

    }

    @Override
    public void show() {
        super.show();
    }
}
