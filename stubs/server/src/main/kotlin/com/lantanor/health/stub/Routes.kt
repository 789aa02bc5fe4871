/*
 * Maps each path to a handler run under the ApiStub lock: Call reads the body, query and Qsc-Token
 * header, handlers read and change StubState, and a thrown StubError becomes the error envelope
 * with one of the codes below.
 */
package com.lantanor.health.stub

import com.lantanor.health.utils.aesDecrypt
import com.lantanor.health.utils.aesEncrypt
import com.sun.net.httpserver.Headers
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID

/** code 16: the app logs out. */
const val AUTH_INVALID = 16
/** code 1004: the app refreshes the token through /passport/token-plus and retries. */
const val TOKEN_EXPIRED = 1004
const val BAD_PARAMS = 1001
const val WRONG_CODE = 1002
const val WRONG_PASSWORD = 1003
const val NOT_FOUND = 1005

private val PHONE = Regex("1\\d{10}")
private const val DIGITS = "0123456789"
private const val CAPTCHA_CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ"
private val ACQUISITION_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/**
 * One request: its body (a JSON object as a map), query and headers, and the state it works on.
 */
class Call(
    val state: StubState,
    private val headers: Headers,
    val query: Map<String, String>,
    val body: Map<String, Any?>
) {
    /** The logged-in user; no token -> HTTP 401, unknown token -> 16 (both log out), expired token -> 1004 (refresh). */
    fun user(): StubUser {
        val token = headers.getFirst("Qsc-Token")
        if (token.isNullOrBlank()) throw StubError(AUTH_INVALID, "请先登录", httpStatus = 401)
        val accessToken = state.accessTokens[token] ?: throw StubError(AUTH_INVALID, "登录已失效，请重新登录")
        // A token lives ACCESS_TTL (2 hours) from issue; expireToken sets expiresAt to 0, so the
        // next call gets 1004.
        if (accessToken.expiresAt < System.currentTimeMillis()) throw StubError(TOKEN_EXPIRED, "登录已过期")
        return state.user(accessToken.session.userId)!!
    }

    /** For paths that also answer logged out: null without a known token. */
    fun userOrNull(): StubUser? {
        val token = headers.getFirst("Qsc-Token")
        // A known but expired token still goes through user() and throws 1004, even on paths that
        // answer logged out.
        if (token.isNullOrBlank() || token !in state.accessTokens) return null
        return user()
    }

    fun header(name: String): String? = headers.getFirst(name)

    fun string(name: String): String =
        (body[name] as? String)?.takeIf { it.isNotBlank() } ?: throw StubError(BAD_PARAMS, "缺少参数 $name")

    fun long(name: String): Long =
        body[name].asLong() ?: (body[name] as? String)?.toLongOrNull() ?: throw StubError(BAD_PARAMS, "缺少参数 $name")
}

fun Any?.asLong(): Long? = (this as? Number)?.toLong()

/**
 * Every path the app's services call (the Service interfaces in repo/remote); the value is the
 * reply's data.
 */
