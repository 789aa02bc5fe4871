/*
 * Shows a consent screen made of a white card that describes the app's features, a button, and an
 * agreement dialog. The page keeps no state of its own, and each user action is passed to
 * ProtocolVm. The button only calls showDialog(). The dialog's visibility comes from
 * vm.isShowProtocolDialog and its text from vm.fullText. Confirming records consent as true and
 * then navigates home, while refusing records false and stays on the page.
 */
package com.lantanor.health.feature.protocol

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantanor.health.utils.h
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.DefaultDialog
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.PrimaryButton
import com.lantanor.health.widgets.StatusBarAutoReset

/**
 * Longer consent text; the dialog shows ProtocolVm.fullText (assets/privacy_simple.html). Keep the
 * permission list in step with the permissions the app requests.
 */
const val fullText = "感谢您选择使用安和助手!\n\n" +
        "为更好地保障您的个人权益，在您使用我们的产品及服务前，请务必审慎阅读《用户注册协议》、《隐私政策》，以帮助您了解您的个人权利及我们对您的个人信息的收集/使用/保存/传输/对外提供/保护等情况。\n" +
        "1.为将应用的缓存数据保存到您的设备(例如对用户基本资料数据、图片和日志进行缓存)，我们会申请您的存储权限。\n" +
        "2.当您通过预留联系方式联系我们的客服时，我们会申请您的手机/电话状态权限。\n" +
        "3.为保障您在使用安和助手产品安全稳定，进行线上崩溃/错误日志统计等，我们会申请您的设备信息权限。\n" +
        "4.为保证您在自主选择使用智能会话，病历、处方、报告单识别解读，健康档案等功能时的正常可用，我们会申请您的摄像头、麦克风、访问个人相册及文件夹权限。\n" +
        "5.为保证您正常使用安和助手的产品及服务，我们还会申请您的网络状态权限，以查看您在使用产品及服务时的网络状态是否正常及安全。\n" +
        "6.我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息;我们也为您提供了访问、更正、撤回授权、删除您的个人信息的路径，以保障您的权利。\n" +
        "7.我们重视青少年/儿童个人信息保护，若您是未满18周岁的未成年人，请在监护人的指导下使用云桥医疗的产品及服务。\n" +
        "8.如您有任何疑问，您可以通过《隐私政策》规定的联系方式联系我们，我们将在规定时限内处理您的问题。\n"

/**
 * The view model defaults to the Hilt-provided instance, so callers such as previews or tests can
 * pass their own ProtocolVm.
 */
@Composable
fun ProtocolPage(vm: ProtocolVm = hiltViewModel()) {
    // Requests dark status-bar icons, which stay readable against the light grey container colour
    // set on the Scaffold below.
    StatusBarAutoReset(name = "ProtocolPage", darkIcons = true)

    // The top bar slot is empty, but its inner padding is still applied through the Box below.
    Scaffold(
        topBar = {

        },
        containerColor = Color(0xFFF4F5F7)
    ) {
        // Applying Scaffold's content padding here keeps the card, the button and the dialog clear
        // of any space Scaffold reserves.
        Box(
            Modifier
                .padding(it)
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(30.w),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The background comes before the padding, so the white rounded fill covers the
                // padding area; swapping the two would leave the text on grey with a smaller white
                // box inside.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            Color(0xFFFFFFFF),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(horizontal = 30.w, vertical = 40.w),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // TextAlign.Center only centres the title because fillMaxWidth makes the Text
                    // span the whole card; without it the text would wrap its content and sit at
                    // the start.
                    Text(
                        text = "- APP功能说明 -",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color(0xFF252830),
                            fontSize = 32.spa,
                            fontWeight = FontWeight(500),
                            lineHeight = 45.spa,
                        )
                    )
                    HSpace(30.h)
                    // The feature list uses hard-coded line breaks and spaces, so one entry
                    // continues on an indented second line; changing the font size may break that
                    // layout.
                    Text(
                        text = "安和助手是一款专注于健康领域的智慧APP，为广大用户提供健康科普，健康早筛，健康档案，病历、处方、报告单识别解读，健康商城购物，智能对话等专业且全面的健康产品。如您对上述类型服务感兴趣，请您同意相关协议，操作体验本产品。\n" +
                                "\n" +
                                "主要功能：\n" +
                                "【健康科普】：向您展示日常健康养生科普类信息\n" +
                                "【健康早筛】：为参与线下早筛用户展示筛查结果\n" +
                                "【健康档案】：基于您提供的信息整理成健康档案\n" +
                                "【就诊资料识别解读】：基于您自主上传的病历、  \n" +
                                "  处方、报告单等，为您做相应内容归档和解读\n" +
                                "【健康商城购物】：为您提供健康类商品购物体验\n" +
                                "【智能对话】：我们基于生成式人工智能模型技术向您提供对话及互动服务。此类型服务包含，诸如健康咨询、健康管家、智能导诊、中医面诊等。",
                        style = TextStyle(
                            color = Color(0xFF717583),
                            fontSize = 28.spa,
                            fontWeight = FontWeight(400),
                            lineHeight = 39.spa,
                        )
                    )
                }
                HSpace(40.h)
                // The button only opens the dialog; the page records consent solely in the dialog
                // callbacks below.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "查看相关协议",
                    backgroundColor = Color(0xFF0C9575),
                    shape = RoundedCornerShape(50.dp),
                    onClick = {
                        vm.showDialog()
                    }
                )
            }
            // Reading isShowProtocolDialog.value here makes the page recompose when the view model
            // changes it. The content is empty because customContent supplies the body from
            // vm.fullText. On confirm, the agreement is stored as true before navToHome() runs, so
            // the consent flag is already written when the user reaches home.
            DefaultDialog(
                vm.isShowProtocolDialog.value,
                title = "用户协议与隐私政策",
                content = "",
                dismissText = "拒绝",
                onClickDismiss = {
                    vm.updateAgreementUserPrivacyProtocol(false)
                },
                onClickConfirm = {
                    vm.updateAgreementUserPrivacyProtocol(true)
                    vm.navToHome()
                },
                customContent = {
                    Text(
                        text = vm.fullText.value,
                        color = Color(0xff444444),
                        fontSize = 28.spa,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        lineHeight = 39.spa
                    )
                }
            )
        }
    }
}
