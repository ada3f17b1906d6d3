// Stand-in for the coohua ad SDK's task callback (not served by a registry).
package com.coohua.adsdkgroup.callback;

public interface TaskCallBack {
    void onFail();

    void onTaskComplete(int reward);
}
