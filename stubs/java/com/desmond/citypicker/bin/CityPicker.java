// Stand-in for the Desmond CityPicker library (com.desmond.citypicker), written for this app from the app's calls.
package com.desmond.citypicker.bin;

import android.app.AlertDialog;
import android.content.Context;

import com.desmond.citypicker.bean.BaseCity;
import com.desmond.citypicker.callback.IOnCityPickerCheckedCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens a list of cities in a dialog and reports the tapped one. The cities are a small built-in
 * list of major Chinese cities in pinyin order; those whose Baidu code was given to
 * setHotCitiesId come first. Use: with(context).setHotCitiesId(...).setOnCityPickerCallBack(...).open().
 */
public class CityPicker {
    /**
     * open() offers only these eleven cities in a plain AlertDialog, unlike the library, which
     * opens its own full-screen picker over a complete city list.
     */
    private static final BaseCity[] CITIES = {
            new BaseCity("北京", "131", "beijing"),
            new BaseCity("成都", "75", "chengdu"),
            new BaseCity("重庆", "132", "chongqing"),
            new BaseCity("广州", "257", "guangzhou"),
            new BaseCity("杭州", "179", "hangzhou"),
            new BaseCity("南京", "315", "nanjing"),
            new BaseCity("上海", "289", "shanghai"),
            new BaseCity("深圳", "340", "shenzhen"),
            new BaseCity("天津", "332", "tianjin"),
            new BaseCity("武汉", "218", "wuhan"),
            new BaseCity("西安", "233", "xian"),
    };

    private final Context mContext;
    private List<String> mHotCitiesId = new ArrayList<>();
    private IOnCityPickerCheckedCallBack mCallBack;

    private CityPicker(Context context) {
        mContext = context;
    }

    public static CityPicker with(Context context) {
        return new CityPicker(context);
    }

    public CityPicker setHotCitiesId(String... codes) {
        mHotCitiesId = Arrays.asList(codes);
        return this;
    }

    public CityPicker setOnCityPickerCallBack(IOnCityPickerCheckedCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void open() {
        final List<BaseCity> cities = new ArrayList<>();
        for (BaseCity city : CITIES) {
            if (mHotCitiesId.contains(city.getCodeByBaidu())) {
                cities.add(city);
            }
        }
        for (BaseCity city : CITIES) {
            if (!cities.contains(city)) {
                cities.add(city);
            }
        }
        String[] labels = new String[cities.size()];
        for (int i = 0; i < labels.length; i++) {
            BaseCity city = cities.get(i);
            labels[i] = city.getCityPYFirst() + "  " + city.getCityName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择城市")
                .setItems(labels, (dialog, which) -> {
                    if (mCallBack != null) {
                        mCallBack.onCityPickerChecked(cities.get(which));
                    }
                })
                .show();
    }
}
