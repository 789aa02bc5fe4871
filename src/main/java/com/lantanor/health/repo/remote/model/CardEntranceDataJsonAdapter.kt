/*
 * Converts CardEntranceData to and from a JSON object with Moshi, and treats show, title and list
 * as required and non-null. The list adapter is requested for the parameterized type
 * List<CardEntranceItem>, so Moshi's adapter for CardEntranceItem parses each element. toJson
 * writes the keys in the same order as options.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CardEntranceDataJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<CardEntranceData>() {
   /**
    * selectName returns 0, 1 or 2 for these keys in this order, matching the when branches below,
    * and -1 for any other key.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("show", "title", "list")

   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "show")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

   /**
    * Types.newParameterizedType keeps the element type, which the plain List class would lose to
    * erasure.
    */
   private val listOfCardEntranceItemAdapter: JsonAdapter<List<CardEntranceItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CardEntranceItem::class.java), emptySet(), "list")

   /**
    * The capacity of 38 is 21 prefix characters, 16 for the class name and one for the closing
    * parenthesis.
    */
   override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CardEntranceData").append(')')
   }

   override fun fromJson(reader: JsonReader): CardEntranceData {
      var show: Boolean? = null
      var title: String? = null
      var list: List<CardEntranceItem>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
                reader)
            1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
            2 -> list = listOfCardEntranceItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                "list", reader)
            -1 -> {
               // Unknown keys are skipped with their whole value, nested or not, so extra fields
               // are ignored.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return CardEntranceData(
         show = show ?: throw Util.missingProperty("show", "show", reader),
         title = title ?: throw Util.missingProperty("title", "title", reader),
         list = list ?: throw Util.missingProperty("list", "list", reader),
      )
   }

   override fun toJson(writer: JsonWriter, value_: CardEntranceData?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("show")
      booleanAdapter.toJson(writer, value_.show)
      writer.name("title")
      stringAdapter.toJson(writer, value_.title)
      writer.name("list")
      listOfCardEntranceItemAdapter.toJson(writer, value_.list)
      writer.endObject()
   }
}
