/*
 * Stand-in for Azure Notification Hubs' NotificationHub (a push service; its AAR can't be had here): started with
 * a hub name and connection string, it keeps one installation with an id and tags and reports each save to its
 * listener (before start, a save fails).
 */
package com.microsoft.windowsazure.messaging.notificationhubs;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class NotificationHub {
    /** Hears that the installation was saved. */
    public interface InstallationSavedListener {
        void onInstallationSaved(Installation installation);
    }

    /** Hears that the installation could not be saved. */
    public interface InstallationSaveFailureListener {
        void onInstallationSaveFailure(Exception exception);
    }

    /**
     * A new id each time the process starts, where the Notification Hubs SDK keeps its
     * installation id across launches.
     */
    private static final String INSTALLATION_ID = UUID.randomUUID().toString();
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static InstallationSavedListener savedListener;
    private static InstallationSaveFailureListener failureListener;
    private static String hubName;

    private NotificationHub() {
    }

    public static synchronized void setInstallationSavedListener(InstallationSavedListener listener) {
        savedListener = listener;
    }

    public static synchronized void setInstallationSaveFailureListener(InstallationSaveFailureListener listener) {
        failureListener = listener;
    }

    /** Connects this installation to the hub the connection string names. */
    public static synchronized void start(Application application, String hub, String connectionString) {
        if (hub == null || connectionString == null || !connectionString.startsWith("Endpoint=")) {
            throw new IllegalArgumentException("A hub name and its connection string are needed");
        }
        hubName = hub;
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
        if (hubName == null) {
            if (failureListener != null) {
                failureListener.onInstallationSaveFailure(new IllegalStateException("The hub is not started"));
            }
        } else if (savedListener != null) {
            savedListener.onInstallationSaved(new Installation(INSTALLATION_ID, TAGS));
        }
    }

    public static String getInstallationId() {
        return INSTALLATION_ID;
    }
}
