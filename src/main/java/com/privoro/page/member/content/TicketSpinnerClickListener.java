/*
 * Click handler for the interest-coupon value text; it opens the same rate popup as the arrow
 * button.
 */
package com.privoro.page.member.content;

import android.view.View;

class TicketSpinnerClickListener implements View.OnClickListener {
    final TicketFragment fragment;

    TicketSpinnerClickListener(TicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSpinner();
    }
}
