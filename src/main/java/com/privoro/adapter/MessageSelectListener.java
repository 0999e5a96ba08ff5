/*
 * Toggles a message row between selected and unselected when tapped. It updates the label's look,
 * the adapter's id list, item list and count, and then rewrites the count text. Tapping twice
 * restores the previous count.
 */
package com.privoro.adapter;

import android.view.View;
import android.widget.TextView;

import com.privoro.R;

import java.util.Map;

class MessageSelectListener implements View.OnClickListener {
    final ItemAdapter adapter;
    private int position;
    private TextView label;


    public MessageSelectListener(ItemAdapter adapter, int position,TextView textView) {
        super();
        this.adapter = adapter;
        this.position = position;
        label =  textView;
    }


       @Override
    public void onClick(View view) {
           Map map = (Map) adapter.data.get(this.position);

           // The label's text color (1 or 2) marks whether the message is selected
           if(label.getTextColors().getDefaultColor() == 2){
               label.setTextColor(1);
               label.setBackgroundResource(R.drawable.img_message_ovl_red);
               // Selecting adds the id and the map; deselecting removes the first equal entry of
               // each, so the lists and the count move together.
               adapter.selectedIds.add(map.get("id").toString());
               adapter.selectedCount=adapter.selectedCount+1;
               adapter.selectedItems.add(map);
           } else{
               label.setTextColor(2);
               label.setBackgroundResource(R.drawable.img_messagecenter_ovl);
               adapter.selectedIds.remove(map.get("id").toString());
               adapter.selectedCount-=1;
               adapter.selectedItems.remove(map);
           }
           adapter.selectedCountText.setText("已选择"+adapter.selectedCount+"项");
        }
    }
