/*
 * Converts PiiConfigList to and from a JSON object with one required array, list, of PiiConfigItem
 * values whose adapter comes from the Moshi instance. Reading walks the object, keeps the last
 * list seen, skips other keys, and only after closing the object checks that list appeared.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PiiConfigListJsonAdapter(moshi: Moshi) : JsonAdapter<PiiConfigList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * The parameterized List type lets the Moshi instance resolve the element adapter for
     * PiiConfigItem.
     */
    private val listOfPiiConfigItemAdapter: JsonAdapter<List<PiiConfigList.PiiConfigItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PiiConfigList.PiiConfigItem::class.java), emptySet(), "list")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PiiConfigList").append(')')
    }

    override fun fromJson(reader: JsonReader): PiiConfigList {
        var list: List<PiiConfigList.PiiConfigItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list throws at once; an empty array is accepted.
                0 -> list =
                        listOfPiiConfigItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PiiConfigList(
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    /**
     * A null PiiConfigList throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PiiConfigList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfPiiConfigItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