val ROUTES: Map<String, Call.() -> Any?> = mapOf(
    // Center
    "/passport/common/sms/send" to { sendSms() },
    "/passport/sms/login" to { smsLogin() },
    "/passport/phone-multi-user" to {
        // remove makes each random_num work once; a second call with it answers 1005, as does one
        // never issued.
        val userId = state.randomNums.remove(string("random_num"))
            ?: throw StubError(NOT_FOUND, "选择的用户已失效，请重新登录")
        tokenInfo(state.login(state.user(userId)!!))
    },
    "/passport/token-plus" to { tokenPlus() },
    "/passport/user/info" to { userInfo(user()) },
    "/centeruser/personal-info" to { personalInfo() },
    "/centeruser/personal-items" to { mapOf("list" to state.seed["personal_items"]) },
    "/passport/protocol-title-list" to {
        mapOf("protocol_list" to state.protocols.map {
            mapOf("protocol_title_color" to it["titleColor"], "protocol_sign" to it["sign"], "protocol_title" to it["title"])
        })
    },
    "/passport/protocol-content" to {
        mapOf("protocol_content" to protocolHtml(protocolBy("sign", string("protocol_sign"))))
    },
    "/centeruser/personal-collect" to { savePersonalCollect() },

    // MedQs
    "/v2/marketing/client/user/login/captcha" to {
        val key = UUID.randomUUID().toString()
        val code = state.newCode(4, CAPTCHA_CHARS)
        state.captchaCodes[key] = code
        mapOf("image" to "data:image/png;base64," + captchaPng(code), "key" to key)
    },
    "/v2/marketing/client/user/user-id/select" to { selectUser() },
    "/v2/marketing/client/user/login" to { passwordLogin() },
    "/v2/marketing/client/app/base/homepage/task/icon/list" to { taskIcons() },
    "/v2/marketing/client/doctor/payment/app/supple" to {
        val user = user()
        user.signedProtocols += body["protocolReportList"].asList().map { it.asMap()["signCode"].toString() }
        null
    },
    "/v2/marketing/client/app/base/router" to { router() },
    "/v2/config/client/protocol/list" to { state.protocols.sortedBy { it["orderNum"].asLong() }.map { protocolItem(it) } },
    "/v2/marketing/client/user-confirm/get" to { user().confirmed },
    "/v2/config/client/protocol/get" to {
        val protocol = protocolBy("code", string("code"))
        protocolItem(protocol) - "orderNum" + ("content" to protocolHtml(protocol))
    },
    "/v2/marketing/client/user-confirm/save" to {
        user().confirmed = true
        true
    },
    "/v2/marketing/client/platform/protocol/report" to {
        val user = user()
        user.reportedProtocols += body["protocolReportList"].asList().map { it.asMap()["code"].toString() }
        null
    },
    "/v2/config/client/collect/config/list" to { mapOf("list" to state.seed["collect_items"]) },
    "/v2/config/client/collect/record/get" to {
        val user = user()
        val itemId = long("platformCategoryItemId")
        val since = periodStart(long("timePeriod"))
        val record = user.collectRecords.filter { it.itemId == itemId && it.time >= since }.maxByOrNull { it.time }
        mapOf("content" to record?.content, "contentList" to record?.contentList)
    },
    "/v2/config/client/collect/record/save" to {
        val user = user()
        val itemId = long("platformCategoryItemId")
        if (state.seed["collect_items"].asList().none { it.asMap()["platformCategoryItemId"].asLong() == itemId }) {
            throw StubError(NOT_FOUND, "信息项不存在")
        }
        val contentList = body["contentList"].asList().map { it.toString() }
        val content = body["content"] as? String ?: ""
        user.collectRecords += CollectRecord(itemId, content, contentList, System.currentTimeMillis())
        null
    },

    // Med
    "/marketing/client/user-todos/page" to {
        val todos = user().list("todos")
        mapOf(
            "datas" to todos.take(TODO_PAGE_SIZE),
            "pagination" to mapOf("page" to 1, "size" to TODO_PAGE_SIZE, "total" to todos.size),
            "modals" to todos.filter { it["status"].asLong() == 1L }.mapNotNull { it["modal"] }
        )
    },
    "/marketing/client/invitation/membership/add" to {
        val user = user()
        val inviterId = string("userId")
        if (state.user(inviterId) == null) throw StubError(NOT_FOUND, "二维码无效")
        user.invitedBy += inviterId
        null
    },

    // Health
    "/health/doctor/base/getStatus" to { userStatus(user()) },
    "/client/doctor/login/log/save" to {
        state.loginLog += body + ("time" to System.currentTimeMillis())
        null
    },
    "/client/cms/classification/follow/list" to { followedClassifications(userOrNull()) },
    "/client/cms/classification/content/page" to { contentPage() },
    "/client/cms/classification/follow/save" to {
        val user = user()
        val ids = body["followClassification"].asList().map { it.asLong() ?: throw StubError(BAD_PARAMS, "分类不正确") }
        val known = state.seed["classifications"].asList().map { it.asMap()["id"].asLong() }
        if (!known.containsAll(ids)) throw StubError(NOT_FOUND, "分类不存在")
        user.follows = ids
        null
    },

    // AiApp
    "/health-app/client_controller/get_page_config" to { pageConfig() },
    "/health-app/client_controller/update_medicine_status" to {
        val user = user()
        val medicineRemindId = long("medicine_remind_id")
        val remindId = long("remind_id")
        val reminder = user.list("reminders").firstOrNull {
            it["medicine_remind_id"].asLong() == medicineRemindId && it["remind_id"].asLong() == remindId
        } ?: throw StubError(NOT_FOUND, "提醒不存在")
        reminder["done"] = true
        null
    },
    "/health-app/client_controller/query_user_info" to { chatgptUserInfo(user()) },
    "/agents-center/web/session_list" to { sessionList() },
)

