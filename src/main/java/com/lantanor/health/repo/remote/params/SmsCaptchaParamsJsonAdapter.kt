/*
 * Converts SmsCaptchaParams to and from a JSON object with one required phone string. Other names
 * are skipped, and toJson writes phone alone.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmsCaptchaParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SmsCaptchaParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "phone")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SmsCaptchaParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SmsCaptchaParams {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, separately from the missing-name check after the
                // loop.
                0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If phone never appeared it is still null and missingProperty throws, so no
        // SmsCaptchaParams with a null phone is built.
        return SmsCaptchaParams(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    /**
     * Always writes {"phone":…}. Callers with a nullable value must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SmsCaptchaParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
