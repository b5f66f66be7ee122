/*
 * Stand-in for Azure Notification Hubs' NotificationHub (a push service; its AAR can't be had here): keeps one
 * installation with an id and tags, and reports each save to its listener. It carries the short names the
 * plugins call beside the real ones.
 */
package com.microsoft.windowsazure.messaging.notificationhubs;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class NotificationHub {
    /** Hears that the installation was saved. */
    public interface InstallationSavedListener {
        void onInstallationSaved(String installationId, Set<String> tags);
    }

    private static final String INSTALLATION_ID = UUID.randomUUID().toString();
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static InstallationSavedListener savedListener;

    private NotificationHub() {
    }

    public static synchronized void setInstallationSavedListener(InstallationSavedListener listener) {
        savedListener = listener;
    }

    public static synchronized Iterable<String> getTags() {
        return new LinkedHashSet<>(TAGS);
    }

    public static synchronized void clearTags() {
        TAGS.clear();
    }

    public static synchronized boolean addTag(String tag) {
        return TAGS.add(tag);
    }

    /** Saves the installation and tells the listener. */
    public static synchronized void save() {
        if (savedListener != null) {
            savedListener.onInstallationSaved(INSTALLATION_ID, new LinkedHashSet<>(TAGS));
        }
    }

    public static String getInstallationId() {
        return INSTALLATION_ID;
    }

    // The short names the plugins call.

    public static Iterable<String> l() {
        return getTags();
    }

    public static void f() {
        clearTags();
    }

    public static boolean b(String tag) {
        return addTag(tag);
    }

    public static void c() {
        save();
    }

    public static String g() {
        return getInstallationId();
    }
}
