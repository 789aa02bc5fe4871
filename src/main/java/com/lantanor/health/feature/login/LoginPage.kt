/*
 * Builds the login screen in Compose, driven entirely by LoginVm: every value, flag and list shown
 * is read from vm, and every user action goes to one of its methods. The page switches on
 * vm.isSmsLogin between a password-plus-captcha form and a phone-plus-SMS-code form, while the
 * phone row, login button and agreement line appear in both. Taps on the phone row are routed to
 * vm.uncheckedProtoClick until the agreement is accepted, because the phone field stays disabled
 * until then. The system back press is always intercepted, and a user-selection dialog and a
 * loading dialog are layered on from view-model state. InputField supplies the borderless text
 * field used by every input.
 */
package com.lantanor.health.feature.login

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.base.BaseViewState
import com.lantanor.health.router.withArgs
import com.lantanor.health.theme.QsDoctorTheme
import com.lantanor.health.theme.contentTipColor
import com.lantanor.health.theme.contentTitleColor
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.LOG
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.utils.valOrEmpty
import com.lantanor.health.widgets.Base64Image
import com.lantanor.health.widgets.ClickableMessageText
import com.lantanor.health.widgets.DialogSelUser
import com.lantanor.health.widgets.HDivider
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.LoadingDialog
import com.lantanor.health.widgets.PrimaryButton
import com.lantanor.health.widgets.TopBar
import com.lantanor.health.widgets.WSpace

/**
 * The view model defaults to a Hilt-provided LoginVm, so callers, including the preview below,
 * normally pass nothing.
 */
