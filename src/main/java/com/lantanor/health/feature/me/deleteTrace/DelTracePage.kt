/*
 * Shows a static screen of instructions for deleting the account's usage traces in this app. A top
 * bar with a back action sits above one rounded, scrollable card, which holds a heading and the
 * multi-paragraph body text defined as a constant here.
 */
package com.lantanor.health.feature.me.deleteTrace

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lantanor.health.App
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.StatusBarAutoReset
import com.lantanor.health.widgets.TopBar
import com.lantanor.health.widgets.roundedBackground

/**
 * Three numbered steps, separated by blank lines, which the body Text renders as paragraph breaks.
 * They cover recording account details with a screenshot, contacting customer service, and finally
 * logging out and uninstalling.
 */
const val bodyText =
    "1.请先记录下您的账号信息，包含手机号、姓名，点击APP内的-「我的」界面，并截图留存；" +
        "上述截图留存的目的在于注销和删除使用痕迹时，辅助证明账号是您本人拥有且是本人操作，防止误操作的发生。\n" +
        "\n" +
        "2.拨打客服电话400-000-0000，向客服反馈您要注销账号、删除使用痕迹的诉求，提供上述辅助证明以及其他必要的证明资料。" +
        "客服在确认了账号为您本人拥有且是本人操作后，会再次跟您确认是否注销账号、删除使用痕迹，在得到了您的确定后，会在15个工作日内，执行完成相关注销账号、删除使用痕迹的操作。\n" +
        "\n" +
        "3.您可以退出登录当前APP，并进行卸载，完成彻底的痕迹消除工作。\n"

@Composable
fun DelTracePage() {
    StatusBarAutoReset("PersonCollectInfoPage", true)
    // Back calls up() through a safe call, so it does nothing when router() returns null. In the
    // Column modifier chain, the first padding adds an outer margin around the rounded card and
    // the second insets the content within it. Because verticalScroll comes last, only the text
    // scrolls while the card itself stays in place.
    Scaffold(
        topBar = {
            TopBar(
                title = "删除使用痕迹",
                onBack = {
                    App.gvm().router()?.up()
                },
            )
        },
        containerColor = pageBodyBackgroundColor,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(30.w)
                .roundedBackground()
                .padding(30.w)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading is larger and medium weight, which sets it apart from the lighter grey
            // body below.
            Text(
                "您可以按照以下说明，删除您账号在本APP的服务痕迹：",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Left,
                style = TextStyle(
                    color = Color(0xFF252830),
                    fontSize = 32.spa,
                    fontWeight = FontWeight.Medium
                )
            )
            HSpace(30.w)
            // A lineHeight of 39.spa on 28.spa text gives about 1.39× line spacing for the long
            // wrapped paragraphs.
            Text(
                text = bodyText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Left,
                style = TextStyle(
                    color = Color(0xFF717583),
                    fontSize = 28.spa,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 39.spa
                )
            )
        }
    }
}
