/*
 * Reads and writes one PiiConfigItem as a JSON object with platformCategoryItemId, a long, and
 * name, a string; the JSON keys match the property names. Each value has its own adapter from the
 * Moshi instance, both fields are required, and unknown keys are skipped so an element can carry
 * extra server fields.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PiiConfigList_PiiConfigItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PiiConfigList.PiiConfigItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("platformCategoryItemId",
            "name")

    /**
     * The primitive long type is asked for because the property is a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "platformCategoryItemId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * 49 = 21 prefix characters + 27 for PiiConfigList.PiiConfigItem + 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PiiConfigList.PiiConfigItem").append(')')
    }

    override fun fromJson(reader: JsonReader): PiiConfigList.PiiConfigItem {
        var platformCategoryItemId: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id throws here, and since this adapter runs per element, one
                // {"platformCategoryItemId": null} entry makes the whole enclosing list read fail.
                0 -> platformCategoryItemId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "platformCategoryItemId", "platformCategoryItemId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are only detected here, after endObject, using the same property and JSON
        // names as above.
        return PiiConfigList.PiiConfigItem(
            platformCategoryItemId =
                    platformCategoryItemId ?: throw Util.missingProperty("platformCategoryItemId",
                    "platformCategoryItemId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PiiConfigList.PiiConfigItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platformCategoryItemId")
        longAdapter.toJson(writer, value_.platformCategoryItemId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
