/*
 * Maps ProtocolInfo to and from JSON whose snake_case keys, such as protocol_title_color, stand
 * for camelCase properties. Reading collects the three strings in locals, skips unknown keys, and
 * builds the object only when all three are present. Writing emits them in a fixed order with one
 * shared string adapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ProtocolInfo 的 Moshi JSON 适配器
 * 
 * 该类负责 ProtocolInfo 数据类与 JSON 之间的序列化和反序列化。
 */
class ProtocolInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolInfo>() {
    /**
     * selectName returns index 0, 1 or 2 in this order, and the when in fromJson relies on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "protocol_title_color",
        "protocol_sign",
        "protocol_title"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "protocolTitleColor")

    /**
     * 从 JSON 解析对象
     */
    override fun fromJson(reader: JsonReader): ProtocolInfo {
        var protocolTitleColor: String? = null
        var protocolSign: String? = null
        var protocolTitle: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors pass both the property name and the JSON key, so a null protocol_sign is
                // reported as protocolSign along with its key.
                0 -> protocolTitleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocolTitleColor", "protocol_title_color", reader)
                1 -> protocolSign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocolSign", "protocol_sign", reader)
                2 -> protocolTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocolTitle", "protocol_title", reader)
                -1 -> {
                    // A -1 leaves the unknown name unread, so it is skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // A key absent from the JSON, as opposed to one set to null, is detected only here and
        // throws missingProperty.
        return ProtocolInfo(
            protocolTitleColor = protocolTitleColor ?: throw Util.missingProperty("protocolTitleColor", "protocol_title_color", reader),
            protocolSign = protocolSign ?: throw Util.missingProperty("protocolSign", "protocol_sign", reader),
            protocolTitle = protocolTitle ?: throw Util.missingProperty("protocolTitle", "protocol_title", reader)
        )
    }

    /**
     * 将对象转换为 JSON
     */
    override fun toJson(writer: JsonWriter, value_: ProtocolInfo?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("protocol_title_color")
        stringAdapter.toJson(writer, value_.protocolTitleColor)
        writer.name("protocol_sign")
        stringAdapter.toJson(writer, value_.protocolSign)
        writer.name("protocol_title")
        stringAdapter.toJson(writer, value_.protocolTitle)
        writer.endObject()
    }

    /**
     * Capacity 34 matches the length of the label.
     */
    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(ProtocolInfo)").toString()
}
