package com.lantanor.health.utils

/** How long ago a session was created, for grouping the drawer's history (see getTimeCategoryLegacy). */
enum class TimeCategory {
    InTheFuture,
    WithinWeek,
    WithinThirtyDays,
    Older,
    InvalidFormat,
}
