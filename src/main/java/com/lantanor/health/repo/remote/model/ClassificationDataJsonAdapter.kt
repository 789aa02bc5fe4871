/*
 * Reads and writes ClassificationData as a JSON object keyed id, title and coverImage, handing
 * each value to an adapter taken from the Moshi instance at construction. fromJson collects values
 * into local nullables while walking the object and enforces the required ones only after the
 * object is closed; toJson writes all three keys in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClassificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<ClassificationData>() {
    /**
     * selectName returns these positions: 0 for id, 1 for title, 2 for coverImage and -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "coverImage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "coverImage")

    /**
     * 40 is the exact length of the result: 21 prefix characters, 18 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ClassificationData").append(')')
    }

    override fun fromJson(reader: JsonReader): ClassificationData {
        var id: Long? = null
        var title: String? = null
        var coverImage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id or title throws here, at once; if a key repeats,
                // the last value wins.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                2 -> coverImage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a missing id or title throws here,
        // while coverImage may stay null.
        return ClassificationData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            coverImage = coverImage
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClassificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("coverImage")
        nullableStringAdapter.toJson(writer, value_.coverImage)
        writer.endObject()
    }
}
