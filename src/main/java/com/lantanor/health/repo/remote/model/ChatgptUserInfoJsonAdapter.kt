/*
 * Converts JSON objects with snake_case keys into ChatgptUserInfo and back, using Moshi. The
 * constructor builds one child adapter per value type from the given Moshi instance. fromJson
 * matches each key against the options table, hands the value to the matching child adapter, and
 * records in a bitmask which parameters with defaults were seen. After the object closes, it calls
 * the constructor directly, or, when a defaulted value was absent, calls the synthetic defaults
 * constructor, which it finds by reflection and caches. toJson writes all eight keys in a fixed
 * order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("Unused", "FunctionName", "ReplaceArrayOfWithLiteral", "LocalVariableName")
public class ChatgptUserInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatgptUserInfo>() {
  /**
   * Key order here fixes the indices that selectName returns and that fromJson switches on, so
   * family_members is 0 and user_status is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("family_members", "nick_name",
      "user_id", "user_image", "user_name", "user_phone", "user_sex", "user_status")

  /**
   * Decodes the family_members array element by element; the trailing property name is what Moshi
   * reports if it cannot supply an adapter for this type.
   */
  private val listOfFamilyMemberAdapter: JsonAdapter<List<ChatgptUserInfo.FamilyMember>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChatgptUserInfo.FamilyMember::class.java), emptySet(), "familyMembers")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nickName")

  /**
   * Shared by all four required strings; it returns null for a JSON null, which fromJson turns
   * into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "userSex")

  @Volatile
  private var constructorRef: Constructor<ChatgptUserInfo>? = null

  override fun toString(): String {
    // Capacity 37 is exactly the output length: 21 characters for the prefix, 15 for the class
    // name and 1 for the closing parenthesis.
    return buildString(37) {
        append("GeneratedJsonAdapter(").append("ChatgptUserInfo").append(')')
    }
  }

  /**
   * A later duplicate key overwrites the earlier value. Required properties fail in two ways: an
   * explicit JSON null throws unexpectedNull while reading, and an absent key throws
   * missingProperty after the object is closed.
   */
  override fun fromJson(reader: JsonReader): ChatgptUserInfo {
    var familyMembers: List<ChatgptUserInfo.FamilyMember>? = null
    var nickName: String? = null
    var userId: String? = null
    var userImage: String? = null
    var userName: String? = null
    var userPhone: String? = null
    var userSex: Int? = null
    var userStatus: String? = null
    // All bits start set, and a bit is cleared once the parameter at that index is read, with
    // nickName at 1 and userPhone at 5; a bit still set means that parameter takes its constructor
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          familyMembers = listOfFamilyMemberAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("familyMembers", "family_members", reader)
        }
        1 -> {
          nickName = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default, while an absent key keeps it.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        3 -> userImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userImage",
            "user_image", reader)
        4 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
            "user_name", reader)
        5 -> {
          userPhone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> userSex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSex",
            "user_sex", reader)
        7 -> userStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userStatus",
            "user_status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffdd is -1 with bits 1 and 5 cleared, meaning both nick_name and user_phone were
    // present; if either was absent, the else branch runs.
    if (mask0 == 0xffffffdd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChatgptUserInfo(
          familyMembers = familyMembers ?: throw Util.missingProperty("familyMembers",
              "family_members", reader),
          nickName = nickName,
          userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
          userImage = userImage ?: throw Util.missingProperty("userImage", "user_image", reader),
          userName = userName ?: throw Util.missingProperty("userName", "user_name", reader),
          userPhone = userPhone,
          userSex = userSex ?: throw Util.missingProperty("userSex", "user_sex", reader),
          userStatus = userStatus ?: throw Util.missingProperty("userStatus", "user_status",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ChatgptUserInfo> = this.constructorRef ?:
          ChatgptUserInfo::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up by the eight parameter types plus an int mask and
      // DefaultConstructorMarker. The mask tells it which parameters take their defaults, so the
      // null passed for an absent field is ignored. Example: if only nick_name is present, mask0
      // is 0xfffffffd, bit 5 stays set and userPhone gets its default.
      return localConstructor.newInstance(
          familyMembers ?: throw Util.missingProperty("familyMembers", "family_members", reader),
          nickName,
          userId ?: throw Util.missingProperty("userId", "user_id", reader),
          userImage ?: throw Util.missingProperty("userImage", "user_image", reader),
          userName ?: throw Util.missingProperty("userName", "user_name", reader),
          userPhone,
          userSex ?: throw Util.missingProperty("userSex", "user_sex", reader),
          userStatus ?: throw Util.missingProperty("userStatus", "user_status", reader),
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Throws instead of writing null, so a nullable ChatgptUserInfo needs the nullSafe() wrapper;
   * otherwise every property is written, including the two nullable strings.
   */
  override fun toJson(writer: JsonWriter, value_: ChatgptUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("family_members")
    listOfFamilyMemberAdapter.toJson(writer, value_.familyMembers)
    writer.name("nick_name")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("user_image")
    stringAdapter.toJson(writer, value_.userImage)
    writer.name("user_name")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("user_phone")
    nullableStringAdapter.toJson(writer, value_.userPhone)
    writer.name("user_sex")
    intAdapter.toJson(writer, value_.userSex)
    writer.name("user_status")
    stringAdapter.toJson(writer, value_.userStatus)
    writer.endObject()
  }
}
