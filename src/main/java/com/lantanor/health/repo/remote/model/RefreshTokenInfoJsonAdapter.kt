/*
 * Maps RefreshTokenInfo to and from a JSON object whose single key token_plus_data holds a
 * TokenInfo, converted by the TokenInfo adapter the Moshi instance supplies. The key is optional,
 * and the snake_case JSON name maps to the camelCase property with no presence check.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshTokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token_plus_data")

    private val nullableTokenInfoAdapter: JsonAdapter<TokenInfo?> =
            moshi.adapter(TokenInfo::class.java, emptySet(), "tokenPlusData")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RefreshTokenInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshTokenInfo {
        var tokenPlusData: TokenInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and an absent key both yield null, so callers must handle a reply
                // that carries no new token.
                0 -> tokenPlusData = nullableTokenInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefreshTokenInfo(
            tokenPlusData = tokenPlusData
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Written under the same snake_case name that fromJson reads, so the output reads back
        // with this adapter.
        writer.name("token_plus_data")
        nullableTokenInfoAdapter.toJson(writer, value_.tokenPlusData)
        writer.endObject()
    }
}
