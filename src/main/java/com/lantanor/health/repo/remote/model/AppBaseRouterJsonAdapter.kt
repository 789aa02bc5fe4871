/*
 * Converts AppBaseRouter to and from JSON with Moshi, mapping the wire names popupConfirmJumpUrl
 * and jumpUrl onto the URL-suffixed properties. fromJson reads each known name into a local and
 * tracks in a bit mask which optional properties appeared. It then builds the object either
 * through the ordinary constructor or through the cached defaults constructor that Kotlin
 * generates. toJson writes all nine names in a fixed order. The delegate adapters are obtained
 * once from the Moshi instance at construction and reused for every call.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppBaseRouterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppBaseRouter>() {
    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * must follow this exact order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("routeType",
            "popupTitle", "popupContent", "popupConfirmBottomText", "popupCancelBottomText",
            "popupConfirmJumpUrl", "toastContent", "jumpUrl", "signProtocol")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "routeType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
            emptySet(), "popupTitle")

    /**
     * Reads and writes the signProtocol array by delegating each element to the adapter Moshi
     * supplies for SignProtoc.
     */
    private val nullableListOfSignProtocAdapter: JsonAdapter<List<SignProtoc>?> =
            moshi.adapter<List<SignProtoc>>(Types.newParameterizedType(List::class.java, SignProtoc::class.java),
            emptySet(), "signProtocol")

    /**
     * Cached reflective constructor, marked volatile so a value stored by one thread is seen by
     * others; a thread that sees null repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppBaseRouter>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AppBaseRouter").append(')')
    }

    override fun fromJson(reader: JsonReader): AppBaseRouter {
        var routeType: Long? = null
        var popupTitle: String? = null
        var popupContent: String? = null
        var popupConfirmBottomText: String? = null
        var popupCancelBottomText: String? = null
        var popupConfirmJumpURL: String? = null
        var toastContent: String? = null
        var jumpURL: String? = null
        var signProtocol: List<SignProtoc>? = null
        // Starts with every bit set; bit n stands for constructor parameter n, and a cleared bit
        // means that property was present in the JSON, so its default must not be applied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // routeType is required and non-null: an explicit JSON null fails here, while
                    // an absent key fails later with missingProperty.
                    routeType = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeType",
                            "routeType", reader)
                }
                1 -> {
                    popupTitle = nullableStringAdapter.fromJson(reader)
                    // Even an explicit JSON null clears the bit, so null is passed as the value
                    // instead of the default; here both are null.
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    popupContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    popupConfirmBottomText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    popupCancelBottomText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    popupConfirmJumpURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    toastContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    jumpURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    signProtocol = nullableListOfSignProtocAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe01 is the starting mask with bits 1 through 8 cleared, meaning all eight
        // optional properties arrived and no default is needed, so the plain constructor is used.
        // Example: JSON holding only routeType and popupTitle leaves mask0 at 0xfffffffd, which
        // takes the else branch.
        if (mask0 == 0xfffffe01.toInt()) {
            return AppBaseRouter(
                routeType = routeType ?: throw Util.missingProperty("routeType", "routeType", reader),
                popupTitle = popupTitle,
                popupContent = popupContent,
                popupConfirmBottomText = popupConfirmBottomText,
                popupCancelBottomText = popupCancelBottomText,
                popupConfirmJumpURL = popupConfirmJumpURL,
                toastContent = toastContent,
                jumpURL = jumpURL,
                signProtocol = signProtocol
            )
        } else {
            // Looks up, on first use only, the synthetic constructor taking the nine parameters,
            // the mask and a marker; Kotlin applies the declared default for each defaulted
            // parameter whose bit is still set.
            val localConstructor: Constructor<AppBaseRouter> = this.constructorRef ?:
                    AppBaseRouter::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // routeType is checked again here because the mask says nothing about required
            // properties; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                routeType ?: throw Util.missingProperty("routeType", "routeType", reader),
                popupTitle,
                popupContent,
                popupConfirmBottomText,
                popupCancelBottomText,
                popupConfirmJumpURL,
                toastContent,
                jumpURL,
                signProtocol,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppBaseRouter?) {
        if (value_ == null) {
            // Null is rejected rather than written; callers needing null output use the nullSafe
            // wrapper, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written, even for null values; whether a null field reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("routeType")
        longAdapter.toJson(writer, value_.routeType)
        writer.name("popupTitle")
        nullableStringAdapter.toJson(writer, value_.popupTitle)
        writer.name("popupContent")
        nullableStringAdapter.toJson(writer, value_.popupContent)
        writer.name("popupConfirmBottomText")
        nullableStringAdapter.toJson(writer, value_.popupConfirmBottomText)
        writer.name("popupCancelBottomText")
        nullableStringAdapter.toJson(writer, value_.popupCancelBottomText)
        writer.name("popupConfirmJumpUrl")
        nullableStringAdapter.toJson(writer, value_.popupConfirmJumpURL)
        writer.name("toastContent")
        nullableStringAdapter.toJson(writer, value_.toastContent)
        writer.name("jumpUrl")
        nullableStringAdapter.toJson(writer, value_.jumpURL)
        writer.name("signProtocol")
        nullableListOfSignProtocAdapter.toJson(writer, value_.signProtocol)
        writer.endObject()
    }
}
