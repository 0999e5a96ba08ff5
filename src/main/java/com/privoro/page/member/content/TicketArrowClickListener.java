/*
 * Click handler for the interest-coupon dropdown arrow; it opens the fragment's rate popup under
 * the value text.
 */
package com.privoro.page.member.content;

import android.view.View;

class TicketArrowClickListener implements View.OnClickListener {
    final TicketFragment fragment;

    TicketArrowClickListener(TicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSpinner();
    }
}
