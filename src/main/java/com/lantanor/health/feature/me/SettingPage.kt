/*
 * Builds the settings screen. It shows a scrollable column of grouped setting rows from SettingVm,
 * a logout button that appears only while the global login flag is true, and centered contact and
 * registration lines that open the dialer or a browser. Tapping a row runs the item's own onClick,
 * navigates to a web page for a protocol, or sets a local boolean that shows one of the dialogs
 * composed after the Scaffold. Most dialog flags are remember'd states owned here. The
 * registration notice instead reads and clears App.gvm().dialogSetting. ActionTile is a separate
 * title/value row with an optional trailing arrow.
 */
package com.lantanor.health.feature.me

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.feature.destinations.WebV2Page3Destination
import com.lantanor.health.theme.QsDoctorTheme
import com.lantanor.health.theme.contentTitleColor
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.utils.h
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.DefaultDialog
import com.lantanor.health.widgets.DialogRouterSimple
import com.lantanor.health.widgets.DialogSimple
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.PrimaryButton
import com.lantanor.health.widgets.TitleItem
import com.lantanor.health.widgets.roundedBackground
import com.ramcosta.composedestinations.annotation.Destination

/**
 * Navigation destination with no arguments, so all of its data comes from SettingVm and the global
 * App view model.
 */
@Destination
@Composable
fun SettingPage() {
    // Each flag drives a dialog composed after the Scaffold. remember keeps the value across
    // recompositions of this page.
    val showConfirmDialog = remember { mutableStateOf(false) }
    val showRejectProtocol = remember { mutableStateOf(false) }
    val showLogout = remember { mutableStateOf(false) }

    // Collected as Compose state, so the logout button appears or disappears whenever the global
    // login flow emits a new value.
    val hasLogin by App.gvm().hasLogin.collectAsState()

    // Obtained through Hilt from the current ViewModelStoreOwner. It supplies itemList, which is a
    // list of row groups, and the protocols list.
    val vm = hiltViewModel<SettingVm>()
    val scrollOffset = remember { mutableFloatStateOf(0f) }

    // The top bar comes from SettingPageSlots. pad holds the space Scaffold reserves for it and is
    // applied before the 30.w horizontal page margin.
    Scaffold(
        topBar = SettingPageSlots.topBar,
        containerColor = pageBodyBackgroundColor
    ) { pad ->
        Column(
            Modifier
                .padding(pad)
                .padding(horizontal = 30.w)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .offset(y = 0.h)
                    .padding(bottom = 98.w)
                    .padding(horizontal = 0.w)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each element of itemList is one group and becomes one rounded card. A 20.w gap
                // follows every card, including the last one, before the logout button.
                vm.itemList.forEach { itemList ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .roundedBackground()
                            .padding(vertical = 40.w, horizontal = 30.w),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // j is the row's position inside its group. It is used only to decide
                        // whether a 56.w space follows the row.
                        itemList.forEachIndexed { j, item ->
                            if (item == SettingVm.ItemType.USER_AGREEMENT) {
                                //用户协议
                                vm.protocols.forEachIndexed { index, protocol ->
                                    val onProtocolClick = remember(protocol) {
                                        {
                                            // The protocol's sign is appended after a
                                            // loadProtocol## prefix in the one string argument.
                                            // router() is called with a safe call, so a null
                                            // router makes the tap do nothing.
                                            App.gvm().router()?.nav(
                                                WebV2Page3Destination("loadProtocol##${protocol.protocolSign}")
                                            )
                                        }
                                    }
                                    // The USER_AGREEMENT item expands into one row per protocol.
                                    // Each row reuses that item's icon but shows the protocol's
                                    // own title.
                                    TitleItem(
                                        itemTitle = protocol.protocolTitle,
                                        iconRes = item.iconRes,
                                        onItemClick = onProtocolClick
                                    )
                                    // A space follows every protocol row unless it is the last
                                    // protocol and the agreement item is also last in its group.
                                    // Example: with 3 protocols in a 2-item group at j = 1, rows 0
                                    // and 1 get a space and row 2 does not; at j = 0 all three do.
                                    if (index < vm.protocols.size - 1 || j < itemList.size - 1) {
                                        HSpace(56.w)
                                    }
                                }
                            } else {
                                // Keyed on item, so the lambda is rebuilt only when a different
                                // item occupies this slot. It captures showRejectProtocol, which
                                // remember keeps as the same object.
                                val onItemClick = remember(item) {
                                    {
                                        // Revoking consent is caught here because it has to open
                                        // the page-local confirmation dialog. Every other item
                                        // runs its own onClick, and a null onClick makes the tap
                                        // do nothing.
                                        if (item == SettingVm.ItemType.DELETE_AGREE_PROTOCOL) {
                                            showRejectProtocol.value = true
                                        } else {
                                            item.onClick?.invoke()
                                        }
                                    }
                                }

                                TitleItem(item.title, item.iconRes, onItemClick)
                                // No space after the last row; the card's 40.w vertical padding
                                // closes the group instead.
                                if (j < itemList.size - 1) {
                                    HSpace(56.w)
                                }
                            }

                        }
                    }
                    HSpace(20.w)
                }

                // Tapping the button only raises showLogout. The actual logout happens in the
                // dialog's confirm callback below.
                if (hasLogin) {
                    val onLogoutClick = remember {
                        {
                            showLogout.value = true
                        }
                    }
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = "退出登录",
                        shape = RoundedCornerShape(50.w),
                        showBorder = true,
                        borderColor = Color(0xFF32C3AF),
                        contentColor = Color(0xFF32C3AF),
                        backgroundColor = Color.Transparent,
                        onClick = onLogoutClick,
                    )
                    HSpace(30.w)
                }
                // The number shown in the text and the number passed to navTell are separate
                // literals, so they must be changed together.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            App.gvm().navTell("400-000-0000")
                        },
                    textAlign = TextAlign.Center,
                    text = "客服电话:400-000-0000",
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 24.spa,
                        fontWeight = FontWeight(400),
                        lineHeight = 34.spa
                    )
                )

                HSpace(5.w)

                // This line and the next registration line open the same page through
                // navToBrowser.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
                        },
                    textAlign = TextAlign.Center,
                    text = "APP名称：示例应用",
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 24.spa,
                        fontWeight = FontWeight(400),
                        lineHeight = 34.spa
                    )
                )
                HSpace(5.w)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            App.gvm().navToBrowser("https://beian.miit.gov.cn/#/Integrated/index")
                        },
                    textAlign = TextAlign.Center,
                    text = "APP备案号：京ICP备20000161号-9A",
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 24.spa,
                        fontWeight = FontWeight(400),
                        lineHeight = 34.spa
                    )
                )
                // Trailing space after the last text line, added on top of the column's 98.w
                // bottom padding.
                HSpace(60.w)
            }
        }
    }


    //注册信息提示
    if (App.gvm().dialogSetting.value) DialogSimple(
        content = "您当前有已确认的审核注册信息，如果想更换手机号或者注销手机号，请联系对接人员进行人工操作，感谢您的配合～",
        confirmTxt = "确定",
        onConfirm = {
            App.gvm().dialogSetting.value = false
        }
    )

    //退出登录
    if (showConfirmDialog.value) {
        //退出登录
        val onCancelConfirm = remember {
            {
                // Cancel only closes the dialog; login state is untouched.
                showConfirmDialog.value = false
            }
        }
        val onConfirmLogout = remember {
            {
                // The flag is cleared before logout is called, so closing the dialog does not
                // depend on what logout does.
                showConfirmDialog.value = false
                App.gvm().logout()
            }
        }
        // The left button confirms and the right one cancels. dismiss uses the same cancel path.
        DialogRouterSimple(
            content = "是否确认退出登录",
            leftTxt = "确定",
            rightTxt = "取消",
            dismiss = onCancelConfirm,
            onLeftClick = onConfirmLogout
        )
    }

    // Always composed and toggled through visible rather than an if. onClickConfirm receives a
    // Boolean and calls logout(true) only when it is true; the flag is cleared in both cases.
    DefaultDialog(
        visible = showRejectProtocol.value,
        title = "撤销同意",
        content = "当您撤回《隐私政策》同意后，您将退出登录，仅能进入浏览页面，我们将无法继续为您提供相关服务，撤销后将进入浏览模式。",
        width = 432.w,
        confirmText = "确定",
        dismissText = "取消",
        onClickConfirm = remember { { showRejectProtocol.value = false; if (it) App.gvm().logout(true) } },
        onClickDismiss = remember { { showRejectProtocol.value = false } }
    )
    // Same pattern as the revoke dialog, but with no body text and a call to logout(false) instead
    // of logout(true).
    DefaultDialog(
        visible = showLogout.value,
        title = "退出登录",
        width = 252.w,
        confirmText = "确定",
        dismissText = "取消",
        onClickConfirm = remember { { showLogout.value = false; if (it) App.gvm().logout(false) } },
        onClickDismiss = remember { { showLogout.value = false } }
    )
}

