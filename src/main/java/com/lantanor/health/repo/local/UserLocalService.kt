/*
 * Keeps the signed-in user's session and a few app flags in a Preferences DataStore named
 * "user_store". Auth, user and ChatGPT user records are stored as Moshi JSON strings, and the
 * flags are stored as booleans. Every getter reads one snapshot of the store with first(), so it
 * returns the current value once and does not watch for later changes. A stored empty string means
 * "no record": saving null writes it, and the matching getter turns it back into null.
 */
package com.lantanor.health.repo.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.lantanor.health.repo.remote.model.AuthInfo
import com.lantanor.health.repo.remote.model.ChatgptUserInfo
import com.lantanor.health.repo.remote.model.User
import com.lantanor.health.utils.LOG
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class UserLocalService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moshi: Moshi,
) {

    /**
     * Only the first emission of the data flow is taken, so this is a one-time read. A missing key
     * yields the given default, for example 0 when no default is passed.
     */
    suspend fun getInt(key: Preferences.Key<Int>, default: Int = 0): Int {
        return context.userStore.data.map { it[key] ?: default }.first()
    }

    suspend fun saveInt(key: Preferences.Key<Int>, value: Int) {
        context.userStore.edit {
            it[key] = value
        }
    }

    /**
     * The fallback runs key value, then default, then false, so a missing key with a null default
     * returns false.
     */
    suspend fun getBoolean(key: Preferences.Key<Boolean>, default: Boolean? = null): Boolean {
        return context.userStore.data.map { it[key] ?: default ?: false }.first()
    }

    suspend fun saveBoolean(key: Preferences.Key<Boolean>, value: Boolean) {
        context.userStore.edit {
            it[key] = value
        }
    }


    /**
     * The try covers both the DataStore read and JSON parsing, so a read failure or malformed JSON
     * returns null instead of throwing.
     */
    suspend fun getAuth(): AuthInfo? {
        return try {
            val adapter = moshi.adapter(AuthInfo::class.java)
            val json = context.userStore.data.map { it[AUTH_INFO] ?: "" }.first().apply {
                // Only whether auth data is present is logged, never its content
                LOG.d("UserLocalService", "GlobalVm -> getAuth, empty = ${isEmpty()}")
            }
            // This return leaves the whole function, so the adapter never sees an empty string.
            if (json.isEmpty()) {
                return null
            }
            return adapter.fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    suspend fun saveAuth(auth: AuthInfo?) {
        // A null auth and a serialization failure both end up as "", so the key is overwritten
        // rather than removed, and getAuth later reports null.
        val json = try {
            auth?.let {
                val adapter = moshi.adapter(AuthInfo::class.java)
                adapter.toJson(auth)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""
        LOG.d("UserLocalService", "GlobalVm -> saveAuth, empty = ${json.isEmpty()}")
        context.userStore.edit {
            it[AUTH_INFO] = json
        }
    }

    /**
     * Works like getAuth but does not log, and it builds the adapter only after the empty check.
     */
    suspend fun getUserInfo(): User? {
        return try {
            val json = context.userStore.data.map { it[USER_INFO] ?: "" }.first()
            if (json.isEmpty()) {
                return null
            }
            val adapter = moshi.adapter(User::class.java)
            return adapter.fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    suspend fun saveUserInfo(info: User?) {
        // Follows the same null-or-failure-to-empty rule as saveAuth.
        val userJson = try {
            info?.let {
                val adapter = moshi.adapter(User::class.java)
                adapter.toJson(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""
        context.userStore.edit {
            it[USER_INFO] = userJson
        }
    }


    /**
     * Each save runs its own edit, so these four writes are not one transaction. A failure partway
     * leaves the earlier keys already reset. The privacy-agreement flag and the ENABLE_ keys are
     * not touched.
     */
    suspend fun clear() {
        saveAuth(null)
        saveUserInfo(null)
        saveChatgptUserInfo(null)
        saveAddSelfDialogStatus(false)
    }

    suspend fun saveAgreementUserPrivacyProtocolStatus(isAgree: Boolean) {
        context.userStore.edit {
            it[HAS_AGREEMENT_USER_PRIVACY_PROTOCOL] = isAgree
        }
    }

    suspend fun getAgreementUserPrivacyProtocolStatus(): Boolean {
        return context.userStore.data.map { it[HAS_AGREEMENT_USER_PRIVACY_PROTOCOL] ?: false }
            .first()
    }

    /**
     * clear() writes false here, so after a logout the getter reads false, the same as a key that
     * was never set.
     */
    suspend fun saveAddSelfDialogStatus(isShow: Boolean) {
        context.userStore.edit {
            it[FIRST_ADD_SELF_DIALOG_SHOW] = isShow
        }
    }

    suspend fun getAddSelfDialogStatus(): Boolean {
        return context.userStore.data.map { it[FIRST_ADD_SELF_DIALOG_SHOW] ?: false }
            .first()
    }

    /**
     * Follows the same empty-means-null and catch-all rules as getAuth.
     */
    suspend fun getChatgptUserInfo(): ChatgptUserInfo? {
        return try {
            val json = context.userStore.data.map { it[CHATGPT_USER_INFO] ?: "" }.first()
            if (json.isEmpty()) {
                return null
            }
            val adapter = moshi.adapter(ChatgptUserInfo::class.java)
            return adapter.fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    suspend fun saveChatgptUserInfo(info: ChatgptUserInfo?) {
        val chatgptUserInfoJson = try {
            info?.let {
                val adapter = moshi.adapter(ChatgptUserInfo::class.java)
                adapter.toJson(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } ?: ""
        context.userStore.edit {
            it[CHATGPT_USER_INFO] = chatgptUserInfoJson
        }
    }

    companion object {
        /**
         * The delegate sits in the companion, so every UserLocalService instance shares one
         * DataStore for this file name.
         */
        private val Context.userStore: DataStore<Preferences> by preferencesDataStore(name = "user_store")

        val HAS_AGREEMENT_USER_PRIVACY_PROTOCOL =
            booleanPreferencesKey("HAS_AGREEMENT_USER_PRIVACY_PROTOCOL")
        val FIRST_ADD_SELF_DIALOG_SHOW =
            booleanPreferencesKey("FIRST_ADD_SELF_DIALOG_SHOW")
        val AUTH_INFO = stringPreferencesKey("AUTH_INFO")
        val USER_INFO = stringPreferencesKey("USER_INFO")
        val CHATGPT_USER_INFO = stringPreferencesKey("CHATGPT_USER_INFO")

        /**
         * Within this class, these keys are reached only through the generic getBoolean and
         * saveBoolean, because no dedicated accessor exists for them.
         */
        val ENABLE_NOTIFY = booleanPreferencesKey("ENABLE_NOTIFY")
        val ENABLE_PERSONAL_AD = booleanPreferencesKey("ENABLE_PERSONAL_AD")
        val ENABLE_PERSONAL_SERVICE = booleanPreferencesKey("ENABLE_PERSONAL_SERVICE")


    }

}
