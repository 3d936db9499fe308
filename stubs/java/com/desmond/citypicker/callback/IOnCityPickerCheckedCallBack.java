// Stand-in for the Desmond CityPicker library (com.desmond.citypicker), written for this app from the app's calls.
package com.desmond.citypicker.callback;

import com.desmond.citypicker.bean.BaseCity;

/**
 * Told the city the user tapped in the CityPicker list.
 */
public interface IOnCityPickerCheckedCallBack {

    void onCityPickerChecked(BaseCity bean);
}
