/*
 * Loads banner, splash, reward-video and full-screen-video ads through the DoNewsAd SDK. Each SDK
 * callback is forwarded to an optional caller listener and, for banner, splash and reward ads, to
 * a per-format ITrack tracker. Position ids and trackers are fixed at construction, usually
 * through the nested Builder, which fills in missing ones. preloadRewardVideoAD parks a ready
 * VideoNative in the ACache singleton, and a later loadRewardVideoAD shows that cached ad instead
 * of requesting a new one. The container-less banner overload creates one bottom-aligned container
 * in the decor view on first use and reuses it afterwards.
 */
package com.alnedex.ad_service_lib;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.donews.b.main.DoNewsAdNative;
import com.donews.b.main.info.DoNewsAD;
import com.donews.b.start.DoNewsAdManagerHolder;
import com.alnedex.ad_service_lib.cache.ACache;
import com.alnedex.ad_service_lib.cache.VideoNative;
import com.alnedex.ad_service_lib.listener.BannerADListener;
import com.alnedex.ad_service_lib.listener.FullScreenVideoListener;
import com.alnedex.ad_service_lib.listener.RewardVideoADListener;
import com.alnedex.ad_service_lib.listener.SplashADListener;
import com.alnedex.ad_service_lib.track.ITrack;
import com.alnedex.ad_service_lib.track.TrackManager;
import com.alnedex.ad_service_lib.utils.DensityUtil;

public class AdManager implements AdMangerLoader {

    private static final String TAG = "AdManager";

    /**
     * SDK position ids, one per ad format, passed to DoNewsAD.Builder.setPositionid; only the
     * banner, splash and reward ids get defaults in Builder.build.
     */
    private String rewardVideoId;
    private String bannerId;
    private String splashId;
    private String fullVideoId;
    /**
     * Trackers receive click, show, exposure, close, error and completion events; they are called
     * without a null check, which holds when the manager comes from Builder.build because it fills
     * every null tracker.
     */
    private ITrack bannerTrack;
    private ITrack splashTrack;
    private ITrack rewardVideoTrack;

    /**
     * Screen size in pixels, measured once by preloadFullVideoAD and reused while both values stay
     * positive.
     */
    private int widthPixels;
    private int heightPixels;

    /**
     * View id of the container the one-argument banner load adds to the decor view; hasInitBanner
     * looks it up to avoid adding a second container.
     */
    private static final int BANNER_LAYOUT_ID = 99;

    /**
     * Stores the values as given, with no defaults or null checks; Builder.build is the path that
     * fills in defaults first.
     */
    public AdManager(String rewardVideoId, String bannerId, String splashId, String fullVideoId, ITrack bannerTrack, ITrack splashTrack, ITrack rewardVideoTrack) {
        this.rewardVideoId = rewardVideoId;
        this.bannerId = bannerId;
        this.splashId = splashId;
        this.fullVideoId = fullVideoId;
        this.bannerTrack = bannerTrack;
        this.splashTrack = splashTrack;
        this.rewardVideoTrack = rewardVideoTrack;

    }

    /**
     * Throws while AdManagerHelper.init has not yet run, since the flag it reads is set only
     * there; the message tells the caller to initialize AdManagerHelper first.
     */
    private static void checkInit() throws IllegalAccessException {
        if (!AdManagerHelper.isInit()) {
            throw new IllegalAccessException("请先初始化---AdManagerHelper");
        }
    }

