/*
 * Red-packet exchange form shown in a tab of the member score page. onBeforeLoad finds the views,
 * builds the popup entries and styles the quantity input. onLoaded then wires the popup, the value
 * text, the arrow button and a text watcher. Picking a popup item reaches onItemClick, which shows
 * the label and keeps its numeric part as selectedValue. Both selectedValue and selectedNum stay
 * null until set.
 */
package com.privoro.page.member.content;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemClickListener;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.view.SpinnerPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedmoneyFragment extends BaseFragment implements ItemClickListener {
    private static int borderColor = Color.parseColor("#EBECEF");
    private static int fillColor = Color.parseColor("#F4F5F9");
    private SpinnerPopupWindow spinnerPopup;
    private TextView countLabel;
    private TextView amountLabel;
    private TextView spinnerValue;
    private ImageButton dropdownButton;
    private String selectedValue = null;
    /**
     * Package-visible and not assigned anywhere in this class.
     */
    String selectedNum = null;
    EditText numberInput;
    /**
     * Parallel to amountHints: entry i of each is paired in the popup data. amountHints must be at
     * least as long, or the loop in onBeforeLoad throws.
     */
    private String[] amounts=new String[] { "5元红包", "10元红包", "20元红包","50元红包"};
    private String[] amountHints = new String[] { "(需500积分)", "(需1000积分)", "(需2000积分)","(需5000积分)" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_sub_content_fragment, container, false);
    }

    /**
     * Negative or too-large indexes leave both the shown text and the selection unchanged.
     */
    private void showAmount(int index) {
        if (index >= 0 && index <= amounts.length - 1) {
            String amount = amounts[index];
            spinnerValue.setText(amount);
            // Example: "10元红包" leaves "10" as the selected value.
            selectedValue = amount.replaceAll("元红包", "");
        }
    }

    final void showSpinner() {
        Log.e("", "showSpinWindow");
        // The width is read when the popup opens, so the popup matches the value text's laid-out
        // width.
        spinnerPopup.setWidth(spinnerValue.getWidth());
        spinnerPopup.showAsDropDown(spinnerValue);
    }

    @Override
    public void onBeforeLoad() {
        this.loadingPending = false;
        numberInput = (EditText) findView(R.id.redmoneyNum);
        countLabel = (TextView) findView(R.id.TextView1);
        amountLabel = (TextView) findView(R.id.TextView2);
        spinnerValue = (TextView) findView(R.id.tv_value);
        dropdownButton = (ImageButton) findView(R.id.bt_dropdown);
        // Each entry is a single-key map from an amount label to its points hint, in array order.
        List list = new ArrayList();
        for (int i = 0; i < this.amounts.length; ++i) {
            Map map;
            (map = new HashMap()).put(this.amounts[i], this.amountHints[i]);
            list.add(map);
        }
        spinnerPopup = new SpinnerPopupWindow(getContext());
        spinnerPopup.setData(list, 0);
        GradientDrawable background;
        (background = (GradientDrawable) numberInput.getBackground()).setColor(fillColor);
        // The input's background must be a GradientDrawable, or the cast above throws. It gets a
        // flat fill, a 1 px border and square corners.
        background.setStroke(1, borderColor);
        background.setCornerRadius(0);
        numberInput.clearFocus();
        countLabel.setText("红包数量");
        amountLabel.setText("红包金额");
    }

    @Override
    public void onItemClick(int position) {
        showAmount(position);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onLoaded() {
        // These calls use spinnerPopup and views that onBeforeLoad sets. Running this first would
        // hit null fields.
        spinnerPopup.setOnItemSelectListener(this);
        spinnerValue.setOnClickListener(new RedmoneySpinnerClickListener(this));
        dropdownButton.setOnClickListener(new RedmoneyArrowClickListener(this));
        numberInput.addTextChangedListener(new RedmoneyNumberTextWatcher(this));
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {
        // The getters are called and their results dropped, so server responses never change this
        // form.
        message.getRequestMethod();
        message.getJsonBody();
        message.getJsonArray();
    }
    /**
     * Numeric part of the chosen amount, or null if nothing has been picked.
     */
    public String getSelectedValue() {
		return selectedValue;
	}
	public String getSelectedNum() {
		return selectedNum;
	}
}
