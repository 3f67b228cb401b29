/*
 * In this stub the wheels offer only the three provinces in REGIONS with their listed cities and
 * districts, where the library ships data for every region of China, and the Builder takes no
 * options; moving the province wheel refills both lower wheels and sets them to 0, so choosing 北京市
 * leaves one city, 北京市, over four districts.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Small working stand-in for the citypickerview library's CityPicker (not served by any registry):
 * a dialog with three wheels, province, city and district, over the few regions it ships below.
 * On 确定 it calls back with the three names chosen; on 取消 or back, onCancel.
 */
public class CityPicker {

    /** Province|city:district,district|city:district... */
    private static final String[] REGIONS = {
            "陕西省|西安市:新城区,碑林区,莲湖区,雁塔区|咸阳市:秦都区,渭城区,兴平市|宝鸡市:渭滨区,金台区",
            "北京市|北京市:东城区,西城区,朝阳区,海淀区",
            "四川省|成都市:锦江区,青羊区,武侯区|绵阳市:涪城区,游仙区",
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CityPicker build() {
            return new CityPicker(context);
        }
    }

    private final Context context;
    private OnCityItemClickListener listener;
    private NumberPicker province, city, district;

    private CityPicker(Context context) {
        this.context = context;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        province = new NumberPicker(context);
        city = new NumberPicker(context);
        district = new NumberPicker(context);
        String[] provinces = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            provinces[i] = REGIONS[i].split("\\|")[0];
        }
        fill(province, provinces);
        fill(city, cities(0));
        fill(district, districts(0, 0));
        province.setOnValueChangedListener((p, old, value) -> {
            fill(city, cities(value));
            fill(district, districts(value, 0));
        });
        city.setOnValueChangedListener((p, old, value) -> fill(district, districts(province.getValue(), value)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : new NumberPicker[]{province, city, district}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton("确定", (d, which) -> select())
                .setNegativeButton("取消", (d, which) -> cancel())
                .setOnCancelListener(d -> cancel())
                .show();
    }

    /** The names shown now; a city or district past the end of its list (wheels moved without their listener) counts as the last. */
    private void select() {
        int p = province.getValue();
        String[] cities = cities(p);
        int c = Math.min(city.getValue(), cities.length - 1);
        String[] districts = districts(p, c);
        int d = Math.min(district.getValue(), districts.length - 1);
        if (listener != null) {
            listener.onSelected(province.getDisplayedValues()[p], cities[c], districts[d]);
        }
    }

    private void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private static String[] cities(int province) {
        String[] parts = REGIONS[province].split("\\|");
        String[] out = new String[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            out[i - 1] = parts[i].split(":")[0];
        }
        return out;
    }

    private static String[] districts(int province, int city) {
        return REGIONS[province].split("\\|")[city + 1].split(":")[1].split(",");
    }

    private static void fill(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
    }
}
