/*
 * Receives the confirmed province and city names together with their looked-up codes.
 */
package com.privoro.view;

public interface OnAddressSelectedListener {
  void onAddressSelected(String province, String city, String provinceCode, String cityCode);
}
