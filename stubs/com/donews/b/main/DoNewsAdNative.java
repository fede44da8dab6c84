/*
 * Stand-in for the ad SDK's ad requests, which no registry serves. It fetches nothing: a request
 * with a position id succeeds at once, on the calling thread, and shows a plain placeholder view
 * ("AD" and the position id) where the ad would be; one without fails. Videos play instantly.
 */
package com.donews.b.main;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donews.b.main.info.DoNewsAD;

public class DoNewsAdNative {

    private static final int ERROR_NO_POSITION_ID = 1001;
    private static final String NO_POSITION_ID = "position id is empty";
    private static final int BANNER_HEIGHT_DP = 50;

    private RewardVideoAdCacheListener rewardCacheListener;
    private FullSreenVideoListener fullScreenListener;

    public interface DoNewsBannerADListener {
        void onADClicked();

        void onADClosed();

        void onADExposure();

        void onAdError(String message);

        void onRenderSuccess(View view);

        void showAd();
    }

    public interface SplashListener {
        void onNoAD(String message);

        void onClicked();

        void extendExtra(String extra);

        void onShow();

        void onPresent();

        void onADDismissed();
    }

    public interface RewardVideoAdListener {
        void onAdClose();

        void onAdShow();

        void onAdVideoBarClick();

        void onError(int code, String message);

        void onRewardVerify(boolean verified);

        void onSkippedVideo();

        void onVideoComplete();
    }

    public interface RewardVideoAdCacheListener {
        void onAdClose();

        void onADLoad();

        void onAdShow();

        void onAdVideoBarClick();

        void onError(int code, String message);

        void onRewardVerify(boolean verified);

        void onVideoCached();

        void onVideoComplete();
    }

    public interface FullSreenVideoListener {
        void onAdClick();

        void onVideoComplete();

        void onAdClose();

        void onVideoCached();

        void onAdShow();

        void onError(int code, String message);

        void onSkippedVideo();

        void onVideoLoad();
    }

    private static TextView placeholder(Activity activity, DoNewsAD ad, int color) {
        TextView view = new TextView(activity);
        view.setText("AD " + ad.getPositionid());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Replaces the content of the ad's view with a banner of the express width (dp).
     */
    public void onCreateBanner(Activity activity, DoNewsAD ad, DoNewsBannerADListener listener) {
        if (TextUtils.isEmpty(ad.getPositionid())) {
            listener.onAdError(NO_POSITION_ID);
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView banner = placeholder(activity, ad, Color.rgb(21, 101, 192));
        banner.setLayoutParams(new ViewGroup.LayoutParams(
                Math.round(ad.getExpressViewWidth() * density), Math.round(BANNER_HEIGHT_DP * density)));
        banner.setOnClickListener(v -> listener.onADClicked());
        ad.getView().removeAllViews();
        ad.getView().addView(banner);
        listener.onRenderSuccess(banner);
        listener.showAd();
        listener.onADExposure();
    }

    /**
     * Fills the ad's view until the splash is clicked.
     */
    public void onCreateAdSplash(Activity activity, DoNewsAD ad, SplashListener listener) {
        if (TextUtils.isEmpty(ad.getPositionid())) {
            listener.onNoAD(NO_POSITION_ID);
            return;
        }
        ViewGroup group = ad.getView();
        TextView splash = placeholder(activity, ad, Color.rgb(46, 125, 50));
        splash.setOnClickListener(v -> {
            listener.onClicked();
            group.removeView(splash);
            listener.onADDismissed();
        });
        group.addView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onPresent();
        listener.onShow();
    }

    /**
     * Loads a reward video and plays it at once.
     */
    public void onCreateRewardAd(Activity activity, DoNewsAD ad, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(ad.getPositionid())) {
            listener.onError(ERROR_NO_POSITION_ID, NO_POSITION_ID);
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true);
        listener.onAdClose();
    }

    /**
     * Loads a reward video for a later showRewardAd.
     */
    public void preLoadRewardAd(Activity activity, DoNewsAD ad, RewardVideoAdCacheListener listener) {
        if (TextUtils.isEmpty(ad.getPositionid())) {
            listener.onError(ERROR_NO_POSITION_ID, NO_POSITION_ID);
            return;
        }
        rewardCacheListener = listener;
        listener.onADLoad();
        listener.onVideoCached();
    }

    /**
     * Plays the reward video preloaded by this instance, once; does nothing when none is loaded.
     */
    public void showRewardAd(Activity activity) {
        RewardVideoAdCacheListener listener = rewardCacheListener;
        if (listener == null) {
            return;
        }
        rewardCacheListener = null;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true);
        listener.onAdClose();
    }

    /**
     * Loads a full-screen video for a later showFullScreenVideo.
     */
    public void preLoadFullScreenVideoAd(Activity activity, DoNewsAD ad, FullSreenVideoListener listener) {
        if (TextUtils.isEmpty(ad.getPositionid())) {
            listener.onError(ERROR_NO_POSITION_ID, NO_POSITION_ID);
            return;
        }
        fullScreenListener = listener;
        listener.onVideoLoad();
        listener.onVideoCached();
    }

    /**
     * Plays the full-screen video preloaded by this instance, once; does nothing when none is
     * loaded.
     */
    public void showFullScreenVideo(Activity activity) {
        FullSreenVideoListener listener = fullScreenListener;
        if (listener == null) {
            return;
        }
        fullScreenListener = null;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }
}
