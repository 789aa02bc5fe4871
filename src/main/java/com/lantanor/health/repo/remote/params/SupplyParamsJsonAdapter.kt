/*
 * Converts SupplyParams to and from a JSON object whose single protocolReportList property is an
 * array of SignProtoc. Elements go through the List<SignProtoc> adapter requested from Moshi when
 * this adapter is built, so each element's format comes from SignProtoc's own adapter. The list is
 * required: absent or null input fails.
 */
package com.lantanor.health.repo.remote.params

import com.lantanor.health.repo.remote.model.SignProtoc
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SupplyParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SupplyParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("protocolReportList")

    private val listOfSignProtocAdapter: JsonAdapter<List<SignProtoc>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SignProtoc::class.java),
            emptySet(), "protocolReportList")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SupplyParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SupplyParams {
        var protocolReportList: List<SignProtoc>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted here and gives an empty list; only a JSON null
                // throws.
                0 -> protocolReportList =
                        listOfSignProtocAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "protocolReportList", "protocolReportList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty is raised only after endObject, once every name has been seen, so the
        // position of the name within the object does not matter.
        return SupplyParams(
            protocolReportList =
                    protocolReportList ?: throw Util.missingProperty("protocolReportList",
                    "protocolReportList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SupplyParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The list is written as a JSON array in the order it holds its elements.
        writer.name("protocolReportList")
        listOfSignProtocAdapter.toJson(writer, value_.protocolReportList)
        writer.endObject()
    }
}
