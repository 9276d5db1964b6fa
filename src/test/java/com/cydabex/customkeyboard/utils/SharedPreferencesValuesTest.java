/*
 * Checks SharedPreferencesValues' defaults on fresh storage, and that what one instance sets, a
 * second instance reads back.
 */
package com.cydabex.customkeyboard.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesValuesTest {
    @Test
    public void valuesSavedByOneInstanceAreReadByTheNextAfterDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesValues first = new SharedPreferencesValues(context);
        // Robolectric clears stored preferences between tests, so these are the defaults: en, 0,
        // empty text and 0.
        assertEquals("en", first.getLanguageCode());
        assertEquals(0, first.getCountry());
        assertEquals("", first.getMainText());
        assertEquals(0, first.getTextCheck());

        first.setLanguageCode("fr");
        first.setCountry(3);
        first.setMainText("bonjour");
        first.setTextCheck(1);
        // A separate instance reading the same values shows that the setters stored them rather
        // than only keeping them in the first object.
        SharedPreferencesValues next = new SharedPreferencesValues(context);
        assertEquals("fr", next.getLanguageCode());
        assertEquals(3, next.getCountry());
        assertEquals("bonjour", next.getMainText());
        assertEquals(1, next.getTextCheck());
    }
}
