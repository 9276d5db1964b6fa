/*
 * Checks Helper against the app's raw resources and against a small map: every sticker file is
 * kept, each category appears once per name prefix, and filtering by tag keeps only matching keys.
 */
package com.cydabex.customkeyboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    @Test
    public void getImagesKeepsEveryStickerAndOneCategoryPerPrefix() {
        // A null context gives null rather than an empty map.
        assertNull(Helper.Companion.getImages(null));
        HashMap<String, List<Field>> images = Helper.Companion.getImages(RuntimeEnvironment.getApplication());
        assertEquals(15, images.get(Helper.FILES_IDENTIFIER).size());
        List<String> prefixes = new ArrayList<>();
        for (Field field : images.get(Helper.CATEGORIES_IDENTIFIER)) {
            // The prefix is the name up to its first underscore, so a category field name without
            // one would make substring throw.
            prefixes.add(field.getName().substring(0, field.getName().indexOf('_')));
        }
        prefixes.sort(null);
        assertEquals(List.of("animals", "crussian", "hearts", "mixstickers", "pretty"), prefixes);
    }

    @Test
    public void getSpecifiedImagesKeepsOnlyKeysContainingTheTag() {
        HashMap<String, Integer> all = new HashMap<>();
        all.put("pretty_1", 1);
        all.put("pretty_2", 2);
        all.put("animals_1", 3);
        HashMap<String, Integer> expected = new HashMap<>();
        expected.put("pretty_1", 1);
        expected.put("pretty_2", 2);
        // Values pass through unchanged, and animals_1 is dropped because its key lacks pretty.
        assertEquals(expected, Helper.Companion.getSpecifiedImages(all, "pretty"));
    }
}