    /**
     * Returns the window's decor view; the two content-view lookups run only when that is null.
     */
    private ViewGroup findActivityContentView(Activity activity) {
        Log.i(TAG, "findActivityContentView: "+activity);
        Log.i(TAG, "findActivityContentView: window = "+activity.getWindow());
        ViewGroup rootContent = (ViewGroup) activity.getWindow().getDecorView();
        if (rootContent == null) {
            rootContent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (rootContent == null) {
            rootContent = activity.findViewById(android.R.id.content);
        }
        Log.i(TAG, "findActivityContentView: "+rootContent);
        return rootContent;
    }

    /**
     * Runs on the UI thread because it may add a view to the window; runOnUiThread runs the body
     * at once if already on that thread, otherwise posts it.
     */
    @Override
    public void loadBannerAD(Activity activity, BannerADListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootLayout = findActivityContentView(activity);
                RelativeLayout bannerContainer;

                // The first call builds and attaches the container; later calls on the same
                // activity find it by BANNER_LAYOUT_ID, so repeated loads render into one shared
                // container.
                if (!hasInitBanner(activity)) {
                    bannerContainer = new RelativeLayout(activity);

                    bannerContainer.setId(BANNER_LAYOUT_ID);
                    // FrameLayout params with bottom gravity pin the full-width container to the
                    // bottom edge of the decor view.
                    FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    bannerParams.gravity = Gravity.BOTTOM;
                    bannerContainer.setLayoutParams(bannerParams);
                    //add view
                    rootLayout.addView(bannerContainer);
                } else {
                    bannerContainer = rootLayout.findViewById(BANNER_LAYOUT_ID);
                }
                
                // The banner width is the full screen width in pixels converted by
                // DensityUtil.px2dip and cut to an int, so a result of 360.6 becomes 360.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = (int) DensityUtil.px2dip(activity, displayMetrics.widthPixels);

                DoNewsAD doNewsAD = new DoNewsAD.Builder()
                        .setPositionid(bannerId)
                        //banner广告位宽高，单位dp
                        .setExpressViewWidth(width)
                        .setExpressViewHeight(0)
                        .setView(bannerContainer)
                        .build();
                // A fresh DoNewsAdNative is created on every call; nothing keeps it after the
                // callbacks are registered.
                DoNewsAdManagerHolder.get().createDoNewsAdNative().onCreateBanner(activity, doNewsAD, new DoNewsAdNative.DoNewsBannerADListener() {
                    @Override
                    public void onADClicked() {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                        // Banner callbacks map to tracker calls as clicked to onClick, closed to
                        // onAdClose, exposure to onADExposure, error to onLoadError and showAd to
                        // onShow; onRenderSuccess reaches only the listener.
                        bannerTrack.onClick();
                    }

                    @Override
                    public void onADClosed() {
                        if (listener != null) {
                            listener.onADClosed();
                        }
                        bannerTrack.onAdClose();
                    }

                    @Override
                    public void onADExposure() {
                        if (listener != null) {
                            listener.onADExposure();
                        }
                        bannerTrack.onADExposure();
                    }

                    @Override
                    public void onAdError(String message) {
                        if (listener != null) {
                            listener.onAdError(message);
                        }
                        bannerTrack.onLoadError();
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        if (listener != null) {
                            listener.onRenderSuccess(view);
                        }
                    }

                    @Override
                    public void showAd() {
                        if (listener != null) {
                            listener.showAd();
                        }
                        bannerTrack.onShow();
                    }
                });


            }
        });
    }

    // the banner container is added to the decor view, so it is looked up there
    private boolean hasInitBanner(Activity activity) {
        // Searches the whole decor view tree, so a view with id 99 placed anywhere in it also
        // counts as an existing container.
        View decorView = activity.getWindow().getDecorView();
        return decorView.findViewById(BANNER_LAYOUT_ID) != null;
    }

    /**
     * A preloaded ad is used only when ACache holds a VideoNative and it is flagged ready; both
     * are set in preloadRewardVideoAD's onADLoad. Otherwise a new reward ad is requested and shown
     * directly.
     */
    @Override
    public void loadRewardVideoAD(Activity activity, RewardVideoADListener rewardVideoADListener) {

        if (ACache.getInstance().hasVideoNativeCache() && ACache.getInstance().isCacheVideoReady()) {
            fromCacheVideo(activity, rewardVideoADListener);
            return;
        }

        DoNewsAD ad = new DoNewsAD.Builder().setPositionid(rewardVideoId).build();
        // Direct path: close, show, bar click, error and completion also go to the reward tracker,
        // while reward verification and skip reach only the listener.
        DoNewsAdManagerHolder.get().createDoNewsAdNative().onCreateRewardAd(activity, ad, new DoNewsAdNative.RewardVideoAdListener() {
            @Override
            public void onAdClose() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdClose();
                }
                rewardVideoTrack.onAdClose();
            }

            @Override
            public void onAdShow() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdShow();
                }
                rewardVideoTrack.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdVideoBarClick();
                }
                rewardVideoTrack.onClick();
            }

            @Override
            public void onError(int code, String message) {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onError(code, message);
                }
                rewardVideoTrack.onLoadError();
            }

            @Override
            public void onRewardVerify(boolean verified) {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onRewardVerify(verified);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onVideoComplete();
                }
                rewardVideoTrack.onVideoComplete();
            }
        });
    }

    /**
     * Shows the cached VideoNative. The listener registered here passes onAdShow, onAdClose,
     * onVideoComplete, onError and onRewardVerify on to the caller. Tracker events for a cached ad
     * come from the callback set up in preloadRewardVideoAD.
     */
    private void fromCacheVideo(Activity activity, RewardVideoADListener rewardVideoADListener) {
        // Takes the cached VideoNative from the ACache singleton; the loadRewardVideoAD check
        // guarantees one is there and ready.
        VideoNative videoNative = ACache.getInstance().getVideoNative();

        videoNative.register(new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdShow() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onVideoComplete();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onError(code, message);
                }
            }

            @Override
            public void onRewardVerify(boolean verified) {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onRewardVerify(verified);
                }
            }
        });
        // Registering must come before showing so the events raised while the ad plays reach the
        // new listener.
        videoNative.showRewardVideoAd(activity);

    }

    /**
     * Unlike the banner loads, this calls the SDK on the caller's thread; the splash renders into
     * the given viewGroup.
     */
    @Override
    public void loadSplashAD(Activity activity, ViewGroup viewGroup, SplashADListener splashADListener) {
        DoNewsAD doNewsAD = new DoNewsAD.Builder()
                .setPositionid(splashId)
                .setView(viewGroup)
                .build();
        DoNewsAdManagerHolder.get().createDoNewsAdNative().onCreateAdSplash(activity, doNewsAD, new DoNewsAdNative.SplashListener() {
            @Override
            public void onNoAD(String message) {
                if (splashADListener != null) {
                    splashADListener.onNoAD(message);
                }
                // No-ad counts as a load error for the tracker; click maps to onClick, onShow to
                // onShow and onPresent to onADExposure, while extendExtra and onADDismissed reach
                // only the listener.
                splashTrack.onLoadError();
            }

            @Override
            public void onClicked() {
                if (splashADListener != null) {
                    splashADListener.onClicked();
                }
                splashTrack.onClick();
            }

            @Override
            public void extendExtra(String extra) {
                if (splashADListener != null) {
                    splashADListener.extendExtra(extra);
                }
            }

            @Override
            public void onShow() {
                if (splashADListener != null) {
                    splashADListener.onShow();
                }
                //广告展示
                splashTrack.onShow();
            }

            @Override
            public void onPresent() {
                if (splashADListener != null) {
                    splashADListener.onPresent();
                }
                //曝光
                splashTrack.onADExposure();
            }

            @Override
            public void onADDismissed() {
                if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        });
    }

    /**
     * Preloads a full-screen video and hands back the DoNewsAdNative that owns it; this class
     * keeps no reference, so the caller must hold it to show the ad. No tracker is involved here.
     */
    @Override
    public DoNewsAdNative preloadFullVideoAD(Activity activity, FullScreenVideoListener fullScreenVideoListener) {

        // Measures only while either field is zero or less, so a 1080x2340 screen seen on the
        // first call keeps being used on later calls even if the display changes.
        if (widthPixels <= 0 || heightPixels <= 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.widthPixels = displayMetrics.widthPixels;
            this.heightPixels = displayMetrics.heightPixels;
        }

        // The stored pixel width and height are passed unchanged as the express view size,
        // together with orientation value 1.
        DoNewsAD doNewsAD = new DoNewsAD.Builder().setPositionid(fullVideoId)
                .setOrientation(1).setExpressViewHeight(heightPixels).setExpressViewWidth(widthPixels).build();
        DoNewsAdNative doNewsAdNative = DoNewsAdManagerHolder.get().createDoNewsAdNative();
        doNewsAdNative.preLoadFullScreenVideoAd(activity, doNewsAD, new DoNewsAdNative.FullSreenVideoListener() {
            @Override
            public void onAdClick() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onVideoComplete();
                }
            }

            @Override
            public void onAdClose() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onAdClose();
                }
            }

            @Override
            public void onVideoCached() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onVideoCached();
                }
            }

            @Override
            public void onAdShow() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onAdShow();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onError(code, message);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoLoad() {
                if (fullScreenVideoListener != null) {
                    fullScreenVideoListener.onVideoLoad();
                }
            }
        });
        return doNewsAdNative;

    }

    /**
     * Preloads a reward video and, once it loads, stores it in ACache for loadRewardVideoAD. Each
     * callback goes first to the listener passed here, then to whatever listener the VideoNative
     * returns from getAdVideoListener (the one fromCacheVideo registers), then to the tracker
     * where one applies.
     */
    @Override
    public void preloadRewardVideoAD(Activity activity, RewardVideoADListener rewardVideoADListener) {
        DoNewsAD ad = new DoNewsAD.Builder().setPositionid(rewardVideoId).build();
        DoNewsAdNative adNative = DoNewsAdManagerHolder.get().createDoNewsAdNative();
        // The VideoNative wraps the same DoNewsAdNative that performs the preload, so the cached
        // object can later show this very ad.
        VideoNative videoNative = new VideoNative(adNative);
        adNative.preLoadRewardAd(activity, ad, new DoNewsAdNative.RewardVideoAdCacheListener() {
            @Override
            public void onAdClose() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdClose();
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onAdClose();
                }
                rewardVideoTrack.onAdClose();
            }

            @Override
            public void onADLoad() {


                // The cache entry and the ready flag are set before any listener is notified, so a
                // listener that reacts to onADLoad by calling loadRewardVideoAD already takes the
                // cached path.
                ACache.getInstance().cacheVideoNative(videoNative);
                videoNative.setReady(true);

                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onADLoad();
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onADLoad();
                }

                // The log line appears only when AdManagerHelper.init was called with debug true.
                if (Environment.isDebug()) {
                    Log.i(TAG, "onADLoad: ");
                }
            }

            @Override
            public void onAdShow() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdShow();
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onAdShow();
                }
                rewardVideoTrack.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onAdVideoBarClick();
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onAdVideoBarClick();
                }
                rewardVideoTrack.onClick();
            }

            @Override
            public void onError(int code, String message) {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onError(code, message);
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onError(code, message);
                }
                rewardVideoTrack.onLoadError();
            }

            // Reward verification and onVideoCached are forwarded to both listeners but never
            // reach the tracker.
            @Override
            public void onRewardVerify(boolean verified) {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onRewardVerify(verified);
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onRewardVerify(verified);
                }

            }

            @Override
            public void onVideoCached() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onVideoCached();
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onVideoCached();
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardVideoADListener != null) {
                    rewardVideoADListener.onVideoComplete();
                }

                if (videoNative.getAdVideoListener() != null) {
                    videoNative.getAdVideoListener().onVideoComplete();
                }
                rewardVideoTrack.onVideoComplete();
            }
        });
    }


    /**
     * Caller-supplied container variant: no decor-view lookup, no container creation and no width
     * measuring, so widthDP is passed to the SDK as given.
     */
    @Override
    public void loadBannerAD(Activity activity, BannerADListener bannerADListener, RelativeLayout container, int widthDP) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                

                DoNewsAD doNewsAD = new DoNewsAD.Builder()
                        .setPositionid(bannerId)
                        //banner广告位宽高，单位dp
                        .setExpressViewWidth(widthDP)
                        .setExpressViewHeight(0)
                        .setView(container)
                        .build();
                DoNewsAdManagerHolder.get().createDoNewsAdNative().onCreateBanner(activity, doNewsAD, new DoNewsAdNative.DoNewsBannerADListener() {
                    @Override
                    public void onADClicked() {
                        if (bannerADListener != null) {
                            bannerADListener.onADClicked();
                        }
                        bannerTrack.onClick();
                    }

                    @Override
                    public void onADClosed() {
                        if (bannerADListener != null) {
                            bannerADListener.onADClosed();
                        }
                        bannerTrack.onAdClose();
                    }

                    @Override
                    public void onADExposure() {
                        if (bannerADListener != null) {
                            bannerADListener.onADExposure();
                        }
                        bannerTrack.onADExposure();
                    }

                    @Override
                    public void onAdError(String message) {
                        if (bannerADListener != null) {
                            bannerADListener.onAdError(message);
                        }
                        bannerTrack.onLoadError();
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        if (bannerADListener != null) {
                            bannerADListener.onRenderSuccess(view);
                        }
                    }

                    @Override
                    public void showAd() {
                        if (bannerADListener != null) {
                            bannerADListener.showAd();
                        }
                        bannerTrack.onShow();
                    }
                });


            }
        });
    }

    /**
     * Collects optional ids and trackers; any left unset are filled in by build.
     */
    public static class Builder {
        private String rewardVideoId;
        private String bannerId;
        private String splashId;
        private String fullVideoId;
        private ITrack bannerTrack;
        private ITrack splashTrack;
        private ITrack rewardVideoTrack;

        public Builder setBannerId(String bannerId) {
            this.bannerId = bannerId;
            return this;
        }

        public Builder setBannerTrack(ITrack bannerTrack) {
            this.bannerTrack = bannerTrack;
            return this;
        }

        public Builder setFullVideoId(String fullVideoId) {
            this.fullVideoId = fullVideoId;
            return this;
        }

        public Builder setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
            return this;
        }

        public Builder setRewardVideoTrack(ITrack rewardVideoTrack) {
            this.rewardVideoTrack = rewardVideoTrack;
            return this;
        }

        public Builder setSplashId(String splashId) {
            this.splashId = splashId;
            return this;
        }

        public Builder setSplashTrack(ITrack splashTrack) {
            this.splashTrack = splashTrack;
            return this;
        }

        /**
         * Ids must be resolved before the default trackers are created, because each default
         * tracker is constructed with the final id of its format.
         */
        public AdManager build() {
            // TextUtils.isEmpty treats null and the empty string alike, so either becomes the
            // fixed default id for that format; fullVideoId is passed on unchanged, even if null.
            this.rewardVideoId = TextUtils.isEmpty(this.rewardVideoId) ? "51070" : this.rewardVideoId;
            this.bannerId = TextUtils.isEmpty(this.bannerId) ? "51062" : this.bannerId;
            this.splashId = TextUtils.isEmpty(this.splashId) ? "51066" : this.splashId;


            // Only trackers the caller did not set are replaced with TrackManager defaults; set
            // trackers are kept.
            if (this.bannerTrack == null) {
                this.bannerTrack = new TrackManager.DefaultBannerTrack(bannerId);
            }

            if (this.splashTrack == null) {
                this.splashTrack = new TrackManager.DefaultSplashTrack(splashId);
            }

            if (this.rewardVideoTrack == null) {
                this.rewardVideoTrack = new TrackManager.DefaultRewardTrack(rewardVideoId);
            }
            return new AdManager(rewardVideoId,
                    bannerId,
                    splashId,
                    fullVideoId,
                    bannerTrack,
                    splashTrack,
                    rewardVideoTrack
            );
        }
    }

}
