/*
 * Converts ProtocolList to and from a one-key JSON object. Elements of the list are delegated to
 * the adapter Moshi resolves for ProtocolInfo, so this class only handles the outer object.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProtocolListJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("protocol_list")

    /**
     * The type List<ProtocolInfo> is built at runtime because generic type arguments are erased,
     * and Moshi needs them to find the element adapter.
     */
    private val listOfProtocolInfoAdapter: JsonAdapter<List<ProtocolInfo>> =
            moshi.adapter<List<ProtocolInfo>>(Types.newParameterizedType(List::class.java,
            ProtocolInfo::class.java), emptySet(), "protocol_list")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ProtocolList"})"
    }

    override fun fromJson(reader: JsonReader): ProtocolList {
        var protocol_list: List<ProtocolInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array fails immediately. An empty array is accepted and yields
                // an empty list.
                0 -> {
                    protocol_list = listOfProtocolInfoAdapter.fromJson(reader)
                    if (protocol_list == null) {
                        throw Util.unexpectedNull("protocol_list", "protocol_list", reader)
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
        // If the key never appeared, for example in {}, construction fails with missingProperty.
        // Unknown keys were skipped above.
        return ProtocolList(
            protocol_list = protocol_list ?: throw Util.missingProperty("protocol_list", "protocol_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProtocolList?) {
        // Null is rejected rather than written; use nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("protocol_list")
        listOfProtocolInfoAdapter.toJson(writer, value_.protocol_list)
        writer.endObject()
    }
}
