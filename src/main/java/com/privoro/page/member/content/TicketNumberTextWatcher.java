/*
 * Copies the ticket count field's text into TicketFragment.selectedNum after every edit, so the
 * fragment holds the latest typed value as a string.
 */
package com.privoro.page.member.content;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed ticket count in selectedNum, which the exchange button reads.
 */
class TicketNumberTextWatcher implements TextWatcher {
    final TicketFragment fragment;

    TicketNumberTextWatcher(TicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored unparsed; an emptied field leaves an empty string here, not null or zero.
        fragment.selectedNum = s.toString();
    }
}
