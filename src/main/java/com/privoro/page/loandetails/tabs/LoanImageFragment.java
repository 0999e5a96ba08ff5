/*
 * Tab listing a loan's credit material files. onBeforeLoad finds the ListView, creates the
 * presenter and sends the detail request at once. onUiUpdate takes detail.loanImages, adds a url
 * entry to each item and binds the list through ItemAdapter. When the array is empty it shows the
 * nothing view instead. onLoad and onLoaded do nothing here.
 */
package com.privoro.page.loandetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.f.a.account.LoanDetailRequest;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanImageFragment  extends BaseFragment {


    private ListView listView;
    private ItemAdapter adapter;
    private String loanId;
    private LoanDetailRequest presenter;

    public LoanImageFragment(String loanId){
        this.loanId = loanId;
    }

    /**
     * Android re-creates the tab through this constructor, and loanId is then restored from the
     * saved state in onCreate.
     */
    public LoanImageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id given to the constructor takes precedence; the Bundle is used only when loanId is
        // still null.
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
        return inflater.inflate(R.layout.activity_loan_details_file,container,false);
    }



    @Override
    public void onBeforeLoad() {
        listView = (ListView) findView(R.id.ListView1);

        presenter = new LoanDetailRequest(this);
        // Unlike the other loan tabs, this tab sends its request in onBeforeLoad, right after
        // creating the presenter, so onLoad has nothing left to do.
        presenter.loadLoanImages(loanId);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onUiUpdate(UiUpdateMessage m) throws JSONException {
        int code = m.getRequestMethod();
        JSONObject jb = m.getJsonBody();
        switch (code){
            case 1304: // loan detail
                JSONObject detail = jb.getJSONObject("detail");
                JSONArray ja = detail.getJSONArray("loanImages");
                List<Map<String,Object>> list = JsonUtils.toList(ja);
                for (Map<String,Object> item: list){
                    // Every item gets a url key. It stays an empty string when fileName is
                    // missing, so readers of url never find the key absent.
                    String val = "";
                    if (item.get("fileName")!=null){
                        // The address joins userId and fileName under a fixed images path, e.g.
                        // userId 7 and fileName a.jpg end in
                        // /loan/images/7/loanCreditMaterial/a.jpg/ with a trailing slash.
                        val = "https://m.loanplatform.example" + "/loan/images/" + item.get("userId") + "/loanCreditMaterial/" + item.get("fileName") + "/";
                    }
                    item.put("url",val);
                }
                // The nothing view is only made visible here, never hidden again.
                if(list.isEmpty()){
                    findView(R.id.nothing).setVisibility(View.VISIBLE);
                } else {
                    showLoanImages(list);
                }
                break;
            default:break;
        }
    }

    public void showLoanImages(List<Map<String, Object>> itemList){
        // Only materialType is bound to a view, R.id.text; url and the other keys stay in the maps
        // for ItemAdapter, which also receives the activity and the "LoanImage" tag.
        adapter = new ItemAdapter(getContext(), itemList,
                R.layout.account_loanimage_item,
                new String[]{"materialType"},
                new int[]{R.id.text}, getActivity(), "LoanImage", null);
        listView.setAdapter(adapter);
    }
}
