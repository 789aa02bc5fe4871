/*
 * Reads and writes ClassificationList as a JSON object holding a required datas array of
 * ClassificationData and a required pagination object. Parsing of list elements and of the nested
 * object is handed to adapters obtained from the Moshi instance at construction. This class only
 * matches keys, rejects nulls and checks that both fields are present once the object closes.
 * toJson writes datas first, then pagination.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ClassificationListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClassificationList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("datas", "pagination")

  /**
   * The adapter is built for the parameterized List<ClassificationData> type, so Moshi's
   * ClassificationData adapter parses each array element.
   */
  private val listOfClassificationDataAdapter: JsonAdapter<List<ClassificationData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClassificationData::class.java),
      emptySet(), "datas")

  private val paginationAdapter: JsonAdapter<Pagination> = moshi.adapter(Pagination::class.java,
      emptySet(), "pagination")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ClassificationList").append(')') }

  public override fun fromJson(reader: JsonReader): ClassificationList {
    var datas: List<ClassificationData>? = null
    var pagination: Pagination? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; unknown keys hit -1 and are skipped together with their
      // values. An empty datas array is accepted, but a null one throws.
      when (reader.selectName(options)) {
        0 -> datas = listOfClassificationDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("datas", "datas", reader)
        1 -> pagination = paginationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pagination", "pagination", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"pagination":{}} has no datas, so missingProperty throws here before pagination is
    // checked.
    return ClassificationList(
        datas = datas ?: throw Util.missingProperty("datas", "datas", reader),
        pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClassificationList?) {
    // A null value throws; nullSafe() gives a wrapper that writes null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datas")
    listOfClassificationDataAdapter.toJson(writer, value_.datas)
    writer.name("pagination")
    paginationAdapter.toJson(writer, value_.pagination)
    writer.endObject()
  }
}
