/*
 * A notification listener that reacts to posted notifications from the packages in
 * CallScreenController.callerPackages. A notification with action buttons goes on to the
 * controller created in onCreate, but only when the app lacks the call-log permission or the
 * contacts permission. The other lifecycle callbacks only defer to the superclass. onStartCommand
 * returns START_STICKY.
 */
package com.dsi.antot.show.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.Objects;

import callscreen.CallScreenController;

public class MyPhoneService extends NotificationListenerService {

  /**
   * Created in onCreate. onNotificationPosted reads it without a null check, so it relies on
   * onCreate having already run.
   */
  public CallScreenController notificationHelper;

  @Override public final IBinder onBind(Intent intent) {
    return super.onBind(intent);
  }

  @Override public final void onCreate() {
    super.onCreate();
    notificationHelper = new CallScreenController(this);
  }

  @Override public final void onDestroy() {
    super.onDestroy();
  }

  @Override public final void onListenerConnected() {
    super.onListenerConnected();
  }

  @Override public final void onListenerDisconnected() {
    super.onListenerDisconnected();
  }

  @Override public final void onNotificationPosted(StatusBarNotification sbn) {
    super.onNotificationPosted(sbn);
    // A null notification record is ignored before anything is read from it.
    if (sbn == null) {
      return;
    }
    Notification notification = sbn.getNotification();
    // Only notifications from a package in CallScreenController.callerPackages that carry action
    // buttons go further. All others are ignored.
    if (notification != null && CallScreenController.callerPackages.contains(sbn.getPackageName())
        && sbn.getNotification().actions != null) {
      // The controller's own context is used for both permission checks below, not this service.
      CallScreenController helper = notificationHelper;
      Notification callNotification = sbn.getNotification();
      Objects.toString(callNotification);
      Context context = helper.context;
      // only handled when the call log or contacts permission is missing
      if (context != null && callNotification != null
          && (context.checkSelfPermission("android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED
              || helper.context.checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED)) {
        Bundle extras = callNotification.extras;
        // handleCall runs only when the notification has extras. It gets the controller's context
        // and an empty string, not any of the extras read above.
        if (extras != null) {
          String.valueOf(extras.getCharSequence("android.title"));
          String.valueOf(extras.getCharSequence("android.text"));
          String.valueOf(extras.getCharSequence("android.infoText"));
          String.valueOf(extras.getCharSequence("android.people"));
          helper.handleCall(helper.context, "");
        }
      }
    }
  }

  @Override public final void onNotificationRemoved(StatusBarNotification sbn) {
    super.onNotificationRemoved(sbn);
  }

  /**
   * START_STICKY asks the system to recreate the service after it is killed. The intent, flags and
   * startId are not read.
   */
  @Override public final int onStartCommand(Intent intent, int flags, int startId) {
    return START_STICKY;
  }
}
