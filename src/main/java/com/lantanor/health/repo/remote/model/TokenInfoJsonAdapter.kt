/*
 * Reads and writes a TokenInfo whose two string members, access_token and refresh_token, are both
 * optional. fromJson leaves a member null when its key is absent or holds JSON null, so it never
 * fails over a missing token. toJson writes both names in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TokenInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token")

    /**
     * One adapter serves both fields, since neither carries qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TokenInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenInfo {
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = nullableStringAdapter.fromJson(reader)
                1 -> refreshToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no missingProperty checks: an empty object {} yields TokenInfo(null, null).
        return TokenInfo(
            accessToken = accessToken,
            refreshToken = refreshToken
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        // For a null token, whether the name and a null reach the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
