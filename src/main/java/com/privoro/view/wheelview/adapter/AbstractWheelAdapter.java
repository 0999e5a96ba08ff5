package com.privoro.view.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Items of a WheelView: each is inflated from the item layout, with getItemText in its TextView,
 * sized selectedTextSize for currentItem and normalTextSize otherwise. The TextViews are kept so
 * the pickers can re-highlight the selection.
 */
public abstract class AbstractWheelAdapter {
    protected Context context;
    private LayoutInflater inflater;
    private int itemResource;
    private int itemTextResource;
    private int currentItem;
    private int selectedTextSize;
    private int normalTextSize;
    private ArrayList textViews = new ArrayList();

    /**
     * An itemTextResource of 0 means the item layout itself is the TextView.
     */
    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource,
                                   int currentItem, int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItemView(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        TextView textView = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentItem ? selectedTextSize : normalTextSize);
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        return view;
    }

    public ArrayList getTextViews() {
        return textViews;
    }
}
