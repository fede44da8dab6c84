package com.alnedex.ad_service_lib.cache;

/**
 * Process-wide holder of at most one preloaded reward video.
 */
public class ACache {

    private static final ACache INSTANCE = new ACache();

    private volatile VideoNative videoNative;

    private ACache() {
    }

    public static ACache getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the cached video, if any.
     */
    public void cacheVideoNative(VideoNative videoNative) {
        this.videoNative = videoNative;
    }

    public boolean hasVideoNativeCache() {
        return videoNative != null;
    }

    /**
     * True when a video is cached and it is ready to be shown.
     */
    public boolean isCacheVideoReady() {
        VideoNative cached = videoNative;
        return cached != null && cached.isReady();
    }

    public VideoNative getVideoNative() {
        return videoNative;
    }
}
