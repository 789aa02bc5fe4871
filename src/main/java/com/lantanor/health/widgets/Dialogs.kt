/*
 * Builds the app's dialogs, most of them on one shared frame. PlainDialog opens a Compose Dialog
 * that back presses and outside taps cannot close, and it lays its content out as a white rounded
 * column of a given width and screen position. The title, text and button helpers fix the fonts
 * and colours that the public dialogs reuse, so each public dialog only picks which helpers go in
 * the column and which callbacks the buttons call. DialogSimpleTop and LoadingDialog draw their
 * own frames. DefaultDialog and LoadingDialog take a visibility flag and compose nothing while it
 * is false.
 */
package com.lantanor.health.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import com.lantanor.health.App
import com.lantanor.health.repo.remote.model.SignProtoc
import com.lantanor.health.repo.remote.model.UserListItem
import com.lantanor.health.theme.contentTitleColor
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.SCREEN_DESIGN_WIDTH
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.utils.valOrEmpty

/** Dialog window that only closes through its own buttons (back and outside taps do nothing). */
@Composable
private fun PlainDialog(
    onDismissRequest: () -> Unit,
    width: Dp = 600.w,
    alignment: Alignment = Alignment.Center,
    content: @Composable ColumnScope.() -> Unit
) {
    // Both dismiss flags are off, so back presses and outside taps never reach onDismissRequest.
    // usePlatformDefaultWidth is off so that the width given here is not overridden by the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        // The full-size box lets alignment place the card anywhere in the window; for example,
        // Alignment.BottomCenter puts DialogBottomSimple's card at the bottom edge.
        Box(Modifier.fillMaxSize(), contentAlignment = alignment) {
            // Background comes before padding, so the white rounded card includes the 40.w of
            // space around the content.
            Column(
                modifier = Modifier
                    .width(width)
                    .background(Color.White, RoundedCornerShape(24.w))
                    .padding(40.w),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = content
            )
        }
    }
}

@Composable
private fun DialogTitle(title: String) {
    // FontWeight(500) is medium, between normal (400) and bold (700).
    Text(title, color = contentTitleColor, fontSize = 34.spa, fontWeight = FontWeight(500), textAlign = TextAlign.Center)
}

@Composable
private fun DialogText(text: String) {
    Text(text, color = Color(0xFF444444), fontSize = 28.spa, lineHeight = 40.spa, textAlign = TextAlign.Center)
}

@Composable
private fun DialogButton(text: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before the vertical padding, so the whole padded area takes the tap and not
    // only the glyphs.
    Text(
        text,
        color = color,
        fontSize = 30.spa,
        textAlign = TextAlign.Center,
        modifier = modifier.clickable(onClick = onClick).padding(vertical = 20.w)
    )
}

/** Two buttons side by side: left in the primary colour, right in grey. */
@Composable
private fun DialogButtons(leftTxt: String, rightTxt: String, onLeftClick: () -> Unit, onRightClick: () -> Unit) {
    // Both buttons get weight 1f, so each takes half the row whatever the length of its label.
    Row(Modifier.fillMaxWidth().padding(top = 30.w)) {
        DialogButton(leftTxt, primaryColor, onLeftClick, Modifier.weight(1f))
        DialogButton(rightTxt, Color(0xFF999999), onRightClick, Modifier.weight(1f))
    }
}

/** Text with one button. */
@Composable
fun DialogSimple(content: String, confirmTxt: String, onConfirm: () -> Unit) {
    // An empty dismiss handler is enough because PlainDialog turns off back and outside-tap
    // dismissal; the only way out is the button calling onConfirm.
    PlainDialog(onDismissRequest = {}) {
        DialogText(content)
        DialogButton(confirmTxt, primaryColor, onConfirm, Modifier.fillMaxWidth().padding(top = 30.w))
    }
}

/** Notice pinned to the top of the screen while a system permission request is shown; no buttons. */
@Composable
fun DialogSimpleTop(title: String, content: String) {
    // A Popup rather than a Dialog, so it neither dims nor blocks the screen behind it. The outer
    // padding keeps a 30.w margin from the screen edges, and the inner padding spaces the text
    // from the card's edge.
    Popup(alignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier
                .padding(30.w)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(24.w))
                .padding(30.w)
        ) {
            Text(title, color = contentTitleColor, fontSize = 32.spa, fontWeight = FontWeight(500))
            Text(content, color = Color(0xFF666666), fontSize = 28.spa, lineHeight = 40.spa, modifier = Modifier.padding(top = 10.w))
        }
    }
}

/** Text with two buttons, at the bottom of the screen. */
@Composable
fun DialogBottomSimple(content: String, leftTxt: String, rightTxt: String, onLeftClick: () -> Unit, onRightClick: () -> Unit) {
    // The card spans SCREEN_DESIGN_WIDTH.w and sits at the bottom of the window.
    PlainDialog(onDismissRequest = DialogBottomSimpleNoOp, width = SCREEN_DESIGN_WIDTH.w, alignment = Alignment.BottomCenter) {
        DialogText(content)
        DialogButtons(leftTxt, rightTxt, onLeftClick, onRightClick)
    }
}

/** Title, text (left out when empty) and two buttons. */
@Composable
fun DialogTitleContentSimple(title: String, content: String, leftTxt: String, rightTxt: String, onLeftClick: () -> Unit, onRightClick: () -> Unit) {
    PlainDialog(onDismissRequest = {}) {
        DialogTitle(title)
        if (content.isNotEmpty()) DialogText(content)
        DialogButtons(leftTxt, rightTxt, onLeftClick, onRightClick)
    }
}

