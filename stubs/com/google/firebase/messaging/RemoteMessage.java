// Stand-in for the Firebase Cloud Messaging remote message: no network; see README.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A message built from the extras of a delivered intent. "from" is the sender;
 * "gcm.notification.title" and "gcm.notification.body" make the notification part; every other
 * string extra whose key starts with neither "google." nor "gcm." is a data entry.
 */
public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle extras) {
        Map<String, String> entries = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Keys such as "collapse_key" and "message_type" become data entries here, whereas
            // Firebase leaves them out of getData().
            if (value instanceof String && !key.equals("from")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                entries.put(key, (String) value);
            }
        }
        from = extras.getString("from");
        data = Collections.unmodifiableMap(entries);
        String title = extras.getString(NOTIFICATION_PREFIX + "title");
        String body = extras.getString(NOTIFICATION_PREFIX + "body");
        // Only a title and body make a notification here; Firebase's Notification also carries
        // fields such as icon, sound and channel ID.
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The data entries; empty when the message has none. */
    public Map<String, String> getData() {
        return data;
    }

    /** The sender, or null. */
    public String getFrom() {
        return from;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a message. */
    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The body, or null. */
        public String getBody() {
            return body;
        }

        /** The title, or null. */
        public String getTitle() {
            return title;
        }
    }
}
