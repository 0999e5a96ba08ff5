/*
 * Callback that CustomDialog.dismiss() calls after the dialog has closed.
 */
package com.privoro.page.dialog;

/**
 * 监听dialog关闭
 */
public interface DismissListener {
    void onDismiss();
}
