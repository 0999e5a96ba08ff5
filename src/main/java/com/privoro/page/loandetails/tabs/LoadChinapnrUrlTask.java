/*
 * Runnable posted by ChinapnrFragment.onLoad that loads the fragment's fixed loan page address,
 * with loanId appended as a query parameter.
 */
package com.privoro.page.loandetails.tabs;

class LoadChinapnrUrlTask implements Runnable {

    final ChinapnrFragment owner;

    LoadChinapnrUrlTask(ChinapnrFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.loadUrl("https://app.loanplatform.example/loan/zhtDetail?loanId="+ owner.loanId);
    }
}
