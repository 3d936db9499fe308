/*
 * Holds fixed code-to-label tables for merchant type, certificate type, account type, service fee
 * type and settlement mode, filled once when the class loads. Each table has a Value getter that
 * looks a code up and a Key getter that searches for the code of a label.
 */
package com.ralnonia.mcms.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 常量维护类
 *
 */
public class Constants {
	/**
	 * Public and not final, so any class can reassign these two codes at run time.
	 */
	public static int GLSH_REQUEST_CODE = 10;
	public static int GLSH_RESULT_CODE = 100;
	
	
	/**
	 * merchantProp is built at its declaration and the other four maps in the static block. All
	 * hold String keys and labels despite the raw HashMap constructor.
	 */
	static HashMap<String,String> merchantProp = new HashMap();
	static HashMap<String,String> certificateType = null;
	static HashMap<String,String> accountType = null;
	static HashMap<String,String> serviceType = null;
	static HashMap<String,String> jsfsType = null;

	static {
		merchantProp.put("1", "个体");
		merchantProp.put("2", "企业");
		merchantProp.put("3", "市场");
		
		certificateType = new HashMap();
		certificateType.put("0105","身份证");
		certificateType.put("0202","护照");
		certificateType.put("0106","港澳台居民身份证");

		accountType = new HashMap();
		accountType.put("00","对公账户");
		accountType.put("01","对私账户");

		serviceType = new HashMap();
		serviceType.put("01","T1");
		serviceType.put("02","S0");

		jsfsType = new HashMap();
		jsfsType.put("1","T1");
		jsfsType.put("0","T0");
	}


	/**
	 * 获取商户性质
	 */
	public static String getMerchantPropValue(String key) {
		// An unknown or null key returns null.
		return merchantProp.get(key);
	}

	/**
	 * 获取商户性质
	 */
	public static String getMerchantPropKey(String value) {
		// Linear scan that returns the first key whose label equals value, or null if none does. A
		// null value throws NullPointerException. Labels are distinct within each map, so the
		// result is unique; for example, getJsfsTypeKey("T0") returns "0".
		for (Map.Entry<String, String> data : merchantProp.entrySet()) {
			if (value.equals(data.getValue())) {
				return data.getKey();
			}
		}
		return null;
	}
	/**
	 * 获取证件类型
	 */
	public static String getCertificateTypeValue(String key) {
		return certificateType.get(key);
	}
	/**
	 * 获取证件类型
	 */
	public static String getCertificateTypeKey(String value) {
		for (Map.Entry<String, String> data : certificateType.entrySet()) {
			if (value.equals(data.getValue())) {
				return data.getKey();
			}
		}
		return null;
	}
	/**
	 * 获取账户性质
	 */
	public static String getAccountTypeValue(String key) {
		return accountType.get(key);
	}
	/**
	 * 获取账户性质
	 */
	public static String getAccountTypeKey(String value) {
		for (Map.Entry<String, String> data : accountType.entrySet()) {
			if (value.equals(data.getValue())) {
				return data.getKey();
			}
		}
		return null;
	}
	/**
	 * 获取服务费类型
	 *
	 * T1/S0
	 */
	public static String getServiceTypeValue(String key) {
		return serviceType.get(key);
	}
	/**
	 * 获取服务费类型
	 */
	public static String getServiceTypeKey(String value) {
		for (Map.Entry<String, String> data : serviceType.entrySet()) {
			if (value.equals(data.getValue())) {
				return data.getKey();
			}
		}
		return null;
	}

	/**
	 * 获取T1/T0
	 */
	public static String getJsfsTypeValue(String key) {
		return jsfsType .get(key);
	}
	/**
	 * 获取T1/T0
	 */
	public static String getJsfsTypeKey(String value) {
		// serviceType and jsfsType both hold the label T1 under different codes, "01" and "1", so
		// the table queried decides which code comes back.
		for (Map.Entry<String, String> data : jsfsType.entrySet()) {
			if (value.equals(data.getValue())) {
				return data.getKey();
			}
		}
		return null;
	}

}
