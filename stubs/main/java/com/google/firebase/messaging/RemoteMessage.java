// Stand-in for Firebase Cloud Messaging's message (an .aar here): a push message with its data
// payload and, optionally, a notification part.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * @param data the data payload (may be empty)
     * @param notificationBody the body of the notification part, or null for a data-only message
     */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        // This map-and-body constructor is stub-only; the real class is built from a Bundle or its
        // Builder.
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * @return the notification part, or null for a data-only message
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
