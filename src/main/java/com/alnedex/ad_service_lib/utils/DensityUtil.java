package com.alnedex.ad_service_lib.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * Converts pixels to dp with the display density of the context.
     */
    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
