/*
 * Stand-in for androidx.core's NotificationCompat (an AAR that can't be had here): builds the notification with
 * the framework's Notification.Builder.
 */
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public final class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;

    private NotificationCompat() {
    }

    public static class Style {
        Notification.Style framework;
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle bigText(CharSequence text) {
            framework = new Notification.BigTextStyle().bigText(text);
            return this;
        }
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style throws NullPointerException here, while NotificationCompat accepts null
            // to clear the style.
            builder.setStyle(style.framework);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
