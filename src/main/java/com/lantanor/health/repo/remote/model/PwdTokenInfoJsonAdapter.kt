/*
 * Converts PwdTokenInfo to and from a JSON object with six required fields: three strings
 * (accessToken, refreshToken, tokenType) and three longs (expiresIn, srvCreateTime,
 * cliCreateTime). One string adapter and one long adapter from the Moshi instance serve all six.
 * fromJson keeps each value in a local nullable while walking the object and throws at once on an
 * explicit JSON null; after the object is closed it throws for the first missing field in
 * declaration order. toJson writes the six keys in that same order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PwdTokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PwdTokenInfo>() {
    /**
     * The position in this list is the index selectName returns, accessToken 0 through
     * cliCreateTime 5; reordering it without the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
            "tokenType", "expiresIn", "srvCreateTime", "cliCreateTime")

    /**
     * Named for accessToken but shared with refreshToken and tokenType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accessToken")

    /**
     * Shared the same way by expiresIn, srvCreateTime and cliCreateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiresIn")

    /**
     * 34 = 21 prefix characters + 12 for PwdTokenInfo + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PwdTokenInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PwdTokenInfo {
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var expiresIn: Long? = null
        var srvCreateTime: Long? = null
        var cliCreateTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "accessToken", reader)
                1 -> refreshToken =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
                        "refreshToken", reader)
                2 -> tokenType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
                        "tokenType", reader)
                // The long fields follow the same rule: for example {"expiresIn": null} throws
                // here naming expiresIn, while a missing expiresIn only fails after endObject.
                3 -> expiresIn =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                        "expiresIn", reader)
                4 -> srvCreateTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srvCreateTime",
                        "srvCreateTime", reader)
                5 -> cliCreateTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cliCreateTime",
                        "cliCreateTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys, such as any the server adds beside these six, are dropped
                    // together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run top to bottom, so if both refreshToken and expiresIn are absent, the
        // exception names refreshToken.
        return PwdTokenInfo(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refreshToken", reader),
            tokenType = tokenType ?: throw Util.missingProperty("tokenType", "tokenType", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
            srvCreateTime = srvCreateTime ?: throw Util.missingProperty("srvCreateTime",
                    "srvCreateTime", reader),
            cliCreateTime = cliCreateTime ?: throw Util.missingProperty("cliCreateTime",
                    "cliCreateTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PwdTokenInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("tokenType")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expiresIn")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.name("srvCreateTime")
        longAdapter.toJson(writer, value_.srvCreateTime)
        writer.name("cliCreateTime")
        longAdapter.toJson(writer, value_.cliCreateTime)
        writer.endObject()
    }
}
