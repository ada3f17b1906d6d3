// Stand-in for the coohua ad SDK's "not interested" callback (not served by a registry).
package com.coohua.adsdkgroup.callback;

public interface DislikeListener {
    void onSelected(int position, String value);

    void onCancel();
}
