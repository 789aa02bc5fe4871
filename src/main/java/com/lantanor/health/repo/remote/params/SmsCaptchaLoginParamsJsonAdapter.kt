/*
 * Converts SmsCaptchaLoginParams to and from a JSON object with four string properties, all read
 * and written through one shared String adapter. auth_key, country_code and sms_code have
 * defaults, and each clears its own bit in mask0 when read. phone has no default and no bit, and
 * is required on both construction paths. After the object ends, fromJson uses the plain
 * constructor when all three defaulted names were read and the cached defaults constructor
 * otherwise. toJson writes all four in a fixed order.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmsCaptchaLoginParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SmsCaptchaLoginParams>() {
    /**
     * The order here fixes the selectName results 0 to 3 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("auth_key", "country_code",
            "phone", "sms_code")

    /**
     * One adapter serves all four properties because they all have the String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "auth_key")

    @Volatile
    private var constructorRef: Constructor<SmsCaptchaLoginParams>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SmsCaptchaLoginParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SmsCaptchaLoginParams {
        var auth_key: String? = null
        var country_code: String? = null
        var phone: String? = null
        var sms_code: String? = null
        // A set bit marks a defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    auth_key =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth_key",
                            "auth_key", reader)
                    // Bit values follow parameter positions: auth_key is 0x1, country_code 0x2 and
                    // sms_code 0x8, while position 0x4 belongs to phone and is never cleared.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    country_code =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "country_code", "country_code", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                // phone clears no bit, so whether it is present cannot change which constructor is
                // chosen.
                2 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                3 -> {
                    sms_code =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms_code",
                            "sms_code", reader)
                    mask0 = mask0 and 0x8.inv()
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
        if (mask0 == 0xb.inv()) {
            // Example: 0xb is 0x1|0x2|0x8, so reading all three defaulted names gives mask0 =
            // 0xb.inv() = -12 and lands here. A missing phone is still caught separately.
            return SmsCaptchaLoginParams(
                auth_key = auth_key as String,
                country_code = country_code as String,
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                sms_code = sms_code as String
            )
        }
        // Otherwise the defaults constructor fills every property whose bit is still set.
        val localConstructor: Constructor<SmsCaptchaLoginParams> = this.constructorRef
            ?: SmsCaptchaLoginParams::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Example: input with only phone and sms_code clears bit 0x8 alone, so mask0 = -9.
        // auth_key and country_code then go in as null with bits 0x1 and 0x2 set, so their
        // defaults apply. A missing phone throws before the constructor is called.
        return localConstructor.newInstance(
            auth_key,
            country_code,
            phone ?: throw Util.missingProperty("phone", "phone", reader),
            sms_code,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SmsCaptchaLoginParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auth_key")
        stringAdapter.toJson(writer, value_.auth_key)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.country_code)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value_.sms_code)
        writer.endObject()
    }
}
