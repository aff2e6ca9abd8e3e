/*
 * Shared constants: ad timing values in milliseconds, a project server base URL and store links;
 * PLAY_STORE_URL ends in an empty id= for appending an app id.
 */
package com.cyvaria.happy.valentine.day;

public class Constant {

    public static final int AD_INTERVAL = 30000; /* 30 Sec */

    public static final int AD_INTERVAL_REFRESH_RATE = 60000; /* 60 Sec */

    public static final String ROOT_URL = "http://www.apps-publisher.example/android/projects/";

    public static final String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Publisher";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

}
