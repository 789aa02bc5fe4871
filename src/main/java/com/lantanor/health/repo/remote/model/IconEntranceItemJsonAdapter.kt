/*
 * Converts IconEntranceItem to and from a JSON object whose title, icon and link keys are all
 * required strings, and all three fields share one String adapter. fromJson collects the values in
 * any order and ignores unknown keys. It constructs the item only after the object closes. toJson
 * writes the three keys in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconEntranceItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IconEntranceItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The capacity of 38 matches the 38 characters of GeneratedJsonAdapter(IconEntranceItem).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("IconEntranceItem").append(')') }

  override fun fromJson(reader: JsonReader): IconEntranceItem {
    var title: String? = null
    var icon: String? = null
    var link: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws at once, while an absent key throws only after
        // endObject. If a key repeats, its last value wins.
        0 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          // icon
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        }
        2 -> {
          // link
          link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IconEntranceItem(
      title = title ?: throw Util.missingProperty("title", "title", reader),
      icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
      link = link ?: throw Util.missingProperty("link", "link", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: IconEntranceItem?) {
    // Null values are rejected here, so callers that need null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
