/*
 * Starts the app through AppTest and follows the navigation route from the splash to the consent
 * page and on to home, checking what the consent choice leaves in the view model and the saved
 * store. route() reads the current route and waitForRoute waits for one, because the splash moves
 * on by itself. StartAgreedTest overrides before() with agreed() so the consent is stored before
 * launch. NATIVE graphics let the screenshots render real pixels.
 */
package com.lantanor.health

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** S1-S3: the start, the splash and the consent page. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun splashThenConsentAgreeGoesHome() {
        // Read at once after launch, before the splash has moved on.
        assertEquals("splash_page", route())
        screenshot("start")
        waitForRoute("protocol_page")
        compose.onNodeWithText("用户协议与隐私政策").assertIsDisplayed()
        screenshot("consent")
        compose.onNodeWithText("同意").performClick()
        waitForRoute("/home")
        assertTrue(gvm.hasAgreementUserPrivacyProtocol.value)
        // Waits because the saved status may lag behind the in-memory flag and the navigation.
        waitFor { io { gvm.userRepo().loadAgreementUserPrivacyProtocolStatus() } }
    }

    @Test
    fun refusedConsentStaysAndTheDialogReopens() {
        waitForRoute("protocol_page")
        compose.onNodeWithText("拒绝").performClick()
        compose.onNodeWithText("用户协议与隐私政策").assertDoesNotExist()
        assertEquals("protocol_page", route())
        // Refusing keeps the user on the page and saves no agreement.
        assertFalse(io { gvm.userRepo().loadAgreementUserPrivacyProtocolStatus() })
        compose.onNodeWithText("查看相关协议").performClick()
        compose.onNodeWithText("用户协议与隐私政策").assertIsDisplayed()
    }
}

/** S2: with the agreement given before, the splash goes home. */
@RunWith(AndroidJUnit4::class)
class StartAgreedTest : AppTest() {
    override fun before() = agreed()

    @Test
    fun splashGoesHome() {
        waitForRoute("/home")
    }
}
