/*
 * Obtains the device OAID through the MSA SDK and publishes it to GlobalParams.oaid and to DNSDK.
 * getDeviceIds starts the request; the result arrives asynchronously in the listener, which
 * ignores a null supplier or an empty id, so earlier values stay in place. All real work is
 * static; the lazily created singleton instance carries no state.
 */
package com.alnedex.ad_service_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.donews.b.main.DNSDK;

/**
 * OAID获取工具类
 */
public class DnOaidHelper {

    /**
     * 初始化MSA SDK，获取到OAID后保存并设置给DNSDK
     *
     * @param context 上下文
     */
    private static int initMsaSdk(Context context) {
        // Returns the MSA SDK's status code from InitSdk; getDeviceIds discards it, so the only
        // visible outcome is the listener updating the OAID.
        return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                if (supplier == null) {
                    return;
                }
                String oaid = supplier.getOAID();
                Log.i("dnoaid", "oaid:"+oaid);
                // An empty or null OAID leaves GlobalParams.oaid at its previous value, the empty
                // string if none ever arrived.
                if (!TextUtils.isEmpty(oaid)) {
                    GlobalParams.oaid = oaid;
                    DNSDK.setGlobalOAID(oaid);
                }
            }
        });
    }

    /**
     * 获取设备OAID
     *
     * @param context 上下文
     */
    public static void getDeviceIds(Context context) {
        initMsaSdk(context);
    }

    public static DnOaidHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and once.
     */
    private static class SingletonHolder {
        private static final DnOaidHelper sInstance = new DnOaidHelper();
    }

    /**
     * 私有化构造方法
     */
    private DnOaidHelper() {

    }

}
