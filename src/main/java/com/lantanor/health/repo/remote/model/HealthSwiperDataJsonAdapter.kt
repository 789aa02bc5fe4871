/*
 * Maps HealthSwiperData to and from a JSON object with a show boolean and a list of
 * HealthSwiperItem. fromJson accepts the two keys in any order and skips other keys. It builds the
 * value only when both keys were found. toJson writes show first, then list.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HealthSwiperDataJsonAdapter(moshi: Moshi) : JsonAdapter<HealthSwiperData>() {
    /**
     * The position in this list is the selectName result: 0 selects show and 1 selects list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show", "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "show")

    private val listOfHealthSwiperItemAdapter: JsonAdapter<List<HealthSwiperItem>> = moshi.adapter<List<HealthSwiperItem>>(Types.newParameterizedType(List::class.java, HealthSwiperItem::class.java), emptySet(), "list")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("HealthSwiperData").append(')') }

    override fun fromJson(reader: JsonReader): HealthSwiperData {
        var show: Boolean? = null
        var list: List<HealthSwiperItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> show = (this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show", reader))
                // An empty JSON array yields an empty list, not null, so it passes this check.
                1 -> list = (this.listOfHealthSwiperItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader))
            }
        }
        reader.endObject()
        // show is held as Boolean? so that a parsed false can be told apart from a key that never
        // appeared; only null triggers missingProperty.
        return HealthSwiperData(
            show = show ?: throw Util.missingProperty("show", "show", reader),
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: HealthSwiperData?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        this.booleanAdapter.toJson(writer, `value`.show)
        writer.name("list")
        this.listOfHealthSwiperItemAdapter.toJson(writer, `value`.list)
        writer.endObject()
    }
}
