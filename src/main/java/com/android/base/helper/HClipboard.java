package com.android.base.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.base.application.BaseApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剪贴板。邀请码即邀请人的用户 id（“复制我的邀请码”复制的就是它）。
 * {@link #getInviteCode()} 的规则：剪贴板文本中“邀请码”后（可有冒号、空格）的数字；
 * 否则整段文本（去掉首尾空白）是 4 到 20 位数字时即为邀请码；都不是则为 null。
 */
public class HClipboard {
    private static final Pattern LABELED = Pattern.compile("邀请码\\s*[:：]?\\s*(\\d{4,20})");
    private static final Pattern PLAIN = Pattern.compile("\\d{4,20}");

    public static void copy(String text) {
        if (text == null) return;
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getInviteCode() {
        ClipData clip = manager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        CharSequence cs = clip.getItemAt(0).coerceToText(BaseApp.instance());
        if (cs == null) return null;
        String text = cs.toString().trim();
        Matcher m = LABELED.matcher(text);
        if (m.find()) return m.group(1);
        return PLAIN.matcher(text).matches() ? text : null;
    }

    private static ClipboardManager manager() {
        return (ClipboardManager) BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
