/*
 * Lists the raw resources through reflection on R.raw and picks one representative field per name
 * prefix as a category. It also filters a name-to-id map by a substring tag.
 */
package com.cydabex.customkeyboard.utils

import android.content.Context
import com.cydabex.customkeyboard.R
import java.lang.reflect.Field

class Helper {
    companion object {
        const val FILES_IDENTIFIER = "FILES"
        const val CATEGORIES_IDENTIFIER = "CATEGORIES"


        /**
         * Returns null when context is null; otherwise the context is not used. fields.first()
         * throws if R.raw declares no fields.
         */
        fun getImages(context: Context? = null): HashMap<String, List<Field>>? {
            context?.let {
                val declaredFields = R.raw::class.java.declaredFields
                var fields = declaredFields.toMutableList()
                var firstField = fields.first()
                val categoryFields = ArrayList<Field>().apply { add(firstField) }
                // Each category is represented by the first field whose name prefix (name without its last char) is not yet covered
                do {
                    // Example: firstField "cat1" gives prefix "cat", which removes every remaining
                    // name containing "cat", "cat1" included, so each pass shrinks the list and
                    // the loop ends.
                    fields = fields.asSequence().filterNot { it.name.contains(firstField.name.substring(0,firstField.name.length - 1) )}.toMutableList()
                    if (fields.isNotEmpty()) {
                        firstField = fields.first()
                        categoryFields.add(firstField)
                    }
                } while (fields.isNotEmpty())
                // FILES holds every declared field, CATEGORIES only the representatives.
                return hashMapOf(Pair(FILES_IDENTIFIER, declaredFields.toList()), Pair(CATEGORIES_IDENTIFIER, categoryFields))
            }
            return null
        }

        /**
         * The match is a case-sensitive substring test. The result keeps the iteration order of
         * the input HashMap.
         */
        fun getSpecifiedImages(map: HashMap<String, Int>, tag: String): HashMap<String, Int> {
            val listOfRequestedImages: LinkedHashMap<String, Int> = linkedMapOf()
            map.forEach { (key, value) ->
                if (key.contains(tag)) {
                    listOfRequestedImages[key] = value
                }
            }
            return listOfRequestedImages
        }
    }


}