@Composable
fun LoginPage(vm: LoginVm = hiltViewModel<LoginVm>()) {
    // collectAsState exposes the latest value of the view model's uiState StateFlow as Compose
    // State, and reading vs.value recomposes on change; only the Loading case is checked, at the
    // bottom, to drive the loading dialog.
    val vs = vm.uiState.collectAsState()

    // The cast throws a ClassCastException if the composition's context is not an Activity, so
    // this page must be hosted directly by one.
    val activity = LocalContext.current as Activity
    // Enabled with true, this handler consumes every back press while the page is shown, so the
    // default back navigation never runs here.
    BackHandler(true) {
        LOG.d("LoginPage", "BackHandler")
        // A null and an empty pending callback id are treated alike: both send the user to the
        // "/home" route with a tab argument of 0.
        if (App.gvm().pendingLoginCallbackId.isNullOrEmpty()) {
            vm.router().nav(
                withArgs(
                    "/home",
                    "tab" to 0
                )
            )
        } else {
            // When a pending callback id is present, back ends the flow through postLoginSuccess
            // with an empty string instead of navigating.
            App.gvm().postLoginSuccess("")
        }
    }

    // The top bar's own back arrow calls vm::topBarBack, which is separate from the system back
    // handling above.
    Scaffold(
        topBar = { TopBar(backgroundColor = Color.White, onBack = vm::topBarBack) },
        containerColor = Color.White
    ) { padding ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 40.w)
        ) {
            HSpace(height = 200.w)
            // The logo is a mipmap resource loaded through Coil's async painter; FillWidth scales
            // it to the 240-unit box width, keeping its aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(model = R.mipmap.splash_logo),
                contentDescription = null,
                modifier = Modifier
                    .width(240.w)
                    .height(72.w),
                contentScale = ContentScale.FillWidth
            )

            HSpace(height = 200.w)
            // false shows the password and captcha rows, true shows the SMS code row; both
            // branches bind the same vm.phone, so a typed number stays when the mode switches.
            when (vm.isSmsLogin.value) {
                false -> {
                    // 密码登录
                    Column(
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // While the agreement is unchecked, the whole row is clickable and reports
                        // to vm.uncheckedProtoClick; once it is checked, a plain Modifier is used
                        // so taps reach the enabled text field instead.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .height(120.w)
                                .then(if (!vm.isProtoChecked.value) Modifier.clickable(onClick = vm::uncheckedProtoClick) else Modifier)
                        ) {
                            // Leading 40-unit icon supplied as an inline PNG data URI.
                            Base64Image(
                                modifier = Modifier.size(40.w),
                                base64Data = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAADlQTFRFAAAAgID/v7+/qqqqlaqqlZ+ql5yslpuqmJ6tmJ6smZ2tmZ6smJ2smZ2smZ6tmJ2smJ2smJ2smJ2sHqZa6AAAABJ0Uk5TAAIEBgwYMTNUXHCdpsrM2PP8E9yvqwAAAHdJREFUOMvt1LEOgCAQA1AF9AD14Pr/H+vCoII5JuNAp6Z5c6fpD/FJcI8k33JopSETonlMJiLVUGCqzUBqCJSyENHyHBvQZQDZ6XDemXmfdaiOAw444HULBzMzH0GDW/mSTYN2JSKi1b7C7kvpPqnu2+s+0s9zAqSoEGUEYEkJAAAAAElFTkSuQmCC"
                            )
                            // Enabled only when isProtoChecked is exactly true; a disabled
                            // TextField ignores taps and typing, which is why the row-level click
                            // above is needed to react to them.
                            InputField(
                                text = vm.phone.value,
                                placeholder = "输入手机号",
                                keyboardType = KeyboardType.Phone,
                                enable = vm.isProtoChecked.value == true,
                                onValueChange = vm::phoneChanged
                            )
                        }
                        // HDivider lines separate the rows, taking the place of the text fields'
                        // indicator lines, which InputField makes transparent.
                        HDivider()
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.height(120.w)
                        ) {
                            Base64Image(
                                modifier = Modifier.size(40.w),
                                base64Data = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAA////gICAkpK2n5+/jo6qmZmzkqS2mZmqn5+1m5utmaGqlJytmZ+smZ+qm6Gsmp+vl6GsmJ2ump6wmZ2um5+wmZ+ump2vmJ6smZ+tmJ2rl52tmJ6um52tl52smJ2ul52rmZ2tl56tl52rmJ6smZ2tmZ2tl52tmZ6tmJysmJ2rmJ2tmZ6tmJ6smJ2smJ2tmZ2smJ2smJysmZ2smJ2smJ2smJ2smJ2smZ2smJ2tmJ2smJ2smJ2tmJ2smJ2rmZ2smJ2tmJ2smJ2smZ2smZ6smJ2smJ2smZ6tmJ2sE+la6QAAAEh0Uk5TAAECBwgJCg4PGBweHygtLjAxOTo8PVVWWVpeYGFjZWhzc3Z9fn+AgomLnqSlqKmru8HCysvNzt3g4uPm6On09PX2+fn5/P7+JdpP8AAAAMlJREFUOMvtk9cSgjAURBE79t4VCxbsHXsD3P//ImcsjI2YGdEn9ikzOdncu8llGFPGyccL+uJ9GleQQZJcuPnJikhwFBX56lmESCxMBH9ZCBCIoLb/I9Dfy1peEFe9a30G08Ao8oix+RX27perkzOoLe6Oi02AfvBNjY7qFpuK/Yp5O0dIcZ1mPG0VUuJ8qLbDumzT7zo6BgYhJjWH2uSI8bC5JZQpMAx/zNHZOGCRsdAEHig5//qEhoI87celHgXq4aIfV1Nf6wSiV0hYRnvhGgAAAABJRU5ErkJggg=="
                            )
                            // weight(1f) lets the field share only the width left after the
                            // fixed-size icons; without it, the field's fillMaxWidth would take
                            // the remaining width before the trailing toggle icon is measured.
                            // isSecure masks the typed characters.
                            InputField(
                                text = vm.pwd.value,
                                placeholder = "输入密码",
                                keyboardType = KeyboardType.Password,
                                isSecure = vm.isSecure.value,
                                modifier = Modifier.weight(1f),
                                onValueChange = vm::passwordChanged
                            )
                            // Tapping this icon calls vm.toggleSecure; its image is chosen from
                            // the same isSecure value that masks the field, so the icon and the
                            // masking change together.
                            Base64Image(
                                modifier = Modifier
                                    .size(40.w)
                                    .clickable(onClick = vm::toggleSecure),
                                base64Data = if (!vm.isSecure.value) "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAAAAAAAP//gICAmZmZmZnMgKqqkpK2mZmzi6KimZmmmaOtk52nnZ2xlJytmJ+slp2qmZ+smp+vl5ysmp6qm56umKCrmKCvmJuumJ+umJyumZytmJ6rl52tmJ+ul5yrmZ2ul52rmZ2rmJyrmZ2smZ+umJ2umZysmJ2smJ2smJ2smZ2tmJysmJ6smZ2smZ2tmJysmZ6smJysmJ2rl5ytmJ2smJ2smJ2tl52smJ2smJ2rmZ2smJ2smJ2smJ6smJ2smJ6smJ2smJ2smJ2tmZ6smJysmJ2smJ2smJ2slWGG4wAAAEh0Uk5TAAEBAgUFBgcKCxQZGhofJScoMDE/QkNDRUVIS09RUlhrc3p8h4eNjpSXmaKjra+3xMXHyczY3d3g5ujq7fHx8vb3+Pj5+/z+3mS4iQAAARdJREFUOMvtU9cOwjAMLLOMsil7r5a99973/18EFWmgjCpF4o178eV0kWPH5rg/fgBnSu7MtttZR045dWz+2hIUy5r/g81TP+HcK4oCzwtisXfGqe55YzPl1thXA3chUN1jnTM9+1xtoOnVat4m0HZptdAE8/RrmvQck+CjIK7QFQh3ZMvlrIMchC5W4t2X2aFhJzwxVUqeJsjR3sAuo/qSB0hmwiNH9AuFPo4RIpglHJI3Gt6gpN6xjiEpUcLYqmolbMJK9C0g00fEMbQp0TZEjIoyFr5rGKBloVoelRupIE9FSwsDI0ZN6phO6g/FjF6K0bYnqtMe9oazfyHHBRmHgn3M2Af3YRXcPO/WWQUDy2VgXf/4GhdKQEBhvjTwZgAAAABJRU5ErkJggg==" else "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAAVxQTFRFAAAAAAAAAP//////gICAqqqqgL+/mZmZn5+fjqqqlZWqkqS2mZmmmZmqlJytm5uqlp6tlZyqmZ+slZuumJ6qmqCsl5yomJytmJyrmZ2vmJ+smZytl56rmp6umJyslp2tmJ6tl52smp2vmJ6tmJ6sl52rmp2umJ2tmZ6tmZ6tmJ2smZ6sl56smZ6smJ2tmZ6smJ+smp+smZ2tmZ6umZ6tmJ6tmZ2tl56smZ6smZ2rmZ2tmJysmp6smJ6smJ6tmJ6tmJ2smJ2rmJ6sl52smJ2tmZ6tmJ2smZ6tmJ2tmJ2tmJysmJ6smJ6smJ6tmJyrmJ2umJ2smZ2tmZ2tmJ2smJ6smZ6smZ6tmJ2smJ2smJysmJ2smJ2smJ2smZ2tmJ2smZ2smJ2smJ2smJ2smJ2smZ2smZ6smJ2sl52smJ2smJ6smJ2smJ2rmJ2sl5ysmJ2smJ2smJ2smJ2smZ6tmJ2sUHU54AAAAHN0Uk5TAAEBAQIDBAUICQwOFB4fISIkKCkqKyw+Q0ZKS0xMTU5UVlZXWVtbY2RmaGlsbG1ub29wcXZ5ent7fX1+foGDhoqPkJGSmJmbnp+jo62uury+vsDBwsXKzc7P093f5ebq7O3x9PT09fb29vj6+vv7/P3+/gv1tFsAAAEXSURBVBgZ7cFlUwJRFAbg11bsDuxaYEFUTFAwEGzFbgUDA/SePf9/RgYuVxxdvjvyPCj4+0rO98qQV3nktAhA6RXPIK95vixGSjcl+pHHYIK6kObjpB2mHO88C8nHvF2LX9XtMM9BGX7hp9V6/NAQjHN8CF88BhGLA1cTcjSPHQomMjxQJgyhtW08MHN0P+R1aprTG4pEmfl+vVUTxjgkNwkbAMvo1g3nuN4csQCwCXIjzUXCjoyq1w+3PxgOB/2T9FiBDLsgF1J0IgekTj6BdMHtkBxEOoAY6cha4gCkZV5Elk4xANYeKGfcAcnKx1B6rfimRjxXQrK8JathZoB3oRxxH8ys8RSUBV6BmenbRigtdx4U/EufVtM+7n+aTiUAAAAASUVORK5CYII="
                            )
                        }
                        HDivider()
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.height(120.w)
                        ) {
                            Base64Image(
                                modifier = Modifier.size(40.w),
                                base64Data = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAAcJQTFRFAAAAAAAAAP//qqqqgICAmZmZqqqqkra2n5+fqqqqmZmzoqK5nZ2xkqSkmZmqmZm7j5+vn5+vmZmmlZ+qn5+1mZmtmaOtk52nm5utlZ6nmZmql5enl5+vmZmompqunZ2xmJ6ql5yumZ+wlpusm6GsmJ2ump+vnJysmp+tmp6rmp6wl5url5+rmp6tmZytl56rl52tmp2tmJ+ump2smJ6tmZ+ul5yrmpyump+umJ6rmJ6umJ2tmZ6tmZ6tmZytmJ2smZ2smJ2tmJ+tmZ2tmZ2sl56tmZ6tmJyumZ2smJytmJ6tmZ6smJytmZ2rmZ2tmJ6rl5ysmJ6rmJ2smJ2sl5ytmJ2smJ2tmZ6smJ6tmZ6tmJ2smZ2tmJ2smJytmZ2smJ2tmJ2smZ2sl52rmJ2smJ6tmJ2smJ6tmZ2smJ6sl52rmZ2tmJ2smJysmZ2tl52smJ6sl52smZ2smJ2sl52smZ2tmJ6smZ6smJ2smJ2smJ2smZ2smJ2tmJ2smZ2smJ2sl52rmZ2tmJ2smJ2smJ2tmJ2smJ2tmJyrmJ2smJ2smJ6smJ2smJ2smJ2smZ6smJ2rmJ2sl5ysmJ2tmJ2smJ2smZ6tmJ2sZxhibwAAAJV0Uk5TAAEBAwQFBgcICQoLDQ4PDxAQFBgYGRkaHB0eICAjJicqLC0uLi8wMTU6OkBAREtMUVFSU1RVWFhYYWFjZGZnaGttbXN1dnZ3eHl5e3x9fYOEho2am5ycnZ6en6Kpqqyur6+xs7W4ur6/wMDBwsPFx8rL0NHR1NTY2t3g4uPj5OXl5ufo6evu7/Dx8/X3+fr6+/v8/v5rjXZ1AAABrUlEQVQYGd3B+V/LcQDH8XfTZJq5lVqlImdzVY6iKPctR4SQY6KL6LL0LWwSw3r9v7478vjsu33zq4fnU/+SrWfCX/rObtOSAg23pkj7cLthtfIqqDv3Mg5M3TxYeuBGBPjx6nxdgbL5G7ss4Hv4dK3Sak49/wZYXY1+GUaByc79q2Ty7+ucBEZlgI5q5VPdATKA3IAMIDcgA8gNyAByAzKAchRevyYbyABy8j7Akg1kWEAOyx/zeYdsLMgwT5FsKz3KWPGET9tlK2Jehlk2Sgp+fepTiu8ZH2uUtIlZGYbYJWmdRbhYtuIw1hal7GRIhju0y1YZod8v+fuJVCqtnbsytNKrpIoJBgOBQSYqlNFLqwxBYj4llY8zPMx4uTJ8MYIyDdCilM1jMFaqRS0MKMsh3iitZGSkRH+85rCyeKdpUq4mpr3KdoSZtXJaM8NROb2gW07d9ImW//2sPkuhU14SsOzqD1mdVxqSIzx59MAAAAAElFTkSuQmCC"
                            )
                            // isSecure keeps its default of false here, so the captcha text shows
                            // as typed; only the keyboard type is set.
                            InputField(
                                text = vm.captchaText.value,
                                placeholder = "输入验证码",
                                keyboardType = KeyboardType.Password,
                                modifier = Modifier.weight(1f),
                                onValueChange = vm::captchaChanged
                            )
                            // The captcha image is shown only when the view model holds a captcha
                            // with a non-empty image string; a null captcha, a null image or an
                            // empty string leaves just the input field in this row.
                            if (vm.captcha.value != null && vm.captcha.value?.image?.isNotEmpty() == true) {
                                // Tapping the captcha image calls vm.refreshCaptcha, so the user
                                // can request a new one.
                                Base64Image(
                                    modifier = Modifier
                                        .size(240.w, 80.w)
                                        .clickable(onClick = vm::refreshCaptcha),
                                    base64Data = vm.captcha.value?.image.valOrEmpty(),
                                )
                            }
                        }
                        HDivider()
                    }
                }

                // SMS form: the same gated phone row as the password form, followed by the SMS
                // code field and a send-code label.
                true -> {
                    // 短信验证码登录
                    Column(
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Same agreement gating as the password form's phone row: the row catches
                        // taps only while isProtoChecked is false.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .height(120.w)
                                .then(if (!vm.isProtoChecked.value) Modifier.clickable(onClick = vm::uncheckedProtoClick) else Modifier)
                        ) {
                            Base64Image(
                                modifier = Modifier.size(40.w),
                                base64Data = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAADlQTFRFAAAAgID/v7+/qqqqlaqqlZ+ql5yslpuqmJ6tmJ6smZ2tmZ6smJ2smZ2smZ6tmJ2smJ2smJ2smJ2sHqZa6AAAABJ0Uk5TAAIEBgwYMTNUXHCdpsrM2PP8E9yvqwAAAHdJREFUOMvt1LEOgCAQA1AF9AD14Pr/H+vCoII5JuNAp6Z5c6fpD/FJcI8k33JopSETonlMJiLVUGCqzUBqCJSyENHyHBvQZQDZ6XDemXmfdaiOAw444HULBzMzH0GDW/mSTYN2JSKi1b7C7kvpPqnu2+s+0s9zAqSoEGUEYEkJAAAAAElFTkSuQmCC"
                            )
                            InputField(
                                text = vm.phone.value,
                                placeholder = "输入手机号",
                                keyboardType = KeyboardType.Phone,
                                enable = vm.isProtoChecked.value == true,
                                onValueChange = vm::phoneChanged
                            )
                        }
                        HDivider()
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.height(120.w)
                        ) {
                            Base64Image(
                                modifier = Modifier.size(40.w),
                                base64Data = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAMAAAC7IEhfAAAAAXNSR0IArs4c6QAAANtQTFRFAAAA////gICAkpK2n5+/jo6qmZmzkqS2mZmqn5+1m5utmaGqlJytmZ+smZ+qm6Gsmp+vl6GsmJ2ump6wmZ2um5+wmZ+ump2vmJ6smZ+tmJ2rl52tmJ6um52tl52smJ2ul52rmZ2tl56tl52rmJ6smZ2tmZ2tl52tmZ6tmJysmJ2rmJ2tmZ6tmJ6smJ2smJ2tmZ2smJ2smJysmZ2smJ2smJ2smJ2smJ2smZ2smJ2tmJ2smJ2smJ2tmJ2smJ2rmZ2smJ2tmJ2smJ2smZ2smZ6smJ2smJ2smZ6tmJ2sE+la6QAAAEh0Uk5TAAECBwgJCg4PGBweHygtLjAxOTo8PVVWWVpeYGFjZWhzc3Z9fn+AgomLnqSlqKmru8HCysvNzt3g4uPm6On09PX2+fn5/P7+JdpP8AAAAMlJREFUOMvtk9cSgjAURBE79t4VCxbsHXsD3P//ImcsjI2YGdEn9ikzOdncu8llGFPGyccL+uJ9GleQQZJcuPnJikhwFBX56lmESCxMBH9ZCBCIoLb/I9Dfy1peEFe9a30G08Ao8oix+RX27perkzOoLe6Oi02AfvBNjY7qFpuK/Yp5O0dIcZ1mPG0VUuJ8qLbDumzT7zo6BgYhJjWH2uSI8bC5JZQpMAx/zNHZOGCRsdAEHig5//qEhoI87celHgXq4aIfV1Nf6wSiV0hYRnvhGgAAAABJRU5ErkJggg=="
                            )
                            // weight(1f) keeps room for the trailing send-code label beside the
                            // SMS code field.
                            InputField(
                                text = vm.sms.value,
                                placeholder = "输入短信验证码",
                                keyboardType = KeyboardType.Number,
                                modifier = Modifier.weight(1f),
                                onValueChange = vm::smsChanged
                            )
                            // While the countdown runs, the label shows the remaining count with
                            // an "s" suffix, and toInt drops any fraction, so 59.7 shows as "59s".
                            // Otherwise it shows the get-code label.
                            val smsTip = if (vm.isCountdownRunning.value) "${vm.countdown.value.toInt()}s" else "获取验证码"
                            // The label stays clickable in both states, so vm.sendSmsCode is
                            // called even while the countdown is displayed.
                            Text(
                                text = smsTip,
                                modifier = Modifier.clickable(onClick = vm::sendSmsCode),
                                color = primaryColor,
                                fontSize = 30.spa
                            )
                        }
                        HDivider()
                    }
                }
            }
            // One vm.loginClick serves both forms; the page passes no mode or field values to it.
            HSpace(80.w)
            // The corner radius is half of the button's height (45 of 90).
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().height(90.w),
                text = "登录",
                shape = RoundedCornerShape(45.w),
                onClick = vm::loginClick
            )
            HSpace(40.w)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // A RadioButton serves as the agreement checkbox: selected mirrors isProtoChecked,
                // and each tap calls vm.protocolCheckToggle. It is sized to 15 units and then
                // drawn at 80% scale, with a fixed grey when unselected.
                RadioButton(
                    selected = vm.isProtoChecked.value,
                    onClick = vm::protocolCheckToggle,
                    modifier = Modifier
                        .size(15.w)
                        .scale(0.8f),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = primaryColor,
                        unselectedColor = Color(0xFFCFD0D3)
                    )
                )
                WSpace(width = 40.w)
                // Each protocol title is wrapped in 《》. For titles "A" and "B", keys is ["《A》",
                // "《B》"] and the message reads 已阅读并同意《A》《B》; with no protocols, keys is empty and
                // only the prefix is shown.
                val keys = vm.protocols.map { "《" + it.protocolTitle + "》" }
                // The same bracketed strings that were joined into the message are passed as keys,
                // with primaryColor as highlightedColor; taps are handed to vm.protocolClick.
                ClickableMessageText(
                    Modifier,
                    "已阅读并同意" + keys.joinToString(""),
                    keys = keys,
                    highlightedColor = primaryColor,
                    onClick = vm::protocolClick
                )

            }
            HSpace(height = 180.w)
        }

        // The user-selection dialog is composed only while selUserList has entries, with
        // vm.selUserPicked as its callback.
        if (vm.selUserList.isNotEmpty()) {
            DialogSelUser(vm.selUserList, vm::selUserPicked)
        }

        // LoadingDialog receives true only while the collected state equals BaseViewState.Loading,
        // and false for every other state.
        LoadingDialog(vs.value == BaseViewState.Loading)
    }
}

/**
 * Thin wrapper over the Material3 TextField used for every input on the page. Container and
 * indicator colors are transparent in every state, so only the text and placeholder show and the
 * page's HDivider rows act as separators. isSecure switches on PasswordVisualTransformation, and
 * enable maps to the field's enabled flag.
 */
@Composable
fun InputField(
    text: String,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isSecure: Boolean = false,
    enable: Boolean = true,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit
) {
    // The caller's modifier comes before fillMaxWidth, so a weight set by the Row is kept and
    // fillMaxWidth then fills the weighted slot.
    TextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(0.dp)
            .border(1.dp, Color.Transparent, RoundedCornerShape(8.dp)),
        enabled = enable,
        textStyle = TextStyle(color = contentTitleColor, fontSize = 32.spa),
        placeholder = {
            Text(
                text = placeholder,
                color = contentTipColor,
                fontSize = 32.spa
            )
        },
        visualTransformation = if (isSecure) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

@Preview
@Composable
fun LoginPagePreview() {
    // Renders LoginPage inside QsDoctorTheme using its default view-model argument.
    QsDoctorTheme {
        LoginPage()
    }
}
