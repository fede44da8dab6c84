package com.alnedex.ad_service_lib.listener;

/**
 * Splash callbacks that AdManager passes on from the ad SDK.
 */
public interface SplashADListener {

    void onNoAD(String s);

    void onClicked();

    void extendExtra(String s);

    void onShow();

    void onPresent();

    void onADDismissed();
}
