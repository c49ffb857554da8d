/*
 * Process-wide site id copied into each new CommonParams; it is null until setSiteId is called.
 */
package com.solmelio.gansu.dao.config;

public class AppSettings {

    private static String siteId;

    public static String getSiteId() {
        return siteId;
    }

    public static void setSiteId(String siteId) {
        AppSettings.siteId = siteId;
    }
}
