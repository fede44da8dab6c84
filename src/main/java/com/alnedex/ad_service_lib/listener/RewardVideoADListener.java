package com.alnedex.ad_service_lib.listener;

/**
 * Reward video callbacks, for a fresh load as well as for a preloaded, cached video.
 */
public interface RewardVideoADListener {

    void onADLoad();

    void onVideoCached();

    void onSkippedVideo();

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onError(int code, String message);

    void onRewardVerify(boolean verified);
}
