/*
 * A stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves.
 * Only the members the app calls: it asks Android for runtime permissions through the activity's
 * ActivityResultRegistry and reports the result to an OnPermissionCallback.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
  private static final AtomicInteger REQUESTS = new AtomicInteger();

  private final Context context;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Context context) {
    this.context = context;
  }

  public static XXPermissions with(Context context) {
    return new XXPermissions(context);
  }

  public XXPermissions permission(String... permissions) {
    this.permissions.addAll(Arrays.asList(permissions));
    return this;
  }

  /** Asks for the permissions not yet granted; the callback hears which were granted and which denied. */
  public void request(OnPermissionCallback callback) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (!isGranted(context, permission)) missing.add(permission);
    }
    if (missing.isEmpty()) {
      callback.onGranted(new ArrayList<>(permissions), true);
      return;
    }
    ComponentActivity activity = (ComponentActivity) context;
    String key = "xxpermissions#" + REQUESTS.incrementAndGet();
    @SuppressWarnings("unchecked")
    ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
    launcher[0] = activity.getActivityResultRegistry().register(key,
        new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
          launcher[0].unregister();
          List<String> granted = new ArrayList<>();
          List<String> denied = new ArrayList<>();
          for (String permission : permissions) {
            if (isGranted(activity, permission) || Boolean.TRUE.equals(result.get(permission))) {
              granted.add(permission);
            } else {
              denied.add(permission);
            }
          }
          if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
          if (!denied.isEmpty()) {
            boolean doNotAskAgain = true;
            for (String permission : denied) {
              if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) doNotAskAgain = false;
            }
            callback.onDenied(denied, doNotAskAgain);
          }
        });
    launcher[0].launch(missing.toArray(new String[0]));
  }

  public static boolean isGranted(Context context, String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  /** Opens the app's page in the system settings, where the user can grant what was refused. */
  public static void startPermissionActivity(Context context, String... permissions) {
    // The permissions passed are ignored here, and the app's details page always opens;
    // XXPermissions instead picks a settings page that fits the permissions it is given.
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.getPackageName(), null));
    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static void startPermissionActivity(Context context, List<String> permissions) {
    startPermissionActivity(context, permissions.toArray(new String[0]));
  }
}
