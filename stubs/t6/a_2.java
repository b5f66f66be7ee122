/*
 * Stand-in for Azure Notification Hubs' Installation (a push service that can't be had here), under the short name
 * the app uses: c = getInstallationId, f = getTags.
 */
package t6;

import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    private final String installationId;
    private final Set<String> tags;

    public a_2(String installationId, Set<String> tags) {
        this.installationId = installationId;
        this.tags = new LinkedHashSet<>(tags);
    }

    public String getInstallationId() {
        return installationId;
    }

    public Iterable<String> getTags() {
        return tags;
    }

    public String c() {
        return getInstallationId();
    }

    public Iterable<String> f() {
        return getTags();
    }
}
