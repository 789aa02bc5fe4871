/*
 * Reads and writes UserLoginLogSaveParams as a JSON object with Moshi, sharing one Long adapter
 * and one String adapter across its five fields. While reading, each defaulted field that is
 * present clears its bit in a mask. If all three defaulted fields appeared, the data class
 * constructor is called directly. Otherwise a reflectively found constructor receives the mask and
 * lets Kotlin fill in the absent defaults. That constructor is looked up once and cached in a
 * volatile field. Writing always emits all five fields and rejects a null object.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLoginLogSaveParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserLoginLogSaveParams>() {
  /**
   * selectName returns the position in this list, so the when branches 0 to 4 depend on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appClient", "opType", "phone",
      "status", "userSource")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "appClient")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "opType")

  /**
   * Volatile so that a constructor cached by one thread is visible to readers on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<UserLoginLogSaveParams>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UserLoginLogSaveParams").append(')') }

  public override fun fromJson(reader: JsonReader): UserLoginLogSaveParams {
    // The 0L starting values are only placeholders; when the field is absent, its mask bit makes
    // the defaults constructor ignore the value.
    var appClient: Long? = 0L
    var opType: String? = null
    var phone: String? = null
    var status: Long? = null
    var userSource: Long? = 0L
    // Bits still set mark parameters with defaults that were absent from the JSON
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
            appClient = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appClient",
                "appClient", reader)
            // Bit numbers follow constructor parameter positions: appClient clears bit 0, opType
            // bit 1 and userSource bit 4, while required phone and status touch no bit.
            _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            opType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opType",
                "opType", reader)
            _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            phone = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                "phone", reader)
        }
        3 -> {
            status = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                "status", reader)
        }
        4 -> {
            userSource = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSource",
                "userSource", reader)
            _mask0 = _mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffec is -1 with bits 0, 1 and 4 cleared. For example, JSON without opType leaves bit 1
    // set, giving 0xffffffee and taking the reflective path.
    return if (_mask0 == 0xffffffec.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserLoginLogSaveParams(
        appClient = appClient as Long,
        opType = opType as String,
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        userSource = userSource as Long
      )
    } else {
      // Let the synthetic defaults constructor fill in the absent parameters
      val localConstructor: Constructor<UserLoginLogSaveParams> = this.constructorRef
          ?: UserLoginLogSaveParams::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              String::class.java, String::class.java, Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and a trailing null marker follow the five values, while the required phone and
      // status are still checked before the call.
      localConstructor.newInstance(
        appClient,
        opType,
        phone ?: throw Util.missingProperty("phone", "phone", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
        userSource,
        _mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserLoginLogSaveParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appClient")
    this.longAdapter.toJson(writer, value_.appClient)
    writer.name("opType")
    this.stringAdapter.toJson(writer, value_.opType)
    writer.name("phone")
    this.stringAdapter.toJson(writer, value_.phone)
    writer.name("status")
    this.longAdapter.toJson(writer, value_.status)
    writer.name("userSource")
    this.longAdapter.toJson(writer, value_.userSource)
    writer.endObject()
  }
}
