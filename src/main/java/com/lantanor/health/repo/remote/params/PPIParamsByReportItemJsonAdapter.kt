/*
 * Converts a PPIParamsByReportItem to and from JSON: key, scene and content are required, and
 * acquisition falls back to its declared default. fromJson reads members in any order and tracks
 * only acquisition in the bit mask. It then chooses between the ordinary constructor and the
 * Kotlin defaults constructor, which is looked up once by reflection and cached. Required members
 * are checked for absence in both paths, and toJson writes all four strings.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PPIParamsByReportItemJsonAdapter(moshi: Moshi) : JsonAdapter<PPIParamsByReportItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "scene", "content",
            "acquisition")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    @Volatile
    private var constructorRef: Constructor<PPIParamsByReportItem>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PPIParamsByReportItem").append(')')
    }

    override fun fromJson(reader: JsonReader): PPIParamsByReportItem {
        var key: String? = null
        var scene: String? = null
        var content: String? = null
        var acquisition: String? = null
        // A set bit marks a defaulted property that was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)
                1 -> scene = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scene",
                        "scene", reader)
                2 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader)
                // acquisition is property index 3, hence bit 0x8. The other three properties have
                // no defaults and never touch the mask.
                3 -> {
                    acquisition =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "acquisition", "acquisition", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the plain constructor is enough.
        if (mask0 == 0x8.inv()) {
            return PPIParamsByReportItem(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                scene = scene ?: throw Util.missingProperty("scene", "scene", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                acquisition = acquisition as String
            )
        }
        // Otherwise the defaults constructor fills every property whose bit is still set.
        val localConstructor: Constructor<PPIParamsByReportItem> = this.constructorRef
            ?: PPIParamsByReportItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Example: a body with key, scene and content but no acquisition leaves mask0 at -1, so
        // acquisition is passed as null and the constructor substitutes the default. Arguments are
        // evaluated left to right, so with several required keys absent, the error names the first
        // of key, scene and content.
        return localConstructor.newInstance(
            key ?: throw Util.missingProperty("key", "key", reader),
            scene ?: throw Util.missingProperty("scene", "scene", reader),
            content ?: throw Util.missingProperty("content", "content", reader),
            acquisition,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PPIParamsByReportItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("scene")
        stringAdapter.toJson(writer, value_.scene)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        // acquisition is written even when it holds its default, so a defaulted value comes back
        // out as an explicit member.
        writer.name("acquisition")
        stringAdapter.toJson(writer, value_.acquisition)
        writer.endObject()
    }
}
