/*
 * Builds a popup from a layout, shows it in a full-screen dialog and tears it down. Configure it
 * with on and the setters before show. show creates a fresh disposable, inflates the content into
 * a dim frame, watches the host's lifecycle and fires showCall. Whether the popup is closed by
 * dismiss or by the dialog itself, dismissed runs once for the shown dialog: it stops watching,
 * disposes the requests and calls dismissCall.
 */
package com.android.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.base.utils.Call;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A popup over the activity: the layout is shown centred on a dimmed, full-screen, transparent
 * {@link Dialog}. disposable holds the popup's requests; it is disposed on dismiss.
 */
public class Overlay {

    public interface ShowCall {
        void back(Overlay overlay, View root);
    }

    /**
     * Null before the first show and replaced on each show, so subscriptions should be added only
     * after show.
     */
    public CompositeDisposable disposable;

    private int layoutId;
    private boolean cancelable = true;
    private ShowCall showCall;
    private Call dismissCall;
    /**
     * Package-private so ViewBindingOverlay can set it. hostObserver runs it on a resume that
     * follows a pause.
     */
    Call resumeCall;
    private Dialog dialog;
    private Lifecycle lifecycle;
    /**
     * Registering on an already resumed host replays ON_RESUME to the new observer. hostPaused is
     * still false then, so resumeCall fires only after a real pause.
     */
    private boolean hostPaused;
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_PAUSE) {
            hostPaused = true;
        } else if (event == Lifecycle.Event.ON_RESUME && hostPaused) {
            hostPaused = false;
            if (resumeCall != null) resumeCall.back();
        }
    };

    public static Overlay on(@LayoutRes int layoutId) {
        Overlay overlay = new Overlay();
        overlay.layoutId = layoutId;
        return overlay;
    }

    /**
     * false: back does not close the popup.
     */
    public Overlay setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Runs right after the popup shows, with its content view.
     */
    public Overlay onShowCall(ShowCall call) {
        showCall = call;
        return this;
    }

    /**
     * Runs once when the popup goes away, by dismiss() or by back.
     */
    public Overlay onDismissCall(Call call) {
        dismissCall = call;
        return this;
    }

    protected View inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    public Overlay show(Activity activity) {
        disposable = new CompositeDisposable();
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(0x99000000);
        View root = inflate(LayoutInflater.from(activity), frame);
        // Inflating with the frame as parent yields FrameLayout params built from the layout's own
        // attributes. The match-parent fallback covers any other params.
        FrameLayout.LayoutParams lp = root.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) root.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Content with no layout_gravity is centred; a gravity given in the layout is kept.
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = Gravity.CENTER;
        frame.addView(root, lp);

        Dialog d = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(frame);
        // The window is widened to full screen, so the dim frame covers everything instead of
        // wrapping the content.
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        d.setCancelable(cancelable);
        // Comparing with the current dialog makes a late dismiss event do nothing. That covers an
        // old dialog and one already handled by dismiss().
        d.setOnDismissListener(di -> {
            if (di == dialog) dismissed();
        });
        dialog = d;
        // Resume tracking needs a LifecycleOwner host; with any other activity resumeCall never
        // fires.
        if (activity instanceof LifecycleOwner) {
            lifecycle = ((LifecycleOwner) activity).getLifecycle();
            lifecycle.addObserver(hostObserver);
        }
        d.show();
        // Runs after the dialog is shown, so the content view is attached when the callback uses
        // it.
        if (showCall != null) showCall.back(this, root);
        return this;
    }

    public void dismiss() {
        if (dialog == null) return;
        dialog.dismiss();
        // Called directly, so cleanup and dismissCall happen at once. The listener's later event
        // then finds dialog null and is skipped.
        dismissed();
    }

    private void dismissed() {
        // Guard so a second call, from dismiss and the listener together, does nothing.
        if (dialog == null) return;
        dialog = null;
        if (lifecycle != null) lifecycle.removeObserver(hostObserver);
        lifecycle = null;
        disposable.dispose();
        if (dismissCall != null) dismissCall.back();
    }
}