/**
 * Composes the real page, so the preview also goes through hiltViewModel and App.gvm().
 */
@Preview(showBackground = true)
@Composable
fun SettingPagePreview() {
    QsDoctorTheme {
        SettingPage()
    }
}

/**
 * Fixed-height row of 120.w: a title that takes the remaining width, then optional value text,
 * then an arrow only when the row is clickable.
 */
@Composable
fun ActionTile(title: String, content: String? = null, onAction: (() -> Unit)? = null) {
    // clickable is added only when onAction is non-null, so a row without an action gets no click
    // handling. The remember is keyed on onAction, so a new callback replaces the cached lambda.
    Row(
        modifier = Modifier
            .height(120.w)
            .then(
                if (onAction == null) Modifier
                else Modifier.clickable(onClick = remember(onAction) { { onAction?.invoke() } })
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) lets the title take all leftover width, which pushes the value text and arrow
        // to the row's end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = contentTitleColor, fontSize = 32.spa),
        )
        // A null content omits the value Text entirely instead of rendering an empty one.
        if (content != null) Text(
            text = content,
            style = TextStyle(color = Color(0xFF454955), fontSize = 32.spa),
        )
        // The arrow appears exactly when onAction is set, so it marks which rows are tappable. It
        // has no contentDescription.
        if (onAction != null) Image(
            painter = painterResource(id = R.mipmap.duoer_item_arr_right),
            contentDescription = null,
            modifier = Modifier
                .width(13.w)
                .height(22.w),
            contentScale = ContentScale.FillWidth,
        )
    }
}
