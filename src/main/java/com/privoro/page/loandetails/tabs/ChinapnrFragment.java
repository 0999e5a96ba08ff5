/*
 * Shows a loan page in a WebView for one loanId. onBeforeLoad hides the header's parent, finds the
 * WebView, enables JavaScript and attaches ChinapnrWebViewClient. onLoad then posts
 * LoadChinapnrUrlTask to the base class handler, which builds the page address from loanId. loanId
 * comes from the constructor or, after re-creation, from the saved Bundle under the key "loanId".
 */
package com.privoro.page.loandetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.privoro.R;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;

public class ChinapnrFragment extends BaseFragment {

    String loanId;
    WebView webView;

    public ChinapnrFragment(String loanId) {
        this.loanId = loanId;
    }

    /**
     * Android re-creates the tab through this constructor, and loanId is then restored from the
     * saved state in onCreate.
     */
    public ChinapnrFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check lets an id passed to the constructor win over the Bundle; the Bundle is
        // read only when the no-argument constructor left the field empty.
        if (savedInstanceState != null && loanId == null) {
            loanId = savedInstanceState.getString("loanId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the same key onCreate reads; changing one without the other loses the id after
        // re-creation.
        outState.putString("loanId", loanId);
    }

    @Override
    public void onBeforeLoad() {
        ((View) findView(R.id.head).getParent()).setVisibility(View.GONE);

        webView = (WebView) findView(R.id.chinapnr);
        webView.getSettings().setJavaScriptEnabled(true);  //设置支持js
        webView.setWebViewClient(new ChinapnrWebViewClient(this));
    }

    @Override
    public void onUiUpdate(UiUpdateMessage m) {

    }

    @Override
    public void onLoad() {
        // The posted task reads webView, so onBeforeLoad must already have assigned it.
        handler.post(new LoadChinapnrUrlTask(this));
    }

    @Override
    public void onLoaded() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chinapnr,container, false);
    }


}
