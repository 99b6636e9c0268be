// Stand-in for Firebase Realtime Database's Query: a node by path, optionally filtered by orderByChild(key).equalTo(value); callbacks posted to the main thread, and again to live listeners on each change of the content file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class Query {
    final String path;
    private final String orderKey;
    private final String equalValue;

    Query(String path, String orderKey, String equalValue) {
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    /** Everything is read from the content file at callback time. */
    public void keepSynced(boolean keepSynced) {
    }

    public Query orderByChild(String key) {
        return new Query(path, key, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(path, orderKey, value);
    }

    /** The listener stays live: each later change of the content file reaches it too. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().watch(this, listener);
        post(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unwatch(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        post(listener);
    }

    void post(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                try {
                    node = read();
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("Cannot read " + FirebaseDatabase.contentFile() + ": " + e));
                    return;
                }
                listener.onDataChange(new DataSnapshot(key(), node));
            }
        });
    }

    private JsonElement read() throws Exception {
        JsonElement node;
        try (Reader reader = new InputStreamReader(new FileInputStream(FirebaseDatabase.contentFile()), "UTF-8")) {
            node = JsonParser.parseReader(reader);
        }
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            node = DataSnapshot.child(node, part);
        }
        if (orderKey == null || equalValue == null || node == null) {
            return node;
        }
        // When no child matches, the snapshot still holds an empty object, so getValue returns an
        // instance rather than the null Firebase gives.
        JsonObject kept = new JsonObject();
        for (DataSnapshot child : new DataSnapshot(key(), node).getChildren()) {
            JsonElement value = DataSnapshot.child(child.node, orderKey);
            // Values are compared in string form, so equalTo("5") also matches a stored number 5,
            // which Firebase treats as a different type and would not match.
            if (value != null && value.isJsonPrimitive() && equalValue.equals(value.getAsString())) {
                kept.add(child.getKey(), child.node);
            }
        }
        return kept;
    }

    private String key() {
        String[] parts = path.split("/");
        return parts.length == 0 ? null : parts[parts.length - 1];
    }
}
