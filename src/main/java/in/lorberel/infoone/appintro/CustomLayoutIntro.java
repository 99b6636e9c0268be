/*
 * Runs a six-slide intro built from custom layouts and makes sure a Firebase user exists before
 * the user can finish it. onCreate signs in anonymously if there is no current user, then triggers
 * loadIntroData, which does one timed read of a database path named after the package. If a user
 * already exists, it triggers that read directly. Done is the only exit that continues the flow,
 * because the skip button is hidden. Done stores the user's UID in the shared app settings and
 * opens MainActivity. If no user is signed in, Done shows an error toast instead and the intro
 * stays open.
 */
package in.lorberel.infoone.appintro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;

import in.lorberel.infoone.activities.MainActivity;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

public class CustomLayoutIntro extends AppIntro {
    private String logTag = "CustomLayoutIntro";
    /**
     * Null until onCreate assigns it; loadIntroData checks for that before reading.
     */
    DatabaseReference databaseReference;
    private FirebaseAuth firebaseAuth;
    /**
     * Read in onCreate and written back with the auth UID in onDonePressed.
     */
    AppSettings appSettings = null;

    // Database key built from the last two parts of the package name
    private String getDatabaseKey() {
        // For a package name a.b.c.d the key is "c_d". Android package names contain at least one
        // dot, so there are always two parts to index.
        String[] packageParts = getApplicationContext().getPackageName().split("\\.");
        return packageParts[packageParts.length - 2] + "_" + packageParts[packageParts.length - 1];
    }

    public void loadIntroData() {
        if (databaseReference != null) {
            // The trace starts before the listener is registered and is stopped inside whichever
            // callback fires.
            final Trace trace = FirebasePerformance.getInstance().newTrace("INTRO_PAGE_DATA_LOADING");
            trace.start();

            // One read; keepSynced keeps this path up to date afterwards.
            ValueEventListener postListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.e(logTag, "DATA FETCHED");
                    // Success and failure increment differently named metrics, so each outcome is
                    // counted separately on the same trace name.
                    trace.putAttribute("IntroDataLoaded", "Success");
                    trace.incrementMetric("IntroDataLoaded", 1);
                    trace.stop();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Reading failed, log a message
                    Log.e(logTag, "Failed to read app title value.", databaseError.toException());
                    trace.putAttribute("IntroDataLoaded", "Failure");
                    trace.incrementMetric("IntroDataLoadFailed", 1);
                    trace.stop();
                }
            };
            // The trace covers the time from registering the listener until its callback.
            databaseReference.addListenerForSingleValueEvent(postListener);
        }
    }

    @AddTrace(name = "intro_onCreateTrace", enabled = true)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appSettings = MyApplication.getAppSettings();

        // Slides appear in the order added: layouts 1 to 6, each wrapped in a SampleSlide that
        // inflates it.
        SampleSlide slide = SampleSlide.newInstance(R.layout.intro_custom_layout1);
        addSlide(slide);

        slide = SampleSlide.newInstance(R.layout.intro_custom_layout2);
        addSlide(slide);
        slide = SampleSlide.newInstance(R.layout.intro_custom_layout3);
        addSlide(slide);
        slide = SampleSlide.newInstance(R.layout.intro_custom_layout4);
        addSlide(slide);
        slide = SampleSlide.newInstance(R.layout.intro_custom_layout5);
        addSlide(slide);
        slide = SampleSlide.newInstance(R.layout.intro_custom_layout6);
        addSlide(slide);
        // With skip hidden, leaving the intro toward MainActivity goes through onDonePressed.
        showSkipButton(false);

        firebaseAuth = FirebaseAuth.getInstance();
        databaseReference = FirebaseDatabase.getInstance().getReference(getDatabaseKey());
        // The reference is created whatever the sign-in state is, so loadIntroData always finds it
        // non-null after this point.
        databaseReference.keepSynced(true);

        if (firebaseAuth.getCurrentUser() == null) {
            // This trace times only the anonymous sign-in; a user who is already signed in skips
            // it.
            final Trace loginTrace = FirebasePerformance.getInstance().newTrace("LOG_IN_TIME");
            loginTrace.start();
            firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success, load the intro data
                                Log.d(logTag, "signInAnonymously:success");
                                firebaseAuth.getCurrentUser();
                                // The data read starts only after sign-in succeeds; on failure the
                                // user gets a toast and no read is made.
                                loadIntroData();
                                loginTrace.putAttribute("Login", "Success");
                                loginTrace.incrementMetric("SignInSuccess", 1);
                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w(logTag, "signInAnonymously:failure", task.getException());
                                Toast.makeText(CustomLayoutIntro.this, R.string.error_try_again,
                                        Toast.LENGTH_SHORT).show();
                                loginTrace.incrementMetric("SignInFailure", 1);
                                loginTrace.putAttribute("Login", "Failure");

                            }
                            // Stopping the trace after both branches records every sign-in attempt
                            // once, with a Login attribute of Success or Failure.
                            loginTrace.stop();
                        }
                    });
        } else {
            // An existing user with an empty UID gets no data load at all.
            if (firebaseAuth.getCurrentUser() != null && !firebaseAuth.getCurrentUser().getUid().equals("")) {
                loadIntroData();
            }
        }

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // This check blocks progress if anonymous sign-in failed, since the UID stored below would
        // otherwise be missing.
        if (firebaseAuth.getCurrentUser() != null) {
            Crashlytics.setUserName("FIREBASE UID : " + firebaseAuth.getCurrentUser().getUid());
            // The UID is saved before MainActivity starts, so the settings hold it by the time the
            // next screen opens.
            appSettings.setAuth_id(firebaseAuth.getCurrentUser().getUid());
            MyApplication.saveAppSettings(appSettings);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Reached only if skip is triggered some way other than its hidden button. It closes
        // without saving settings or opening MainActivity.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
