/*
 * Reads and writes PiiRecordGet, a JSON object with an optional string content and an optional
 * array of strings contentList. Neither field is required, so {} reads as both null, matching the
 * model's case where no record exists; unknown keys are skipped.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PiiRecordGetJsonAdapter(moshi: Moshi) : JsonAdapter<PiiRecordGet>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "contentList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "content")

    /**
     * The parameterized List of String type gives the Moshi instance the element type; the list as
     * a whole may be null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "contentList")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PiiRecordGet").append(')')
    }

    override fun fromJson(reader: JsonReader): PiiRecordGet {
        var content: String? = null
        var contentList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = nullableStringAdapter.fromJson(reader)
                // Neither value is null-checked: a JSON null and a missing key give the same null
                // result, and a repeated key keeps its last value.
                1 -> contentList = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PiiRecordGet(
            content = content,
            contentList = contentList
        )
    }

    override fun toJson(writer: JsonWriter, value_: PiiRecordGet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("contentList")
        nullableListOfStringAdapter.toJson(writer, value_.contentList)
        writer.endObject()
    }
}
