package com.lantanor.health.feature.splash

import com.lantanor.health.base.BaseVM
import com.lantanor.health.feature.destinations.HomePageDestination
import com.lantanor.health.feature.destinations.ProtocolPageDestination
import javax.inject.Inject
import kotlinx.coroutines.delay

class SplashVm @Inject constructor() : BaseVM() {

    /**
     * After the splash has shown, opens the consent page when the privacy agreement was not given,
     * else home. The splash leaves the back stack either way.
     */
    suspend fun autoNav() {
        delay(SPLASH_MILLIS)
        if (gvm.userRepo().loadAgreementUserPrivacyProtocolStatus()) {
            router().nav(HomePageDestination(), true)
        } else {
            router().nav(ProtocolPageDestination, true)
        }
    }

    companion object {
        const val SPLASH_MILLIS = 1500L
    }
}
