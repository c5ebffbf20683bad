// Stand-in for the Firebase Realtime Database client, which no registry here serves: the
// server's data is the JSON tree in the file that the system property "firebase.database" names.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {
    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static FirebaseDatabase getInstance() {
        // Rereads the file and makes a new instance at every call, unlike Firebase, which returns
        // one shared instance.
        String file = System.getProperty("firebase.database");
        try {
            return new FirebaseDatabase(file == null ? new JSONObject() : new JSONObject(Files.readString(Paths.get(file))));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read the database file " + file, e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }
}
