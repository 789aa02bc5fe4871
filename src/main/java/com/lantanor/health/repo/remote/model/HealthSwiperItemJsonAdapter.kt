/*
 * Converts HealthSwiperItem to and from a JSON object through the Moshi streaming reader and
 * writer, sending both fields through one nullable string adapter and skipping unknown keys.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HealthSwiperItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HealthSwiperItem>() {
  /**
   * Index 0 is imageUrl and index 1 is link, and the when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "link")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HealthSwiperItem").append(')')
    }

  override fun fromJson(reader: JsonReader): HealthSwiperItem {
    var imageUrl: String? = null
    var link: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A missing name leaves its field null, and a repeated name overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> imageUrl = nullableStringAdapter.fromJson(reader)
        1 -> link = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HealthSwiperItem(
        imageUrl = imageUrl,
        link = link
    )
  }

  override fun toJson(writer: JsonWriter, value_: HealthSwiperItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
