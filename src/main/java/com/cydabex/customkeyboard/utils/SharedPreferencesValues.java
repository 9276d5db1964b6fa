/*
 * Reads and writes four settings in one private preferences file: main text, a text check value, a
 * country index and a language code. The constructor creates one editor that every setter reuses;
 * each setter stores one value and applies it.
 */
package com.cydabex.customkeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesValues {
    Context mContext;
    public String preferenceName = "Shared_Preference";

    public String languageCode = "languageCode";
    public String country="country";
    public String getMainText="getMainText";
    /**
     * The stored key is this string, not the field name, so changing it would orphan values
     * already saved.
     */
    public String getTextCheck="geTextCheck";

    SharedPreferences sharedPreferences;      // for storing data in shared prefrence
    SharedPreferences.Editor editor;  //for updating data to shared preference


    public SharedPreferencesValues(Context context) {

        this.mContext = context;
        sharedPreferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public String getMainText() {
        // Returns an empty string until setMainText has been called.
        return sharedPreferences.getString(getMainText, "");
    }

    public void setMainText(String text) {
        editor.putString(getMainText, text);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getter already sees the new value.
        editor.apply();
    }

    public int getTextCheck() {
        // Both int getters return 0 when nothing has been stored yet.
        return sharedPreferences.getInt(getTextCheck, 0);
    }

    public void setTextCheck(int value) {
        editor.putInt(getTextCheck, value);
        editor.apply();
    }

    public int getCountry() {
        return sharedPreferences.getInt(country, 0);
    }

    public void setCountry(int value) {
        editor.putInt(country, value);
        editor.apply();
    }
    public String getLanguageCode() {
        // Falls back to "en" when no language code has been saved.
        return sharedPreferences.getString(languageCode, "en");
    }

    public void setLanguageCode(String text) {
        editor.putString(languageCode, text);
        editor.apply();
    }


}
