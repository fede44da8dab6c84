/*
 * Starts the SDK once at app start-up and records that it ran. init requests the device OAID,
 * starts DoNewsAdManagerHolder with the application context, then sets the init flag and the debug
 * flag that AdManager reads.
 */
package com.alnedex.ad_service_lib;

import android.content.Context;

import com.donews.b.start.DoNewsAdManagerHolder;

/**
 * app在application中启动初始化
 */
public class AdManagerHelper {

    /**
     * volatile so a thread other than the one that ran init sees the flag as soon as it is set.
     */
    private volatile static boolean isInit;

    public static void init(Context context, boolean debug) {
        
        //oaid注册
        DnOaidHelper.getDeviceIds(context);
        // Passing the application context keeps the SDK from holding on to an activity passed in
        // as context.
        DoNewsAdManagerHolder.init(context.getApplicationContext());
        isInit = true;
        Environment.setDebug(debug);
    }

    public static boolean isInit() {
        return isInit;
    }
}
