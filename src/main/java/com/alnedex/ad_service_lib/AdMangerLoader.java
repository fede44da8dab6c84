/*
 * Declares the ad operations AdManager implements: loading banner, reward-video and splash ads,
 * and preloading full-screen and reward videos. The two banner overloads differ in who supplies
 * the container: the short one lets the implementation find or create it, the long one takes the
 * caller's RelativeLayout and a width in dp.
 */
package com.alnedex.ad_service_lib;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.donews.b.main.DoNewsAdNative;
import com.alnedex.ad_service_lib.listener.BannerADListener;
import com.alnedex.ad_service_lib.listener.FullScreenVideoListener;
import com.alnedex.ad_service_lib.listener.RewardVideoADListener;
import com.alnedex.ad_service_lib.listener.SplashADListener;

public interface AdMangerLoader {

    void loadBannerAD(Activity activity, BannerADListener bannerADListener);

    void loadRewardVideoAD(Activity activity, RewardVideoADListener rewardListener);

    void loadSplashAD(Activity activity, ViewGroup viewGroup, SplashADListener splashADListener);

    DoNewsAdNative preloadFullVideoAD(Activity activity, FullScreenVideoListener fullScreenVideoListener);

    void preloadRewardVideoAD(Activity activity, RewardVideoADListener rewardVideoADListener);

    void loadBannerAD(Activity activity, BannerADListener bannerADListener, RelativeLayout relativeLayout, int bannerWidthDP);

}
