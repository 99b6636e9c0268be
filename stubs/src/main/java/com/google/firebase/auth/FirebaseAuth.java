// Stand-in for Firebase Auth (a sign-in service): anonymous sign-in always succeeds with a generated user id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Object process = com.google.firebase.StandInProcess.current();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null || instance.process != com.google.firebase.StandInProcess.current()) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Completes off the caller, as the service does; listeners bound to an activity run on the main thread. */
    public Task<AuthResult> signInAnonymously() {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
                source.setResult(new AuthResult() {
                });
            }
        }, "auth-sign-in").start();
        return source.getTask();
    }
}
