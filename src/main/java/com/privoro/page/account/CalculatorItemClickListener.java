/*
 * Applies a choice from the calculation-method dialog. It copies the row's select_item text into
 * sumTypeText, stores the row's view id as selectedType, highlights the row among its siblings and
 * closes the dialog.
 */
package com.privoro.page.account;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privoro.R;

/**
 * 监听计算方式面板的点击事件
 */
class CalculatorItemClickListener implements View.OnClickListener {
	final AccountCalculator calculator;

	CalculatorItemClickListener(AccountCalculator calculator) {
		this.calculator = calculator;
	}

	@Override
	public void onClick(View v) {
		calculator.sumTypeText.setText(((TextView)v.findViewById(R.id.select_item)).getText());
		calculator.selectedType = v.getId();
		ViewGroup vg=(ViewGroup)v.getParent();
		for(int i=0;i<vg.getChildCount();i++){
			View im=vg.getChildAt(i);
			// Every row is reset first, so only the clicked row stays red.
			im.setBackgroundColor(Color.WHITE);
		}
		v.setBackgroundColor(Color.parseColor("#ef5344"));
		calculator.sumTypeDialog.cancel();
	}
}
