/*
 * Maps ProtocolDetail to and from a JSON object whose six keys match its property names. fromJson
 * fills one nullable local per key, in any order, and skips keys it does not know. Only after
 * endObject does it check that all six keys were seen, and it builds the data class once every
 * value is present. toJson writes the six keys in a fixed order through one shared string adapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ProtocolDetail 的 Moshi JSON 适配器
 * 
 * 该类负责 ProtocolDetail 数据类与 JSON 之间的序列化和反序列化。
 */
class ProtocolDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolDetail>() {
    /**
     * selectName returns a key's index in this list, so this order must match the when branches 0
     * to 5 in fromJson. Any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "shortName",
        "code",
        "protocolVersion",
        "content"
    )

    /**
     * One String adapter serves all six fields, since every property is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * 从 JSON 解析对象
     */
    override fun fromJson(reader: JsonReader): ProtocolDetail {
        var id: String? = null
        var name: String? = null
        var shortName: String? = null
        var code: String? = null
        var protocolVersion: String? = null
        var content: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. A key sent twice keeps its last value, and an explicit
            // null throws unexpectedNull naming the property.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName", "shortName", reader)
                3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> protocolVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocolVersion", "protocolVersion", reader)
                5 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // After a -1 the name has not been consumed, so it is skipped before the
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Each absent key throws missingProperty, checked in field order. If both name and code
        // are missing, the error names name.
        return ProtocolDetail(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            shortName = shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            protocolVersion = protocolVersion ?: throw Util.missingProperty("protocolVersion", "protocolVersion", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    /**
     * 将对象转换为 JSON
     */
    override fun toJson(writer: JsonWriter, value_: ProtocolDetail?) {
        // Null input is rejected; callers that need nullable output must wrap this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("shortName")
        stringAdapter.toJson(writer, value_.shortName)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("protocolVersion")
        stringAdapter.toJson(writer, value_.protocolVersion)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(ProtocolDetail)").toString()
}
