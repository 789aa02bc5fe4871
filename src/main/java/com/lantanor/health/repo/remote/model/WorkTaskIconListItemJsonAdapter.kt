/*
 * Reads and writes WorkTaskIconListItem JSON through Moshi. fromJson collects each field into a
 * nullable local as the keys arrive in any order and ignores unknown keys. At the end it requires
 * name, iconImg, businessType and jumpUrl, while redDot stays optional. toJson writes all five
 * keys in fixed order and maps the property jumpURL to the key jumpUrl.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkTaskIconListItemJsonAdapter(moshi: Moshi) : JsonAdapter<WorkTaskIconListItem>()
    {

  /**
   * The indices 0 to 4 drive the when branches; index 4 uses the JSON spelling jumpUrl, not the
   * property name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "iconImg", "businessType", "redDot", "jumpUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The primitive Long adapter serves the required businessType, while the boxed adapter below
   * allows redDot to be null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "businessType")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "redDot")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter").append('(').append("WorkTaskIconListItem").append(')')
  }

  override fun fromJson(reader: JsonReader): WorkTaskIconListItem {
    var name: String? = null
    var iconImg: String? = null
    var businessType: Long? = null
    var redDot: Long? = null
    var jumpURL: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          iconImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconImg", "iconImg", reader)
        }
        2 -> {
          // A JSON null for any required field throws at once rather than being treated as absent.
          businessType = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessType",
              "businessType", reader)
        }
        3 -> {
          // For redDot, a JSON null and a missing key both end as null and raise no error.
          redDot = nullableLongAdapter.fromJson(reader)
        }
        4 -> {
          // The error names both the Kotlin property jumpURL and the JSON key jumpUrl.
          jumpURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpURL", "jumpUrl",
              reader)
        }
        -1 -> {
          // An unknown key is skipped together with its whole value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"name":"a","iconImg":"b","businessType":2,"jumpUrl":"c"} builds an item with redDot null;
    // leaving out businessType throws missingProperty.
    return WorkTaskIconListItem(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        iconImg = iconImg ?: throw Util.missingProperty("iconImg", "iconImg", reader),
        businessType = businessType ?: throw Util.missingProperty("businessType", "businessType", reader),
        redDot = redDot,
        jumpURL = jumpURL ?: throw Util.missingProperty("jumpURL", "jumpUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkTaskIconListItem?) {
    // A null top-level value is rejected; wrap with nullSafe() to write one.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("iconImg")
    stringAdapter.toJson(writer, value_.iconImg)
    writer.name("businessType")
    longAdapter.toJson(writer, value_.businessType)
    writer.name("redDot")
    // A null redDot goes to the nullable adapter, which hands it to the writer's null handling.
    nullableLongAdapter.toJson(writer, value_.redDot)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpURL)
    writer.endObject()
  }
}
