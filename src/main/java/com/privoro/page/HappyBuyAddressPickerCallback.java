/*
 * Shows a chosen province, city and area on HappyBuyGoodsAddress, separated by spaces. It stores
 * each part in the page's pending fields, replacing any earlier choice.
 */
package com.privoro.page;

/** 地址选择结果监听器 */
class HappyBuyAddressPickerCallback implements com.privoro.view.AddressSelectListener {
    final HappyBuyGoodsAddress address;

    HappyBuyAddressPickerCallback(HappyBuyGoodsAddress address) {
        this.address = address;
    }

    @Override
    public void onAddressSelected(String province, String city, String area) {
        address.areaText.setText(province + " " + city + " " + area);
        address.pendingProvince = province;
        address.pendingCity = city;
        address.pendingArea = area;
    }
}
