/*
 * Stand-in for the ad SDK's global settings, which no registry serves: it keeps the OAID.
 */
package com.donews.b.main;

public class DNSDK {

    private static volatile String globalOAID;

    public static void setGlobalOAID(String oaid) {
        globalOAID = oaid;
    }

    public static String getGlobalOAID() {
        return globalOAID;
    }
}
