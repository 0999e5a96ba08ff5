package com.privoro.view;

/**
 * Callback pair reporting either a confirm or a cancel choice.
 */
public interface ConfirmCallback {

  void onConfirm();

  void onCancel();

}
