/*
 * Turns ProtocolContent into a JSON object with the single key protocol_content and back. Parsing
 * collects the value in a local, skips other keys and then builds the object, so both a null value
 * and a missing key end in an exception.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ProtocolContent 的 Moshi JSON 适配器
 * 
 * 该类负责 ProtocolContent 数据类与 JSON 之间的序列化和反序列化。
 */
class ProtocolContentJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("protocol_content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "protocol_content")

    override fun fromJson(reader: JsonReader): ProtocolContent {
        var protocolContent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, and a repeated key overwrites the earlier value.
                0 -> protocolContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocol_content", "protocol_content", reader)
                -1 -> {
                    // Other keys are skipped together with their values, including nested ones.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is caught only here, after the whole object has been read.
        return ProtocolContent(
            protocol_content = protocolContent ?: throw Util.missingProperty("protocol_content", "protocol_content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProtocolContent?) {
        // Null input throws; wrap the adapter with nullSafe() to allow it.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("protocol_content")
        stringAdapter.toJson(writer, value_.protocol_content)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(37).append("GeneratedJsonAdapter(ProtocolContent)").toString()
}
