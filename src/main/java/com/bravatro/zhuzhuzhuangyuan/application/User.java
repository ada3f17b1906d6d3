package com.bravatro.zhuzhuzhuangyuan.application;

import android.widget.TextView;

import com.android.base.helper.Pref;
import com.android.base.utils.Str;
import com.google.gson.Gson;

/**
 * The session user. Setters change it in memory; remember() stores it in Pref.
 */
public class User {

    static final String KEY = "user";

    private String accessKey;
    private String userId;
    private String wxCode;
    private String nickName;
    private String photoUrl;

    static User remembered() {
        String json = Pref.get(KEY, "");
        User u = Str.empty(json) ? null : new Gson().fromJson(json, User.class);
        return u == null ? new User() : u;
    }

    public User remember() {
        Pref.edit().putString(KEY, new Gson().toJson(this)).apply();
        return this;
    }

    /**
     * The server's key has the form "token_userId": the user id is the part after the last '_'.
     */
    public User setAccessKeyAndUserId(String accessKey) {
        this.accessKey = accessKey;
        int i = accessKey == null ? -1 : accessKey.lastIndexOf('_');
        userId = i < 0 ? "" : accessKey.substring(i + 1);
        return this;
    }

    public String getAccessKey() {
        return accessKey == null ? "" : accessKey;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public User setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }

    public String getWxCode() {
        return wxCode;
    }

    public User setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public User setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    /**
     * Shows the user id, which is also the invite code.
     */
    public User renderId(TextView view) {
        view.setText("邀请码：" + getUserId());
        return this;
    }

    public User renderNickname(TextView view) {
        view.setText(nickName);
        return this;
    }
}
