// Stand-in for the coohua push SDK's message (not served by a registry).
package com.coohua.pushsdk.core;

public class PushMessage {
    private final String data;

    public PushMessage(String data) {
        this.data = data;
    }

    /** The message body (JSON). */
    public String getData() {
        return data;
    }
}
