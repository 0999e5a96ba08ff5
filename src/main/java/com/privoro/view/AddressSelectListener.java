/*
 * Callback that receives the province, city and area names confirmed in the picker.
 */
package com.privoro.view;

public interface AddressSelectListener {
    void onAddressSelected(String province, String city, String area);
}
