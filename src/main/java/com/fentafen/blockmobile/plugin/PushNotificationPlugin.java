/*
 * Registers the push id from the web layer as a Notification Hub tag and reports the hub's
 * installation id back to JavaScript. registerPushNotificationId compares the id with the hub's
 * current tags, rewrites and saves them when needed, and then resolves with status "success" and
 * the installation id.
 */
package com.fentafen.blockmobile.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub;

import com.getcapacitor.annotation.CapacitorPlugin;

import util.AppLogger;

@CapacitorPlugin(name = "PushNotificationPlugin")
public final class PushNotificationPlugin extends Plugin {

  @Override
  public void load() {
    super.load();
    AppLogger.Companion.logPluginLoad("PushNotificationPlugin");
  }

  @PluginMethod()
  public final void registerPushNotificationId(PluginCall pluginCall) {

    String pushNotificationId = pluginCall.getString("pushNotificationId");

    Iterable<String> tags = NotificationHub.getTags();

    boolean isRegistered = false;

    // If the hub reports no tags or no id is given, isRegistered stays false and the tags are
    // rewritten.
    if (null != tags && null != pushNotificationId) {
      for (String tag : tags) {
        if (null != tag && tag.equals(pushNotificationId)) {
          isRegistered = true;
          break;
        }
      }
    }

    // Register the id with the hub only when it is not already a known tag
    if (!isRegistered) {
      AppLogger.Companion.logEvent("registerPushNotificationId");

      // Clearing first leaves the new id as the only tag instead of adding it next to earlier
      // ones.
      NotificationHub.clearTags();
      NotificationHub.addTag(pushNotificationId);
      NotificationHub.save();
    }

    JSObject resultData = new JSObject();
    resultData.put("status", "success");
    // The installation id is returned whether or not registration ran on this call.
    resultData.put("azureNotificationHubId", NotificationHub.getInstallationId());

    pluginCall.resolve(resultData);
  }
}
