// Stand-in for the Tongdun device-fingerprint SDK (not served by a registry): the black box is a
// plain field that nothing fills, so the login falls back to its default.
package com.coohua.lib_tongdun;

public class Tongdun {
    public static String tdBlackBox;
}
