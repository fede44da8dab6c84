/*
 * Keeps the OAID that DnOaidHelper publishes; it stays empty until an OAID arrives.
 */
package com.alnedex.ad_service_lib;

import androidx.annotation.Keep;

@Keep
public class GlobalParams {

    public static String oaid = "";
}
