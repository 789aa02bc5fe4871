/*
 * Backs the settings screen: it supplies its menu entries and a list of client protocols. Each
 * ItemType entry pairs a title and icon resource with a click action that navigates through the
 * router returned by App.gvm(). itemList arranges entries into groups for display. On construction
 * the view model asks UserRepo for the protocol list and, when the response passes isOk and
 * carries data, replaces the contents of protocols, a Compose snapshot list that composables
 * reading it observe.
 */
package com.lantanor.health.feature.me

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.isOk
import com.lantanor.health.feature.destinations.DelTracePageDestination
import com.lantanor.health.feature.destinations.LoginPageDestination
import com.lantanor.health.feature.destinations.NotifyPageDestination
import com.lantanor.health.feature.destinations.PersonCollectInfoPageDestination
import com.lantanor.health.feature.destinations.ProtocolDetailPageDestination
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.model.ProtocolInfo
import javax.inject.Inject

class SettingVm @Inject constructor(private val userRepo: UserRepo) : BaseVM() {

    /**
     * onClick defaults to null, so an entry may carry no action, though each entry declared here
     * supplies one. Every action calls nav through router()?., so a click does nothing when
     * router() returns null.
     */
    enum class ItemType(val title: String, val iconRes: Int, val onClick: (() -> Unit)? = null) {
        NOTIFICATION_PERSONALIZATION(
            title = "通知与个性化",
            iconRes = R.mipmap.duoer_me_notify,
            onClick = {
                App.gvm().router()?.nav(NotifyPageDestination)
            }
        ),
        SYSTEM_SETTINGS(
            title = "系统设置",
            iconRes = R.mipmap.duoer_me_setting,
            onClick = {
                App.gvm().navToSysPermissionSetting()
            }
        ),
        USER_AGREEMENT(
            title = "用户注册协议",
            iconRes = R.mipmap.duoer_me_notify,
            onClick = {
                App.gvm()
                    .router()
                    ?.nav(
                        WebV2Page3Destination(
                            "https://portal.example/newAgreement?code=3a9b63a784be4251ad51f36a491529b7" +
                                    "&title=%E5%8C%BB%E7%94%9F%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE"
                        )
                    )
            }
        ),
        PRIVACY_POLICY(
            title = "隐私政策",
            iconRes = R.mipmap.duoer_me_privacy,
            onClick = {
                App.gvm()
                    .router()
                    ?.nav(
                        WebV2Page3Destination(
                            "https://portal.example/newAgreement?code=8689dcd4a5a94559b4be4f6086c80698" +
                                    "&title=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96"
                        )
                    )
            }
        ),
        /**
         * Login-gated: hasLogin is read at click time, so a user who is not logged in is sent to
         * the login page instead of the collected-info page.
         */
        PERSONAL_INFO_LIST(
            title = "个人信息清单",
            iconRes = R.mipmap.duoer_me_personal,
            onClick = {
                if (App.gvm().hasLogin.value) {
                    App.gvm().router()?.nav(PersonCollectInfoPageDestination)
                } else {
                    App.gvm().router()?.nav(LoginPageDestination)
                }
            }
        ),
        THIRD_PARTY_INFO_SHARE_LIST(
            title = "第三方信息共享清单",
            iconRes = R.mipmap.duoer_me_third_list,
            onClick = {
                App.gvm()
                    .router()
                    ?.nav(ProtocolDetailPageDestination("https://terms.example/health-app/terms/third-party-sdk"))
            }
        ),
        /**
         * Uses the same login gate as PERSONAL_INFO_LIST: logged-in users open the web page, and
         * others go to login.
         */
        DELETE_ACCOUNT(
            title = "注销账户",
            iconRes = R.mipmap.duoer_me_power,
            onClick = {
                if (App.gvm().hasLogin.value) {
                    App.gvm()
                        .router()
                        ?.nav(WebV2Page3Destination("https://terms.example/communal-agreement/APPCANCEL"))
                } else {
                    App.gvm().router()?.nav(LoginPageDestination)
                }
            }
        ),
        DELETE_APP_TRACE(
            title = "删除当前应用服务痕迹",
            iconRes = R.mipmap.duoer_me_clear_trace,
            onClick = {
                App.gvm().router()?.nav(DelTracePageDestination)
            }
        ),
        DELETE_AGREE_PROTOCOL(
            title = "撤销同意隐私政策",
            iconRes = R.mipmap.duoer_me_reject,
            onClick = {
            }
        )
    }

    /**
     * The outer order is the group order and each inner order is the row order, so three groups
     * hold two, three and three entries.
     */
    val itemList = listOf<List<ItemType>>(
        listOf(
            ItemType.NOTIFICATION_PERSONALIZATION, ItemType.SYSTEM_SETTINGS
        ),
        listOf(
            ItemType.USER_AGREEMENT,
            ItemType.PERSONAL_INFO_LIST,
            ItemType.THIRD_PARTY_INFO_SHARE_LIST,
        ),
        listOf(
            ItemType.DELETE_ACCOUNT, ItemType.DELETE_APP_TRACE, ItemType.DELETE_AGREE_PROTOCOL
        )
    )

    /**
     * Starts empty and changes only when a load succeeds. A failed response or null data leaves
     * the previous contents in place.
     */
    val protocols: SnapshotStateList<ProtocolInfo> = mutableStateListOf<ProtocolInfo>()
    /**
     * The load is started once per view model instance. It does not run again on recomposition.
     */
    init {
        safeLaunch {
            loadProtocols()
        }
    }

    private fun loadProtocols() {
        safeLaunch {
            userRepo.configClientProtocolList().let {
                // Both checks must pass. A response that passes isOk but has null data leaves the
                // list unchanged.
                if (it.isOk()) {
                    it.data?.let { data ->
                        protocols.apply {
                            // Clearing first makes the new data replace the old instead of adding
                            // to it. For example, a list holding 3 protocols followed by a
                            // response with 2 ends up holding exactly those 2.
                            clear()
                            addAll(data.protocol_list)
                        }
                    }
                }
            }
        }
    }
}
