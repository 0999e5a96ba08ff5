/*
 * Full-screen popup with one wheel of bank names, taken from the bankName value of each map in the
 * caller's list, that reports the chosen name to an OnBankSelectedListener. The constructor fills
 * the name list, then builds the adapter and positions the wheel on selectedBank.
 * BankChangedListener updates selectedBank as the wheel moves, and onClick hands it to the
 * listener.
 */
package com.privoro.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.util.StringMasker;
import com.privoro.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankPickerPopupWindow extends PopupWindow implements View.OnClickListener {
  /**
   * Default selection until the wheel changes; onClick reports it even if the list never contained
   * it.
   */
  String selectedBank = "中国工商银行";
  private int selectedTextSize = 18;
  private int unselectedTextSize = 16;
  private ArrayList bankNames = new ArrayList();
  private WheelView bankWheel;
  private TextView confirmButton;
  private OnBankSelectedListener listener;
  BankWheelAdapter bankAdapter;

  public BankPickerPopupWindow(Context context, List list){
    super(context);

    View view = View.inflate(context, R.layout.dialog_changebank_pop, null);
    bankWheel = (WheelView) view.findViewById(R.id.wv_bankType);
    confirmButton = (TextView) view.findViewById(R.id.btn_sure);
    confirmButton.setOnClickListener(this);
    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(0xb0000000));

    loadBankNames(list);

    bankAdapter =
        new BankWheelAdapter(this, context, bankNames, getBankPosition(selectedBank),
            selectedTextSize, unselectedTextSize);
    bankWheel.setVisibleItems(5);
    bankWheel.setViewAdapter(bankAdapter);
    bankWheel.setCurrentItem(getBankPosition(selectedBank));

    bankWheel.addChangingListener(new BankChangedListener(this));
    bankWheel.addScrollingListener(new BankScrollListener(this));
  }

  /**
   * Counts the entries before a match: with [A, B], B gives 1 and an absent name gives 2; an empty
   * name or one StringMasker.isBlank accepts gives 0.
   */
  private int getBankPosition(String bankName) {
    int position = 0;
    int length = bankNames.size();
    if ("".equals(bankName) || StringMasker.isBlank(bankName)) {
      return position;
    }
    // 未找到时返回列表长度
    for (int i = 0; i < length; i++) {
      if (bankName.equals(bankNames.get(i))) {
        break;
      }
      position++;
    }
    return position;
  }

  /**
   * A null list leaves bankNames empty; each map needs a non-null bankName value, or toString
   * throws.
   */
  private void loadBankNames(List list) {
    if (list != null) {
      for (Map map : (List<Map>) list) {
        bankNames.add(map.get("bankName").toString());
      }
    } else {
      return;
    }
  }

  public void setOnBankSelectedListener(OnBankSelectedListener listener) {
    this.listener = listener;
  }

  public void updateTextSizes(String selectedItem, BankWheelAdapter adapter) {
    ArrayList items = adapter.getTextViews();
    int length = items.size();
    for (int i = 0; i < length; i++) {
      TextView tv = (TextView) items.get(i);
      if (selectedItem.equals(tv.getText().toString())) {
        tv.setTextSize(selectedTextSize);
      } else {
        tv.setTextSize(unselectedTextSize);
      }
    }
  }

  @Override
  public void onClick(View view) {
    // The listener is called only for the confirm button, and the popup closes on every click.
    if (view == confirmButton && listener != null) {
      listener.onBankSelected(selectedBank);
    }
    dismiss();
  }
}
