/*
 * Converts AuthKeyParams, whose single string auth_key has a declared default, to and from JSON.
 * fromJson notes in bit 0 of a mask whether auth_key appeared. If it did, the ordinary constructor
 * is called. Otherwise the Kotlin defaults constructor fills in the declared default; it is looked
 * up once by reflection and cached. toJson always writes auth_key.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthKeyParamsJsonAdapter(moshi: Moshi) : JsonAdapter<AuthKeyParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("auth_key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "auth_key")

    /**
     * Filled on the first object read without auth_key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<AuthKeyParams>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AuthKeyParams").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthKeyParams {
        var auth_key: String? = null
        // A set bit marks a defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    auth_key =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth_key",
                            "auth_key", reader)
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
            return AuthKeyParams(
                auth_key = auth_key as String
            )
        }
        // Otherwise the defaults constructor fills every property whose bit is still set.
        val localConstructor: Constructor<AuthKeyParams> = this.constructorRef
            ?: AuthKeyParams::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // For {}, the call passes (null, -1, null): the set bit 0 tells the constructor to ignore
        // the null and use the default, and the final null fills the marker parameter.
        return localConstructor.newInstance(
            auth_key,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthKeyParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auth_key")
        stringAdapter.toJson(writer, value_.auth_key)
        writer.endObject()
    }
}
