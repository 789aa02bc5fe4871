/*
 * Converts HealthSecurityData to and from a JSON object whose four keys, show, title, left and
 * right, are all required and non-null. The nested left and right objects go to adapters for
 * HealthSecurityLeft and HealthSecurityRightItem, which are looked up from Moshi once at
 * construction, so those types' own rules apply within this read. fromJson fills a nullable local
 * as each key arrives, in any order, and skips unknown keys. It builds the object only after
 * endObject. toJson writes the keys in the order the data class declares them.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HealthSecurityDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HealthSecurityData>() {
    /**
     * The indices 0 to 3 of these names are the branch numbers in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("show", "title", "left", "right")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "show"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "title"
    )

    /**
     * Fetched once per adapter instance and reused for every read and write of the left object.
     */
    private val healthSecurityLeftAdapter: JsonAdapter<HealthSecurityLeft> =
        moshi.adapter(HealthSecurityLeft::class.java, emptySet(), "left")

    private val healthSecurityRightItemAdapter: JsonAdapter<HealthSecurityRightItem> =
        moshi.adapter(HealthSecurityRightItem::class.java, emptySet(), "right")

    /**
     * 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HealthSecurityData").append(')')
    }

    override fun fromJson(reader: JsonReader): HealthSecurityData {
        var show: Boolean? = null
        var title: String? = null
        var left: HealthSecurityLeft? = null
        var right: HealthSecurityRightItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch rejects an explicit JSON null as it is read, so a null is told apart
                // from an absent key.
                0 -> show = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("show", "show", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> left = healthSecurityLeftAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("left", "left", reader)
                3 -> right = healthSecurityRightItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("right", "right", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order show, title, left, right, and only the first one
        // is reported. An object with only show and title fails naming left.
        return HealthSecurityData(
            show = show ?: throw Util.missingProperty("show", "show", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            left = left ?: throw Util.missingProperty("left", "left", reader),
            right = right ?: throw Util.missingProperty("right", "right", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HealthSecurityData?) {
        // Null input is refused, so writing a nullable value needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("left")
        healthSecurityLeftAdapter.toJson(writer, value_.left)
        writer.name("right")
        healthSecurityRightItemAdapter.toJson(writer, value_.right)
        writer.endObject()
    }
}
