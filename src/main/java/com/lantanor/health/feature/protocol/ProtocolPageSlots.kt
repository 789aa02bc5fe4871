/*
 * Supplies the composable pieces of the protocol consent page: a styled app-name title, a top bar
 * that shows that title, and consent text whose bracketed phrases act as links. The top bar takes
 * the title lambda as its content. The consent text reports a click as an index into its keys
 * list. The callback then maps that index to a URL and opens it with App.gvm().navToBrowser.
 */
package com.lantanor.health.feature.protocol

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.repo.remote.URL_PRIVACY_PROTOCOL
import com.lantanor.health.repo.remote.URL_REGIST_PROTOCOL
import com.lantanor.health.utils.spa
import com.lantanor.health.widgets.ClickableMessageText
import com.lantanor.health.widgets.TopBar

/**
 * Composable lambdas shared by the protocol page.
 */
internal object ProtocolPageSlots {

    /**
     * Uses the same style values as ProtocolDetailPageSlots.title. Sizes go through spa rather
     * than plain sp.
     */
    internal val title: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.app_name),
            style = TextStyle(
                fontSize = 32f.spa,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight(500),
                color = Color(0xFF333333),
                lineHeight = 45f.spa
            )
        )
    }

    /**
     * No onBack is passed here, unlike ProtocolDetailPageSlots.topBar, so this bar is given no
     * back action.
     */
    internal val topBar: @Composable () -> Unit =
        {
            TopBar(
                content = title,
                backgroundColor = Color(0xFFF4F5F7)
            )
        }

    /**
     * keys and the branches of the callback below are matched by index, so adding, removing
     * or reordering entries needs the same change in the when.
     */
    internal val consentText: @Composable () -> Unit =
        {
            ClickableMessageText(
                modifier = Modifier.fillMaxSize(),
                keys = listOf("《用户注册协议》", "《隐私政策》", "《隐私政策》"),
                // index of the clicked link in keys
                onClick = remember<(Int) -> Unit> {
                    {
                        // This when is a statement with no else, so an index outside 0..2 matches
                        // no branch and does nothing.
                        when (it) {
                            0 -> {
                                // Index 0 is 《用户注册协议》, which opens the registration protocol URL.
                                App.gvm().navToBrowser(URL_REGIST_PROTOCOL)
                            }

                            1 -> {
                                App.gvm().navToBrowser(URL_PRIVACY_PROTOCOL)
                            }

                            // The third entry of keys repeats 《隐私政策》, matching the text's second
                            // mention in item 8, so this branch opens the same privacy URL as
                            // index 1.
                            2 -> {
                                App.gvm().navToBrowser(URL_PRIVACY_PROTOCOL)
                            }
                        }
                    }
                },
                text =
                "感谢您选择使用轻松健康!\n\n" +
                        "为更好地保障您的个人权益，在您使用我们的产品及服务前，请务必审慎阅读《用户注册协议》、《隐私政策》，以帮助您了解您的个人权利及我们对您的个人信息的收集/使用/保存/传输/对外提供/保护等情况。\n" +
                        "1.为将应用的缓存数据保存到您的设备(例如对用户基本资料数据、图片和日志进行缓存)，我们会申请您的存储权限。\n" +
                        "2.当您通过预留联系方式联系我们的客服时，我们会申请您的手机/电话状态权限。\n" +
                        "3.为保障您在使用轻松健康产品安全稳定，进行线上崩溃/错误日志统计等，我们会申请您的设备信息权限。\n" +
                        "4.为保证您在自主选择使用智能会话，病历、处方、报告单识别解读，健康档案等功能时的正常可用，我们会申请您的摄像头、麦克风、访问个人相册及文件夹权限。\n" +
                        "5.为保证您正常使用轻松健康的产品及服务，我们还会申请您的网络状态权限，以查看您在使用产品及服务时的网络状态是否正常及安全。\n" +
                        "6.我们会努力采取各种安全技术保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息;我们也为您提供了访问、更正、撤回授权、删除您的个人信息的路径，以保障您的权利。\n" +
                        "7.我们重视青少年/儿童个人信息保护，若您是未满18周岁的未成年人，请在监护人的指导下使用示例机构的产品及服务。\n" +
                        "8.如您有任何疑问，您可以通过《隐私政策》规定的联系方式联系我们，我们将在规定时限内处理您的问题。\n"
            )
        }
}
