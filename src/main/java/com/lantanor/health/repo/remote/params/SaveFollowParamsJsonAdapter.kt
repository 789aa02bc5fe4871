/*
 * Converts SaveFollowParams to and from JSON, reading userSource and showType as strings and
 * followClassification as a list of Longs. While reading, a bit mask tracks which defaulted fields
 * were present. If both are present, the constructor is called directly; otherwise a synthetic
 * defaults constructor is found reflectively, cached, and given the mask so the absent fields take
 * their declared defaults. followClassification is required on both paths. Writing emits all three
 * keys in order and rejects a null value.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SaveFollowParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveFollowParams>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("userSource", "showType", "followClassification")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userSource")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "followClassification")

  @Volatile
  private var constructorRef: Constructor<SaveFollowParams>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SaveFollowParams").append(')') }

  public override fun fromJson(reader: JsonReader): SaveFollowParams {
    var userSource: String? = null
    var showType: String? = null
    var followClassification: List<Long>? = null
    // All bits start set; bit 0 stands for userSource and bit 1 for showType, and each is cleared
    // when that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userSource = stringAdapter.fromJson(reader)
          if (userSource == null) {
              throw Util.unexpectedNull("userSource", "userSource", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          showType = stringAdapter.fromJson(reader)
          if (showType == null) {
              throw Util.unexpectedNull("showType", "showType", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> followClassification = listOfLongAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("followClassification", "followClassification", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so both defaulted keys were present. Example:
    // input with only showType leaves mask0 as 0xFFFFFFFD, so the reflective path runs and
    // userSource takes its default.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SaveFollowParams(
          userSource = userSource!!,
          showType = showType!!,
          followClassification = followClassification ?: throw
              Util.missingProperty("followClassification", "followClassification", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<SaveFollowParams> = this.constructorRef ?:
        SaveFollowParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter of the synthetic constructor, and the set bits
    // of mask0 select which arguments are replaced by defaults.
    return localConstructor.newInstance(
        userSource,
        showType,
        followClassification ?: throw Util.missingProperty("followClassification",
            "followClassification", reader),
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SaveFollowParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userSource")
    stringAdapter.toJson(writer, value_.userSource)
    writer.name("showType")
    stringAdapter.toJson(writer, value_.showType)
    writer.name("followClassification")
    listOfLongAdapter.toJson(writer, value_.followClassification)
    writer.endObject()
  }
}
