package com.alnedex.ad_service_lib.track;

/**
 * Receives the ad events of one slot, for reporting.
 */
public interface ITrack {

    void onClick();

    void onAdClose();

    void onADExposure();

    void onLoadError();

    void onShow();

    void onVideoComplete();
}
