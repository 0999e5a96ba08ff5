/*
 * Handles the invest button. A loanStatus of "2" posts the activity itself with a message, and a
 * logged-out user gets a login prompt. Otherwise the input fields are reset, and the benefit
 * dialog is laid out, shown at the bottom of the screen and handed to a new RedMoneyBenefitView
 * with the current amount.
 */
package com.privoro.page.loandetails;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.privoro.R;
import com.privoro.page.Index;
import com.privoro.page.dialog.RedMoneyBenefitView;
import com.privoro.util.AppUtils;

/**
 * 立即投资按钮点击
 */
public class LoanDetailsInvestClickListener implements View.OnClickListener {

    final LoanDetailsActivity activity;

    public LoanDetailsInvestClickListener(LoanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Comparing from the constant side means a null loanStatus falls through to the other
        // branch.
        if ("2".equals(activity.loanStatus)) {
            activity.dialogMessage = "新手标不可用！";
            activity.dialogType = -101;
            // dialogMessage and dialogType are set before the activity itself is posted as a
            // Runnable on its handler.
            activity.handler.post(activity);
        } else {
            if (!Index.isLoggedIn()) {
                activity.dialogButtons = new String[]{"登录账号"};
                // The button labels and positive listener are stored on the activity before
                // showMessage is called.
                activity.positiveListener = new LoanDetailsInvestLoginDialogListener(this);
                activity.showMessage("您还没登录账号！");
                return;
            }

            activity.resetInputFields();

            // For fixInvest loans, the second tab and the ticket views are hidden, the container
            // is narrowed to 200 dp, and the first tab gets a rounded #FF4A5E background with
            // radius 5.
            if (activity.fixInvest) {
                activity.benefitDialogView.findViewById(R.id.fragment2).setVisibility(View.GONE);
                activity.benefitDialogView.findViewById(R.id.addTicketmessage).setVisibility(View.GONE);
                activity.benefitDialogView.findViewById(R.id.addTicketText).setVisibility(View.GONE);
                activity.benefitDialogView.findViewById(R.id.linearLayout4).getLayoutParams().width = Index.dipToPx(200);
                AppUtils.setRoundedBackground(activity.benefitDialogView.findViewById(R.id.fragment1), 5, "#FF4A5E", null);
            }

            activity.inputDialog.setContentView(activity.benefitDialogView);
            Window window = activity.inputDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to
            // the content.
            window.setLayout(-1, -2);
            activity.inputDialog.setCanceledOnTouchOutside(false);
            activity.inputDialog.show();

            // An empty input passes "" on; any other text goes through AppUtils.formatInteger
            // first.
            String amount = "";
            if (!"".equals(activity.amountInput.getText().toString())) {
                amount = AppUtils.formatInteger(activity.amountInput.getText().toString());
            }

            // Built for its effect on the shown dialog; the instance is not kept.
            new RedMoneyBenefitView(activity.benefitDialogView, activity, amount, activity.loanId,
                    activity.inputDialog, activity.fieldValues, activity.tipDialog);
        }
    }
}
