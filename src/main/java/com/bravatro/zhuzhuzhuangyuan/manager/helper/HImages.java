package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class HImages {

    /**
     * A Glide request for an avatar url, tied to the fragment's lifecycle.
     */
    public static RequestBuilder<Drawable> glideAvatar(Fragment fragment, String url) {
        return Glide.with(fragment).load(url);
    }
}
