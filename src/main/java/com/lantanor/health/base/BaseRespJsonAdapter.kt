/*
 * Moshi adapter for BaseResp<T>. fromJson reads each known key by its index into a local variable
 * and skips unknown keys. It also records in a bitmask which keys appeared. If all five keys
 * appeared, it calls the primary constructor. Otherwise it calls the Kotlin synthetic defaults
 * constructor, so missing fields take their declared defaults. toJson writes the five fields in a
 * fixed order through the same per-type adapters.
 */
package com.lantanor.health.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BaseRespJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<BaseResp<T>>() {
    init {
        // Moshi passes the type arguments of the requested type, for example [User] for
        // BaseResp<User>. Exactly one is needed because types[0] builds the data adapter.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The index of each name must match its branch in fromJson's when: 0 is code, and so on up to
     * 4 for data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
        "success",
        "message",
        "msg",
        "data")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "code")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    /**
     * Used for both message and msg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0],
        emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<BaseResp<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BaseResp)"

    override fun fromJson(reader: JsonReader): BaseResp<T>? {
        reader.beginObject()
        var code: Int? = null
        var success: Boolean? = null
        var message: String? = null
        var msg: String? = null
        var data: T? = null
        // Every bit starts set. Each key that is read clears its own bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The bit is cleared even for an explicit JSON null, so code then ends up null
                    // rather than its default of 0.
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when all five low bits are cleared. Example: JSON with only code and data
        // gives -1 & ~0x1 & ~0x10 = 0xffffffee, so the else branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BaseResp(
                code = code,
                success = success,
                message = message,
                msg = msg,
                data = data
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            (BaseResp::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
                java.lang.Boolean::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<BaseResp<T>>).apply {
                    this@BaseRespJsonAdapter.constructorRef = this
                }
            // A bit that is still set tells the synthetic constructor to use that field's default.
            // With 0xffffffee, success, message and msg take their defaults, while code and data
            // get the parsed values. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                code,
                success,
                message,
                msg,
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BaseResp<T>?) {
        // Nullable responses must be written through nullSafe(). This adapter itself writes only
        // non-null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("data")
        // The data adapter comes from types[0], so the payload is written with the adapter for the
        // concrete T.
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
