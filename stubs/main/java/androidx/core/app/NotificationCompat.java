// Stand-in for androidx's NotificationCompat (an .aar here): the Builder sets up a platform
// android.app.Notification.Builder and build() returns its real Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
    private NotificationCompat() {
    }

    public static class Builder {
        private final Notification.Builder platform;
        private Style style;

        public Builder(Context context, String channelId) {
            // This stub always calls the platform builder that takes a channel id, which exists
            // only from API 26, whereas androidx's Builder also works on older releases.
            platform = new Notification.Builder(context, channelId);
        }

        public Builder setContentIntent(PendingIntent intent) {
            platform.setContentIntent(intent);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            platform.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            platform.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            platform.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            platform.setLargeIcon(icon);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            platform.setAutoCancel(autoCancel);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) {
            platform.setSound(sound);
            return this;
        }

        /** The style is applied when the notification is built. */
        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Notification build() {
            platform.setStyle(style == null ? null : style.toPlatformStyle());
            return platform.build();
        }
    }

    public abstract static class Style {
        abstract Notification.Style toPlatformStyle();
    }

    public static class BigPictureStyle extends Style {
        private Bitmap picture;

        /**
         * @param picture the picture, or null for none
         */
        public BigPictureStyle bigPicture(Bitmap picture) {
            this.picture = picture;
            return this;
        }

        @Override
        Notification.Style toPlatformStyle() {
            return new Notification.BigPictureStyle().bigPicture(picture);
        }
    }
}
