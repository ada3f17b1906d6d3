package com.android.base.controller;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The page stack of one activity: pages are added into one container, the page below the top is
 * hidden. Transactions run at once, so the stack and the fragments agree when a call returns
 * (except when called while the FragmentManager is running a transaction: then it runs right
 * after). The system does not restore pages.
 */
public class Navigator {

    /**
     * An activity that owns a Navigator.
     */
    public interface Host {
        Navigator navigator();
    }

    private final FragmentActivity activity;
    private final int containerId;
    private final List<BaseFragment> stack = new ArrayList<>();

    public Navigator(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public BaseFragment top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public int size() {
        return stack.size();
    }

    public void open(BaseFragment fragment) {
        BaseFragment below = top();
        fragment.navigator = this;
        stack.add(fragment);
        FragmentTransaction t = fm().beginTransaction().add(containerId, fragment);
        if (below != null) {
            below.pauseCurrent();
            t.hide(below);
        }
        run(t);
    }

    /**
     * Closing the last page finishes the activity.
     */
    public void close(BaseFragment fragment) {
        boolean wasTop = fragment == top();
        if (!stack.remove(fragment)) return;
        fragment.pauseCurrent();
        BaseFragment top = top();
        FragmentTransaction t = fm().beginTransaction().remove(fragment);
        if (wasTop && top != null) t.show(top);
        run(t);
        if (wasTop && top != null) top.resumeCurrent();
        fragment.onClosed();
        if (stack.isEmpty()) activity.finish();
    }

    /**
     * Opens fragment in place of current; a page no longer in the stack has no place to give.
     */
    public void replace(BaseFragment current, BaseFragment fragment) {
        if (!stack.contains(current)) return;
        open(fragment);
        close(current);
    }

    /**
     * Closes every page; the activity stays, so a page can be opened next.
     */
    public void closeAll() {
        BaseFragment top = top();
        if (top != null) top.pauseCurrent();
        List<BaseFragment> all = new ArrayList<>(stack);
        stack.clear();
        FragmentTransaction t = fm().beginTransaction();
        for (BaseFragment f : all) t.remove(f);
        run(t);
        for (BaseFragment f : all) f.onClosed();
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    private void run(FragmentTransaction t) {
        t.commitAllowingStateLoss();
        try {
            fm().executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called from inside a running transaction: that run executes this one next.
        }
    }
}
