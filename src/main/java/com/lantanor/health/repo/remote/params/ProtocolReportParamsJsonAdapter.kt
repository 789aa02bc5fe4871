/*
 * Converts ProtocolReportParams to and from a JSON object whose only property, protocolReportList,
 * is an array of ProtocolItem. The list is read and written through the adapter Moshi returns for
 * List<ProtocolItem>, so each element's format comes from ProtocolItem's own adapter. The property
 * has no default, so parsing fails when it is absent or null.
 */
package com.lantanor.health.repo.remote.params

import com.lantanor.health.repo.remote.model.ProtocolItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProtocolReportParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ProtocolReportParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("protocolReportList")

    private val listOfProtocolItemAdapter: JsonAdapter<List<ProtocolItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProtocolItem::class.java),
            emptySet(), "protocolReportList")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ProtocolReportParams").append(')')
    }

    override fun fromJson(reader: JsonReader): ProtocolReportParams {
        var protocolReportList: List<ProtocolItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws unexpectedNull here, while an empty array [] is accepted
                // and yields an empty list.
                0 -> protocolReportList =
                        listOfProtocolItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "protocolReportList", "protocolReportList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after the whole object is consumed. If the name never appeared, the
        // list is still null and missingProperty reports it together with the reader's path.
        return ProtocolReportParams(
            protocolReportList =
                    protocolReportList ?: throw Util.missingProperty("protocolReportList",
                    "protocolReportList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProtocolReportParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("protocolReportList")
        listOfProtocolItemAdapter.toJson(writer, value_.protocolReportList)
        writer.endObject()
    }
}
