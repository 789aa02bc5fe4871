/* Part of the XXPermissions stand-in (see XXPermissions.java). */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
  void onGranted(List<String> permissions, boolean allGranted);

  void onDenied(List<String> permissions, boolean doNotAskAgain);
}
