/*
 * Converts QRCodeParams to and from a JSON object holding one required userId string. Unknown
 * names in the input are skipped, and toJson writes only userId.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QRCodeParamsJsonAdapter(moshi: Moshi) : JsonAdapter<QRCodeParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("QRCodeParams").append(')')
    }

    override fun fromJson(reader: JsonReader): QRCodeParams {
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once. If the userId name repeats, each read
                // overwrites the variable, so the code keeps the last value.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both {} and an object with only other names leave userId null, and missingProperty
        // throws instead of building the object.
        return QRCodeParams(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    /**
     * Output is always {"userId":…}. A null value must be wrapped with nullSafe() or this throws.
     */
    override fun toJson(writer: JsonWriter, value_: QRCodeParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
