// Stand-in for Firebase Realtime Database's DataSnapshot: a JSON node, its children in the tree's order, mapped to classes by field name with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    final JsonElement node;

    DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            // Children come in the file's order, whereas Firebase gives them sorted by key.
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
                }
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    children.add(new DataSnapshot(String.valueOf(i), array.get(i)));
                }
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps JSON names onto fields only and ignores getters, setters and @PropertyName,
        // which Firebase's own mapper honors.
        return node == null ? null : new Gson().fromJson(node, valueType);
    }

    /** The child of a JSON node by key (an index for arrays), or null. */
    static JsonElement child(JsonElement node, String key) {
        JsonElement child = null;
        if (node != null && node.isJsonObject()) {
            child = node.getAsJsonObject().get(key);
        } else if (node != null && node.isJsonArray()) {
            try {
                int index = Integer.parseInt(key);
                JsonArray array = node.getAsJsonArray();
                child = index >= 0 && index < array.size() ? array.get(index) : null;
            } catch (NumberFormatException e) {
                child = null;
            }
        }
        return child == null || child instanceof JsonNull ? null : child;
    }
}
