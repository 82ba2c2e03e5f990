// Stand-in for the Firebase Realtime Database client's DataSnapshot (its server can't be had
// here): a node of the JSON read. Its children are an array's items by index, or an object's
// members ordered by key as the database orders them: integer keys first, by value, then the
// others as text.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            object.keys().forEachRemaining(keys::add);
            keys.sort(Comparator.comparing((String key) -> !isInteger(key))
                    .thenComparing(key -> isInteger(key) ? Long.parseLong(key) : 0L)
                    .thenComparing(Comparator.naturalOrder()));
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(array.opt(i)));
            }
        }
        return children;
    }

    /** The node's JSON value: a string, number or boolean, a JSONObject or JSONArray, or null. */
    public Object getValue() {
        // A whole number may come back as an Integer here, where Firebase gives a Long.
        return value == JSONObject.NULL ? null : value;
    }

    private static boolean isInteger(String key) {
        return key.matches("-?\\d{1,9}");
    }
}
