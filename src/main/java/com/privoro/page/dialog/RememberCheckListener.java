/*
 * Copies the checkbox state into the static CustomDialog.rememberChoice flag, which every
 * CustomDialog instance shares.
 */
package com.privoro.page.dialog;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 记得选择事件
 */
class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CustomDialog dialog;
    /**
     * 按钮
     */
    private final CheckBox checkBox;

    RememberCheckListener(CustomDialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            CustomDialog.rememberChoice = true;
            // Setting the same state again does not fire this listener a second time, since
            // CompoundButton only notifies on an actual change.
            checkBox.setChecked(true);
        } else {
            CustomDialog.rememberChoice = false;
            checkBox.setChecked(false);
        }
    }
}
