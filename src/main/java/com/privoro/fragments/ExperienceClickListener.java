/*
 * Opens LoanExperienceActivity from the account screen. The config's "experienceId" property is
 * passed as the "flag" extra, and AppUtils reloads the config on every click.
 */
package com.privoro.fragments;

import android.content.Intent;
import android.view.View;

import com.privoro.page.loandetails.LoanExperienceActivity;
import com.privoro.util.AppUtils;

class ExperienceClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    ExperienceClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoanExperienceActivity.class);
        intent.putExtra("flag", AppUtils.loadConfig(fragment.getContext()).getProperty("experienceId"));
        fragment.getActivity().startActivity(intent);
    }
}
