/*
 * Stand-in for the OAID SDK, a device service that no registry serves: the device's id is read
 * from Settings.Secure ANDROID_ID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /**
     * Reports the id to the listener, supported when it is not empty, and returns 0.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.OnSupport(!TextUtils.isEmpty(id), () -> id);
        return 0;
    }
}
