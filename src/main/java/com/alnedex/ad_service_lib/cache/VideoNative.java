package com.alnedex.ad_service_lib.cache;

import android.app.Activity;

import com.alnedex.ad_service_lib.listener.RewardVideoADListener;
import com.donews.b.main.DoNewsAdNative;

/**
 * A preloaded reward video: the SDK instance that loaded it, whether it is ready to be shown, and
 * the listener registered by the caller that shows it from the cache.
 */
public class VideoNative {

    private final DoNewsAdNative doNewsAdNative;
    private volatile boolean ready;
    private volatile RewardVideoADListener adVideoListener;

    public VideoNative(DoNewsAdNative doNewsAdNative) {
        this.doNewsAdNative = doNewsAdNative;
    }

    public void register(RewardVideoADListener listener) {
        this.adVideoListener = listener;
    }

    public RewardVideoADListener getAdVideoListener() {
        return adVideoListener;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A preloaded video plays once: it is marked not ready before the SDK shows it.
     */
    public void showRewardVideoAd(Activity activity) {
        ready = false;
        doNewsAdNative.showRewardAd(activity);
    }
}
