/*
 * Shows an about page with the company name and a version label, and lets the user open the
 * agreement or privacy page or close the page. onInit fills the texts and makes this fragment the
 * click listener of three views. onClick then picks the action by the clicked view's id, and each
 * link builds a browser page from a short page name through HUrlApp before opening it.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.application.PkgModifyManager;
import com.android.base.controller.ViewBindingFragment;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentAboutBinding;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserManor;

/**
 * 关于
 */
public class AboutFragment extends ViewBindingFragment<FragmentAboutBinding> implements View.OnClickListener {

    public static AboutFragment nav() {
        return new AboutFragment();
    }

    @Override
    public int viewId() {
        return R.id.about;
    }

    @Override
    public void onClick(View v) {
        // Drops any tap that ClickUtils.isFastClick flags, before the id is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ivClose) {
            close();

        } else if (id == R.id.tvAgreement) {
            open(BrowserManor.nevv(HUrlApp.withDefaultForShort("agreement.html")));

        } else if (id == R.id.tvPrivacy) {
            open(BrowserManor.nevv(HUrlApp.withDefaultForShort("privacy.html")));
        }
    }

    @Override
    @NonNull
    public FragmentAboutBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentAboutBinding.inflate(inflater, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInit() {
        // The company name comes from the PkgModifyManager strategy, and the rights notice follows
        // on a second line.
        binding.tvCompany.setText(PkgModifyManager.strategy().companyName() + "\n@All Rights Reserved.");
        binding.tvVersion.setText("版本号v1.0.0");

        binding.tvAgreement.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }
}
