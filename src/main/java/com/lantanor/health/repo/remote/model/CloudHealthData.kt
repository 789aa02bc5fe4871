package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * 健康云数据模型
 */
@JsonClass(generateAdapter = true)
data class CloudHealthData(
    /**
     * 是否展示健康云模块
     */
    val show: Boolean,
    
    /**
     * 模块标题
     */
    val title: String,
    
    /**
     * 健康云列表数据
     */
    val list: List<CloudHealthItem>
)
