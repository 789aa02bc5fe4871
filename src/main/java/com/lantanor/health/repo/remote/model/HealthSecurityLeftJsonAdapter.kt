/*
 * Converts between JSON objects and HealthSecurityLeft values with Moshi, covering four string
 * fields and a nested list of DescriptionPart lists. fromJson gathers each known key into a
 * nullable local and skips all others. It builds the object only after the closing brace and fails
 * if any field never appeared. toJson writes all five keys in a fixed order through the child
 * adapters fetched from Moshi at construction.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HealthSecurityLeftJsonAdapter(moshi: Moshi) : JsonAdapter<HealthSecurityLeft>() {
    /**
     * The position of each name sets the index selectName returns, so 0 is title and 4 is
     * descList; reordering this list without the matching when branches would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "link", "buttonText", "backgroundImage", "descList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val listOfListOfDescriptionPartAdapter: JsonAdapter<List<List<DescriptionPart>>> = moshi.adapter<List<List<DescriptionPart>>>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, DescriptionPart::class.java)), emptySet(), "descList")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("HealthSecurityLeft").append(')') }

    override fun fromJson(reader: JsonReader): HealthSecurityLeft {
        var title: String? = null
        var link: String? = null
        var buttonText: String? = null
        var backgroundImage: String? = null
        var descList: List<List<DescriptionPart>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not among options, so its name and value are both
            // skipped and extra fields do not break parsing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once with unexpectedNull; a repeated key is read
                // again, and its later value overwrites the earlier one.
                0 -> title = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader))
                1 -> link = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader))
                2 -> buttonText = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "buttonText", reader))
                3 -> backgroundImage = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundImage", "backgroundImage", reader))
                4 -> descList = (this.listOfListOfDescriptionPartAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descList", "descList", reader))
            }
        }
        reader.endObject()
        // Missing-field checks run in argument order, so if both title and descList are absent the
        // error names title.
        return HealthSecurityLeft(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            buttonText = buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
            backgroundImage = backgroundImage ?: throw Util.missingProperty("backgroundImage", "backgroundImage", reader),
            descList = descList ?: throw Util.missingProperty("descList", "descList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: HealthSecurityLeft?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, `value`.title)
        writer.name("link")
        this.stringAdapter.toJson(writer, `value`.link)
        writer.name("buttonText")
        this.stringAdapter.toJson(writer, `value`.buttonText)
        writer.name("backgroundImage")
        this.stringAdapter.toJson(writer, `value`.backgroundImage)
        writer.name("descList")
        this.listOfListOfDescriptionPartAdapter.toJson(writer, `value`.descList)
        writer.endObject()
    }
}
