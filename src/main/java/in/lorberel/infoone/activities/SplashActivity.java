package in.lorberel.infoone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.PushType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import in.lorberel.infoone.appintro.CustomLayoutIntro;
import in.lorberel.infoone.pojos.AppSettings;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;
import in.lorberel.infoone.utils.UiUtils;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {

    /**
     * Wait in milliseconds before MainActivity opens for a loaded app; 1500 gives a 1.5 second
     * splash.
     */
    private static int splashDelayMillis = 1500;
    private FirebaseRemoteConfig remoteConfig;
    AppSettings appSettings = null;
    public static boolean launched;

    @AddTrace(name = "fetchRemoteData", enabled = true)
    private void fetchRemoteData() {

        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that
        // each fetch goes to the server.
        if (remoteConfig.getInfo().getConfigSettings()
                .isDeveloperModeEnabled()) {
            // onCreate builds the settings with developer mode off, so as configured here the
            // one-hour cache applies.
            cacheExpiration = 0;
        }
        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the fetch completes; onStart fetches again when the user comes back.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(
                                    @NonNull Task<Void> task) {
                                // Success makes the fetched values live for later getString calls.
                                // Failure installs the bundled XML defaults, so the intro still
                                // opens below.
                                if (task.isSuccessful()) {
                                    remoteConfig
                                            .activateFetched();
                                } else {
                                    remoteConfig.setDefaults(R.xml.remote_config_defaults);
                                }
                                // Only a not-yet-loaded app is routed from here; a loaded app is
                                // already heading to MainActivity through the delayed post in
                                // onCreate.
                                if (!appSettings.isAppLoaded()) {
                                    // Warms the image cache at 128x128 so the image is ready
                                    // before the intro needs it.
                                    Glide.with(SplashActivity.this).load("https://cdn.example/images/logo.png").preload(128,128);
                                    startActivity(new Intent(SplashActivity.this,CustomLayoutIntro.class));
                                    // Finishing keeps the splash off the back stack, so Back from
                                    // the intro does not return here.
                                    finish();
                                }
                            }
                        });
    }

    @Override
    @AddTrace(name = "splash_onCreateTrace", enabled = true)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The crash handler is installed before any other setup, so failures later in onCreate are
        // covered.
        UiUtils.setCrashHandler(this, SplashActivity.this.getClass().toString());

        appSettings = MyApplication.getAppSettings();

        TextView tvVerFooter = findViewById(R.id.tv_ver_footer);
        TextView tvCompany = findViewById(R.id.tv_company);

        // remoteConfig has to be assigned here: onStart runs after onCreate and calls
        // fetchRemoteData, which uses this field.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);

        tvVerFooter.setText(UiUtils.getVersionInfo(this));
        tvCompany.setText("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " " + (FirebaseRemoteConfig.getInstance().getString("SETTINGS_COPYRIGHT_COMPANY").equals("") ? "Example Company" : FirebaseRemoteConfig.getInstance().getString("SETTINGS_COPYRIGHT_COMPANY")));

        if (MyApplication.getAppSettings().isAppLoaded()) {
            // The Handler is created on the main thread, so the Runnable runs there after
            // splashDelayMillis.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, splashDelayMillis);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both IDs are logged only when both are non-null; a missing push token skips the logging
        // entirely.
        if (MyApplication.cleverTapApi.getCleverTapID() != null && MyApplication.cleverTapApi.getDevicePushToken(PushType.FCM) != null) {
            Log.e("CLEVERTAP ID", MyApplication.cleverTapApi.getCleverTapID());
            Log.e("CLEVERTAP FCM TOKEN", MyApplication.cleverTapApi.getDevicePushToken(PushType.FCM));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching on every start means that returning to a stopped splash retries the fetch and
        // the routing decision.
        fetchRemoteData();
    }
}
