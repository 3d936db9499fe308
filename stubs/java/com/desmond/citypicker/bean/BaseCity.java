// Stand-in for the Desmond CityPicker library (com.desmond.citypicker), written for this app from the app's calls.
package com.desmond.citypicker.bean;

/**
 * A city in the picker: Chinese name, Baidu city code, full pinyin and its first letter.
 */
public class BaseCity {
    private String cityName;
    private String codeByBaidu;
    private String cityPinYin;
    private String cityPYFirst;

    public BaseCity(String cityName, String codeByBaidu, String cityPinYin) {
        this.cityName = cityName;
        this.codeByBaidu = codeByBaidu;
        this.cityPinYin = cityPinYin;
        this.cityPYFirst = cityPinYin.substring(0, 1).toUpperCase();
    }

    public String getCityName() {
        return cityName;
    }

    public String getCodeByBaidu() {
        return codeByBaidu;
    }

    public String getCityPinYin() {
        return cityPinYin;
    }

    public String getCityPYFirst() {
        return cityPYFirst;
    }
}