private const val TODO_PAGE_SIZE = 20
private const val CONTENT_PAGE_SIZE = 10

private fun Call.sendSms(): Any? {
    val phone = string("phone")
    if (!phone.matches(PHONE)) throw StubError(BAD_PARAMS, "请输入正确的手机号")
    // Four digits: the app's code field takes at most four (SmsChangeHandler).
    val code = state.newCode(4, DIGITS)
    state.smsCodes[phone] = code
    println("SMS code for $phone: $code")
    return null
}

/**
 * One user on the phone: tokens and an empty user_list. Several: no tokens, and user_list with a
 * random_num per user for the select-user path. A phone without a user gets one.
 */
private fun Call.smsLogin(): Map<String, Any?> {
    val phone = string("phone")
    // Without a prior send the stored code is null and never equals the non-blank sms_code; a
    // wrong code leaves the stored one in place for another try.
    if (state.smsCodes[phone] != string("sms_code")) throw StubError(WRONG_CODE, "验证码错误")
    state.smsCodes.remove(phone)
    val users = state.usersByPhone(phone).ifEmpty { listOf(state.addUser(phone, null, null)) }
    val now = System.currentTimeMillis().toString()
    if (users.size > 1) {
        return mapOf("srv_create_time" to now, "user_list" to users.map { userListItem(it, state.newRandomNum(it.userId)) })
    }
    val (accessToken, refreshToken) = state.login(users.single())
    return mapOf(
        "access_token" to accessToken,
        "refresh_token" to refreshToken,
        "token_type" to "Bearer",
        "expires_in" to (StubState.ACCESS_TTL / 1000).toString(),
        "srv_create_time" to now,
        "user_list" to emptyList<Any>()
    )
}

/**
 * Answers the posted SMSLoginInfo with userList (and user_list) cut to the users whose random_num
 * is still open.
 */
private fun Call.selectUser(): Map<String, Any?> {
    val asked = (body["userList"] ?: body["user_list"]).asList().map { it.asMap() }
    val open = asked.mapNotNull { item ->
        val randomNum = item["random_num"] as? String ?: return@mapNotNull null
        state.randomNums[randomNum]?.let { state.user(it) }?.let { userListItem(it, randomNum) }
    }
    if (open.isEmpty()) throw StubError(NOT_FOUND, "选择的用户已失效，请重新登录")
    return body + mapOf("user_list" to open, "userList" to open)
}

private fun userListItem(user: StubUser, randomNum: String) =
    mapOf("avatar_thumb" to user.image, "nickname" to user.name, "user_id" to user.userId, "random_num" to randomNum)

private fun tokenInfo(tokens: Pair<String, String>) = mapOf("access_token" to tokens.first, "refresh_token" to tokens.second)

/**
 * The app sends its (maybe expired) access token; a refresh token is taken too. Either finds the
 * session, which gets a new access token while its refresh token lives. Never answers 1004.
 */
private fun Call.tokenPlus(): Map<String, Any?> {
    val token = header("Qsc-Cross-Domain-Token").orEmpty()
    val session = state.refreshTokens[token] ?: state.accessTokens[token]?.session
    if (session == null || session.refreshExpiresAt < System.currentTimeMillis()) {
        throw StubError(AUTH_INVALID, "登录已失效，请重新登录")
    }
    return mapOf("token_plus_data" to tokenInfo(state.newAccessToken(session) to session.refreshToken))
}

private fun Call.passwordLogin(): Map<String, Any?> {
    val phone = string("phone")
    val password = string("password").lowercase()
    // The captcha key is removed before comparing, so a wrong guess uses it up; the lowercased
    // password is matched against the stored triple MD5 hex.
    val code = state.captchaCodes.remove(string("verKey"))
    if (code == null || !code.equals(string("verCode"), ignoreCase = true)) {
        throw StubError(WRONG_CODE, "图形验证码错误")
    }
    val user = state.usersByPhone(phone).firstOrNull { it.passwordHash == password }
        ?: throw StubError(WRONG_PASSWORD, "手机号或密码错误")
    val (accessToken, refreshToken) = state.login(user)
    val now = System.currentTimeMillis()
    return mapOf(
        "accessToken" to accessToken,
        "refreshToken" to refreshToken,
        "tokenType" to "Bearer",
        "expiresIn" to StubState.ACCESS_TTL / 1000,
        "srvCreateTime" to now,
        "cliCreateTime" to now
    )
}

