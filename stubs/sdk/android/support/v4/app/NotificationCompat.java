/*
 * Stand-in for android.support.v4.app.NotificationCompat: support-v4 r7 (the served jar) has no
 * Builder.build(), which the app calls. This class, compiled with the app, takes the jar's place;
 * it builds on android.app.Notification.Builder, with the members the app uses.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon != 0
                    ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat);
        }

        public Builder setContent(RemoteViews views) {
            builder.setContent(views);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
