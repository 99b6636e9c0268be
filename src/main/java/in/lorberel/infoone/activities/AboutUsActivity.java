/*
 * Sets up the about screen's layout, crash handler and toolbar, then shows the version text from
 * UiUtils.getVersionInfo.
 */
package in.lorberel.infoone.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.UiUtils;

/**
 * Shows the app's name and its version line; up goes back.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        UiUtils.setCrashHandler(this, getClass().toString());
        // The toolbar exists only after setContentView, and it must become the action bar before
        // getSupportActionBar can take the up arrow.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_version)).setText(UiUtils.getVersionInfo(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up press as handled.
        finish();
        return true;
    }
}
