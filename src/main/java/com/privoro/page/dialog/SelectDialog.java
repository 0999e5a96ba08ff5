/*
 * Shows a bottom-anchored, full-width list dialog whose rows are built from the items list. create
 * applies the dialog_select style and stores the layout, items, title, title icon and one click
 * handler shared by all rows. On first show, onCreate inflates the layout and hands the items to
 * AppUtils.fillViewsWithClick for the R.id.dialog container. onAttachedToWindow runs after that,
 * fills in the title and icon, and sizes the window.
 */
package com.privoro.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.Index;
import com.privoro.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择窗口
 */
public class SelectDialog extends Dialog {
    //参数
    private Context context;
    private int gravity = Gravity.BOTTOM;
    private int layoutId;
    private List items;
    /**
     * 标题
     */
    private String title;
    /**
     * 标题图标
     */
    private int iconResId;
    /**
     * 处理点击事件
     */
    private View.OnClickListener itemClickListener;

    /**
     * The int is passed to Dialog as its theme; create passes R.style.dialog_select, while direct
     * construction leaves context and layoutId unset.
     */
    public SelectDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * @param items        选项
     * @param iconResId    标题图标
     * @param title        标题
     * @param clickHandler 点击事件处理
     */
    public static SelectDialog create(Context context, int layoutId, List items,
                                      String title, int iconResId, View.OnClickListener clickHandler) {
        SelectDialog dialog = new SelectDialog(context, R.style.dialog_select);
        dialog.context = context;
        dialog.layoutId = layoutId;
        dialog.items = items;
        dialog.title = title;
        dialog.iconResId = iconResId;
        dialog.itemClickListener = clickHandler;
        return dialog;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextView titleText = findViewById(R.id.title);
        // Both views are optional; a null title leaves the text empty.
        if (titleText != null) {
            titleText.setText(title);
        }
        // 设置标题图标
        ImageView iconView = findViewById(R.id.title_img);
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        }

        // Gravity and MATCH_PARENT width are set on the window here, as well as on the inflated
        // root in onCreate, so the dialog spans the bottom of the screen.
        this.getWindow().setGravity(gravity);
        //全宽
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogWindow = inflater.inflate(layoutId, null);
        // 展示
        this.setContentView(dialogWindow);
        //设置全宽
        ViewGroup.LayoutParams params = dialogWindow.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 参数
        Map idMap = new HashMap();
        // Maps the key text to R.id.select_item; the map goes to fillViewsWithClick together with
        // the row layout R.layout.dialog_select_item.
        idMap.put("text", R.id.select_item);
        View parent = dialogWindow.findViewById(R.id.dialog);
        // Each row is full width, with its height taken from Index.dipToPx(40).
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Index.dipToPx(40));
        AppUtils.fillViewsWithClick(context, (ViewGroup) parent, this.items, R.layout.dialog_select_item, idMap, lp, itemClickListener);
    }


}
