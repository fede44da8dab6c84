/*
 * Holds the process-wide debug flag that AdManagerHelper.init sets and AdManager checks before
 * logging.
 */
package com.alnedex.ad_service_lib;

class Environment {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Environment.debug = debug;
    }
}
