/*
 * Lets the user enter an invite code and bind it through LoaderMoney.bindMaster. A tap on the
 * confirm button runs bind, which checks the text, sends the request and reports the result in a
 * toast. A success also calls the Call passed to nav, if there is one. The close icon closes the
 * page, and onInit must wire both listeners before any tap reaches onClick.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.controller.ViewBindingFragment;
import com.android.base.helper.Toast;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Call;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentFillcodeBinding;
import com.bravatro.zhuzhuzhuangyuan.game.utils.ClickUtils;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderMoney;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmResultString;

public class FillCodeFragment extends ViewBindingFragment<FragmentFillcodeBinding> implements View.OnClickListener{

    /**
     * Callback run after a successful bind. It is null when the page was built by the no-argument
     * constructor, so its one use checks for null.
     */
    public Call mBindCall;

    public static FillCodeFragment nav(Call bindCall) {
        return new FillCodeFragment(bindCall);
    }

    /** The system re-creates the page through this one; mBindCall is then null. */
    public FillCodeFragment() {
    }

    public FillCodeFragment(Call bindCall) {
        mBindCall = bindCall;
    }

    @Override
    public int viewId() {
        return R.id.fillCode;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;

        int id = v.getId();

        if (id == R.id.ivClose) {
            close();

        } else if (id == R.id.btnConfirm) {
            bind();

        }
    }

    private void bind() {

        // The text is sent as typed. TextUtils.isEmpty only rejects null or a zero-length string,
        // so a code made of spaces still goes to the server.
        String inviteCode = binding.editFillCode.getText().toString();

        if (TextUtils.isEmpty(inviteCode)){
            Toast.show("请输入邀请码");
            return;
        }

        LoaderMoney.getInstance().bindMaster(inviteCode).subscribe(new ResponseObserver<VmResultString>(disposable) {

            @Override
            public void onFailure(ApiException e) {
                // The base observer handles the failure first, then the server's display message
                // is shown.
                super.onFailure(e);
                Toast.show(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(VmResultString vmResultString) {
                // Success does not call close() here; only the optional callback follows the
                // toast.
                Toast.show("绑定成功！");
                if (mBindCall != null) {
                    mBindCall.back();
                }
            }
        });

    }

    @Override
    public void onInit() {
        binding.ivClose.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
    }

    @NonNull
    @Override
    public FragmentFillcodeBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentFillcodeBinding.inflate(inflater, container, false);
    }
}
