// Stand-in for the coohua ad aggregation SDK (not served by a registry): the task screens are
// no-ops, an image ad is a plain placeholder creative and a rewarded video "plays" for a short
// main-looper delay and then reports its end.
package com.coohua.adsdkgroup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.coohua.adsdkgroup.callback.DislikeListener;
import com.coohua.adsdkgroup.callback.TaskCallBack;

public class AdSDK {
    private static final AdSDK INSTANCE = new AdSDK();
    private static final long IMAGE_LOAD_MS = 300, VIDEO_PLAY_MS = 1500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context app;
    /** false: the network has no image ad to give, so image loads fail (tests set it). */
    public boolean imageFill = true;

    public static AdSDK instance() {
        return INSTANCE;
    }

    /** Keeps the application context (for the settings screens). */
    public void init(Context context) {
        app = context.getApplicationContext();
    }

    public Context context() {
        return app;
    }

    /** The account the ads are requested for; the stand-in's ads are the same for everyone. */
    public void setUserId(String userId) {
    }

    // The SDK's own task screens: none of them exists in the stand-in.
    public void startYm(Object config) {
    }

    public void startSearch(Activity activity, TaskCallBack callBack) {
    }

    public void startArticleShare(Activity activity) {
    }

    public void startReadTask(Activity activity, String url, Object callBack) {
    }

    public void startDownLoadAdTask(Activity activity) {
    }

    public boolean hasDownLoadAdTask() {
        return false;
    }

    /** Loads an image ad for the slot posId; the answer arrives on the main looper. */
    public void loadImageAd(Context context, int posId, int widthDp, int heightDp, ImageCallBack callBack) {
        main.postDelayed(() -> {
            if (context == null || posId <= 0 || !imageFill)
                callBack.onImageError("no ad for slot " + posId);
            else callBack.onImageLoad(new ImageAd(posId));
        }, IMAGE_LOAD_MS);
    }

    /** Plays the rewarded video of slot posId over activity and reports whether it ran to its end. */
    public void playRewardVideo(Activity activity, int posId, VideoCallBack callBack) {
        if (activity == null || activity.isFinishing() || posId <= 0) {
            main.post(() -> callBack.onVideoError("video unavailable for slot " + posId));
            return;
        }
        Toast.makeText(activity, "激励视频播放中…", Toast.LENGTH_SHORT).show();
        main.postDelayed(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) callBack.onVideoError("video closed");
            else callBack.onVideoComplete();
        }, VIDEO_PLAY_MS);
    }

    public interface ImageCallBack {
        void onImageLoad(ImageAd ad);

        void onImageError(String message);
    }

    public interface VideoCallBack {
        void onVideoComplete();

        void onVideoError(String message);
    }

    /** A self-rendered image ad: the app binds title, description and image into its own views. */
    public static class ImageAd {
        /** adType 1: an image; renderType 1: self-rendered. */
        public final int adType = 1, renderType = 1;
        public final String title = "示例广告", desc;
        private DislikeListener dislikeListener;

        ImageAd(int posId) {
            desc = "占位广告 · 广告位 " + posId;
        }

        /** The creative: a plain solid block. */
        public Drawable image() {
            return new ColorDrawable(0xFF4A90D9);
        }

        public Drawable icon() {
            return new ColorDrawable(0xFFF5A623);
        }

        public void setDislikeListener(DislikeListener listener) {
            dislikeListener = listener;
        }

        /** A click on view reports to onClick; a long press is the user's "not interested". */
        public void registerView(View view, Runnable onClick) {
            view.setOnClickListener(v -> {
                if (onClick != null) onClick.run();
            });
            view.setOnLongClickListener(v -> {
                if (dislikeListener != null) dislikeListener.onSelected(0, "不感兴趣");
                return dislikeListener != null;
            });
        }

        public void destroy() {
            dislikeListener = null;
        }
    }
}
