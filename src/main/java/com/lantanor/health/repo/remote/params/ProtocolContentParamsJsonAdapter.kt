/*
 * Reads and writes ProtocolContentParams as a JSON object with the single required string key
 * protocol_sign, using Moshi's String adapter for the value. Unknown keys are skipped, and the
 * constructor is called directly because the field has no default.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProtocolContentParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProtocolContentParams>() {
    /**
     * selectName returns 0 for protocol_sign and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("protocol_sign")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "protocol_sign")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ProtocolContentParams").append(')')
    }

    override fun fromJson(reader: JsonReader): ProtocolContentParams {
        var protocol_sign: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated protocol_sign overwrites the earlier one; a JSON null throws
                    // instead of being stored.
                    protocol_sign = stringAdapter.fromJson(reader)
                    if (protocol_sign == null) {
                        throw Util.unexpectedNull("protocol_sign", "protocol_sign", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without protocol_sign, such as {}, fails here with a missing-property error.
        return ProtocolContentParams(
            protocol_sign = protocol_sign ?: throw Util.missingProperty("protocol_sign",
                    "protocol_sign", reader)
        )
    }

    /**
     * A null value throws; wrapping the adapter with nullSafe() is needed to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ProtocolContentParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("protocol_sign")
        stringAdapter.toJson(writer, value_.protocol_sign)
        writer.endObject()
    }
}
