/*
 * Reads and writes HomePageData as a JSON object whose eight keys each map to a nested section
 * object. Each section's adapter is fetched from the Moshi instance once, at construction, and
 * reused for every call. fromJson collects sections into nullable locals while it scans keys in
 * any order. It rejects an explicit JSON null as soon as it is read, and a missing key only after
 * the whole object is consumed. toJson delegates each value to its section adapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomePageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageData>() {
  /**
   * The index of each name here is the branch number in fromJson, 0 for iconEntrance through 7 for
   * bottomLogo, so reordering one without the other would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iconEntrance", "medicalShow",
      "healthSwiper", "cardEntrance", "cloudHealth", "healthSecurity", "contentRecommend",
      "bottomLogo")

  private val iconEntranceDataAdapter: JsonAdapter<IconEntranceData> =
      moshi.adapter(IconEntranceData::class.java, emptySet(), "iconEntrance")

  private val medicalShowDataAdapter: JsonAdapter<MedicalShowData> =
      moshi.adapter(MedicalShowData::class.java, emptySet(), "medicalShow")

  private val healthSwiperDataAdapter: JsonAdapter<HealthSwiperData> =
      moshi.adapter(HealthSwiperData::class.java, emptySet(), "healthSwiper")

  private val cardEntranceDataAdapter: JsonAdapter<CardEntranceData> =
      moshi.adapter(CardEntranceData::class.java, emptySet(), "cardEntrance")

  private val cloudHealthDataAdapter: JsonAdapter<CloudHealthData> =
      moshi.adapter(CloudHealthData::class.java, emptySet(), "cloudHealth")

  private val healthSecurityDataAdapter: JsonAdapter<HealthSecurityData> =
      moshi.adapter(HealthSecurityData::class.java, emptySet(), "healthSecurity")

  private val contentRecommendDataAdapter: JsonAdapter<ContentRecommendData> =
      moshi.adapter(ContentRecommendData::class.java, emptySet(), "contentRecommend")

  private val bottomLogoDataAdapter: JsonAdapter<BottomLogoData> =
      moshi.adapter(BottomLogoData::class.java, emptySet(), "bottomLogo")

  /**
   * Capacity 34 is the exact length: 21 prefix characters, 12 for HomePageData and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomePageData").append(')')
    }

  override fun fromJson(reader: JsonReader): HomePageData {
    // Each local stays null until its key is read, which is how the end of fromJson tells a
    // missing section apart.
    var iconEntrance: IconEntranceData? = null
    var medicalShow: MedicalShowData? = null
    var healthSwiper: HealthSwiperData? = null
    var cardEntrance: CardEntranceData? = null
    var cloudHealth: CloudHealthData? = null
    var healthSecurity: HealthSecurityData? = null
    var contentRecommend: ContentRecommendData? = null
    var bottomLogo: BottomLogoData? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with the value null fails here at once rather than being treated as
        // absent; for example "iconEntrance": null throws naming iconEntrance.
        0 -> iconEntrance = iconEntranceDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "iconEntrance", "iconEntrance", reader)
        1 -> medicalShow = medicalShowDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "medicalShow", "medicalShow", reader)
        2 -> healthSwiper = healthSwiperDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "healthSwiper", "healthSwiper", reader)
        3 -> cardEntrance = cardEntranceDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "cardEntrance", "cardEntrance", reader)
        4 -> cloudHealth = cloudHealthDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "cloudHealth", "cloudHealth", reader)
        5 -> healthSecurity = healthSecurityDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "healthSecurity", "healthSecurity", reader)
        6 -> contentRecommend = contentRecommendDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contentRecommend", "contentRecommend", reader)
        7 -> bottomLogo = bottomLogoDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "bottomLogo", "bottomLogo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before checking for missing keys, so those errors surface only after
    // every key has been read.
    reader.endObject()
    // Missing sections are checked in argument order and the first one throws: if both cloudHealth
    // and bottomLogo are absent, the error names cloudHealth. A key that appears twice keeps its
    // last value.
    return HomePageData(
        iconEntrance = iconEntrance ?: throw Util.missingProperty("iconEntrance",
            "iconEntrance", reader),
        medicalShow = medicalShow ?: throw Util.missingProperty("medicalShow", "medicalShow",
            reader),
        healthSwiper = healthSwiper ?: throw Util.missingProperty("healthSwiper", "healthSwiper",
            reader),
        cardEntrance = cardEntrance ?: throw Util.missingProperty("cardEntrance", "cardEntrance",
            reader),
        cloudHealth = cloudHealth ?: throw Util.missingProperty("cloudHealth", "cloudHealth",
            reader),
        healthSecurity = healthSecurity ?: throw Util.missingProperty("healthSecurity",
            "healthSecurity", reader),
        contentRecommend = contentRecommend ?: throw Util.missingProperty("contentRecommend",
            "contentRecommend", reader),
        bottomLogo = bottomLogo ?: throw Util.missingProperty("bottomLogo", "bottomLogo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageData?) {
    // Null is refused here instead of written, so nullable HomePageData values need the adapter's
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order whatever order they were read in, so a round trip can
    // reorder the JSON and drops any unknown keys.
    writer.beginObject()
    writer.name("iconEntrance")
    iconEntranceDataAdapter.toJson(writer, value_.iconEntrance)
    writer.name("medicalShow")
    medicalShowDataAdapter.toJson(writer, value_.medicalShow)
    writer.name("healthSwiper")
    healthSwiperDataAdapter.toJson(writer, value_.healthSwiper)
    writer.name("cardEntrance")
    cardEntranceDataAdapter.toJson(writer, value_.cardEntrance)
    writer.name("cloudHealth")
    cloudHealthDataAdapter.toJson(writer, value_.cloudHealth)
    writer.name("healthSecurity")
    healthSecurityDataAdapter.toJson(writer, value_.healthSecurity)
    writer.name("contentRecommend")
    contentRecommendDataAdapter.toJson(writer, value_.contentRecommend)
    writer.name("bottomLogo")
    bottomLogoDataAdapter.toJson(writer, value_.bottomLogo)
    writer.endObject()
  }
}
