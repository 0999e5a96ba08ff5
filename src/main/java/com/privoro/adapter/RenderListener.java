/*
 * ItemAdapter calls this once, when its parent is nearly filled.
 */
package com.privoro.adapter;

public interface RenderListener {
    void onRendered();
}
