/*
 * Forwards both adapter change and invalidation events to RollPagerView.onDataSetChanged, so the
 * view handles either event the same way.
 */
package com.privoro.rollviewpager;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final RollPagerView view;

    AdapterDataObserver(RollPagerView view) {
        this.view = view;

    }

    @Override
    public void onChanged() {
        view.onDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        view.onDataSetChanged();
    }

}
