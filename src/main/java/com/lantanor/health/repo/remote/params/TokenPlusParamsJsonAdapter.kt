/*
 * Reads any JSON object into a new TokenPlusParams, consuming and discarding every member, and
 * writes each instance as the empty object {}.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenPlusParamsJsonAdapter(moshi: Moshi) : JsonAdapter<TokenPlusParams>() {
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TokenPlusParams").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenPlusParams {
        // A non-object value, such as an array, fails at beginObject.
        reader.beginObject()
        while (reader.hasNext()) {
            // No properties: every name is skipped.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return TokenPlusParams()
    }

    override fun toJson(writer: JsonWriter, value_: TokenPlusParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nothing goes between these calls, so the output is always {}.
        writer.beginObject()
        writer.endObject()
    }
}
