/*
 * Converts UserLoginParams to and from a JSON object with five properties. password, phone,
 * verCode and verKey are strings read through one String adapter, and userSource is a primitive
 * long with a separate adapter. Only userSource has a default, tracked by bit 0x2 of mask0, which
 * matches its second place in the constructor. The four strings are required, and each is checked
 * with missingProperty on whichever construction path runs. The defaults constructor is found by
 * reflection on first need and cached in constructorRef. toJson always writes all five, in the
 * options order.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLoginParamsJsonAdapter(moshi: Moshi) : JsonAdapter<UserLoginParams>() {
    /**
     * This order gives each property both its selectName index, 0 to 4, and its bit position in
     * mask0. Only index 1 uses its bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password", "userSource",
            "phone", "verCode", "verKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "password")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "userSource")

    @Volatile
    private var constructorRef: Constructor<UserLoginParams>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserLoginParams").append(')')
    }

    override fun fromJson(reader: JsonReader): UserLoginParams {
        var password: String? = null
        // When userSource is absent, this 0L is handed to the defaults constructor with bit 0x2
        // set, which swaps in the class default.
        var userSource: Long? = 0L
        var phone: String? = null
        var verCode: String? = null
        var verKey: String? = null
        // A set bit marks a defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required strings clear no bit, so whether they were seen is known only from
                // being non-null after the loop.
                0 -> password =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                1 -> {
                    userSource =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
                            "userSource", reader)
                    // Clearing 0x2 is what allows the plain constructor below to run.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                3 -> verCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "verCode", "verCode", reader)
                4 -> verKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verKey",
                        "verKey", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the plain constructor is enough.
        if (mask0 == 0x2.inv()) {
            // Example: all five names present give mask0 = 0x2.inv() = -3, so this path runs. A
            // missing verKey still throws here.
            return UserLoginParams(
                password = password ?: throw Util.missingProperty("password", "password", reader),
                userSource = userSource as Long,
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                verCode = verCode ?: throw Util.missingProperty("verCode", "verCode", reader),
                verKey = verKey ?: throw Util.missingProperty("verKey", "verKey", reader)
            )
        }
        // Otherwise the defaults constructor fills every property whose bit is still set.
        val localConstructor: Constructor<UserLoginParams> = this.constructorRef
            ?: UserLoginParams::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Example: no userSource leaves mask0 at -1, so userSource goes in as 0L with bit 0x2 set.
        // The missing-property checks run left to right, so with both password and phone absent
        // the error names password.
        return localConstructor.newInstance(
            password ?: throw Util.missingProperty("password", "password", reader),
            userSource,
            phone ?: throw Util.missingProperty("phone", "phone", reader),
            verCode ?: throw Util.missingProperty("verCode", "verCode", reader),
            verKey ?: throw Util.missingProperty("verKey", "verKey", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserLoginParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("userSource")
        longAdapter.toJson(writer, value_.userSource)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("verCode")
        stringAdapter.toJson(writer, value_.verCode)
        writer.name("verKey")
        stringAdapter.toJson(writer, value_.verKey)
        writer.endObject()
    }
}
