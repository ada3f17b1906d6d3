/*
 * Runs the invite-earnings screen: one click listener serves every tappable view and routes by
 * view id to sharing, the friends list, the invite-code page, the withdraw web page or the profit
 * details. Each time the screen becomes current it resets the status bar, fetches the profit
 * summary from LoaderMoney and writes the figures into the text views. Which views start up the
 * friend indicators depends on the friend count in that response.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.controller.ViewBindingFragment;
import com.android.base.helper.HClipboard;
import com.android.base.helper.Ui;
import com.android.base.utils.StatusBars;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.application.App;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentInviteMoneyBinding;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HShare;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.HUrlApp;
import com.bravatro.zhuzhuzhuangyuan.manager.helper.hit.HHit;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderMoney;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmProfitModel;
import com.bravatro.zhuzhuzhuangyuan.support_tech.browser.BrowserNoActionBar;

public class FragmentInviteMoney extends ViewBindingFragment<FragmentInviteMoneyBinding> implements View.OnClickListener {

    public static FragmentInviteMoney navigation() {
        return new FragmentInviteMoney();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before dispatch, so a double tap does not open two
        // screens.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                close();
                break;
            case R.id.ivInvite:
                // The user id is copied to the clipboard before the share sheet opens, so it can
                // be pasted in the shared chat.
                HClipboard.copy(App.userId());
                HShare.share(this, "wechat");
                break;
            case R.id.tvFriendsCount:
                open(FragmentFriends.navigation());
                break;
            case R.id.ivFillCode:
                // The callback passed to the code page is empty, so nothing here reacts when it
                // finishes.
                open(FillCodeFragment.nav(() -> {
                }));
                break;
            case R.id.ivWithdraw:
                // The click is recorded with HHit before the withdraw page opens.
                HHit.appClick("邀请赚钱", "提现");
                open(BrowserNoActionBar.nevv(HUrlApp.withDefaultForShort("inviteMall.html")));
                break;
            // All the profit figures, their labels and the description lead to the same
            // profit-detail screen.
            case R.id.tvTotalProfit:
            case R.id.tvTodayProfit:
            case R.id.tv6:
            case R.id.tv7:
            case R.id.tv8:
            case R.id.tv9:
            case R.id.tvYearProfit:
            case R.id.tvDirectFriendsProfit:
            case R.id.tvDiffusionFriendsProfit:
            case R.id.tvProfitDesc:
                open(FragmentProfitDetail.navigation());
                break;
        }
    }

    @Override
    public void onInit() {
        // Every id handled in onClick has to be registered here; a view left out would never reach
        // the switch.
        binding.ivBack.setOnClickListener(this);
        binding.ivInvite.setOnClickListener(this);
        binding.ivFillCode.setOnClickListener(this);
        binding.tvFriendsCount.setOnClickListener(this);
        binding.tvProfitDesc.setOnClickListener(this);
        binding.ivWithdraw.setOnClickListener(this);
        binding.tvTodayProfit.setOnClickListener(this);
        binding.tvTotalProfit.setOnClickListener(this);
        binding.tvDirectFriendsProfit.setOnClickListener(this);
        binding.tvDiffusionFriendsProfit.setOnClickListener(this);
        binding.tv6.setOnClickListener(this);
        binding.tv7.setOnClickListener(this);
        binding.tv8.setOnClickListener(this);
        binding.tv9.setOnClickListener(this);
        binding.tvYearProfit.setOnClickListener(this);
        // Adds the underline to the paint's flags, keeping the others (anti-aliasing).
        binding.tvProfitDesc.getPaint().setFlags(binding.tvProfitDesc.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        // This runs on every return to the screen, since other screens opened from here can change
        // the status bar.
        StatusBars.fullScreenStatusBar(getActivity());
        StatusBars.setStatusBarTextColor(getActivity(), true);
        // The summary is fetched each time the screen becomes current, so the figures update after
        // a withdrawal or a new friend.
        LoaderMoney.getInstance().getProfitInfo().subscribe(new ResponseObserver<VmProfitModel>(getDisposable()) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(VmProfitModel m) {
                // The today field shows the two tributes added together, e.g. 1.20 + 0.30 shows as
                // "1.50".
                float friends = m.getDiscipleTribute() + m.getApprenTribute();
                binding.tvFriendsCount.setText(String.format("好友数：%d", m.getFriendCount()));
                // The amounts use two decimals in the device's default locale.
                binding.tvTotalProfit.setText(String.format("%.2f", m.getIncome()));
                binding.tvTodayProfit.setText(String.format("%.2f", friends));
                binding.tvYearProfit.setText(String.format("%.2f", m.getYearIncome()));
                binding.tvDirectFriendsProfit.setText(String.format("%.2f", m.getApprenTribute()));
                binding.tvDiffusionFriendsProfit.setText(String.format("%.2f", m.getDiscipleTribute()));

                // A count of zero or less hides the three indicator images, and any positive count
                // shows them.
                if (m.getFriendCount() <= 0) {
                    Ui.hide(binding.iv1, binding.iv2, binding.iv3);
                } else {
                    Ui.show(binding.iv1, binding.iv2, binding.iv3);
                }

            }
        });
    }

    @Override
    public int viewId() {
        return R.id.root;
    }

    @NonNull
    @Override
    public FragmentInviteMoneyBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view is inflated without attaching it to the container, which the fragment host adds
        // it to.
        return FragmentInviteMoneyBinding.inflate(inflater, container, false);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_invite_money;
    }
}
