/*
 * Converts AgentsCenterWebSessionListParams to and from JSON; both page and page_size have
 * declared defaults. fromJson records in a bit mask which of them appeared. When both did, it
 * calls the ordinary constructor. Otherwise it calls Kotlin's synthetic defaults constructor,
 * found once by reflection and cached, so the class's own defaults fill the gaps. toJson always
 * writes both numbers.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentsCenterWebSessionListParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgentsCenterWebSessionListParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "page_size")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "page")

    @Volatile
    private var constructorRef: Constructor<AgentsCenterWebSessionListParams>? = null

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("AgentsCenterWebSessionListParams").append(')')
    }

    override fun fromJson(reader: JsonReader): AgentsCenterWebSessionListParams {
        // Starts at 0 rather than null because the Int slot of the defaults constructor must
        // receive a value; for an absent key, the set bit makes the constructor ignore it.
        var page: Int? = 0
        var page_size: Int? = 0
        // A set bit marks a defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
                            reader)
                    // This clears bit 0, and the case below clears bit 1. Reading both turns -1
                    // into -2 and then -4, which equals 0x3.inv().
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    page_size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "page_size", "page_size", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the plain constructor is enough.
        if (mask0 == 0x3.inv()) {
            return AgentsCenterWebSessionListParams(
                page = page as Int,
                page_size = page_size as Int
            )
        }
        // Otherwise the defaults constructor fills every property whose bit is still set.
        val localConstructor: Constructor<AgentsCenterWebSessionListParams> = this.constructorRef
            ?: AgentsCenterWebSessionListParams::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Example: {"page":3} leaves mask0 at -2, so the call passes (3, 0, -2, null) and yields
        // page 3 with page_size 20 from the default. An empty object {} passes -1 and yields page
        // 1 and page_size 20.
        return localConstructor.newInstance(
            page,
            page_size,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AgentsCenterWebSessionListParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.page_size)
        writer.endObject()
    }
}
