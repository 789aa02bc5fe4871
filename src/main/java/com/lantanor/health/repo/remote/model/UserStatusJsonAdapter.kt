/*
 * Converts between JSON objects and UserStatus values using Moshi's streaming JsonReader and
 * JsonWriter, with one shared delegate adapter per property type. fromJson reads keys in any order
 * into local variables, rejects null or absent values for non-nullable properties, and tracks
 * which defaultable properties were seen in two bit masks. If every defaultable property was
 * present, it calls the UserStatus constructor directly; otherwise it calls Kotlin's
 * default-arguments constructor through cached reflection so UserStatus supplies the defaults.
 * toJson writes all 35 keys in one fixed order.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to resolve its five delegate adapters once at construction, so
 * building this adapter is the costly step and reusing it avoids repeating those lookups.
 */
class UserStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserStatus>() {
  /**
   * The position of each name in this list is the index selectName returns in fromJson, so
   * reordering, inserting or removing a name here breaks the key-to-branch mapping unless the when
   * branches are changed to match. These are the JSON key names, which differ from the Kotlin
   * names for userId, departmentId and proficientDiseasesDirectionIds.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "phone", "name",
      "logo", "sex", "age", "hospitalName", "departmentId", "departmentName", "title", "titleType",
      "workExperience", "goodAt", "remark", "address", "acceptsState", "baseState", "checkState",
      "auditState", "videoState", "prescribeState", "prescribeStateReason", "auditStateReason",
      "checkStateReason", "signature", "qrcode", "patientQrcode", "pharmacistType", "password",
      "infoAuth", "proficientDiseasesEnable", "registerTime", "proficientDiseases",
      "proficientDiseasesDirectionIds")

  /**
   * Shared by every Long property, not only id; the last argument is just the property name Moshi
   * reports in lookup errors, so it names the first user of the adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by every non-nullable String property; fromJson still checks each result for null and
   * throws, so a JSON null for any of them fails the whole parse.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  /**
   * Shared by the four properties typed Any? (baseState, checkStateReason, pharmacistType,
   * proficientDiseasesEnable); a JSON null is accepted for them and stored as-is.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "baseState")

  /**
   * Used only for registerTime, the one String property that may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "registerTime")

  /**
   * Reads a JSON array into List<Any?>, shared by proficientDiseases and
   * proficientDiseasesDirectionIds; the list itself must be non-null, though its elements may be
   * null.
   */
  private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "proficientDiseases")

  @Volatile
  private var constructorRef: Constructor<UserStatus>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserStatus)"

  /**
   * Reads exactly one JSON object. A duplicated key overwrites the earlier value, unknown keys are
   * skipped, and the first missing or null required property stops parsing with an exception
   * naming both the Kotlin and JSON names.
   */
  override fun fromJson(reader: JsonReader): UserStatus {
    // Every local starts as null, meaning "not seen yet"; after the loop a null in a non-nullable
    // slot is what triggers missingProperty.
    var id: Long? = null
    var userID: Long? = null
    var phone: String? = null
    var name: String? = null
    var logo: String? = null
    var sex: Long? = null
    var age: Long? = null
    var hospitalName: String? = null
    var departmentID: Long? = null
    var departmentName: String? = null
    var title: Long? = null
    var titleType: Long? = null
    var workExperience: String? = null
    var goodAt: String? = null
    var remark: String? = null
    var address: String? = null
    var acceptsState: Long? = null
    var baseState: Any? = null
    var checkState: Long? = null
    var auditState: Long? = null
    var videoState: Long? = null
    var prescribeState: Long? = null
    var prescribeStateReason: String? = null
    var auditStateReason: String? = null
    var checkStateReason: Any? = null
    var signature: String? = null
    var qrcode: String? = null
    var patientQrcode: String? = null
    var pharmacistType: Any? = null
    var password: String? = null
    var infoAuth: Long? = null
    var proficientDiseasesEnable: Any? = null
    var registerTime: String? = null
    var proficientDiseases: List<Any?>? = null
    var proficientDiseasesDirectionIDS: List<Any?>? = null
    // A set bit asks the default-arguments constructor to use the declared default for that
    // parameter position, so both masks start all ones and a bit is cleared only when its key is
    // read. Bits 17, 24, 28 and 31 of mask0 cover parameters 17, 24, 28 and 31, and bit 0 of mask1
    // covers parameter 32 (registerTime), the 33rd parameter.
    var mask0 = -1
    var mask1 = -1
    // Throws if the current token is not the start of an object, so a JSON array or scalar is
    // rejected before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        0 -> {
            // id
            id = longAdapter.fromJson(reader)
            // Separates "present but null", reported through unexpectedNull here, from "absent",
            // reported through missingProperty after the loop.
            if (id == null) {
              throw Util.unexpectedNull("id", "id", reader)
            }
          }
        1 -> {
            // userID
            userID = longAdapter.fromJson(reader)
            if (userID == null) {
              throw Util.unexpectedNull("userID", "userId", reader)
            }
          }
        2 -> {
            // phone
            phone = stringAdapter.fromJson(reader)
            if (phone == null) {
              throw Util.unexpectedNull("phone", "phone", reader)
            }
          }
        3 -> {
            // name
            name = stringAdapter.fromJson(reader)
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader)
            }
          }
        4 -> {
            // logo
            logo = stringAdapter.fromJson(reader)
            if (logo == null) {
              throw Util.unexpectedNull("logo", "logo", reader)
            }
          }
        5 -> {
            // sex
            sex = longAdapter.fromJson(reader)
            if (sex == null) {
              throw Util.unexpectedNull("sex", "sex", reader)
            }
          }
        6 -> {
            // age
            age = longAdapter.fromJson(reader)
            if (age == null) {
              throw Util.unexpectedNull("age", "age", reader)
            }
          }
        7 -> {
            // hospitalName
            hospitalName = stringAdapter.fromJson(reader)
            if (hospitalName == null) {
              throw Util.unexpectedNull("hospitalName", "hospitalName", reader)
            }
          }
        8 -> {
            // departmentID
            departmentID = longAdapter.fromJson(reader)
            if (departmentID == null) {
              throw Util.unexpectedNull("departmentID", "departmentId", reader)
            }
          }
        9 -> {
            // departmentName
            departmentName = stringAdapter.fromJson(reader)
            if (departmentName == null) {
              throw Util.unexpectedNull("departmentName", "departmentName", reader)
            }
          }
        10 -> {
            // title
            title = longAdapter.fromJson(reader)
            if (title == null) {
              throw Util.unexpectedNull("title", "title", reader)
            }
          }
        11 -> {
            // titleType
            titleType = longAdapter.fromJson(reader)
            if (titleType == null) {
              throw Util.unexpectedNull("titleType", "titleType", reader)
            }
          }
        12 -> {
            // workExperience
            workExperience = stringAdapter.fromJson(reader)
            if (workExperience == null) {
              throw Util.unexpectedNull("workExperience", "workExperience", reader)
            }
          }
        13 -> {
            // goodAt
            goodAt = stringAdapter.fromJson(reader)
            if (goodAt == null) {
              throw Util.unexpectedNull("goodAt", "goodAt", reader)
            }
          }
        14 -> {
            // remark
            remark = stringAdapter.fromJson(reader)
            if (remark == null) {
              throw Util.unexpectedNull("remark", "remark", reader)
            }
          }
        15 -> {
            // address
            address = stringAdapter.fromJson(reader)
            if (address == null) {
              throw Util.unexpectedNull("address", "address", reader)
            }
          }
        16 -> {
            // acceptsState
            acceptsState = longAdapter.fromJson(reader)
            if (acceptsState == null) {
              throw Util.unexpectedNull("acceptsState", "acceptsState", reader)
            }
          }
        17 -> {
            // baseState
            baseState = nullableAnyAdapter.fromJson(reader)
            // Clears bit 17 (0x00020000) to mark baseState as supplied, so an explicit JSON null
            // is kept as null instead of being replaced by the constructor default.
            mask0 = mask0 and 0xfffdffff.toInt()
          }
        18 -> {
            // checkState
            checkState = longAdapter.fromJson(reader)
            if (checkState == null) {
              throw Util.unexpectedNull("checkState", "checkState", reader)
            }
          }
        19 -> {
            // auditState
            auditState = longAdapter.fromJson(reader)
            if (auditState == null) {
              throw Util.unexpectedNull("auditState", "auditState", reader)
            }
          }
        20 -> {
            // videoState
            videoState = longAdapter.fromJson(reader)
            if (videoState == null) {
              throw Util.unexpectedNull("videoState", "videoState", reader)
            }
          }
        21 -> {
            // prescribeState
            prescribeState = longAdapter.fromJson(reader)
            if (prescribeState == null) {
              throw Util.unexpectedNull("prescribeState", "prescribeState", reader)
            }
          }
        22 -> {
            // prescribeStateReason
            prescribeStateReason = stringAdapter.fromJson(reader)
            if (prescribeStateReason == null) {
              throw Util.unexpectedNull("prescribeStateReason", "prescribeStateReason", reader)
            }
          }
        23 -> {
            // auditStateReason
            auditStateReason = stringAdapter.fromJson(reader)
            if (auditStateReason == null) {
              throw Util.unexpectedNull("auditStateReason", "auditStateReason", reader)
            }
          }
        24 -> {
            // checkStateReason
            checkStateReason = nullableAnyAdapter.fromJson(reader)
            // Clears bit 24 (0x01000000) for checkStateReason, parameter index 24.
            mask0 = mask0 and 0xfeffffff.toInt()
          }
        25 -> {
            // signature
            signature = stringAdapter.fromJson(reader)
            if (signature == null) {
              throw Util.unexpectedNull("signature", "signature", reader)
            }
          }
        26 -> {
            // qrcode
            qrcode = stringAdapter.fromJson(reader)
            if (qrcode == null) {
              throw Util.unexpectedNull("qrcode", "qrcode", reader)
            }
          }
        27 -> {
            // patientQrcode
            patientQrcode = stringAdapter.fromJson(reader)
            if (patientQrcode == null) {
              throw Util.unexpectedNull("patientQrcode", "patientQrcode", reader)
            }
          }
        28 -> {
            // pharmacistType
            pharmacistType = nullableAnyAdapter.fromJson(reader)
            // Clears bit 28 (0x10000000) for pharmacistType, parameter index 28.
            mask0 = mask0 and 0xefffffff.toInt()
          }
        29 -> {
            // password
            password = stringAdapter.fromJson(reader)
            if (password == null) {
              throw Util.unexpectedNull("password", "password", reader)
            }
          }
        30 -> {
            // infoAuth
            infoAuth = longAdapter.fromJson(reader)
            if (infoAuth == null) {
              throw Util.unexpectedNull("infoAuth", "infoAuth", reader)
            }
          }
        31 -> {
            // proficientDiseasesEnable
            proficientDiseasesEnable = nullableAnyAdapter.fromJson(reader)
            // Clears bit 31, the sign bit (0x80000000); 0x7fffffff already fits in an Int, so
            // toInt changes no value here.
            mask0 = mask0 and 0x7fffffff.toInt()
          }
        32 -> {
            // registerTime
            registerTime = nullableStringAdapter.fromJson(reader)
            // registerTime is parameter index 32, past the 32 bits of mask0, so its flag is bit 0
            // of the second mask.
            mask1 = mask1 and 0xfffffffe.toInt()
          }
        33 -> {
            // proficientDiseases
            proficientDiseases = listOfNullableAnyAdapter.fromJson(reader)
            // An empty JSON array passes this check; only a JSON null or an adapter result of null
            // is rejected.
            if (proficientDiseases == null) {
              throw Util.unexpectedNull("proficientDiseases", "proficientDiseases", reader)
            }
          }
        34 -> {
            // proficientDiseasesDirectionIDS
            proficientDiseasesDirectionIDS = listOfNullableAnyAdapter.fromJson(reader)
            if (proficientDiseasesDirectionIDS == null) {
              throw Util.unexpectedNull("proficientDiseasesDirectionIDS",
                  "proficientDiseasesDirectionIds", reader)
            }
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The value is skipped as well as the name, so a nested object or array under an
            // unknown key is consumed whole and the loop resumes at the next key.
            reader.skipValue()
          }
      }
    }
    // Consumes the closing brace; the reader must end the object here before the constructor is
    // chosen.
    reader.endObject()
    // Both masks equal their fully cleared form only when all five defaultable keys were read.
    // Example: -1 with bits 17, 24, 28 and 31 cleared is 0xFFFFFFFF - 0x00020000 - 0x01000000 -
    // 0x10000000 - 0x80000000 = 0x6EFDFFFF. If registerTime alone is absent, mask1 stays -1, this
    // test fails, and the reflective branch runs.
    if (mask0 == 0x6efdffff && mask1 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (id == null) throw Util.missingProperty("id", "id", reader)
      if (userID == null) throw Util.missingProperty("userID", "userId", reader)
      if (phone == null) throw Util.missingProperty("phone", "phone", reader)
      if (name == null) throw Util.missingProperty("name", "name", reader)
      if (logo == null) throw Util.missingProperty("logo", "logo", reader)
      if (sex == null) throw Util.missingProperty("sex", "sex", reader)
      if (age == null) throw Util.missingProperty("age", "age", reader)
      if (hospitalName == null) throw Util.missingProperty("hospitalName", "hospitalName", reader)
      if (departmentID == null) throw Util.missingProperty("departmentID", "departmentId", reader)
      if (departmentName == null) throw Util.missingProperty("departmentName", "departmentName", reader)
      if (title == null) throw Util.missingProperty("title", "title", reader)
      if (titleType == null) throw Util.missingProperty("titleType", "titleType", reader)
      if (workExperience == null) throw Util.missingProperty("workExperience", "workExperience", reader)
      if (goodAt == null) throw Util.missingProperty("goodAt", "goodAt", reader)
      if (remark == null) throw Util.missingProperty("remark", "remark", reader)
      if (address == null) throw Util.missingProperty("address", "address", reader)
      if (acceptsState == null) throw Util.missingProperty("acceptsState", "acceptsState", reader)
      if (checkState == null) throw Util.missingProperty("checkState", "checkState", reader)
      if (auditState == null) throw Util.missingProperty("auditState", "auditState", reader)
      if (videoState == null) throw Util.missingProperty("videoState", "videoState", reader)
      if (prescribeState == null) throw Util.missingProperty("prescribeState", "prescribeState", reader)
      if (prescribeStateReason == null) {
        throw Util.missingProperty("prescribeStateReason", "prescribeStateReason", reader)
      }
      if (auditStateReason == null) throw Util.missingProperty("auditStateReason", "auditStateReason", reader)
      if (signature == null) throw Util.missingProperty("signature", "signature", reader)
      if (qrcode == null) throw Util.missingProperty("qrcode", "qrcode", reader)
      if (patientQrcode == null) throw Util.missingProperty("patientQrcode", "patientQrcode", reader)
      if (password == null) throw Util.missingProperty("password", "password", reader)
      if (infoAuth == null) throw Util.missingProperty("infoAuth", "infoAuth", reader)
      if (proficientDiseases == null) {
        throw Util.missingProperty("proficientDiseases", "proficientDiseases", reader)
      }
      if (proficientDiseasesDirectionIDS == null) {
        throw Util.missingProperty("proficientDiseasesDirectionIDS",
            "proficientDiseasesDirectionIds", reader)
      }
      // The checks above guarantee that each !! succeeds; the five defaultable properties are
      // passed through even when null, because a JSON null was read for them.
      return UserStatus(
          id = id!!,
          userID = userID!!,
          phone = phone!!,
          name = name!!,
          logo = logo!!,
          sex = sex!!,
          age = age!!,
          hospitalName = hospitalName!!,
          departmentID = departmentID!!,
          departmentName = departmentName!!,
          title = title!!,
          titleType = titleType!!,
          workExperience = workExperience!!,
          goodAt = goodAt!!,
          remark = remark!!,
          address = address!!,
          acceptsState = acceptsState!!,
          baseState = baseState,
          checkState = checkState!!,
          auditState = auditState!!,
          videoState = videoState!!,
          prescribeState = prescribeState!!,
          prescribeStateReason = prescribeStateReason!!,
          auditStateReason = auditStateReason!!,
          checkStateReason = checkStateReason,
          signature = signature!!,
          qrcode = qrcode!!,
          patientQrcode = patientQrcode!!,
          pharmacistType = pharmacistType,
          password = password!!,
          infoAuth = infoAuth!!,
          proficientDiseasesEnable = proficientDiseasesEnable,
          registerTime = registerTime,
          proficientDiseases = proficientDiseases!!,
          proficientDiseasesDirectionIDS = proficientDiseasesDirectionIDS!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor via the reflectively looked up synthetic constructor function
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: UserStatus::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          String::class.java,
          Long::class.javaPrimitiveType,
          String::class.java,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Any::class.java,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Any::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Any::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Any::class.java,
          String::class.java,
          List::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Reached when at least one defaultable key was absent. The parameter types looked up above
      // must match UserStatus's constructor in order and kind, including primitive long, followed
      // by the two Int masks and the marker type; any mismatch makes getDeclaredConstructor throw.
      // The arguments below follow the same order, required values are checked inline as they are
      // built, the masks select the defaults, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          userID ?: throw Util.missingProperty("userID", "userId", reader),
          phone ?: throw Util.missingProperty("phone", "phone", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          logo ?: throw Util.missingProperty("logo", "logo", reader),
          sex ?: throw Util.missingProperty("sex", "sex", reader),
          age ?: throw Util.missingProperty("age", "age", reader),
          hospitalName ?: throw Util.missingProperty("hospitalName", "hospitalName", reader),
          departmentID ?: throw Util.missingProperty("departmentID", "departmentId", reader),
          departmentName ?: throw Util.missingProperty("departmentName", "departmentName", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          titleType ?: throw Util.missingProperty("titleType", "titleType", reader),
          workExperience ?: throw Util.missingProperty("workExperience", "workExperience", reader),
          goodAt ?: throw Util.missingProperty("goodAt", "goodAt", reader),
          remark ?: throw Util.missingProperty("remark", "remark", reader),
          address ?: throw Util.missingProperty("address", "address", reader),
          acceptsState ?: throw Util.missingProperty("acceptsState", "acceptsState", reader),
          baseState,
          checkState ?: throw Util.missingProperty("checkState", "checkState", reader),
          auditState ?: throw Util.missingProperty("auditState", "auditState", reader),
          videoState ?: throw Util.missingProperty("videoState", "videoState", reader),
          prescribeState ?: throw Util.missingProperty("prescribeState", "prescribeState", reader),
          prescribeStateReason ?: throw Util.missingProperty("prescribeStateReason",
              "prescribeStateReason", reader),
          auditStateReason ?: throw Util.missingProperty("auditStateReason", "auditStateReason",
              reader),
          checkStateReason,
          signature ?: throw Util.missingProperty("signature", "signature", reader),
          qrcode ?: throw Util.missingProperty("qrcode", "qrcode", reader),
          patientQrcode ?: throw Util.missingProperty("patientQrcode", "patientQrcode", reader),
          pharmacistType,
          password ?: throw Util.missingProperty("password", "password", reader),
          infoAuth ?: throw Util.missingProperty("infoAuth", "infoAuth", reader),
          proficientDiseasesEnable,
          registerTime,
          proficientDiseases ?: throw Util.missingProperty("proficientDiseases", "proficientDiseases", reader),
          proficientDiseasesDirectionIDS ?: throw
              Util.missingProperty("proficientDiseasesDirectionIDS", "proficientDiseasesDirectionIds", reader),
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes every property on each call, in the same order as the options list, using the same
   * delegate adapters as fromJson, so a value written here can be read back by fromJson with the
   * same adapter settings.
   */
  override fun toJson(writer: JsonWriter, value_: UserStatus?) {
    // A null UserStatus is rejected instead of being written as JSON null; callers that need to
    // write null must use the nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under their JSON names, not their Kotlin names, matching the options list
    // so fromJson can read them back.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)

    writer.name("userId")
    longAdapter.toJson(writer, value_.userID)

    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)

    writer.name("sex")
    longAdapter.toJson(writer, value_.sex)

    writer.name("age")
    longAdapter.toJson(writer, value_.age)

    writer.name("hospitalName")
    stringAdapter.toJson(writer, value_.hospitalName)

    writer.name("departmentId")
    longAdapter.toJson(writer, value_.departmentID)

    writer.name("departmentName")
    stringAdapter.toJson(writer, value_.departmentName)

    writer.name("title")
    longAdapter.toJson(writer, value_.title)

    writer.name("titleType")
    longAdapter.toJson(writer, value_.titleType)

    writer.name("workExperience")
    stringAdapter.toJson(writer, value_.workExperience)

    writer.name("goodAt")
    stringAdapter.toJson(writer, value_.goodAt)

    writer.name("remark")
    stringAdapter.toJson(writer, value_.remark)

    writer.name("address")
    stringAdapter.toJson(writer, value_.address)

    writer.name("acceptsState")
    longAdapter.toJson(writer, value_.acceptsState)

    // baseState and the other Any? values are written by the delegate resolved for Any, which
    // picks the JSON form from the runtime type of each value.
    writer.name("baseState")
    nullableAnyAdapter.toJson(writer, value_.baseState)

    writer.name("checkState")
    longAdapter.toJson(writer, value_.checkState)

    writer.name("auditState")
    longAdapter.toJson(writer, value_.auditState)

    writer.name("videoState")
    longAdapter.toJson(writer, value_.videoState)

    writer.name("prescribeState")
    longAdapter.toJson(writer, value_.prescribeState)

    writer.name("prescribeStateReason")
    stringAdapter.toJson(writer, value_.prescribeStateReason)

    writer.name("auditStateReason")
    stringAdapter.toJson(writer, value_.auditStateReason)

    writer.name("checkStateReason")
    nullableAnyAdapter.toJson(writer, value_.checkStateReason)

    writer.name("signature")
    stringAdapter.toJson(writer, value_.signature)

    writer.name("qrcode")
    stringAdapter.toJson(writer, value_.qrcode)

    writer.name("patientQrcode")
    stringAdapter.toJson(writer, value_.patientQrcode)

    writer.name("pharmacistType")
    nullableAnyAdapter.toJson(writer, value_.pharmacistType)

    writer.name("password")
    stringAdapter.toJson(writer, value_.password)

    writer.name("infoAuth")
    longAdapter.toJson(writer, value_.infoAuth)

    writer.name("proficientDiseasesEnable")
    nullableAnyAdapter.toJson(writer, value_.proficientDiseasesEnable)

    // registerTime may be null here. Whether a null becomes a literal null or the key is dropped
    // depends on the delegate adapter and the writer's serializeNulls setting.
    writer.name("registerTime")
    nullableStringAdapter.toJson(writer, value_.registerTime)

    writer.name("proficientDiseases")
    listOfNullableAnyAdapter.toJson(writer, value_.proficientDiseases)

    writer.name("proficientDiseasesDirectionIds")
    listOfNullableAnyAdapter.toJson(writer, value_.proficientDiseasesDirectionIDS)

    // Closes the object opened at beginObject; every name written above must have had a value
    // written after it for this to succeed.
    writer.endObject()
  }
}
