package com.alnedex.ad_service_lib.listener;

/**
 * Full-screen video callbacks that AdManager passes on from the ad SDK.
 */
public interface FullScreenVideoListener {

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onVideoCached();

    void onAdShow();

    void onError(int code, String message);

    void onSkippedVideo();

    void onVideoLoad();
}
