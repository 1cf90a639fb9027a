// Stand-in for Cloud Firestore: no network, a small in-memory document store; see README.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory store of documents, empty at start. A document exists once it is written with
 * DocumentReference.set(Map); nothing else writes one.
 */
public final class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /**
     * Documents live only in memory and vanish with the process, unlike Cloud Firestore, which
     * keeps them on its servers.
     */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** The collection of the given name. */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new HashMap<>(data);
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, new HashMap<>(data));
    }
}
