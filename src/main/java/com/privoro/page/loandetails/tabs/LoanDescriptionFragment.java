/*
 * Tab that shows a loan's plan text. onBeforeLoad finds the description TextView and creates the
 * LoanDetailRequest presenter. onLoad asks the presenter for the loan detail by loanId. When the
 * response code is 1304, onUiUpdate renders detail.loan.planInfo as HTML. loanId is kept across
 * re-creation through the saved Bundle.
 */
package com.privoro.page.loandetails.tabs;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.f.a.account.LoanDetailRequest;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanDescriptionFragment extends BaseFragment {

    private TextView descriptionView;
    private LoanDetailRequest presenter;
    private String loanId;

    public LoanDescriptionFragment(String loanId){
        this.loanId = loanId;
    }

    /**
     * Android re-creates the tab through this constructor, and loanId is then restored from the
     * saved state in onCreate.
     */
    public LoanDescriptionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Bundle only when the constructor left loanId null, so an id passed in code is
        // never overwritten.
        if (savedInstanceState != null && loanId == null) {
            loanId = savedInstanceState.getString("loanId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("loanId", loanId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as LoanProjectFragment; only its description view is used here.
        return inflater.inflate(R.layout.activity_loan_details_poject,container,false);
    }

    @Override
    public void onBeforeLoad() {
        descriptionView = (TextView) findView(R.id.description);
        presenter = new LoanDetailRequest(this);
    }

    @Override
    public void onLoad() {
        // The response arrives later in onUiUpdate; the presenter must already exist, so
        // onBeforeLoad has to run first.
        presenter.loadLoanImages(loanId);
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onUiUpdate(UiUpdateMessage m) throws JSONException {
        int code  = m.getRequestMethod();
        JSONObject jb  = m.getJsonBody();

        switch (code){
            case 1304: // loan detail
                // Each getJSONObject or getString throws JSONException on a missing key, and
                // onUiUpdate passes it on to its caller instead of handling it.
                JSONObject detail = jb.getJSONObject("detail");
                JSONObject loan = detail.getJSONObject("loan");
                String planInfo = loan.getString("planInfo");
                descriptionView.setText(Html.fromHtml(planInfo));
                break;
            default:break;
        }
    }
}
