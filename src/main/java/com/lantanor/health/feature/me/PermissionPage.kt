/*
 * Shows which of four system permissions (camera, media images, external storage and location) are
 * currently granted, and lets the user open the system settings for each one. Each permission has
 * its own boolean state, which starts false. A LaunchedEffect fills that state in when the page
 * first enters composition. The card inside the scrolling column adds an ActionTile only for
 * permissions whose state is true. Tapping a tile hands off to
 * XXPermissions.startPermissionActivity for that permission.
 */
package com.lantanor.health.feature.me

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lantanor.health.App
import com.lantanor.health.theme.pageBodyBackgroundColor
import com.lantanor.health.theme.secondaryColor
import com.lantanor.health.utils.spa
import com.lantanor.health.utils.w
import com.lantanor.health.widgets.HDivider
import com.lantanor.health.widgets.HSpace
import com.lantanor.health.widgets.roundedBackground

@Composable
fun PermissionPage() {
    // Starting false means the first frame shows an empty card until the effect below sets the
    // real value.
    val cameraPermissionState=remember {
        mutableStateOf(false)
    }
    // The page must be hosted in an Activity context, or this cast throws ClassCastException.
    val activity = LocalContext.current as Activity
    // The Unit key runs the check once per entry into composition; later recompositions do not
    // query the permission again.
    LaunchedEffect(Unit) {
        cameraPermissionState.value=XXPermissions.isGranted(activity,Permission.CAMERA)
    }
    val mediaImagesPermissionState=remember {
        mutableStateOf(false)
    }
    LaunchedEffect(Unit) {
        mediaImagesPermissionState.value=XXPermissions.isGranted(activity,Permission.READ_MEDIA_IMAGES)
    }
    val storagePermissionState=remember {
        mutableStateOf(false)
    }
    LaunchedEffect(Unit) {
        storagePermissionState.value=XXPermissions.isGranted(activity,Permission.READ_EXTERNAL_STORAGE)
    }

    val locationPermissionState=remember {
        mutableStateOf(false)
    }
    LaunchedEffect(Unit) {
        // Location counts as granted if either the fine or the coarse permission is held.
        locationPermissionState.value= XXPermissions.isGranted(activity,Permission.ACCESS_FINE_LOCATION) || XXPermissions.isGranted(activity,Permission.ACCESS_COARSE_LOCATION)
    }

    Scaffold(
        topBar = PermissionPageSlots.topBar,
        containerColor = pageBodyBackgroundColor
    ) {
        // The Scaffold padding keeps the content below the top bar.
        Column(
            modifier = Modifier
                .padding(it)
                .padding(horizontal = 30.w, vertical = 0.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HSpace(30.w)
            Column(
                modifier = Modifier.roundedBackground()
                    .padding(horizontal = 30.w, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Each tile's action uses App.context rather than the activity captured above.
                if (cameraPermissionState.value) {
                    ActionTile(title = "相机",onAction={
                        XXPermissions.startPermissionActivity(App.context,Permission.CAMERA)
                    })
                    // The first three tiles each end with a divider; the location tile is last and
                    // has none.
                    HDivider()
                }
                if (mediaImagesPermissionState.value) {
                    ActionTile(title = "相册",onAction={
                        XXPermissions.startPermissionActivity(App.context,Permission.READ_MEDIA_IMAGES)
                    })
                    HDivider()
                }
                if (storagePermissionState.value) {
                    ActionTile(title = "存储",onAction={
                        XXPermissions.startPermissionActivity(App.context,Permission.READ_EXTERNAL_STORAGE)
                    })
                    HDivider()
                }
                if (locationPermissionState.value) {
                    // This opens the fine-location settings even when only coarse location made
                    // the tile appear.
                    ActionTile(title = "位置信息",onAction={
                        XXPermissions.startPermissionActivity(App.context,Permission.ACCESS_FINE_LOCATION)
                    })
                }
            }
            HSpace(40.w)
            // The footer is always drawn, even when no permission is granted and the card is
            // empty.
            Text(
                text = "- 仅展示能查询到的已授权系统权限 -",
                modifier = Modifier
                    .fillMaxWidth(),
                style = TextStyle(
                    color = secondaryColor,
                    fontSize = 32.spa
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
