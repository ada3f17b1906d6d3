package com.android.base.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.base.utils.DCall;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page of the app. Pages are stacked by a {@link Navigator} (open, close, replaceCurrent,
 * closeAll). The view comes from layoutId(); onInit runs once it exists. onResumeCurrent and
 * onPauseCurrent run when the page becomes, or stops being, the resumed top page of the stack.
 */
public abstract class BaseFragment extends Fragment implements Navigatable {

    /**
     * Requests bound to this page; cleared when the view is destroyed.
     */
    protected CompositeDisposable disposable = new CompositeDisposable();

    /** Set when the page is opened through a Navigator. */
    Navigator navigator;
    /** True between onResumeCurrent and onPauseCurrent. */
    boolean current;
    private boolean resultOk;
    private DCall<Result> closeCall;
    private Loading loading;

    /**
     * The id of the page's main view.
     */
    public abstract int viewId();

    public abstract int layoutId();

    /**
     * Called once the view exists.
     */
    public abstract void onInit();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCurrent();
    }

    @Override
    public void onPause() {
        pauseCurrent();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        disposable.clear();
        if (loading != null) loading.end();
        super.onDestroyView();
    }

    void resumeCurrent() {
        if (!current && isResumed() && navigator != null && navigator.top() == this) {
            current = true;
            onResumeCurrent();
        }
    }

    void pauseCurrent() {
        if (current) {
            current = false;
            onPauseCurrent();
        }
    }

    void onClosed() {
        if (closeCall != null) closeCall.back(new Result(resultOk));
    }

    public void onResumeCurrent() {
    }

    public void onPauseCurrent() {
    }

    /**
     * @return true when the back press was handled by this page.
     */
    public boolean onBackPressed() {
        return false;
    }

    public <V extends View> V findView(@IdRes int id) {
        return requireView().findViewById(id);
    }

    public void open(BaseFragment fragment) {
        navigator().open(fragment);
    }

    public void close() {
        navigator().close(this);
    }

    /**
     * Opens fragment in place of this page.
     */
    public void replaceCurrent(BaseFragment fragment) {
        navigator().replace(this, fragment);
    }

    /**
     * The stack this page is in; a page inside another page (a pager tab) uses its parent's.
     */
    public Navigator navigator() {
        if (navigator != null) return navigator;
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) return ((BaseFragment) parent).navigator();
        return getActivity() instanceof Navigator.Host ? ((Navigator.Host) getActivity()).navigator() : null;
    }

    /**
     * The callback runs when this page is closed; its Result is ok after setResultOk().
     */
    public BaseFragment onCloseCall(DCall<Result> call) {
        closeCall = call;
        return this;
    }

    public void setResultOk() {
        resultOk = true;
    }

    public FragmentActivity activity() {
        return getActivity();
    }

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    public Loading loading() {
        if (loading == null) loading = new Loading(this);
        return loading;
    }

    /**
     * The stack has no swipe-back gesture, so there is nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    /**
     * What a closed page hands back to its opener.
     */
    public static class Result {
        private final boolean ok;

        public Result(boolean ok) {
            this.ok = ok;
        }

        public boolean isOk() {
            return ok;
        }
    }
}
