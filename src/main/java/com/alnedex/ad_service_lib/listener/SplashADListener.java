package com.alnedex.ad_service_lib.listener;

/**
 * Splash callbacks that AdManager passes on from the ad SDK.
 */
public interface SplashADListener {

    void onNoAD(String message);

    void onClicked();

    void extendExtra(String extra);

    void onShow();

    void onPresent();

    void onADDismissed();
}
