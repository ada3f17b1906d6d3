// Stand-in for the ByteDance analytics SDK (not served by a registry): nothing is recorded.
package com.bytedance.embedapplog;

public class AppLog {
    public static void setUserUniqueID(String id) {
    }
}