/** Server router dialog: text, left button onLeftClick, right button dismiss. */
@Composable
fun DialogRouterSimple(content: String, leftTxt: String, rightTxt: String, dismiss: () -> Unit, onLeftClick: () -> Unit) {
    // dismiss serves both as the dismiss request and as the right button's action, so the caller
    // handles closing in one place.
    PlainDialog(onDismissRequest = dismiss) {
        DialogText(content)
        DialogButtons(leftTxt, rightTxt, onLeftClick, dismiss)
    }
}

/**
 * Server router dialog with protocols to agree to: a check box before title and protocol names (each opens its
 * agreementURL); the left button hands over whether the box is ticked, the right one dismisses.
 */
@Composable
fun DialogRouterProtocol(
    title: String,
    content: List<SignProtoc>?,
    leftTxt: String,
    rightTxt: String,
    dismiss: () -> Unit,
    onLeftClick: (Boolean) -> Unit
) {
    // The tick state is remembered without keys. It survives recompositions while the dialog stays
    // composed, and it starts unticked each time the dialog is composed anew.
    val checked = remember { mutableStateOf(false) }
    // A null protocol list is treated as empty; the text is then only the title, and no link is
    // added.
    val protocols = content.orEmpty()
    PlainDialog(onDismissRequest = dismiss) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = checked.value,
                onCheckedChange = { checked.value = it },
                colors = CheckboxDefaults.colors(checkedColor = primaryColor)
            )
            // The protocol names are appended to the title and also used as link keys, so the
            // index ClickableMessageText reports is the protocol's index. For example, title T
            // with names A and B gives the text TAB, and a tap on B reports 1 and opens
            // protocols[1].agreementURL.
            val keys = protocols.map { it.agreementName }
            ClickableMessageText(
                text = title + keys.joinToString(""),
                keys = keys,
                onClick = { App.gvm().navToBrowser(protocols[it].agreementURL) }
            )
        }
        // The tick state is read at click time, so onLeftClick gets whatever the box shows then;
        // ticking the box does not call it.
        DialogButtons(leftTxt, rightTxt, { onLeftClick(checked.value) }, dismiss)
    }
}

/** One phone, several users: lists them; a tap hands the user to onSelect. */
@Composable
fun DialogSelUser(userList: List<UserListItem>, onSelect: (UserListItem) -> Unit) {
    PlainDialog(onDismissRequest = DialogSelUserNoOp) {
        DialogTitle("请选择登录账号")
        // The list scrolls once it would grow past 600.w, so many users do not push the dialog off
        // screen.
        Column(Modifier.heightIn(max = 600.w).verticalScroll(rememberScrollState())) {
            // Each row shows the nickname, or the user id when the nickname comes out empty. The
            // whole padded row is the tap target.
            userList.forEach { user ->
                Text(
                    text = user.nickname.valOrEmpty().ifEmpty { user.userID.valOrEmpty() },
                    color = contentTitleColor,
                    fontSize = 30.spa,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(user) }
                        .padding(vertical = 24.w)
                )
            }
        }
    }
}

/**
 * Confirm dialog, composed always and shown while [visible]. The body is [content] (left out when empty) or
 * [customContent] (scrolls when long). Confirm reports true to [onClickConfirm]; dismiss calls [onClickDismiss].
 */
@Composable
fun DefaultDialog(
    visible: Boolean,
    title: String,
    content: String = "",
    width: Dp = 600.w,
    confirmText: String = "同意",
    dismissText: String = "取消",
    onClickConfirm: (Boolean) -> Unit,
    onClickDismiss: () -> Unit,
    customContent: (@Composable () -> Unit)? = null
) {
    // Returning early removes the dialog from composition, which closes its window.
    if (!visible) return
    PlainDialog(onDismissRequest = {}, width = width) {
        DialogTitle(title)
        if (content.isNotEmpty()) DialogText(content)
        if (customContent != null) {
            // Custom content scrolls once it is taller than 800.w, which keeps the buttons below
            // it on screen.
            Box(Modifier.padding(top = 20.w).heightIn(max = 800.w).verticalScroll(rememberScrollState())) {
                customContent()
            }
        }
        // Confirm is the left button, in the primary colour, and always reports true. Both actions
        // go through DefaultDialogAgree and DefaultDialogCancel before they reach the buttons.
        DialogButtons(
            confirmText,
            dismissText,
            DefaultDialogAgree { onClickConfirm(true) },
            DefaultDialogCancel { onClickDismiss() }
        )
    }
}

/** Blocking progress dialog while [isShow]; [progress] in percent gives a determinate ring. */
@Composable
fun LoadingDialog(isShow: Boolean, progress: Int? = null) {
    // Nothing is composed while isShow is false, so the window closes as soon as the flag turns
    // false.
    if (!isShow) return
    // Unlike PlainDialog, it keeps the platform default width setting; the 160.w box below sets
    // the visible size.
    Dialog(
        onDismissRequest = LoadingDialogNoOp,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // An alpha of 0x99 is 153 of 255, about 60 percent opaque black, so the screen behind
        // shows through the rounded square.
        Box(Modifier.size(160.w).background(Color(0x99000000), RoundedCornerShape(20.w)), contentAlignment = Alignment.Center) {
            // With no progress the ring spins without end; otherwise the value goes through
            // LoadingDialogProgress to draw a filled share of the ring.
            if (progress == null) CircularProgressIndicator(color = Color.White)
            else CircularProgressIndicator(progress = LoadingDialogProgress(progress), color = Color.White)
        }
    }
}
