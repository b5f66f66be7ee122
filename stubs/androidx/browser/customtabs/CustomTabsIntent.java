/*
 * Stand-in for androidx.browser's CustomTabsIntent (an AAR that can't be had here): opens the url with an
 * ACTION_VIEW intent that carries the custom-tab options as extras.
 */
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {
    public static final String EXTRA_TITLE_VISIBILITY_STATE = "android.support.customtabs.extra.TITLE_VISIBILITY";
    public static final String EXTRA_ENABLE_URLBAR_HIDING = "android.support.customtabs.extra.ENABLE_URLBAR_HIDING";
    public static final String EXTRA_DEFAULT_SHARE_MENU_ITEM = "android.support.customtabs.extra.SHARE_MENU_ITEM";

    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        // Adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context, which androidx's launchUrl does
        // not do.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final class Builder {
        /**
         * Carries no EXTRA_SESSION extra, which androidx's Builder always puts in the intent.
         */
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra(EXTRA_TITLE_VISIBILITY_STATE, showTitle ? 1 : 0);
            return this;
        }

        public Builder setUrlBarHidingEnabled(boolean enabled) {
            intent.putExtra(EXTRA_ENABLE_URLBAR_HIDING, enabled);
            return this;
        }

        public Builder addDefaultShareMenuItem() {
            intent.putExtra(EXTRA_DEFAULT_SHARE_MENU_ITEM, true);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
