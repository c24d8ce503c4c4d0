/*
 * Three public readers each pick a file and a Gson target type and pass them to one private read
 * helper. The helper opens the asset, parses it and falls back to an empty list. Nothing is cached
 * between calls.
 */
package com.calverio.mall.bean.city;

import android.content.Context;
import android.util.Log;

import com.calverio.mall.location.CityBeanLo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the region data that ships in assets: area.json is the province → city → district
 * (→ street) tree, city.json the flat city list of the city chooser (name, full pinyin and its
 * first letter). Each call reads the file anew, so callers may mark the returned beans freely.
 */
public class AreaDao {
    private static final String TAG = "AreaDao";
    private static final String AREA_FILE = "area.json";
    private static final String CITY_FILE = "city.json";

    /**
     * The tree for the address picker (AddressChooseDialog).
     */
    public static List<AddressBean> getTestProvince(Context context) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds AddressBean objects rather than plain maps.
        return read(context, AREA_FILE, new TypeToken<List<AddressBean>>() {}.getType());
    }

    /**
     * The same tree down to the districts, for the profile's area picker.
     */
    public static List<ProvinceBean> getPersonInfoProvince(Context context) {
        // Same file, different target type: Gson skips JSON keys that ProvinceBean does not
        // declare.
        return read(context, AREA_FILE, new TypeToken<List<ProvinceBean>>() {}.getType());
    }

    /**
     * Every city of every province, for the city chooser (LocationActivity).
     */
    public static List<CityBeanLo> getAllProvinceCity(Context context) {
        return read(context, CITY_FILE, new TypeToken<List<CityBeanLo>>() {}.getType());
    }

    /**
     * An unreadable file gives an empty list, so the pickers open empty instead of failing.
     */
    private static <T> List<T> read(Context context, String file, Type type) {
        // try-with-resources closes the reader, and with it the asset stream, on every path; the
        // text is decoded as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open(file), "UTF-8")) {
            List<T> list = new Gson().fromJson(reader, type);
            // Gson returns null for an empty file; that case also falls through to the empty list.
            if (list != null) {
                return list;
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
        }
        return new ArrayList<>();
    }
}
