/*
 * Handles a new province: the province is stored and highlighted, the city wheel is rebuilt from
 * that province's cities and set to index 0, and the area wheel is rebuilt from the areas of that
 * first city. Both lower adapters are replaced in the popup's fields, so the scroll listeners pick
 * up the new ones.
 */
package com.privoro.view;

import android.content.Context;

import com.privoro.view.wheelview.WheelChangedListener;
import com.privoro.view.wheelview.WheelView;

class ProvinceChangeListener implements WheelChangedListener {
    final AddressPickerPopup popup;

    ProvinceChangeListener(AddressPickerPopup addressPickerPopup, Context context) {
        this.popup = addressPickerPopup;
        this.context = context;

    }

    private final Context context;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String province = (String) popup.provinceAdapter.getItemText(wheel
                .getCurrentItem());
        popup.defaultProvince = province;
        popup.highlightItem(province, popup.provinceAdapter);
        String[] citys = (String[]) popup.cityMap.get(popup.defaultProvince);

        // Besides refilling cityItems, this call moves defaultCity to the first city when the old
        // one is missing from the new province's list.
        popup.updateCityItems(citys);
        popup.cityAdapter = new PopupAddressWheelAdapter(popup, context,
                popup.cityItems, 0, popup.selectedTextSize,
                popup.normalTextSize);
        popup.cityWheel.setVisibleItems(5);
        popup.cityWheel.setViewAdapter(popup.cityAdapter);
        popup.cityWheel.setCurrentItem(0);
        popup.highlightItem((String) popup.cityAdapter.getItemText(0), popup.cityAdapter);
        // The areas are looked up through the first entry of the province's city array, which
        // matches the city wheel's reset to index 0.
        String[] areas = (String[]) popup.areaMap.get(citys[0]);
        popup.updateAreaItems(areas);
        popup.areaAdapter = new PopupAddressWheelAdapter(popup, context,
                popup.areaItems, 0, popup.selectedTextSize,
                popup.normalTextSize);
        popup.areaWheel.setVisibleItems(5);
        popup.areaWheel.setViewAdapter(popup.areaAdapter);
        popup.areaWheel.setCurrentItem(0);
        popup.highlightItem((String) popup.areaAdapter.getItemText(0), popup.areaAdapter);
    }
}
