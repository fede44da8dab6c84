package com.alnedex.ad_service_lib.listener;

import android.view.View;

/**
 * Banner callbacks that AdManager passes on from the ad SDK.
 */
public interface BannerADListener {

    void onADClicked();

    void onADClosed();

    void onADExposure();

    void onAdError(String message);

    void onRenderSuccess(View view);

    void showAd();
}
