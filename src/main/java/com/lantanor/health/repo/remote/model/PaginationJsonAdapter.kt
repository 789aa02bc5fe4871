/*
 * Turns a JSON object with page, size and total into a Pagination and back, reading and writing
 * all three as longs through one shared long adapter. Values are gathered while the object is
 * walked and checked for presence only once it is closed, so a missing field fails after the whole
 * object was read; unknown keys are skipped.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaginationJsonAdapter(moshi: Moshi) : JsonAdapter<Pagination>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "size", "total")

    /**
     * Named after page but also used for size and total, since one adapter per value type is
     * enough.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "page")

    /**
     * 32 = 21 prefix characters + 10 for Pagination + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Pagination").append(')')
    }

    override fun fromJson(reader: JsonReader): Pagination {
        var page: Long? = null
        var size: Long? = null
        var total: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // None of the three may be JSON null; each null throws with its own name.
                0 -> page = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page",
                        "page", reader)
                1 -> size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
                        "size", reader)
                2 -> total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                        "total", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, hence skipName first;
                    // skipValue then drops the value whatever its shape, nested objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Pagination(
            page = page ?: throw Util.missingProperty("page", "page", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Pagination?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        longAdapter.toJson(writer, value_.page)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("total")
        longAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
