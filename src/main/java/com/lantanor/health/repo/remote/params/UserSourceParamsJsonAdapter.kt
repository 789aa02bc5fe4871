/*
 * Converts UserSourceParams to and from a JSON object holding one userSource number, through
 * Moshi's primitive long adapter. Because userSource defaults to 1, fromJson records in bit 0 of
 * mask0 whether the name was read. A read value goes to the plain constructor, and an absent one
 * to the cached defaults constructor. toJson writes userSource even when it equals the default.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSourceParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UserSourceParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userSource")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "userSource")

    /**
     * Filled on the first parse that lacks userSource and reused after that. Volatile makes the
     * stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserSourceParams>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UserSourceParams").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSourceParams {
        var userSource: Long? = 0L
        // A set bit marks a defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userSource =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
                            "userSource", reader)
                    mask0 = mask0 and 0x1.inv()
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
        if (mask0 == 0x1.inv()) {
            // Example: {"userSource":7} clears bit 0, so mask0 becomes -2 and the object is built
            // directly with 7.
            return UserSourceParams(
                userSource = userSource as Long
            )
        }
        // Otherwise the defaults constructor fills every property whose bit is still set.
        val localConstructor: Constructor<UserSourceParams> = this.constructorRef
            ?: UserSourceParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Example: {} leaves mask0 at -1, so 0L goes in with bit 0 set and the result holds 1. The
        // final null fills the marker parameter.
        return localConstructor.newInstance(
            userSource,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserSourceParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        // The value is written as a JSON number.
        longAdapter.toJson(writer, value_.userSource)
        writer.endObject()
    }
}
