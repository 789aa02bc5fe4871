/*
 * Converts Captcha to and from JSON with Moshi, where both properties are optional strings.
 * fromJson records in a bitmask which keys appeared. When a key is absent, it builds the object
 * through the reflected constructor that applies the Kotlin defaults. That constructor is looked
 * up once and then cached.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CaptchaJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<Captcha>() {
   private val options: JsonReader.Options = JsonReader.Options.of("image", "key")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

   @Volatile
   private var constructorRef: Constructor<Captcha>? = null

   override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Captcha").append(')')
   }

   override fun fromJson(reader: JsonReader): Captcha {
      var image: String? = null
      var key: String? = null
      // All bits start set. Reading image clears bit 0 and reading key clears bit 1, so -4 means
      // both keys were seen. With only image present, mask0 is -2, which leaves bit 1 set, so key
      // takes its default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // A JSON null is stored as null and still counts as present.
               image = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
               key = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffffd.toInt()
            }
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Both properties were present, so no defaults are needed
      if (mask0 == -4) {
         return Captcha(
            image = image,
            key = key,
         )
      }
      // Reflection runs only while the cache is empty, and @Volatile makes the stored reference
      // visible to other threads.
      val localConstructor: Constructor<Captcha> = this.constructorRef ?:
          Captcha::class.java
         .getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
         image,
         key,
         mask0,
         null,
      )
   }

   override fun toJson(writer: JsonWriter, value_: Captcha?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("image")
      nullableStringAdapter.toJson(writer, value_.image)
      writer.name("key")
      nullableStringAdapter.toJson(writer, value_.key)
      writer.endObject()
   }
}
