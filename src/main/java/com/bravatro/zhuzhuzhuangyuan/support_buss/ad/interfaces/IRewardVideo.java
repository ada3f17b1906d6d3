package com.bravatro.zhuzhuzhuangyuan.support_buss.ad.interfaces;

/**
 * The reward of a rewarded video: runs once the video has played to its end.
 */
public interface IRewardVideo {
    void videoComplete();
}
