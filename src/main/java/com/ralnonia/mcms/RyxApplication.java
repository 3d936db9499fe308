/*
 * Application subclass that stores itself in a static field on creation and sets the analytics
 * scenario type. Its exit method reports the process kill to the analytics agent and then calls
 * System.exit.
 */
package com.ralnonia.mcms;

import com.ralnonia.common.mvpframe.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 自定义的Application
 *
 */

public class RyxApplication extends BaseApplication {
    public static RyxApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initUmeng();
    }

    private void initUmeng() {
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static RyxApplication getInstance() {
        // If onCreate has not run yet, a separately constructed instance is cached here and
        // returned.
        if (instance == null) {
            instance = new RyxApplication();
        }
        return instance;
    }


    public void exit(){
        MobclickAgent.onKillProcess(instance);
        System.exit(0);
    }
}
