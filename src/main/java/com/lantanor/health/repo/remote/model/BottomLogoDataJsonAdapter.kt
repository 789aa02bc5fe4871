/*
 * Converts BottomLogoData to and from a JSON object with Moshi, and requires all five properties.
 * fromJson walks the object once. It matches each key against options and hands each value to
 * either the Boolean adapter or the one shared String adapter. toJson writes the properties back
 * in a fixed order. Both delegate adapters are fetched from the Moshi instance once, at
 * construction.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BottomLogoDataJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<BottomLogoData>() {
   /**
    * selectName returns the index of a key in this list, so this order must match the when
    * branches in fromJson. Any other key gives -1.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("show", "logoUrl", "icon",
      "text", "serviceTel")

   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "show")

   /**
    * This one String adapter serves all four string properties.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "logoUrl")

   /**
    * The capacity of 36 is the exact length of the result: 21 characters of prefix, 14 for the
    * class name and one closing parenthesis.
    */
   override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BottomLogoData").append(')')
   }

   override fun fromJson(reader: JsonReader): BottomLogoData {
      // Each local stays null until its key is read, so a null after the loop means the key was
      // absent. If a key repeats, the later value overwrites the earlier one.
      var show: Boolean? = null
      var logoUrl: String? = null
      var icon: String? = null
      var text: String? = null
      var serviceTel: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            // An explicit JSON null for any property throws instead of being stored.
            0 -> show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
                reader)
            1 -> logoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoUrl",
                "logoUrl", reader)
            2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                reader)
            3 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                reader)
            4 -> serviceTel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceTel",
                "serviceTel", reader)
            -1 -> {
               // Unknown keys are skipped along with their whole value, so extra fields do not
               // break parsing.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return BottomLogoData(
         show = show ?: throw Util.missingProperty("show", "show", reader),
         logoUrl = logoUrl ?: throw Util.missingProperty("logoUrl", "logoUrl", reader),
         icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
         text = text ?: throw Util.missingProperty("text", "text", reader),
         serviceTel = serviceTel ?: throw Util.missingProperty("serviceTel", "serviceTel", reader),
      )
   }

   override fun toJson(writer: JsonWriter, value_: BottomLogoData?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("show")
      booleanAdapter.toJson(writer, value_.show)
      writer.name("logoUrl")
      stringAdapter.toJson(writer, value_.logoUrl)
      writer.name("icon")
      stringAdapter.toJson(writer, value_.icon)
      writer.name("text")
      stringAdapter.toJson(writer, value_.text)
      writer.name("serviceTel")
      stringAdapter.toJson(writer, value_.serviceTel)
      writer.endObject()
   }
}
