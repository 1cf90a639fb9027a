// Stand-in for a Cloud Firestore document snapshot: no network; see README.
package com.google.firebase.firestore;

import java.util.Map;

/**
 * A document as read from the in-memory store.
 */
public final class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean contains(String field) {
        return data != null && data.containsKey(field);
    }

    /**
     * The field as a Boolean, or null when absent.
     *
     * @throws RuntimeException when the field holds something else
     */
    public Boolean getBoolean(String field) {
        Object value = value(field);
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        throw new RuntimeException("Field '" + field + "' is not a java.lang.Boolean");
    }

    /**
     * The field as a Long, or null when absent; any number is cut to a whole one, e.g. 6.5 to 6.
     *
     * @throws RuntimeException when the field holds something else
     */
    public Long getLong(String field) {
        Object value = value(field);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
    }

    private Object value(String field) {
        // Reads the field name as one flat key, whereas the library treats dots in a field name as
        // a path into nested maps.
        return data == null ? null : data.get(field);
    }
}
