// Stand-in for the Firebase Realtime Database client: reads a node's children in Firebase's key
// order (keys that are 32-bit integers first, by number, then the others as strings).
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Query {
    final JSONObject node;

    Query(JSONObject node) {
        this.node = node;
    }

    public Query orderByKey() {
        return new Query(node);
    }

    public List<Object> getChildren() {
        List<String> keys = new ArrayList<>();
        node.keys().forEachRemaining(keys::add);
        keys.sort(Query::compareKeys);
        List<Object> children = new ArrayList<>();
        for (String key : keys) {
            children.add(node.opt(key));
        }
        return children;
    }

    private static int compareKeys(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
