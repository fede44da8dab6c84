/*
 * Checks that AdManagerHelper.init marks the helper as initialised and copies the device id, which
 * MdidSdkHelper reads from ANDROID_ID, into both GlobalParams.oaid and DNSDK's global OAID. It
 * also checks that a later init that finds no id leaves the stored value.
 */
package com.alnedex.ad_service_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.donews.b.main.DNSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerHelperTest {

    @Test
    public void initStoresTheDeviceIdAsOaidAndKeepsItWhenNoneIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        AdManagerHelper.init(app, true);

        assertTrue(AdManagerHelper.isInit());
        assertEquals("device-1", GlobalParams.oaid);
        assertEquals("device-1", DNSDK.getGlobalOAID());

        // An empty id makes MdidSdkHelper report no support, so the second init must keep
        // "device-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        AdManagerHelper.init(app, true);

        assertEquals("device-1", GlobalParams.oaid);
    }
}
