/*
 * Converts ContentRecommendData to and from a JSON object with the keys show, link and
 * articleList. fromJson matches each key to an index in the options table and hands the value to
 * an adapter that was taken from Moshi at construction. Unknown keys are skipped. Only show is
 * required and non-null. link and articleList stay null when they are absent or null. toJson
 * writes all three keys in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentRecommendDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentRecommendData>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering the
     * names means renumbering those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("show", "link", "articleList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "show"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "link"
    )

    private val nullableListOfContentItemAdapter: JsonAdapter<List<ContentItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                ContentItem::class.java), emptySet(),
            "articleList"
        )

    /**
     * The capacity of 42 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 20
     * for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ContentRecommendData").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentRecommendData {
        var show: Boolean? = null
        var link: String? = null
        var articleList: List<ContentItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for show fails here with an unexpected-null error that names the
                // property, rather than reaching the missing-property check below.
                0 -> show = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("show", "show", reader)
                1 -> link = nullableStringAdapter.fromJson(reader)
                2 -> articleList = nullableListOfContentItemAdapter.fromJson(reader)
                -1 -> {
                    // Drops an unrecognized key together with its whole value, including any
                    // nested object or array, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // show is still null only if its key never appeared. For example, {"link":"x"} throws
        // here, while {"show":true} gives null link and articleList.
        return ContentRecommendData(
            show = show ?: throw Util.missingProperty("show", "show", reader),
            link = link,
            articleList = articleList
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentRecommendData?) {
        // Null input is refused, so a caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("link")
        // link and articleList go through the nullable adapters, so a null value is handed to the
        // writer here instead of being skipped.
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("articleList")
        nullableListOfContentItemAdapter.toJson(writer, value_.articleList)
        writer.endObject()
    }
}
