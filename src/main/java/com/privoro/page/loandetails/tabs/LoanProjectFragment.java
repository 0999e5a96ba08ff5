/*
 * Tab showing a loan's project description and the borrower company's risk measures. onBeforeLoad
 * finds both TextViews and creates the presenter, and onLoad requests the detail for loanId. A
 * 1304 response fills both views from HTML strings in the detail object. loanId survives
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

public class LoanProjectFragment extends BaseFragment {

    private TextView descriptionView;
    private TextView riskMeasuresView;
    private LoanDetailRequest presenter;
    private String loanId;

    public LoanProjectFragment(String loanId){
        this.loanId = loanId;
    }

    /**
     * Android re-creates the tab through this constructor, and loanId is then restored from the
     * saved state in onCreate.
     */
    public LoanProjectFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle value is used only when no id came through the constructor.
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
        // Same layout as LoanDescriptionFragment; this tab also fills riskMeasures.
        return inflater.inflate(R.layout.activity_loan_details_poject,container,false);
    }

    @Override
    public void onBeforeLoad() {
        descriptionView = (TextView) findView(R.id.description);
        riskMeasuresView = (TextView) findView(R.id.riskMeasures);
        presenter = new LoanDetailRequest(this);
    }

    @Override
    public void onLoad() {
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
                JSONObject detail = jb.getJSONObject("detail");
                JSONObject loan = detail.getJSONObject("loan");
                String desc = loan.getString("description");
                // description holds HTML, which Html.fromHtml turns into styled text.
                descriptionView.setText(Html.fromHtml(desc));

                // If companyInformationEntry or riskMeasures is missing, JSONException is thrown
                // after the description has already been set.
                JSONObject companyinfo = detail.getJSONObject("companyInformationEntry");
                String riskMeasures = companyinfo.getString("riskMeasures");
                riskMeasuresView.setText(Html.fromHtml(riskMeasures));
                break;
            default:break;
        }
    }
}
