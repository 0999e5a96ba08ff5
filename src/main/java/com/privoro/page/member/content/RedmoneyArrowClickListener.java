/*
 * Click handler for the red-packet dropdown arrow; it opens the fragment's amount popup under the
 * value text.
 */
package com.privoro.page.member.content;

import android.view.View;

class RedmoneyArrowClickListener implements View.OnClickListener {
    final RedmoneyFragment fragment;

    RedmoneyArrowClickListener(RedmoneyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
    	fragment.showSpinner();
    }
}
