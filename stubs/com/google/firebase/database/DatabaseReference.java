// Stand-in for the Firebase Realtime Database client: a place in the tree that FirebaseDatabase read.
package com.google.firebase.database;

import org.json.JSONObject;

public class DatabaseReference extends Query {
    DatabaseReference(JSONObject node) {
        super(node);
    }

    public DatabaseReference child(String key) {
        // A key containing slashes is looked up here as one key, whereas Firebase follows it as a
        // path.
        JSONObject child = node.optJSONObject(key);
        return new DatabaseReference(child == null ? new JSONObject() : child);
    }

    public void keepSynced(boolean keepSynced) {
    }
}
