/*
 * Interest-coupon exchange form shown in a tab of the member score page. It follows the same
 * sequence as the red-packet form. onBeforeLoad finds the views, builds one rate-to-points-hint
 * entry per coupon for a SpinnerPopupWindow and styles the quantity input. onLoaded wires the
 * popup, the arrow, the value text and a text watcher. A popup pick reaches onItemClick, which
 * shows the rate label and keeps its number as selectedValue.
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

public class TicketFragment extends BaseFragment implements ItemClickListener {

    /**
     * Package-visible, as is selectedNum, which is not assigned anywhere in this class.
     */
    EditText numberInput;
    private static int borderColor = Color.parseColor("#EBECEF");
    private static int fillColor = Color.parseColor("#F4F5F9");
    private SpinnerPopupWindow spinnerPopup;
    private TextView countLabel;
    private TextView amountLabel;
    private TextView spinnerValue;
    private ImageButton dropdownButton;
    /**
     * Parallel to rateHints: entry i of each forms one popup row. rateHints must be at least as
     * long, or the loop in onBeforeLoad throws.
     */
    private String[] rates = new String[] { "0.15%加息劵","0.3%加息劵","0.5%加息劵","1%加息劵" };
    private String[] rateHints = new String[] {"(需1000积分)", "(需3000积分)", "(需5000积分)","(需10000积分)" };
    private String selectedValue = null;
    String  selectedNum = null;

    public TicketFragment() {
    }

    /**
     * Negative or too-large indexes leave the shown text and selectedValue unchanged.
     */
    private void showAmount(int index) {
        if (index >= 0 && index <= this.rates.length - 1) {
            String rate = this.rates[index];
            this.spinnerValue.setText(rate);
            // Example: "0.5%加息劵" becomes "0.5". The % in the pattern is matched literally.
            this.selectedValue = rate.replaceAll("%加息劵", "");
        }

    }

    /**
     * The width is read when the popup opens, so the popup matches the value text's laid-out
     * width.
     */
    final void showSpinner() {
        Log.e("", "showSpinWindow");
        this.spinnerPopup.setWidth(this.spinnerValue.getWidth());
        this.spinnerPopup.showAsDropDown(this.spinnerValue);
    }

    @Override
    public void onBeforeLoad() {
        this.loadingPending = false;
        // The view ids match RedmoneyFragment's because onCreateView inflates the same layout.
        this.numberInput = (EditText) this.findView(R.id.redmoneyNum);
        this.countLabel = (TextView) this.findView(R.id.TextView1);
        this.amountLabel = (TextView) this.findView(R.id.TextView2);
        this.spinnerValue = (TextView) this.findView(R.id.tv_value);
        this.dropdownButton = (ImageButton) this.findView(R.id.bt_dropdown);
        this.getResources().getStringArray(R.array.addticket);
        List list = new ArrayList();

        // Each entry is a single-key map from a rate label to its points hint, in array order.
        for (int i = 0; i < rates.length; ++i) {
            Map map;
            (map = new HashMap()).put(rates[i], rateHints[i]);
            list.add(map);
        }

        this.spinnerPopup = new SpinnerPopupWindow(this.getContext());
        this.spinnerPopup.setData(list, 0);
        GradientDrawable background;
        (background = (GradientDrawable) this.numberInput.getBackground()).setColor(fillColor);
        // The input's background must be a GradientDrawable, or the cast above throws. It gets a
        // flat fill, a 1 px border and square corners.
        background.setStroke(1, borderColor);
        background.setCornerRadius(0.0F);
        this.numberInput.clearFocus();
        // The shared layout's labels are overwritten with coupon wording.
        this.amountLabel.setText("加息劵面值");
        this.countLabel.setText("加息劵数量");
    }

    @Override
    public void onItemClick(int position) {
        this.showAmount(position);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onLoaded() {
        // These calls use spinnerPopup and views that onBeforeLoad sets. Running this first would
        // hit null fields.
        this.spinnerPopup.setOnItemSelectListener(this);
        dropdownButton.setOnClickListener(new TicketArrowClickListener(this));
        this.spinnerValue.setOnClickListener(new TicketSpinnerClickListener(this));
        this.numberInput.addTextChangedListener(new TicketNumberTextWatcher(this));
    }

    @Override
    public void onUiUpdate(UiUpdateMessage message) {
        // The getters are called and their results dropped, so server responses never change this
        // form.
        message.getRequestMethod();
        message.getJsonBody();
        message.getJsonArray();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_sub_content_fragment, container, false);
    }
    /**
     * Numeric part of the chosen rate, or null before any pick.
     */
    public String getSelectedValue() {
		return selectedValue;
	}

	public String getSelectedNum() {
		return selectedNum;
	}
}
