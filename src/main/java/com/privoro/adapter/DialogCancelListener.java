/*
 * Click handler that cancels the dialog held by its DialogHelper; ItemRowClickListener attaches it
 * to the OK button of the already-sent invitation notice.
 */
package com.privoro.adapter;

import android.view.View;

import com.privoro.util.DialogHelper;

class DialogCancelListener implements View.OnClickListener{
    final ItemRowClickListener parent;
    private final DialogHelper dialog;
    DialogCancelListener( ItemRowClickListener listener,DialogHelper dialogHelper){
        parent = listener;
        dialog = dialogHelper;
    }
    @Override
    public void onClick(View view) {
        dialog.getDialog().cancel();
    }
}
