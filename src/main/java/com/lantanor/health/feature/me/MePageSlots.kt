/*
 * Keeps the me page's slot composables as vals on a singleton object, so each lambda is created
 * once and the same instance is handed to every caller. The pull-to-refresh indicator draws the
 * Material 3 indicator for a state that the caller creates and owns. The add-member item is a
 * LazyItemScope extension, so it can only be emitted inside a lazy list. The content slot renders
 * MePage.
 */
package com.lantanor.health.feature.me

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.lantanor.health.App
import com.lantanor.health.R
import com.lantanor.health.router.withArgs
import com.lantanor.health.theme.primaryColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w

// Composable lambdas shared by the "me" page.
internal object MePageSlots {
    // Pull-to-refresh indicator
    @OptIn(ExperimentalMaterial3Api::class)
    val pullRefreshIndicator: @Composable (PullToRefreshState) -> Unit = { pullRefreshState ->
        PullToRefreshDefaults.Indicator(
            state = pullRefreshState,
            modifier = Modifier.background(Color(0xFFA6FFFF)),
            color = primaryColor
        )
    }

    // "Add member" item, opens the member form in the web view
    val addMemberItem: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.clickable {
                // The router is reached through a safe call, so if router() returns null the tap
                // does nothing. The page address is passed to withArgs as the url pair of the web
                // view route.
                App.gvm().router()?.nav("/web_view".withArgs("url" to "https://m.portal.example/member-app/member/member-form?from=app"))
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content description is empty. Crop fills the square box and cuts off any part of
            // the icon that falls outside it.
            Image(
                painterResource(R.mipmap.icon_me_add),
                "",
                modifier = Modifier.size(88.w),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.height(8.w))
            Text(
                "添加成员",
                color = TealGreen,
                fontSize = 24.spa,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(4.w))
            // A short bar under the label, rounded only on its top corners and drawn in the same
            // TealGreen as the text.
            Box(
                Modifier
                    .width(56.w)
                    .height(6.w)
                    .background(TealGreen, RoundedCornerShape(topStart = 10.w, topEnd = 10.w))
            )
        }
    }

    /**
     * Draws nothing, for places where a slot must be filled but nothing should show.
     */
    val empty: @Composable () -> Unit = {
    }

    val content: @Composable () -> Unit = {
        MePage()
    }
}