private fun Call.userInfo(user: StubUser) = mapOf(
    "uuid" to user.userId,
    "avatar_thumb" to user.image,
    "avatar_large" to user.image,
    "nickname" to user.name,
    "phone" to user.phone,
    "iso" to "CN",
    "exist_qsc_unionid" to false,
    "merge_list" to state.usersByPhone(user.phone).map {
        mapOf("phone" to it.phone, "iso" to "CN", "current_user" to (it == user))
    },
    "user_id" to user.userId
)

/**
 * Reported values are kept in plain text: the single-item report sends them AES-encrypted, the
 * list report in plain text. personal-info answers the latest one of the period, encrypted.
 */
private fun Call.savePersonalCollect(): Any? {
    val user = user()
    val items = body["list"] as? List<*> ?: throw StubError(BAD_PARAMS, "缺少参数 list")
    for (item in items.map { it.asMap() }) {
        val key = item["key"] as? String ?: throw StubError(BAD_PARAMS, "缺少参数 key")
        val content = item["content"] as? String
        if (content.isNullOrEmpty()) continue
        val time = try {
            // A missing or unparsable acquisition falls back to the current time instead of
            // rejecting the item.
            LocalDateTime.parse(item["acquisition"] as String, ACQUISITION_FORMAT)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
        user.personalInfo += PersonalInfoRecord(key, item["scene"] as? String ?: "", content.aesDecrypt() ?: content, time)
    }
    return null
}

private fun Call.personalInfo(): Map<String, Any?> {
    val user = user()
    val key = string("personal_info_key")
    val since = periodStart(long("time_type"))
    val record = user.personalInfo.filter { it.key == key && it.time >= since }.maxByOrNull { it.time }
    return mapOf("content" to record?.content?.aesEncrypt())
}

/**
 * 1 = 7 days, 2 = 1 month, 3 = 3 months, 4 = 1 year back from now (as the app's TimeType).
 */
private fun periodStart(type: Long): Long {
    val now = LocalDateTime.now()
    val start = when (type) {
        1L -> now.minusDays(7)
        2L -> now.minusMonths(1)
        3L -> now.minusMonths(3)
        4L -> now.minusYears(1)
        else -> throw StubError(BAD_PARAMS, "时间范围不正确")
    }
    return start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

private fun Call.protocolBy(field: String, value: String): Map<String, Any?> =
    state.protocols.firstOrNull { it[field] == value } ?: throw StubError(NOT_FOUND, "协议不存在")

private fun protocolHtml(protocol: Map<String, Any?>) = resourceText("protocols/" + protocol["file"])

private fun protocolItem(protocol: Map<String, Any?>) = mapOf(
    "id" to protocol["id"],
    "name" to protocol["name"],
    "shortName" to protocol["shortName"],
    "code" to protocol["code"],
    "orderNum" to protocol["orderNum"],
    "protocolVersion" to protocol["version"]
)

/**
 * redDot counts the user's open to-dos (status 1) of the icon's businessType.
 */
private fun Call.taskIcons(): List<Map<String, Any?>> {
    val user = userOrNull()
    return state.seed["task_icons"].asList().map { it.asMap() }.map { icon ->
        val redDot = user?.list("todos")?.count {
            it["status"].asLong() == 1L && it["type"].asLong() == icon["businessType"].asLong()
        }
        icon + ("redDot" to redDot)
    }
}

/**
 * What the test set for the source (default: navigate to the asked jumpUrl). A dialog that asks
 * to sign protocols turns into navigation once the user signed them all (payment/app/supple).
 */
private fun Call.router(): Map<String, Any?> {
    val source = long("source")
    val config = mapOf("routeType" to 1L, "jumpUrl" to body["jumpUrl"]) + state.routers[source].orEmpty()
    val signCodes = config["signProtocol"].asList().map { it.asMap()["signCode"].toString() }
    val user = userOrNull()
    // Example: with signProtocol codes A and B set, once the supple call has reported A and B the
    // answer becomes routeType 1 with the configured jumpUrl.
    if (signCodes.isNotEmpty() && user != null && user.signedProtocols.containsAll(signCodes)) {
        return mapOf("routeType" to 1L, "jumpUrl" to config["jumpUrl"])
    }
    return config
}

/**
 * The user's follows; logged out or before the first save, the classifications with defaultFlag 1.
 */
private fun Call.followedClassifications(user: StubUser?): List<Map<String, Any?>> {
    val all = state.seed["classifications"].asList().map { it.asMap() }
    val ids = user?.follows ?: all.filter { it["defaultFlag"].asLong() == 1L }.map { it["id"].asLong() }
    return all.filter { it["id"].asLong() in ids }
}

private fun Call.contentPage(): Map<String, Any?> {
    val classificationId = long("classificationId")
    // Page numbers below 1 become 1; with 25 articles page 2 drops 10 and takes 10, and page 3
    // gives the last 5.
    val page = (body["page"].asLong() ?: 1L).coerceAtLeast(1L).toInt()
    val articles = state.seed["articles"].asList().map { it.asMap() }
        .filter { it["classificationId"].asLong() == classificationId }
    return mapOf(
        "datas" to articles.drop((page - 1) * CONTENT_PAGE_SIZE).take(CONTENT_PAGE_SIZE).map { it - "classificationId" },
        "pagination" to mapOf("page" to page, "size" to CONTENT_PAGE_SIZE, "total" to articles.size)
    )
}

/**
 * The page from page_config.json, with medicalShow made from the user's reminders not yet done.
 */
private fun Call.pageConfig(): Map<String, Any?> {
    val page = state.pages[query["page_name"].orEmpty()] as? Map<*, *> ?: throw StubError(NOT_FOUND, "页面不存在")
    val reminders = userOrNull()?.list("reminders").orEmpty().filter { it["done"] != true }.map { it - "done" }
    val medicalShow = page["medicalShow"].asMap() + mapOf("show" to reminders.isNotEmpty(), "list" to reminders)
    return page.asMap() + ("medicalShow" to medicalShow)
}

private fun chatgptUserInfo(user: StubUser) = mapOf(
    "family_members" to user.list("family_members"),
    "nick_name" to user.name,
    "user_id" to user.userId,
    "user_image" to user.image,
    "user_name" to user.name,
    "user_phone" to user.phone,
    "user_sex" to user.sex,
    "user_status" to "1"
)

private fun Call.sessionList(): Map<String, Any?> {
    val user = user()
    val page = (body["page"].asLong() ?: 1L).coerceAtLeast(1L).toInt()
    val pageSize = (body["page_size"].asLong() ?: 20L).coerceAtLeast(1L).toInt()
    // created_at strings in the default yyyy-MM-ddTHH:mm:ss form order by time when compared as
    // text.
    val sessions = user.list("sessions").sortedByDescending { it["created_at"].toString() }
    // Ceiling division: 45 sessions at page_size 20 give 3 pages, so page 3 has 5 items and
    // has_next is false.
    val totalPages = (sessions.size + pageSize - 1) / pageSize
    val now = LocalDateTime.now()
    val countSince = { start: LocalDateTime ->
        sessions.count { LocalDateTime.parse(it["created_at"].toString()).isAfter(start) }
    }
    return mapOf(
        "has_next" to (page < totalPages),
        "has_prev" to (page > 1),
        "health_assistant_mode" to false,
        "month_count" to countSince(now.minusMonths(1)),
        "page" to page,
        "page_size" to pageSize,
        "sessions" to sessions.drop((page - 1) * pageSize).take(pageSize),
        "total" to sessions.size,
        "total_pages" to totalPages,
        "week_count" to countSince(now.minusDays(7))
    )
}

/**
 * The UserStatus the app parses, made from the user; the doctor fields are empty.
 */
private fun userStatus(user: StubUser) = mapOf(
    "id" to user.userId.toLong(),
    "userId" to user.userId.toLong(),
    "phone" to user.phone,
    "name" to user.name,
    "logo" to user.image,
    "sex" to user.sex,
    "age" to 0,
    "hospitalName" to "",
    "departmentId" to 0,
    "departmentName" to "",
    "title" to 0,
    "titleType" to 0,
    "workExperience" to "",
    "goodAt" to "",
    "remark" to "",
    "address" to "",
    "acceptsState" to 0,
    "checkState" to 0,
    "auditState" to 0,
    "videoState" to 0,
    "prescribeState" to 0,
    "prescribeStateReason" to "",
    "auditStateReason" to "",
    "signature" to "",
    "qrcode" to user.userId,
    "patientQrcode" to user.userId,
    "password" to "",
    "infoAuth" to 0,
    "registerTime" to LocalDateTime.ofInstant(Instant.ofEpochMilli(user.createdAt), ZoneId.systemDefault())
        .format(ACQUISITION_FORMAT),
    "proficientDiseases" to emptyList<Any>(),
    "proficientDiseasesDirectionIds" to emptyList<Any>()
)
