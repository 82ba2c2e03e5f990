// Stand-in for the Firebase Realtime Database client's DatabaseReference (its server can't be had
// here): a single read fetches the node's JSON off the main thread and tells the listener on the
// main thread, onDataChange with the snapshot, or onCancelled when the read fails (no server, an
// HTTP error, JSON that doesn't parse).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String url;

    DatabaseReference(String url) {
        this.url = url;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Thread(() -> {
            Runnable delivery;
            try {
                final DataSnapshot snapshot = new DataSnapshot(read());
                delivery = () -> listener.onDataChange(snapshot);
            } catch (IOException | JSONException e) {
                final DatabaseError error = new DatabaseError(e.toString());
                delivery = () -> listener.onCancelled(error);
            }
            new Handler(Looper.getMainLooper()).post(delivery);
        }).start();
    }

    private Object read() throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                JSONTokener tokener = new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                Object value = tokener.nextValue();
                if (tokener.nextClean() != 0) {
                    throw new JSONException("Text after the JSON value from " + url);
                }
                return value;
            }
        } finally {
            connection.disconnect();
        }
    }
}
