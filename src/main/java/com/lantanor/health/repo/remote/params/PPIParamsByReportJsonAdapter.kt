/*
 * Converts a PPIParamsByReport to and from a JSON object with two members. app_key is a string
 * with a declared default. list is a required list of PPIParamsByReportItem, each element decoded
 * by that type's adapter from the Moshi instance. fromJson marks in a bit mask whether app_key
 * appeared and picks either the ordinary constructor or the Kotlin defaults constructor, which is
 * found once by reflection and cached. toJson writes app_key and then list.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PPIParamsByReportJsonAdapter(moshi: Moshi) : JsonAdapter<PPIParamsByReport>() {
    private val options: JsonReader.Options = JsonReader.Options.of("app_key", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "app_key")

    private val listOfPPIParamsByReportItemAdapter: JsonAdapter<List<PPIParamsByReportItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PPIParamsByReportItem::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<PPIParamsByReport>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PPIParamsByReport").append(')')
    }

    override fun fromJson(reader: JsonReader): PPIParamsByReport {
        var app_key: String? = null
        var list: List<PPIParamsByReportItem>? = null
        // A set bit marks a defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only app_key clears a bit; list is required, so reading it leaves the mask
                // unchanged.
                0 -> {
                    app_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "app_key", "app_key", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                // An empty array passes as an empty list; a JSON null for the member is refused.
                1 -> list =
                        listOfPPIParamsByReportItemAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("list", "list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the plain constructor is enough.
        if (mask0 == 0x1.inv()) {
            return PPIParamsByReport(
                app_key = app_key as String,
                list = list ?: throw Util.missingProperty("list", "list", reader)
            )
        }
        // Otherwise the defaults constructor fills every property whose bit is still set.
        val localConstructor: Constructor<PPIParamsByReport> = this.constructorRef
            ?: PPIParamsByReport::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Example: {"list":[]} leaves mask0 at -1, so app_key goes in as null and the constructor
        // supplies its default. list is checked for absence before the call.
        return localConstructor.newInstance(
            app_key,
            list ?: throw Util.missingProperty("list", "list", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PPIParamsByReport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_key")
        stringAdapter.toJson(writer, value_.app_key)
        writer.name("list")
        listOfPPIParamsByReportItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
