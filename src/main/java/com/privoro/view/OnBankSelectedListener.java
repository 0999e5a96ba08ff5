/*
 * Receives the bank name held when the picker's confirm button is pressed.
 */
package com.privoro.view;

public interface OnBankSelectedListener {
  void onBankSelected(String bank);
}
