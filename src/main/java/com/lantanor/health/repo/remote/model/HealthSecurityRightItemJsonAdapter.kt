/*
 * Reads and writes HealthSecurityRightItem as a flat JSON object of five strings, all handled by
 * one string adapter taken from Moshi. fromJson walks the object key by key, keeps matches in
 * nullable locals and discards unknown keys. It constructs the item after endObject, so every
 * field must be present and non-null. toJson rejects a null value and writes the five keys in the
 * same order as options.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HealthSecurityRightItemJsonAdapter(moshi: Moshi) : JsonAdapter<HealthSecurityRightItem>() {
    /**
     * The index order here must match the when branches in fromJson: 0 title, 1 desc, 2 link, 3
     * buttonText, 4 backgroundImage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "desc", "link", "buttonText", "backgroundImage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("HealthSecurityRightItem").append(')') }

    override fun fromJson(reader: JsonReader): HealthSecurityRightItem {
        var title: String? = null
        var desc: String? = null
        var link: String? = null
        var buttonText: String? = null
        var backgroundImage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key's value is consumed whole, including any nested object or
                    // array, so reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any key throws unexpectedNull immediately, before the remaining
                // keys are read.
                0 -> title = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader))
                1 -> desc = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader))
                2 -> link = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader))
                3 -> buttonText = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "buttonText", reader))
                4 -> backgroundImage = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundImage", "backgroundImage", reader))
            }
        }
        reader.endObject()
        // If several fields are absent, only the first one in this order (title, desc, link and so
        // on) is reported.
        return HealthSecurityRightItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            buttonText = buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
            backgroundImage = backgroundImage ?: throw Util.missingProperty("backgroundImage", "backgroundImage", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: HealthSecurityRightItem?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, `value`.title)
        writer.name("desc")
        this.stringAdapter.toJson(writer, `value`.desc)
        writer.name("link")
        this.stringAdapter.toJson(writer, `value`.link)
        writer.name("buttonText")
        this.stringAdapter.toJson(writer, `value`.buttonText)
        writer.name("backgroundImage")
        this.stringAdapter.toJson(writer, `value`.backgroundImage)
        writer.endObject()
    }
}
