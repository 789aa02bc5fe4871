/*
 * Converts PPIParamsWithKey to and from a JSON object with the keys app_key, personal_info_key and
 * time_type, passing each value to Moshi's String or Int adapter. fromJson accepts the keys in any
 * order and keeps a bit mask of whether app_key was read. It then calls the constructor directly
 * or, when app_key is absent, a cached reflective constructor that lets the class fill app_key in.
 * toJson always writes all three keys in a fixed order.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PPIParamsWithKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PPIParamsWithKey>() {
    /**
     * The order of this list sets the indexes that selectName returns: 0 is app_key, 1 is
     * personal_info_key and 2 is time_type. Any change to it must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_key",
            "personal_info_key", "time_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "app_key")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "time_type")

    @Volatile
    private var constructorRef: Constructor<PPIParamsWithKey>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PPIParamsWithKey").append(')')
    }

    override fun fromJson(reader: JsonReader): PPIParamsWithKey {
        var app_key: String? = null
        var personal_info_key: String? = null
        var time_type: Int? = null
        // All bits set means every argument that has a default is still missing; bit 0 stands for
        // app_key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null for any key throws.
            when (reader.selectName(options)) {
                0 -> {
                    app_key = stringAdapter.fromJson(reader)
                    if (app_key == null) {
                        throw Util.unexpectedNull("app_key", "app_key", reader)
                    }
                    // Clears bit 0: -1 and -2 gives -2, which is 0xfffffffe.
                    mask0 = mask0 and -2
                }
                1 -> {
                    personal_info_key = stringAdapter.fromJson(reader)
                    if (personal_info_key == null) {
                        throw Util.unexpectedNull("personal_info_key", "personal_info_key", reader)
                    }
                }
                2 -> {
                    time_type = intAdapter.fromJson(reader)
                    if (time_type == null) {
                        throw Util.unexpectedNull("time_type", "time_type", reader)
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
        // The mask is equal only when app_key was read, so the cast below cannot fail.
        // personal_info_key and time_type are required on both paths.
        if (mask0 == 0xfffffffe.toInt()) {
            return PPIParamsWithKey(
                app_key = app_key as String,
                personal_info_key = personal_info_key ?: throw
                        Util.missingProperty("personal_info_key", "personal_info_key", reader),
                time_type = time_type ?: throw Util.missingProperty("time_type", "time_type", reader)
            )
        }
        // This constructor takes the mask and a marker, and replaces the null app_key with the
        // class default.
        val localConstructor: Constructor<PPIParamsWithKey> = this.constructorRef ?:
                PPIParamsWithKey::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            app_key,
            personal_info_key ?: throw Util.missingProperty("personal_info_key",
                    "personal_info_key", reader),
            time_type ?: throw Util.missingProperty("time_type", "time_type", reader),
            mask0,
            null
        )
    }

    /**
     * Writes every field, so app_key appears even when it holds its default.
     */
    override fun toJson(writer: JsonWriter, value_: PPIParamsWithKey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_key")
        stringAdapter.toJson(writer, value_.app_key)
        writer.name("personal_info_key")
        stringAdapter.toJson(writer, value_.personal_info_key)
        writer.name("time_type")
        intAdapter.toJson(writer, value_.time_type)
        writer.endObject()
    }
}
