/*
 * Stand-in for Azure Notification Hubs' Installation (a push service that can't be had here): an installation's id
 * and tags.
 */
package com.microsoft.windowsazure.messaging.notificationhubs;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Installation {
    private final String installationId;
    private final Set<String> tags;

    public Installation(String installationId, Set<String> tags) {
        this.installationId = installationId;
        this.tags = new LinkedHashSet<>(tags);
    }

    public String getInstallationId() {
        return installationId;
    }

    public Iterable<String> getTags() {
        return tags;
    }
}
