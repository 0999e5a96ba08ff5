/*
 * Dialog button handler used by HappyBuyGoodsAddress that does nothing but cancel the dialog whose
 * button was pressed.
 */
package com.privoro.page;

import android.content.DialogInterface;

/** 点击后关闭弹窗 */
class HappyBuyAddressDialogCancelListener implements DialogInterface.OnClickListener {
    final HappyBuyGoodsAddress address;

    HappyBuyAddressDialogCancelListener(HappyBuyGoodsAddress address) {
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
