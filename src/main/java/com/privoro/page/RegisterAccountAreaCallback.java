/*
 * Applies a bank-area choice to RegisterAccountPage. It shows the province and city joined with no
 * separator and stores their ids under provinceID and cityID in regionParams.
 */
package com.privoro.page;

/** 开户行地区选择结果监听器 */
class RegisterAccountAreaCallback implements com.privoro.view.OnAddressSelectedListener {
    final RegisterAccountPage page;

    RegisterAccountAreaCallback(RegisterAccountPage page) {
        this.page = page;
    }

    @Override
    public void onAddressSelected(String province, String city, String provinceId, String cityId) {
        page.bankAddressView.setText(province + city);
        page.regionParams.put("provinceID", provinceId);
        page.regionParams.put("cityID", cityId);
    }
}
