/*
 * Holds all server state in maps and lists that live only as long as the process; the constructor
 * loads the resource files and seeds users, and login and newAccessToken issue prefixed random
 * tokens valid for ACCESS_TTL (2 hours) and REFRESH_TTL (30 days).
 */
package com.lantanor.health.stub

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * A user and what the server keeps for them. The lists hold items with their wire names:
 * "reminders" (MedicalShowItem, plus "done"), "todos" (UserTodosData), "sessions" (Session) and
 * "family_members" (ChatgptUserInfo.FamilyMember).
 */
class StubUser(
    val userId: String,
    val phone: String,
    val passwordHash: String?,
    val name: String,
    var image: String,
    var sex: Int,
    val createdAt: Long
) {
    val lists = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
    val personalInfo = mutableListOf<PersonalInfoRecord>()
    val collectRecords = mutableListOf<CollectRecord>()
    var follows: List<Long>? = null
    var confirmed = false
    val signedProtocols = mutableSetOf<String>()
    val reportedProtocols = mutableSetOf<String>()
    val invitedBy = mutableSetOf<String>()

    fun list(name: String): MutableList<MutableMap<String, Any?>> = lists.getOrPut(name) { mutableListOf() }
}

class PersonalInfoRecord(val key: String, val scene: String, val content: String, val time: Long)

class CollectRecord(val itemId: Long, val content: String, val contentList: List<String>, val time: Long)

class Session(val userId: String, val refreshToken: String, val refreshExpiresAt: Long)

class AccessToken(val session: Session, var expiresAt: Long)

/**
 * Everything the server knows, in memory. Seed users, page config, protocols and catalogs come from
 * the data files in src/main/resources. Callers hold the ApiStub lock.
 */
class StubState {
    val seed = resourceJson("seed.json")
    val pages = resourceJson("page_config.json")
    val protocols = resourceJson("protocols.json")["protocols"].asList().map { it.asMap() }

    val users = mutableListOf<StubUser>()
    val smsCodes = mutableMapOf<String, String>()
    val captchaCodes = mutableMapOf<String, String>()
    /** random_num handed out for the several-users choice -> user id; used once. */
    val randomNums = mutableMapOf<String, String>()
    val accessTokens = mutableMapOf<String, AccessToken>()
    val refreshTokens = mutableMapOf<String, Session>()
    /** AppBaseRouter replies by source, set by tests; a source without one just navigates. */
    val routers = mutableMapOf<Long, Map<String, Any?>>()
    val loginLog = mutableListOf<Map<String, Any?>>()

    private var nextUserId = 100001
    private val random = SecureRandom()

    init {
        seed["users"].asList().map { it.asMap() }.forEach { item ->
            val user = addUser(item["phone"] as String, item["password"] as String?, item["name"] as String?)
            (item["image"] as String?)?.let { user.image = it }
            (item["sex"] as Long?)?.let { user.sex = it.toInt() }
            for (list in listOf("reminders", "todos", "sessions", "family_members")) {
                item[list].asList().forEach { addUserData(user, list, it.asMap()) }
            }
        }
    }

    fun addUser(phone: String, password: String?, name: String?): StubUser {
        // Ids count up from 100001, so userStatus can read them as numbers; a password is kept as
        // md5 applied three times.
        val user = StubUser(
            userId = (nextUserId++).toString(),
            phone = phone,
            passwordHash = password?.let { md5(md5(md5(it))) },
            name = name ?: "用户" + phone.takeLast(4),
            image = "https://m.health.example/avatar/default.png",
            sex = 0,
            createdAt = System.currentTimeMillis()
        )
        users += user
        return user
    }

    fun addUserData(user: StubUser, list: String, item: Map<String, Any?>) {
        val stored = item.toMutableMap()
        when (list) {
            "todos" -> {
                stored.putIfAbsent("userId", user.userId)
                stored.putIfAbsent("userSource", 1L)
            }
            "sessions" -> {
                stored.putIfAbsent("user_id", user.userId)
                stored.putIfAbsent("session_id", UUID.randomUUID().toString())
                stored.putIfAbsent("created_at", LocalDateTime.now().format(SESSION_TIME_FORMAT))
            }
            "reminders" -> stored.putIfAbsent("done", false)
            "family_members" -> Unit
            else -> error("unknown user list $list")
        }
        user.list(list) += stored
    }

    fun usersByPhone(phone: String) = users.filter { it.phone == phone }

    fun user(userId: String) = users.firstOrNull { it.userId == userId }

    /**
     * A new session for the user; returns its access token and refresh token.
     */
    fun login(user: StubUser): Pair<String, String> {
        val session = Session(user.userId, token("rt"), System.currentTimeMillis() + REFRESH_TTL)
        // Refresh tokens are never removed, so a session can get new access tokens until
        // refreshExpiresAt.
        refreshTokens[session.refreshToken] = session
        return newAccessToken(session) to session.refreshToken
    }

    fun newAccessToken(session: Session): String {
        val accessToken = token("at")
        accessTokens[accessToken] = AccessToken(session, System.currentTimeMillis() + ACCESS_TTL)
        return accessToken
    }

    fun newRandomNum(userId: String): String = token("rn").also { randomNums[it] = userId }

    fun newCode(length: Int, chars: String) = (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")

    private fun token(prefix: String) = prefix + "_" + UUID.randomUUID().toString().replace("-", "")

    companion object {
        const val ACCESS_TTL = 2 * 60 * 60 * 1000L
        const val REFRESH_TTL = 30 * 24 * 60 * 60 * 1000L
        private val SESSION_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        /**
         * As LoginVm.md5: lowercase hex of the UTF-8 bytes.
         */
        fun md5(input: String): String =
            MessageDigest.getInstance("MD5").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
