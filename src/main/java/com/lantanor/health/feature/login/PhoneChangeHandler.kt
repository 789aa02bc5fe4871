package com.lantanor.health.feature.login

class PhoneChangeHandler(
    private val vm: LoginVm,
) : (String) -> Unit {
    override operator fun invoke(phone: String) {
        // Input over 11 characters is dropped whole, keeping the previous phone value. Both login forms
        // share this phone field.
        if (phone.length <= 11) {
            vm.phone.value = phone
        }
    }
}
