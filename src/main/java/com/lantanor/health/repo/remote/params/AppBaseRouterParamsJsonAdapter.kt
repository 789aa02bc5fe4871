/*
 * Converts AppBaseRouterParams to and from a JSON object with a whole-number source and a string
 * jumpUrl, both required. fromJson collects the two members in any order and skips any other name
 * together with its value. It throws if either member is absent or null. toJson writes source and
 * then jumpUrl.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppBaseRouterParamsJsonAdapter(moshi: Moshi) : JsonAdapter<AppBaseRouterParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("source", "jumpUrl")

    /**
     * Primitive long lookup; a value that cannot be represented exactly as a Long makes reading
     * fail.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "source")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "jumpUrl")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AppBaseRouterParams").append(')')
    }

    override fun fromJson(reader: JsonReader): AppBaseRouterParams {
        var source: Long? = null
        var jumpUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> source = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader)
                1 -> jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jumpUrl", "jumpUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys absent, the error names source, the first argument checked.
        return AppBaseRouterParams(
            source = source ?: throw Util.missingProperty("source", "source", reader),
            jumpUrl = jumpUrl ?: throw Util.missingProperty("jumpUrl", "jumpUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppBaseRouterParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed, while input order is not, since fromJson matches members by name.
        writer.beginObject()
        writer.name("source")
        longAdapter.toJson(writer, value_.source)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.endObject()
    }
}
