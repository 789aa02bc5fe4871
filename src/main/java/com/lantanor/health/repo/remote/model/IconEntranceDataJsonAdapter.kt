/*
 * Converts IconEntranceData to and from a JSON object with the keys show and list, passing each
 * value to an adapter taken from the supplied Moshi instance. fromJson reads the keys in any order
 * and skips unknown ones. When show was present it builds the object directly; when show was
 * absent it uses a cached reflective constructor that applies show's default. toJson always writes
 * both keys.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IconEntranceDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IconEntranceData>() {
  /**
   * The order here sets what selectName returns: 0 for show, 1 for list, and -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("show", "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "show")

  private val listOfIconEntranceItemAdapter: JsonAdapter<List<IconEntranceItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IconEntranceItem::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<IconEntranceData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("IconEntranceData").append(')') }

  override fun fromJson(reader: JsonReader): IconEntranceData {
    var show: Boolean? = false
    var list: List<IconEntranceItem>? = null
    // Bit 0 stays set until show is read. A bit still set tells the defaults constructor to use
    // that parameter's declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // show
          show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // list
          list = listOfIconEntranceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading show clears bit 0, so -1 becomes 0xfffffffe and the plain constructor gets
    // every value. A missing list throws in either branch, and a JSON null for show or list has
    // already thrown during reading.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return IconEntranceData(
        show = show!!,
        list = list ?: throw Util.missingProperty("list", "list", reader)
      )
    } else {
      // The constructor takes the normal parameters plus the mask int and a marker, which receives
      // null. It is looked up on first use and kept in constructorRef, so later parses skip the
      // reflection.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<IconEntranceData> = this.constructorRef ?:
          IconEntranceData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
        show,
        list ?: throw Util.missingProperty("list", "list", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IconEntranceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show")
    booleanAdapter.toJson(writer, value_.show)
    writer.name("list")
    listOfIconEntranceItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
