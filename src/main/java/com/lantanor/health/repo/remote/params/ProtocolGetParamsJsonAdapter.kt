/*
 * Reads and writes ProtocolGetParams as a JSON object with the keys userSource and code, both
 * handled by one String adapter. fromJson uses a bit mask to record whether userSource arrived. If
 * it did, the constructor runs directly; if not, a cached reflective constructor lets the class
 * default of "1" apply. code is required on both paths.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtocolGetParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProtocolGetParams>() {
    /**
     * selectName returns 0 for userSource and 1 for code, which matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userSource", "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userSource")

    @Volatile
    private var constructorRef: Constructor<ProtocolGetParams>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ProtocolGetParams").append(')')
    }

    override fun fromJson(reader: JsonReader): ProtocolGetParams {
        var userSource: String? = null
        var code: String? = null
        // Bit 0 still set means userSource was not read and must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userSource = stringAdapter.fromJson(reader)
                    if (userSource == null) {
                        throw Util.unexpectedNull("userSource", "userSource", reader)
                    }
                    // Clears bit 0, turning -1 into -2 (0xfffffffe).
                    mask0 = mask0 and -2
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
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
        // Example: {"code":"x"} leaves the mask at -1 and skips this branch, while
        // {"userSource":"2","code":"x"} enters it.
        if (mask0 == 0xfffffffe.toInt()) {
            return ProtocolGetParams(
                userSource = userSource as String,
                code = code ?: throw Util.missingProperty("code", "code", reader)
            )
        }
        // This constructor takes an Int mask and a marker, and puts "1" in place of the null
        // userSource when bit 0 is set.
        val localConstructor: Constructor<ProtocolGetParams> = this.constructorRef ?:
                ProtocolGetParams::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            userSource,
            code ?: throw Util.missingProperty("code", "code", reader),
            mask0,
            null
        )
    }

    /**
     * Always writes both keys, userSource first, even when it holds the default.
     */
    override fun toJson(writer: JsonWriter, value_: ProtocolGetParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userSource")
        stringAdapter.toJson(writer, value_.userSource)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
