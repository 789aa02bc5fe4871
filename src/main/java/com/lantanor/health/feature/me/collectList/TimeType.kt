/*
 * Recent periods offered for selection, each with its display title.
 */
package com.lantanor.health.feature.me.collectList

enum class TimeType(val title: String) {
    DAY_7("最近7天"), MONTH_1("最近1个月"), MONTH_3("最近3个月"), YEAR_1("最近一年")
}
