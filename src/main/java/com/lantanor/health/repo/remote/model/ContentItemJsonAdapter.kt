/*
 * Converts a JSON object to a ContentItem and back with Moshi. fromJson maps each key through
 * options to a numbered branch, stores the value in a local variable, and builds the item after
 * endObject. toJson writes all thirteen keys in that same order. Only id is required: a null or
 * absent id throws, while the other twelve properties accept null or absence and are passed on as
 * null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Moshi JSON 解析（ContentItem 项的 Adapter）
internal class ContentItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentItem>() {
    /**
     * This order must match the branch numbers in fromJson, with id as 0 and title as 12. Keys
     * outside this list give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "author",
        "contentType",
        "coverImage",
        "departmentName",
        "doctorName",
        "hospitalName",
        "jobTitle",
        "publishTime",
        "pvCount",
        "thirdId",
        "link",
        "title"
    )

    /**
     * Uses the primitive long type, which matches the non-null id property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    /**
     * Shared by all eleven nullable string properties. A JSON null reads as null here without an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "author"
    )

    /**
     * The boxed Integer type lets contentType read and write null, unlike the primitive type used
     * for id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "contentType"
    )

    override fun toString(): String {
        // 33 = 21 for the prefix + 11 for the type name + 1 for the parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("ContentItem")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ContentItem {
        // id is held as Long? so that a null can mark a key that never appeared.
        var id: Long? = null
        var author: String? = null
        var contentType: Int? = null
        var coverImage: String? = null
        var departmentName: String? = null
        var doctorName: String? = null
        var hospitalName: String? = null
        var jobTitle: String? = null
        var publishTime: String? = null
        var pvCount: String? = null
        var thirdId: String? = null
        var link: String? = null
        var title: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }

                // A null id fails here at once. For every property, a repeated key overwrites the
                // earlier value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> author = nullableStringAdapter.fromJson(reader)
                2 -> contentType = nullableIntAdapter.fromJson(reader)
                3 -> coverImage = nullableStringAdapter.fromJson(reader)
                4 -> departmentName = nullableStringAdapter.fromJson(reader)
                5 -> doctorName = nullableStringAdapter.fromJson(reader)
                6 -> hospitalName = nullableStringAdapter.fromJson(reader)
                7 -> jobTitle = nullableStringAdapter.fromJson(reader)
                8 -> publishTime = nullableStringAdapter.fromJson(reader)
                // pvCount is kept as a string, and no number parsing happens here.
                9 -> pvCount = nullableStringAdapter.fromJson(reader)
                10 -> thirdId = nullableStringAdapter.fromJson(reader)
                11 -> link = nullableStringAdapter.fromJson(reader)
                12 -> title = nullableStringAdapter.fromJson(reader)
            }
        }

        // The object is closed first, so an absent id is reported only after every key has been
        // consumed.
        reader.endObject()
        // Only id is checked. The other locals go in as they are, which is null for any key that
        // was absent.
        return ContentItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            author = author,
            contentType = contentType,
            coverImage = coverImage,
            departmentName = departmentName,
            doctorName = doctorName,
            hospitalName = hospitalName,
            jobTitle = jobTitle,
            publishTime = publishTime,
            pvCount = pvCount,
            thirdId = thirdId,
            link = link,
            title = title,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentItem?) {
        // Only the item itself must be non-null here; wrapping this adapter with nullSafe() allows
        // a null item.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("author")
        // A null field is handed to the writer as null, and the writer's serializeNulls setting
        // decides whether the key appears in the output.
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("contentType")
        nullableIntAdapter.toJson(writer, value_.contentType)
        writer.name("coverImage")
        nullableStringAdapter.toJson(writer, value_.coverImage)
        writer.name("departmentName")
        nullableStringAdapter.toJson(writer, value_.departmentName)
        writer.name("doctorName")
        nullableStringAdapter.toJson(writer, value_.doctorName)
        writer.name("hospitalName")
        nullableStringAdapter.toJson(writer, value_.hospitalName)
        writer.name("jobTitle")
        nullableStringAdapter.toJson(writer, value_.jobTitle)
        writer.name("publishTime")
        nullableStringAdapter.toJson(writer, value_.publishTime)
        writer.name("pvCount")
        nullableStringAdapter.toJson(writer, value_.pvCount)
        writer.name("thirdId")
        nullableStringAdapter.toJson(writer, value_.thirdId)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
