/*
 * Opens the system dialer with a number filled in, using the application context that Utils holds.
 */
package com.syrenex.lib.utilscode;

import android.content.Intent;
import android.net.Uri;

/**
 * Description: 电话工具
 */
public final class PhoneUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call, so no CALL_PHONE
     * permission is needed.
     */
    public static void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // The context is an application context, not an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }
}
