/*
 * Reads and writes PhoneMultiUserLoginParams as a JSON object with the single required string key
 * random_num, using Moshi's String adapter for the value. Unknown keys are skipped, and the
 * constructor is called directly because nothing has a default.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneMultiUserLoginParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneMultiUserLoginParams>() {
    /**
     * selectName returns 0 for random_num and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("random_num")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "random_num")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PhoneMultiUserLoginParams").append(')')
    }

    override fun fromJson(reader: JsonReader): PhoneMultiUserLoginParams {
        var random_num: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A later duplicate random_num replaces the earlier one; a JSON null throws
                    // instead.
                    random_num = stringAdapter.fromJson(reader)
                    if (random_num == null) {
                        throw Util.unexpectedNull("random_num", "random_num", reader)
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
        // An object without random_num, including {}, fails with a missing-property error that
        // names the reader's path.
        return PhoneMultiUserLoginParams(
            random_num = random_num ?: throw Util.missingProperty("random_num", "random_num",
                    reader)
        )
    }

    /**
     * A null value is rejected; callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PhoneMultiUserLoginParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("random_num")
        stringAdapter.toJson(writer, value_.random_num)
        writer.endObject()
    }
}
