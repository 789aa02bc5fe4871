/*
 * String and date helpers: null-to-default conversions, HTML stripping and rendering,
 * permission-name mapping, and sorting sessions into age buckets by their createdAt text.
 * groupSessionsByTimeCategory calls getTimeCategoryLegacy once per session, and curDate formats
 * the current time with the shared SDF formatter.
 */
package com.lantanor.health.utils

import android.Manifest
import android.text.Html
import androidx.compose.ui.text.AnnotatedString
import com.lantanor.health.repo.remote.model.Session
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

const val DATE_FORMAT_REPORT = "yyyy-MM-dd HH:mm:ss"
val SDF = SimpleDateFormat(DATE_FORMAT_REPORT, Locale.CHINA)

fun String?.valOrEmpty() = this ?: ""

/**
 * 去除字符串中的 HTML 标签
 *
 */
fun String.stripHtmlTags(): String {
    // Removes everything from "<" to the next ">", so "<b>Hi</b> 1 < 2" becomes "Hi 1 < 2"; a "<"
    // with no closing ">" is kept.
    return this.replace(Regex("<[^>]*>"), "")
}

fun String.removeLineBreaks(): String {
    return this.replace("\n", "").replace("\r", "")
}


/**
 * Null or non-numeric text gives 0, e.g. "12a" gives 0 and "-3" gives -3.
 */
fun String?.toInt(): Int {
    return this?.toIntOrNull() ?: 0
}

fun String.toPermission(): String {
    // Maps three short names, case-insensitively, to Android permission constants; any other
    // string is returned unchanged.
    return when (this.lowercase(Locale.getDefault())) {
        "camera" -> Manifest.permission.CAMERA
        "microphone" -> Manifest.permission.RECORD_AUDIO
        "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        else -> this
    }
}

fun String.parseHtml(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // The Spanned result is converted with toString, so styles and links are dropped and only
    // plain text reaches the AnnotatedString.
    builder.append(
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString(),
    )
    return builder.toAnnotatedString()
}




/**
 * 将时间戳字符串转换为 TimeCategory。
 */
fun getTimeCategoryLegacy(timestampString: String): TimeCategory {
    // The timestamp is parsed in the device's default time zone.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    return try {
        // 解析时间戳字符串为 Date 对象
        val session = simpleDateFormat.parse(timestampString) ?: return TimeCategory.InvalidFormat

        // 创建 Calendar 实例并设置时间
        val sessionCalendar = Calendar.getInstance().apply { time = session }

        // 创建当前时间的 Calendar 实例
        val now = Calendar.getInstance()

        // 判断是否在未来
        if (sessionCalendar.after(now)) {
            return TimeCategory.InTheFuture
        }

        // 计算时间差（毫秒）
        val diffInMillis = now.timeInMillis - sessionCalendar.timeInMillis
        // 转换为天数
        val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis)

        // Buckets are 0–6 days WithinWeek, 7–29 days WithinThirtyDays, and 30 or more Older.
        return when {
            diffInDays < 7 -> TimeCategory.WithinWeek
            diffInDays < 30 -> TimeCategory.WithinThirtyDays
            else -> TimeCategory.Older
        }
    } catch (e: ParseException) {
        return TimeCategory.InvalidFormat // 解析失败
    }
}

/**
 * 将会话列表按照时间类别进行分组。
 */
fun groupSessionsByTimeCategory(sessions: List<Session>): Map<TimeCategory, List<Session>> {
    // LinkedHashMap keeps categories in the order their first session appears, not in enum order.
    val groupedSessions = LinkedHashMap<TimeCategory, MutableList<Session>>()

    for (session in sessions) {
        // 获取当前会话的时间类别
        val category = getTimeCategoryLegacy(session.createdAt)
        // 如果该类别在映射中不存在，则创建一个新的列表
        val sessionList = groupedSessions.getOrPut(category) { mutableListOf() }
        // 将会话添加到对应的列表中
        sessionList.add(session)
    }

    return groupedSessions
}

fun curDate(): String = SDF.format(Date())
