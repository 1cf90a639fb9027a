// Stand-in for a Cloud Firestore collection: no network; see README.
package com.google.firebase.firestore;

/**
 * A collection of the in-memory store.
 */
public final class CollectionReference {

    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /** The document of the given id in this collection. */
    public DocumentReference document(String documentId) {
        // A null id is not rejected, unlike the library.
        return new DocumentReference(store, path + "/" + documentId);
    }
}
