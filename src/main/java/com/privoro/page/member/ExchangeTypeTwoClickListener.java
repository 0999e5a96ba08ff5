/*
 * Confirm handler for an exchange dialog. It builds a request map holding the points cost, looked
 * up in MemberSubScore.prizeAmounts by exchangeKey, along with the key, the quantity string and
 * type "2". It passes the map to the score page's submitExchange, then cancels the dialog.
 */
package com.privoro.page.member;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class ExchangeTypeTwoClickListener implements DialogInterface.OnClickListener {
    final ExchangeClickListener host;
    private final String exchangeKey;
    private final String num;

    ExchangeTypeTwoClickListener(ExchangeClickListener host, String exchangeKey, String num) {
        this.host = host;
        this.exchangeKey = exchangeKey;
        this.num = num;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map map;
        (map = new HashMap()).put("usePoints", MemberSubScore.prizeAmounts.get(this.exchangeKey));
        map.put("exChange", this.exchangeKey);
        map.put("num", this.num);
        // This type value is the only field that differs from ExchangeTypeOneClickListener.
        map.put("type", "2");
        this.host.score.dataHelper.submitExchange(map);
        dialog.cancel();
    }
}
