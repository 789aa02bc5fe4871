/*
 * Reads and writes DescriptionPart as a JSON object with the string keys type and text, both
 * required and non-null. fromJson scans the keys against an options table and sends both values
 * through one String adapter. It skips unknown keys and builds the object only after the closing
 * brace is consumed. toJson writes type first, then text.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DescriptionPartJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DescriptionPart>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text")

    /**
     * One adapter serves both properties because both are non-null strings. The "type" argument is
     * only a label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "type"
    )

    /**
     * 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for "DescriptionPart" and 1 for
     * ')'.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DescriptionPart").append(')') }

    override fun fromJson(reader: JsonReader): DescriptionPart {
        var type: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // A null text value fails at once, reporting the reader's current path.
                1 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here. For example, {"type":"a"} fails because text is
        // missing.
        return DescriptionPart(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DescriptionPart?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
