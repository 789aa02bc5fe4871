/*
 * Converts a SignProtoc to and from a JSON object with six members: five strings and one whole
 * number, all of them required. fromJson walks the object once and matches each member name
 * against the options table. It collects values in local variables and builds the object only
 * after endObject, so members may arrive in any order. toJson writes the same six names back in a
 * fixed order. Both value adapters come from the Moshi instance passed in and are reused by every
 * call.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignProtocJsonAdapter(moshi: Moshi) : JsonAdapter<SignProtoc>() {
    /**
     * Position in this list is the index selectName returns, so cases 0 to 5 in fromJson must
     * follow the same order. The JSON name agreementUrl differs in case from the property
     * agreementURL.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("agreementUrl",
            "agreementName", "channelType", "signCode", "busType", "protocolType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "agreementURL")

    /**
     * Looked up with the primitive long type, so protocolType is read as a whole number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "protocolType")

    /**
     * The capacity 32 is exactly the length of the label built here: 21 for the prefix with its
     * parenthesis, 10 for SignProtoc and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SignProtoc").append(')')
    }

    override fun fromJson(reader: JsonReader): SignProtoc {
        var agreementURL: String? = null
        var agreementName: String? = null
        var channelType: String? = null
        var signCode: String? = null
        var busType: String? = null
        var protocolType: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each case simply assigns, so a member repeated in the input keeps its last value.
            when (reader.selectName(options)) {
                // A member present with JSON null is rejected here by unexpectedNull, whose error
                // names the property, the JSON name and the reader's path.
                0 -> agreementURL =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agreementURL",
                        "agreementUrl", reader)
                1 -> agreementName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "agreementName", "agreementName", reader)
                2 -> channelType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelType",
                        "channelType", reader)
                3 -> signCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signCode",
                        "signCode", reader)
                4 -> busType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "busType", "busType", reader)
                5 -> protocolType =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocolType",
                        "protocolType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array as well, leaving the
                    // reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A member that never appeared leaves its local null, and missingProperty reports it.
        // Arguments are checked in order, so with several members absent the error names the first
        // listed, agreementURL.
        return SignProtoc(
            agreementURL = agreementURL ?: throw Util.missingProperty("agreementURL",
                    "agreementUrl", reader),
            agreementName = agreementName ?: throw Util.missingProperty("agreementName",
                    "agreementName", reader),
            channelType = channelType ?: throw Util.missingProperty("channelType", "channelType",
                    reader),
            signCode = signCode ?: throw Util.missingProperty("signCode", "signCode", reader),
            busType = busType ?: throw Util.missingProperty("busType", "busType", reader),
            protocolType = protocolType ?: throw Util.missingProperty("protocolType",
                    "protocolType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignProtoc?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agreementUrl")
        stringAdapter.toJson(writer, value_.agreementURL)
        writer.name("agreementName")
        stringAdapter.toJson(writer, value_.agreementName)
        writer.name("channelType")
        stringAdapter.toJson(writer, value_.channelType)
        writer.name("signCode")
        stringAdapter.toJson(writer, value_.signCode)
        writer.name("busType")
        stringAdapter.toJson(writer, value_.busType)
        writer.name("protocolType")
        longAdapter.toJson(writer, value_.protocolType)
        writer.endObject()
    }
}
