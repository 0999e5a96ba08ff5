/*
 * Dropdown popup that wraps its content, shows a list through SpinnerListAdapter and reports the
 * clicked position to an ItemClickListener. initView, run from the constructor, inflates the
 * layout and wires the adapter, so setData can be called any time after construction.
 */
package com.privoro.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privoro.R;
import com.privoro.adapter.SpinnerListAdapter;
import com.privoro.adapter.ItemClickListener;

import java.util.List;

/**
 * 下拉列表弹窗
 */
public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener{
    private Context context;

    private ListView listView;

    private SpinnerListAdapter adapter;
    private ItemClickListener itemSelectListener;

    public SpinnerPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        // Wraps content in both directions, so the window takes the size of the inflated list
        // layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setDividerHeight(1);
        adapter = new SpinnerListAdapter(context);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setOnItemSelectListener(ItemClickListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setData(List list,int selectedIndex){
        // A null list or a selectedIndex of -1 leaves the adapter's current items as they are.
        if (list != null && selectedIndex != -1) {
            adapter.setItems(list,selectedIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Dismisses before notifying, so the popup closes even when no listener is set.
        dismiss();
        if (itemSelectListener != null) {
            itemSelectListener.onItemClick(position);
        }
    }
}
