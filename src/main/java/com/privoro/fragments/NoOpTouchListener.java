/*
 * Touch listener for the Find page's horizontal scroll view. Its switch on the action has no cases
 * and onTouch always returns false, so every event passes on to the view's own handling.
 */
package com.privoro.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final FindFragment fragment;
    NoOpTouchListener(FindFragment fragment) { this.fragment = fragment; }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {}
        return false;
    }
}
