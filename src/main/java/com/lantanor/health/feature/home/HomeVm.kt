/*
 * Backs the home screen by exposing bottom-bar labels and icons, gating startup on the privacy
 * agreement and submitting signed protocols. On creation, one coroutine either runs gvm.init or
 * raises the agreement dialog flag. A second coroutine watches gvm.hasLogin.
 * updateAgreementUserPrivacyProtocol answers that dialog. supple wraps its request in start and
 * stop loading calls, and handleError also ends loading on errors.
 */
package com.lantanor.health.feature.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.base.BaseVM
import com.lantanor.health.base.isOk
import com.lantanor.health.base.msg
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.remote.model.Session
import com.lantanor.health.repo.remote.model.SessionListResponse
import com.lantanor.health.repo.remote.model.SignProtoc
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.TimeCategory
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class HomeVm @Inject constructor(
    val userRepo: UserRepo
) : BaseVM() {

    /**
     * These three lists are parallel: index i gives one tab's title, normal icon and selected
     * icon, and the middle slot has an empty title and the same icon in both states.
     */
    val btmBarTitles = listOf("首页", "健康", "", "商城", "我的")
    val btmBarIcons = listOf(
        R.mipmap.icon_index_1,
        R.mipmap.icon_index_2,
        R.mipmap.bottom_index3,
        R.mipmap.icon_index_4,
        R.mipmap.icon_index_5
    )
    val btmBarIconsSelect = listOf(
        R.mipmap.icon_index_1_sel,
        R.mipmap.icon_index_2_sel,
        R.mipmap.bottom_index3,
        R.mipmap.icon_index_4_sel,
        R.mipmap.icon_index_5_sel
    )
    val conversationList = mutableStateOf<SessionListResponse?>(null)
    val groupList = mutableStateOf<MutableMap<TimeCategory, MutableList<Session>>?>(null)
    // 已按其 tab 参数切过 tab 的那次导航（本页的返回栈条目）
    var tabArgsOwner: Any? = null

    init {
        safeLaunch {
            if (App.gvm().hasAgreementUserPrivacyProtocol.value) {
                gvm.init()
            } else {
                gvm.agreementProtocolDialog.value = true
            }
        }
        safeLaunch {
            // For every false value it clears the shared gvm.conversationList, not this model's
            // own conversationList.
            gvm.hasLogin.collectLatest {
                if (!it) {
                    gvm.conversationList.value = null
                }
            }
        }
    }

    /**
     * If the request in supple throws, its own stopLoading is skipped, so loading is also ended
     * here.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        stopLoading()
    }

    /**
     * Closes the dialog whether the user agreed or declined, and does not call gvm.init itself.
     */
    fun updateAgreementUserPrivacyProtocol(isAgree: Boolean) {
        gvm.updateAgreementUserPrivacyProtocol(isAgree)
        gvm.agreementProtocolDialog.value = false
    }


    fun supple(protoc: List<SignProtoc>) {
        safeLaunch {
            startLoading()
            val resp = userRepo.doctorPaymentSupple(protoc)
            stopLoading()
            LOG.d("HomeVm", "supple: $resp")
            // Only failures reach the user, as a toast; a successful response is just logged.
            if (!resp.isOk()) {
                toast(resp.msg())
            }
        }
    }
}
