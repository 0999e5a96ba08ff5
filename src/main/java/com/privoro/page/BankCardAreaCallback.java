/*
 * Applies a province and city choice to ChangeBankCardPage. It shows the two names joined with no
 * separator and stores their ids under provinceID and cityID in areaMap.
 */
package com.privoro.page;

/** 银行卡地区选择结果监听器 */
class BankCardAreaCallback implements com.privoro.view.OnAddressSelectedListener {
    final ChangeBankCardPage page;

    BankCardAreaCallback(ChangeBankCardPage page) {
        this.page = page;
    }

    @Override
    public void onAddressSelected(String province, String city, String provinceId, String cityId) {
        page.bankAddressView.setText(province + city);
        page.areaMap.put("provinceID", provinceId);
        page.areaMap.put("cityID", cityId);
    }
}
