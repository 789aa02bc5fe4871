/*
 * Holds three on/off settings (notifications, personalized service, personalized ads) as Compose
 * state for the UI. It loads their stored values from UserRepo once when created and writes each
 * one back after a toggle. Each toggle flips the state first and then saves the new value in a
 * coroutine, so the screen updates before the save finishes.
 */
package com.lantanor.health.feature.me.notify

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.lantanor.health.base.BaseVM
import com.lantanor.health.repo.UserRepo
import com.lantanor.health.repo.local.UserLocalService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class NotifyVm @Inject constructor(
    private val userRepo: UserRepo,
    val application: Application
) : BaseVM() {

    val allowNotify: MutableState<Boolean> = mutableStateOf(false)
    val allowPersonalizeService: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts as true, matching the fallback used when loading this key, while the other two start
     * and fall back to false.
     */
    val allowPersonalizeAd: MutableState<Boolean> = mutableStateOf(true)

    init {
        // Until this coroutine assigns them, the fields hold their initial defaults.
        viewModelScope.launch {
            allowNotify.value = userRepo.loadEnabled(UserLocalService.ENABLE_NOTIFY, false)
            allowPersonalizeService.value =
                userRepo.loadEnabled(UserLocalService.ENABLE_PERSONAL_SERVICE, false)
            allowPersonalizeAd.value =
                userRepo.loadEnabled(UserLocalService.ENABLE_PERSONAL_AD, true)
        }
    }

    public fun changeStatePersonalizeService() {
        allowPersonalizeService.value = !allowPersonalizeService.value
        // The save reads the value after the flip, so if it was false, true is stored.
        viewModelScope.launch {
            userRepo.saveEnabled(
                UserLocalService.ENABLE_PERSONAL_SERVICE,
                allowPersonalizeService.value
            )
        }
    }


    public fun changeStatePersonalizeAd() {
        allowPersonalizeAd.value = !allowPersonalizeAd.value
        viewModelScope.launch {
            userRepo.saveEnabled(UserLocalService.ENABLE_PERSONAL_AD, allowPersonalizeAd.value)
        }
    }

    public fun changeStateNotify() {
        allowNotify.value = !allowNotify.value
        viewModelScope.launch {
            userRepo.saveEnabled(UserLocalService.ENABLE_NOTIFY, allowNotify.value)
        }
    }


}
