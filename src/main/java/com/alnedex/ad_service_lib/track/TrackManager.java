/*
 * Three public subclasses each fix a slot kind and take a position id, and all six ITrack events
 * go through one private logging method of their shared base, so each event becomes a single info
 * line under one tag.
 */
package com.alnedex.ad_service_lib.track;

import android.util.Log;

/**
 * The default trackers that AdManager.Builder uses when none is given: each event is logged as
 * one line naming the slot kind, its position id and the event.
 */
public class TrackManager {

    /**
     * AdManagerTest reads these lines back through ShadowLog by this tag, so changing it breaks
     * its trackLog helper.
     */
    private static final String TAG = "TrackManager";

    private abstract static class LogTrack implements ITrack {
        private final String kind;
        private final String id;

        LogTrack(String kind, String id) {
            this.kind = kind;
            this.id = id;
        }

        private void log(String event) {
            // Kind, id and event are joined by single spaces: kind "splash", id "9" and onClick
            // give "splash 9 onClick", and a null id prints as "null".
            Log.i(TAG, kind + " " + id + " " + event);
        }

        @Override
        public void onClick() {
            log("onClick");
        }

        @Override
        public void onAdClose() {
            log("onAdClose");
        }

        @Override
        public void onADExposure() {
            log("onADExposure");
        }

        @Override
        public void onLoadError() {
            log("onLoadError");
        }

        @Override
        public void onShow() {
            log("onShow");
        }

        @Override
        public void onVideoComplete() {
            log("onVideoComplete");
        }
    }

    public static class DefaultBannerTrack extends LogTrack {
        public DefaultBannerTrack(String id) {
            super("banner", id);
        }
    }

    public static class DefaultSplashTrack extends LogTrack {
        public DefaultSplashTrack(String id) {
            super("splash", id);
        }
    }

    public static class DefaultRewardTrack extends LogTrack {
        public DefaultRewardTrack(String id) {
            super("reward", id);
        }
    }
}
