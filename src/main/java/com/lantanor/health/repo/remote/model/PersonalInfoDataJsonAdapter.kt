/*
 * Maps PersonalInfoData to and from a JSON object with the single key content. The string passes
 * through unchanged in both directions, so any decryption of content happens elsewhere.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PersonalInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalInfoData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "content")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PersonalInfoData").append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalInfoData {
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // content is optional: a JSON null and an absent key both leave it null, and no
                // presence check follows.
                0 -> content = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PersonalInfoData(
            content = content
        )
    }

    /**
     * Throws for a null object instead of writing JSON null; callers that need null output must
     * use the nullSafe wrapper the message names.
     */
    override fun toJson(writer: JsonWriter, value_: PersonalInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
