/*
 * Describes which cities support traffic-violation lookup and how. Each CitiesBean carries its
 * city's flags, names, plate prefix and the number of frame and engine digits to ask for. h5url is
 * a single web address shared by the non-charging cities. Every flag and length is text, so
 * callers compare strings such as "1" and parse the lengths themselves.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 违章查办城市列表：支持的城市和收费城市外的 H5 查询地址。
 */
public class CarCityInfoBean {

    /**
     * 不收费城市使用的 H5 查询地址
     */
    private String h5url;
    /**
     * One entry per supported city. Nothing here indexes them, so finding a city means scanning
     * the list.
     */
    private List<CitiesBean> cities;

    public String getH5url() {
        return h5url;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    /**
     * 一个城市的违章查询规则。
     */
    public static class CitiesBean {
        /**
         * 城市编号
         */
        private String weId;
        /**
         * 城市名称（用于匹配所选城市）
         */
        private String weName;
        /**
         * 是否收费，"1" 收费，"0" 不收费
         */
        private String isCharge;
        /**
         * 是否支持查询，"1" 支持
         */
        private String isSupportQuery;
        /**
         * 是否支持缴费
         */
        private String isSupportPay;
        /**
         * 车架号需填写的位数
         */
        private String bodyLength;
        /**
         * 发动机号需填写的位数
         */
        private String engineLength;
        /**
         * 车牌前缀
         */
        private String licensePrefixes;
        /**
         * 城市拼音
         */
        private String pinyin;
        /**
         * 城市全称
         */
        private String name;
        /**
         * 省份名称
         */
        private String provinceName;
        /**
         * 省份拼音
         */
        private String provincePinyin;

        public String getWeId() {
            return weId;
        }

        public String getWeName() {
            return weName;
        }

        /**
         * Text code that may be null. Comparing with "1".equals(getIsCharge()) avoids a
         * NullPointerException and treats a missing value as not "1".
         */
        public String getIsCharge() {
            return isCharge;
        }

        /**
         * Same text convention as isCharge: only "1" is defined, so test it with "1".equals(...).
         */
        public String getIsSupportQuery() {
            return isSupportQuery;
        }

        public String getIsSupportPay() {
            return isSupportPay;
        }

        /**
         * Text, not a number. Integer.parseInt on it throws NumberFormatException for null or
         * non-digit input, so convert it before limiting an input field.
         */
        public String getBodyLength() {
            return bodyLength;
        }

        /**
         * Text like bodyLength, needing the same parsing before it can limit the engine number
         * field.
         */
        public String getEngineLength() {
            return engineLength;
        }

        public String getLicensePrefixes() {
            return licensePrefixes;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getName() {
            return name;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getProvincePinyin() {
            return provincePinyin;
        }
    }
}
