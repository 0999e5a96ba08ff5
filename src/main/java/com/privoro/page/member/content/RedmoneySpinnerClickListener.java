/*
 * Click handler for the red-packet value text; it opens the same amount popup as the arrow button.
 */
package com.privoro.page.member.content;

import android.view.View;

class RedmoneySpinnerClickListener implements View.OnClickListener {
    final RedmoneyFragment fragment;

    RedmoneySpinnerClickListener(RedmoneyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
    	fragment.showSpinner();
    }
}
