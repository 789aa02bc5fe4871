/*
 * Reads and writes ChatgptUserInfo.FamilyMember JSON objects with Moshi, mapping snake_case keys
 * to the six constructor parameters. fromJson sends each key, by its index in the options table,
 * to an int, long or string child adapter. It tracks in a bitmask whether image_res, the only
 * defaulted parameter, was seen, then chooses between the plain constructor and a cached
 * reflective defaults constructor. toJson emits the six keys in a fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("Unused", "FunctionName", "ReplaceArrayOfWithLiteral", "LocalVariableName")
public class ChatgptUserInfo_FamilyMemberJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatgptUserInfo.FamilyMember>() {
  /**
   * Indices follow this order, so image_res is 5, the same as the mask bit that fromJson clears
   * for it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("member_id", "screen_id",
      "member_name", "member_relation", "member_sex", "image_res")

  /**
   * Reused for member_id, member_sex and image_res.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "memberId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "screenId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "memberName")

  @Volatile
  private var constructorRef: Constructor<ChatgptUserInfo.FamilyMember>? = null

  override fun toString(): String {
    // Capacity 50 is 21 characters for the prefix, plus 28 for ChatgptUserInfo.FamilyMember, plus
    // 1 for the closing parenthesis.
    return buildString(50) {
        append("GeneratedJsonAdapter(").append("ChatgptUserInfo.FamilyMember").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ChatgptUserInfo.FamilyMember {
    var memberId: Int? = null
    var screenId: Long? = null
    var memberName: String? = null
    var memberRelation: String? = null
    var memberSex: Int? = null
    // Starts at 0 instead of null because the synthetic constructor takes a primitive int here;
    // while image_res is absent, the set mask bit makes that constructor use the declared default
    // rather than this 0.
    var imageRes: Int? = 0
    // Only bit 5, for imageRes, is ever cleared; every other parameter is required, so its bit
    // carries no meaning.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // screen_id is read as a long and the other numbers as ints; an explicit null for any key
      // throws unexpectedNull, because no property here is nullable.
      when (reader.selectName(options)) {
        0 -> memberId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId",
            "member_id", reader)
        1 -> screenId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenId",
            "screen_id", reader)
        2 -> memberName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberName",
            "member_name", reader)
        3 -> memberRelation = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("memberRelation", "member_relation", reader)
        4 -> memberSex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberSex",
            "member_sex", reader)
        5 -> {
          imageRes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageRes",
              "image_res", reader)
          // Clearing bit 5 turns -1 into 0xffffffdf, the value tested after the loop.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when image_res was read, and then imageRes holds a non-null
    // Int, so the cast below succeeds.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChatgptUserInfo.FamilyMember(
          memberId = memberId ?: throw Util.missingProperty("memberId", "member_id", reader),
          screenId = screenId ?: throw Util.missingProperty("screenId", "screen_id", reader),
          memberName = memberName ?: throw Util.missingProperty("memberName", "member_name",
              reader),
          memberRelation = memberRelation ?: throw Util.missingProperty("memberRelation",
              "member_relation", reader),
          memberSex = memberSex ?: throw Util.missingProperty("memberSex", "member_sex", reader),
          imageRes = imageRes as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ChatgptUserInfo.FamilyMember> = this.constructorRef ?:
          ChatgptUserInfo.FamilyMember::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up by six parameter types plus an int mask and
      // DefaultConstructorMarker. When image_res was absent, imageRes is 0 and mask0 is still -1,
      // so bit 5 makes the constructor substitute the declared default.
      return localConstructor.newInstance(
          memberId ?: throw Util.missingProperty("memberId", "member_id", reader),
          screenId ?: throw Util.missingProperty("screenId", "screen_id", reader),
          memberName ?: throw Util.missingProperty("memberName", "member_name", reader),
          memberRelation ?: throw Util.missingProperty("memberRelation", "member_relation",
              reader),
          memberSex ?: throw Util.missingProperty("memberSex", "member_sex", reader),
          imageRes,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Throws on null instead of writing it; all six properties are written, since none is nullable.
   */
  override fun toJson(writer: JsonWriter, value_: ChatgptUserInfo.FamilyMember?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member_id")
    intAdapter.toJson(writer, value_.memberId)
    writer.name("screen_id")
    longAdapter.toJson(writer, value_.screenId)
    writer.name("member_name")
    stringAdapter.toJson(writer, value_.memberName)
    writer.name("member_relation")
    stringAdapter.toJson(writer, value_.memberRelation)
    writer.name("member_sex")
    intAdapter.toJson(writer, value_.memberSex)
    writer.name("image_res")
    intAdapter.toJson(writer, value_.imageRes)
    writer.endObject()
  }
}
