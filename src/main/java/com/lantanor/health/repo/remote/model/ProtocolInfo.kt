package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 协议信息实体类
 * 
 * 用于存储协议的基本信息，包括标题、签名和颜色
 */
@JsonClass(generateAdapter = true)
data class ProtocolInfo(
    /** 协议标题颜色 */
    @Json(name = "protocol_title_color") val protocolTitleColor: String,
    
    /** 协议签名 */
    @Json(name = "protocol_sign") val protocolSign: String,
    
    /** 协议标题 */
    @Json(name = "protocol_title") val protocolTitle: String
)
