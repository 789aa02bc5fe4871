/*
 * Copies captcha input to the view model, ignoring input over four characters.
 */
package com.lantanor.health.feature.login

class CaptchaChangeHandler(
    private val vm: LoginVm,
) : (String) -> Unit {
    override operator fun invoke(captcha: String) {
        if (captcha.length <= 4) {
            vm.captchaText.value = captcha
        }
    }
}
