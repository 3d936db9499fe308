/*
 * Hands out one lazily built Retrofit service per API interface. Each getter checks its static
 * field and, on first use, builds the service through RetrofitUtil.createAPI. Later calls return
 * the cached object, so all callers share the same instance for the life of the process.
 */
package com.ralnonia.mcms.api;

import com.ralnonia.mcms.util.RetrofitUtil;

/**
 * Retrofit 接口生成创建的工厂
 *
 */

public class ApiFactory {
  /**
   * Each field stays null until its getter first runs, and only that getter assigns it.
   */
  private static HomeApi sHomeApiService = null;
  private static LoginApi loginApiService = null;
  private static SettingApi settingApiService = null;
  private static ActivateApi activateApiService = null;
  private static TradeApi tradeApi = null;
  private static BillApi billApi = null;
  private static WeiCheApi weiCheApi = null;



  public static HomeApi getHomeApiSingleton() {
    if (sHomeApiService == null) {
      sHomeApiService = RetrofitUtil.createAPI(HomeApi.class);
    }

    return sHomeApiService;
  }

  public static LoginApi getLoginApiSingleton() {
    if (loginApiService == null) {
      loginApiService = RetrofitUtil.createAPI(LoginApi.class);
    }

    return loginApiService;
  }

  public static SettingApi getSettingApiSingleton() {
    if (settingApiService == null) {
      settingApiService = RetrofitUtil.createAPI(SettingApi.class);
    }

    return settingApiService;
  }

  public static ActivateApi getActivateApiSingleton() {
    if (activateApiService == null) {
      activateApiService = RetrofitUtil.createAPI(ActivateApi.class);
    }

    return activateApiService;
  }

  /**
   * Follows the same lazy build-once pattern as the getters whose names end in Singleton.
   */
  public static TradeApi getTradeApi() {
    if (tradeApi == null) {
      tradeApi = RetrofitUtil.createAPI(TradeApi.class);
    }

    return tradeApi;
  }

  public static BillApi getBillApi() {
    if (billApi == null) {
      billApi = RetrofitUtil.createAPI(BillApi.class);
    }

    return billApi;
  }

  public static WeiCheApi getWeiCheApi() {
    if (weiCheApi == null) {
      weiCheApi = RetrofitUtil.createAPI(WeiCheApi.class);
    }
    return weiCheApi;
  }
}
