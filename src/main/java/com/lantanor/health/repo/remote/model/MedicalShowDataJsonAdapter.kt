/*
 * Converts MedicalShowData to and from JSON with the keys show, bottomText and list. It uses
 * nullable adapters, so any field may be null or absent without throwing. fromJson records in a
 * bitmask whether show was read. It then picks either the plain constructor or a cached reflective
 * one that supplies show's default. toJson writes all three keys.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MedicalShowDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MedicalShowData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("show", "bottomText", "list")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "show")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bottomText")

  private val nullableListOfMedicalShowItemAdapter: JsonAdapter<List<MedicalShowItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MedicalShowItem::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<MedicalShowData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MedicalShowData").append(')') }

  override fun fromJson(reader: JsonReader): MedicalShowData {
    // Starts as null rather than false because the constructor applies the default, not this
    // local.
    var show: Boolean? = null
    var bottomText: String? = null
    var list: List<MedicalShowItem>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // show
          show = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 marks show as supplied, even when its JSON value was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // bottomText
          bottomText = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // list
          list = nullableListOfMedicalShowItemAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"show":null} clears bit 0 and gives show = null. {} leaves mask0 at -1, so the
    // defaults constructor gives show = false. An absent bottomText or list stays null on both
    // paths.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MedicalShowData(
        show = show,
        bottomText = bottomText,
        list = list
      )
    } else {
      // This signature must match the data class parameters followed by the mask int and the
      // marker. The result is kept in constructorRef for later parses.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MedicalShowData> = this.constructorRef ?:
          MedicalShowData::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        show,
        bottomText,
        list,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MedicalShowData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show")
    nullableBooleanAdapter.toJson(writer, value_.show)
    writer.name("bottomText")
    nullableStringAdapter.toJson(writer, value_.bottomText)
    writer.name("list")
    nullableListOfMedicalShowItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
