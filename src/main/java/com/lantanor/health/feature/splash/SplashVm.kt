package com.lantanor.health.feature.splash

import com.lantanor.health.base.BaseVM
import com.lantanor.health.feature.destinations.HomePageDestination
import com.lantanor.health.feature.destinations.ProtocolPageDestination
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SplashVm @Inject constructor() : BaseVM() {

    /**
     * After the splash has shown, opens the consent page when the privacy agreement was not given,
     * else home. The splash leaves the back stack either way.
     */
    suspend fun autoNav() {
        delay(SPLASH_MILLIS)
        val agreed = gvm.userRepo().loadAgreementUserPrivacyProtocolStatus()
        // The store may answer on another thread; navigation runs on the main one.
        withContext(Dispatchers.Main) {
            if (agreed) {
                router().nav(HomePageDestination(), true)
            } else {
                router().nav(ProtocolPageDestination, true)
            }
        }
    }

    companion object {
        const val SPLASH_MILLIS = 1500L
    }
}
