/*
 * Groups the eight sections of a home page, each required and non-null, so decoding fails if any
 * one of them is absent.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageData(
    val iconEntrance: IconEntranceData,
    val medicalShow: MedicalShowData,
    val healthSwiper: HealthSwiperData,
    val cardEntrance: CardEntranceData,
    val cloudHealth: CloudHealthData,
    val healthSecurity: HealthSecurityData,
    val contentRecommend: ContentRecommendData,
    val bottomLogo: BottomLogoData
)
