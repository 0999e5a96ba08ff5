/*
 * Loading dialog that inflates the given layout on creation and, on each show(), has Glide load
 * the img_loading drawable into R.id.img_loading. The create factory applies the dialog_load style
 * and stores the context, layout and message.
 */
package com.privoro.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privoro.R;

public class LoadingDialog extends Dialog {
    // 具体内容
    private View contentView;
    private String message;
    private int layoutId;
    private Context context;

    /**
     * The int is passed to Dialog as its theme.
     */
    public LoadingDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * 创建弹窗
     */
    public static LoadingDialog create(Context context, int layoutId, String message) {
        LoadingDialog ldialog = new LoadingDialog(context, R.style.dialog_load);
        ldialog.context = context;
        ldialog.layoutId = layoutId;
        ldialog.message = message;
        return ldialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutId, null);
        this.setContentView(this.contentView);
    }

    @Override
    public synchronized void show() {
        // super.show() comes first because it triggers onCreate on the first show, and onCreate
        // sets contentView; before that call contentView is still null.
        super.show();
        // 加载图标
        ImageView loadingImageView = contentView.findViewById(R.id.img_loading);
        // 加载loading图片
        Glide.with(context).load(Integer.valueOf(R.drawable.img_loading)).placeholder(R.drawable.img_loading).into(loadingImageView);
    }
}
