/*
 * Converts a JSON object with the numeric keys page, size and total to and from
 * UserTodosPagination. fromJson takes the keys in any order, stores each in a nullable local and
 * skips unknown keys. It then builds the object and throws if any of the three values is null or
 * missing. toJson always writes the three keys in the order page, size, total.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTodosPaginationJsonAdapter(moshi: Moshi) : JsonAdapter<UserTodosPagination>() {

  /**
   * selectName returns the index of a matched key (0 page, 1 size, 2 total) or -1 for any other
   * key, so this order must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "size", "total")

  /**
   * This one Long adapter is reused for all three fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "page")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter").append('(').append("UserTodosPagination").append(')')
  }

  override fun fromJson(reader: JsonReader): UserTodosPagination {
    var page: Long? = null
    var size: Long? = null
    var total: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here at once instead of leaving page unset, so {"page":null} throws
          // even when a later key would set page again.
          page = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        }
        1 -> {
          size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        2 -> {
          total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
        }
        -1 -> {
          // Both the name and its value must be skipped so the loop continues at the next key;
          // {"page":1,"extra":[1,2],"size":2,"total":3} ignores extra.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value wins. An absent key throws here; {"page":1,"size":20} fails
    // on total.
    return UserTodosPagination(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserTodosPagination?) {
    // A null top-level value is rejected; callers must wrap this adapter with nullSafe() to write
    // it.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("page")
    longAdapter.toJson(writer, value_.page)
    writer.name("size")
    longAdapter.toJson(writer, value_.size)
    writer.name("total")
    longAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
