/*
 * Plain holder filled from the login response. Nothing here persists meraccess_token, so whatever
 * sends later requests has to keep the token itself.
 */
package com.ralnonia.mcms.entity;

/**
 * Result of a successful login: the login name, the merchant's code and name, and the access token
 * that later requests carry.
 */
public class LoginBean {

    private String loginname;
    private String merchCode;
    private String name;
    private String meraccess_token;

    public String getLoginname() {
        return loginname;
    }

    public String getMerchCode() {
        return merchCode;
    }

    public String getName() {
        return name;
    }

    public String getMeraccess_token() {
        return meraccess_token;
    }
}
