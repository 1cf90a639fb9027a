// Stand-in for a Cloud Firestore document reference: no network; see README.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * A document of the in-memory store, which may not exist yet.
 */
public final class DocumentReference {

    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /** Reads the document as it is now; the snapshot does not exist when nothing was written. */
    public Task<DocumentSnapshot> get() {
        return Task.forResult(new DocumentSnapshot(store.read(path)));
    }

    /** Writes the document, replacing any fields it had. The app never writes; tests do. */
    public Task<Void> set(Map<String, Object> data) {
        // The write lands before set returns; the library's task completes only once the server
        // accepts it.
        store.write(path, data);
        return Task.forResult(null);
    }
}
