package com.bravatro.zhuzhuzhuangyuan.manager.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing for the app's server.
 */
public class HApi {
    /** Plain salt of the request sign. */
    public static final String SALT = "zhuzhu-app-salt";
    /** Value of the "base-key" header of the news host. */
    public static final String BASE_KEY = "zhuzhu-base-key";

    /**
     * Lower-case hex MD5 of rnd + version + SALT.
     */
    public static String sign(String rnd, String version) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((rnd + version + SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getBaskKey() {
        return BASE_KEY;
    }
}
