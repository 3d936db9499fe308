/*
 * The merchant active after a switch: the same login name, merchant code and name that LoginBean
 * carries, but with no access token.
 */
package com.ralnonia.mcms.entity;

/**
 * 切换商户后的当前商户信息。
 */
public class ChgMerInfoBean {
    /**
     * 登录名（手机号）
     */
    private String loginname;
    /**
     * 商户编号
     */
    private String merchCode;
    /**
     * 商户名称
     */
    private String name;

    public String getLoginname() {
        return loginname;
    }

    public String getMerchCode() {
        return merchCode;
    }

    public String getName() {
        return name;
    }
}
