// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: records the topics subscribed to.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Object process = com.google.firebase.StandInProcess.current();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null || instance.process != com.google.firebase.StandInProcess.current()) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
        // Only recorded; Firebase Cloud Messaging would register the subscription so topic
        // messages arrive.
        topics.add(topic);
    }

    /** Test hook: the topics subscribed to, in order. */
    public synchronized List<String> getSubscribedTopics() {
        return new ArrayList<>(topics);
    }
}
