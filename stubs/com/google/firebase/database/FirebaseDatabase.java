// Stand-in for the Firebase Realtime Database client (its server can't be had here). It reads a
// node through the database's REST form, <url>/<path>.json, where url is the system property
// firebase.database.url: by default a database served on this machine.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String URL_PROPERTY = "firebase.database.url";

    public static FirebaseDatabase getInstance() {
        // A new object is made on every call, where Firebase returns one shared instance.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty(URL_PROPERTY, "http://127.0.0.1:9000") + "/" + path + ".json");
    }
}
