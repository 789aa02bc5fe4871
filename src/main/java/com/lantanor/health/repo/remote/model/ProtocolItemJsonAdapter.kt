/*
 * Converts ProtocolItem to and from a JSON object with Moshi. Both directions use one shared
 * string adapter for the five text fields and one long adapter for orderNum. Reading fills
 * nullable locals in whatever key order the input uses, then builds the item only after the object
 * closes, so each required field is checked once at the end. Writing emits all six keys in a fixed
 * order, whatever order they had on input.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProtocolItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolItem>() {
    /**
     * Key order here fixes the indexes that selectName returns and that the branches in fromJson
     * match on: id is 0 and protocolVersion is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "shortName",
            "code", "orderNum", "protocolVersion")

    /**
     * One adapter serves id, name, shortName, code and protocolVersion.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * Looked up by the primitive long type, so orderNum is read as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "orderNum")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ProtocolItem"})"
    }

    /**
     * Locals start null and mean "not seen yet". If a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ProtocolItem {
        var id: String? = null
        var name: String? = null
        var shortName: String? = null
        var code: String? = null
        var orderNum: Long? = null
        var protocolVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present with an explicit JSON null fails here at once, before
                    // the rest of the object is read.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    shortName = stringAdapter.fromJson(reader)
                    if (shortName == null) {
                        throw Util.unexpectedNull("shortName", "shortName", reader)
                    }
                }
                3 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                4 -> {
                    orderNum = longAdapter.fromJson(reader)
                    if (orderNum == null) {
                        throw Util.unexpectedNull("orderNum", "orderNum", reader)
                    }
                }
                5 -> {
                    protocolVersion = stringAdapter.fromJson(reader)
                    if (protocolVersion == null) {
                        throw Util.unexpectedNull("protocolVersion", "protocolVersion", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, including any nested object or array, are
                    // consumed, so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is only detected after endObject. For example, {"id":"a","orderNum":3,"extra":1}
        // skips "extra", then fails with missingProperty for name, the first null field checked.
        return ProtocolItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            shortName = shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            orderNum = orderNum ?: throw Util.missingProperty("orderNum", "orderNum", reader),
            protocolVersion = protocolVersion ?: throw Util.missingProperty("protocolVersion",
                    "protocolVersion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProtocolItem?) {
        // This adapter never writes JSON null; callers holding a nullable ProtocolItem must wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("shortName")
        stringAdapter.toJson(writer, value_.shortName)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("orderNum")
        longAdapter.toJson(writer, value_.orderNum)
        writer.name("protocolVersion")
        stringAdapter.toJson(writer, value_.protocolVersion)
        writer.endObject()
    }
}
