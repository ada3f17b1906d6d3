package com.bravatro.zhuzhuzhuangyuan.views.overlay.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.base.application.PkgModifyManager;
import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.android.base.utils.Call;
import com.android.base.utils.DCall;
import com.android.base.view.Overlay;
import com.bravatro.zhuzhuzhuangyuan.R;

/**
 * The common confirm popups (layout overlay_common_confirm). The confirm button closes the popup,
 * then runs the call; cancel only closes it.
 */
public class HOverlay {

    /**
     * Closes the overlay; null is skipped.
     */
    public static void dismiss(Overlay overlay) {
        if (overlay != null) {
            overlay.dismiss();
        }
    }

    public static void logout(BaseFragment fragment, Call onConfirm) {
        confirm(fragment, "退出登录", "确定要退出当前账号吗？", "退出", false, checked -> onConfirm.back());
    }

    /**
     * type is the caller's task kind (1: the notification task); the text is the same for all.
     */
    public static void showNotificationTaskOverlay(BaseFragment fragment, Call onConfirm, int type) {
        confirm(fragment, "开启消息通知", "开启通知后可及时收到收益和活动提醒，开启后返回即可领取任务奖励。",
                "去开启", false, checked -> onConfirm.back());
    }

    public static void showCheckAppTaskOverlay(BaseFragment fragment, Call onConfirm) {
        confirm(fragment, "开启使用记录权限", "请在设置页面中找到“" + PkgModifyManager.strategy().appChiName()
                + "”并允许访问使用记录，完成后返回即可领取任务奖励。", "去开启", false, checked -> onConfirm.back());
    }

    /**
     * When "不再提示" is ticked on confirm, Pref "read_guide_dont_tip"+taskId is set, so the next
     * read task of that id opens the page without this popup.
     */
    public static void showReadGuideOverlay(BaseFragment fragment, Call onConfirm, String timeSec, int taskId) {
        confirm(fragment, "阅读任务", "前往阅读并浏览满" + timeSec + "秒，返回后即可领取奖励。", "去阅读", true, checked -> {
            if (checked) {
                Pref.edit().putBoolean("read_guide_dont_tip" + taskId, true).apply();
            }
            onConfirm.back();
        });
    }

    private static void confirm(BaseFragment fragment, String title, String content, String ok,
                                boolean dontTip, DCall<Boolean> onConfirm) {
        Overlay.on(R.layout.overlay_common_confirm)
                .setCancelable(true)
                .onShowCall((overlay, root) -> {
                    ((TextView) root.findViewById(R.id.overlay_common_title)).setText(title);
                    ((TextView) root.findViewById(R.id.overlay_common_content)).setText(content);
                    CheckBox check = root.findViewById(R.id.overlay_common_check);
                    check.setVisibility(dontTip ? View.VISIBLE : View.GONE);
                    TextView tvOk = root.findViewById(R.id.overlay_common_ok);
                    tvOk.setText(ok);
                    tvOk.setOnClickListener(v -> {
                        dismiss(overlay);
                        onConfirm.back(check.isChecked());
                    });
                    root.findViewById(R.id.overlay_common_cancel).setOnClickListener(v -> dismiss(overlay));
                })
                .show(fragment.activity());
    }
}
