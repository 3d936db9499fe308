/*
 * Holds the backend base addresses and the update page address, and picks the base address at
 * runtime.
 */
package com.ralnonia.mcms;

/**
 * 配置管理类
 *
 */

public class RyxAppConfig {
    //线上地址
    public static final String BASE_RELEASE_URL = "https://api.example/mims/";
    //调试环境基地址
    public static final String BASE_DEBUG_URL = "http://203.0.113.46:8086/mims/";

    public static final String UPDATE_URL = "https://files.example/app_update.html";

    public static final boolean DEBUG = false;

    /** The system property "mcms.host" points the app at another backend. */
    public static String getHost(){
        // With DEBUG false and the property unset, the release base is returned; a set property
        // wins over both constants.
        return System.getProperty("mcms.host", DEBUG ? RyxAppConfig.BASE_DEBUG_URL : RyxAppConfig.BASE_RELEASE_URL);
    }
}
