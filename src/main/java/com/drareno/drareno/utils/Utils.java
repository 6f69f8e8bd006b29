/*
 * Small app-wide helpers: unregistering a subscriber from the default EventBus, checking whether a
 * service class appears among the running services, and opening the app's store page. It also
 * holds one public static flag shared by the whole process.
 */
package com.drareno.drareno.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public final class Utils {
    public static boolean isCateogryClicked;

    private Utils() {
    }

    public static void removeSticky(@Nullable Object stickyEventSubscriber) {
        if (stickyEventSubscriber != null) {
            try {
                // Any exception from unregistering is caught and only printed, so callers never
                // see a failure here.
                EventBus.getDefault().unregister(stickyEventSubscriber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static <T extends Service> boolean isServiceRunning(@NonNull Context context, @NonNull Class<T> aClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : CollectionUtils.nonNull(manager.getRunningServices(Integer.MAX_VALUE))) {
            // Services are matched by fully qualified class name; entries with no component name
            // are skipped.
            if (service.service != null && aClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void rateApp(@NonNull Context context) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // Reached when no activity handles the market scheme, for instance when no store app
            // is installed; the web listing then opens in a browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
