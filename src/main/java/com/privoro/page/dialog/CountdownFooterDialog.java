/*
 * Shows a bottom-anchored, full-width dialog with one line of text that can close itself after a
 * countdown. The create factory stores the layout, text and autoClose flag. onCreate inflates the
 * layout when the dialog is first shown, and onAttachedToWindow then fills R.id.content and sets
 * the window's gravity and width. When autoClose is set, show() starts a Timer that runs
 * CountdownTask once a second; that task counts remainingSeconds down and cancels the dialog.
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
import android.widget.TextView;

import com.privoro.R;

import java.util.Timer;

/**
 * 底部弹窗-倒计时
 */
public class CountdownFooterDialog extends Dialog {
    // 其他参数
    private Context context;
    private int gravity = Gravity.BOTTOM;
    private boolean autoClose;
    private int layoutId;
    /**
     * Package-visible so CountdownTask can decrement and reset it; it starts at 3 and is set back
     * to 3 after each countdown ends.
     */
    int remainingSeconds = 3;
    private String content;


    private CountdownFooterDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * 底部弹窗
     */
    public static CountdownFooterDialog create(Context context, int layoutId, String content, boolean autoClose) {
        CountdownFooterDialog footerDialog = new CountdownFooterDialog(context, R.style.dialog_footer);
        footerDialog.context = context;
        footerDialog.layoutId = layoutId;
        footerDialog.content = content;
        footerDialog.autoClose = autoClose;
        return footerDialog;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 设置显示内容
        TextView contentView = findViewById(R.id.content);
        contentView.setText(this.content);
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
        View contentView = inflater.inflate(layoutId, null);
        this.setContentView(contentView);
        //设置全宽
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void show() {
        // The timer starts before super.show() with zero delay, so the first tick already uses up
        // one of the three seconds; see CountdownTask.
        if (autoClose) {
            Timer timer = new Timer();
            timer.schedule(new CountdownTask(this, timer), 0, 1000);
        }
        super.show();
    }
}
