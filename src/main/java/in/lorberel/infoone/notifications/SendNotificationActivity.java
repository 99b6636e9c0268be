/*
 * Form screen for composing a test push and posting it through Volley to the URL held in the
 * Remote Config key FCM_SEND_URL. send builds two payload models from the same fields. The
 * request's getHeaders and getBody read the server key, the checkboxes and the target field only
 * when Volley calls them during sending, not when send runs. The target is either a topic,
 * prefilled with the package name, or a raw token, and the CleverTap box picks which model goes in
 * the data object. The request queue lives from onCreate to onDestroy.
 */
package in.lorberel.infoone.notifications;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import in.lorberel.infoone.pojos.CleverTapNotificationModel;
import in.lorberel.infoone.pojos.NotificationModel;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendNotificationActivity extends AppCompatActivity {

    /**
     * This screen, for the Volley callbacks' toasts.
     */
    private Context appContext;
    /** One queue for the screen's sends, stopped when it is destroyed. */
    private RequestQueue requestQueue;
    /**
     * Views bound in onCreate; the checkbox listener and the request read them later.
     */
    EditText tokenInput, titleInput, messageInput, deepLinkInput, mediaInput, iconInput, serverKeyInput;
    CheckBox topicCheckBox, clevertapCheckBox, autoCancelCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        appContext = this;
        requestQueue = Volley.newRequestQueue(this);
        tokenInput = findViewById(R.id.input_token);
        titleInput = findViewById(R.id.input_title);
        titleInput.requestFocus();
        messageInput = findViewById(R.id.input_message);
        deepLinkInput = findViewById(R.id.input_deeplink);
        mediaInput = findViewById(R.id.input_media);
        iconInput = findViewById(R.id.input_icon);
        serverKeyInput = findViewById(R.id.input_server_key);
        topicCheckBox = findViewById(R.id.checkBox2);
        clevertapCheckBox = findViewById(R.id.clevertap);
        autoCancelCheckBox = findViewById(R.id.autoCancel);
        // The package name is the topic MyFirebaseInstanceIDService subscribes each device to.
        tokenInput.setText(MyApplication.getAppContext().getPackageName());

        // Toggling replaces whatever was typed: checked restores the package-name topic, unchecked
        // loads this device's saved FCM token.
        topicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tokenInput.setText(isChecked ? MyApplication.getAppContext().getPackageName() :
                        MyApplication.getAppSettings().getFcmToken());
            }
        });
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The CleverTap model takes no auto-cancel flag, so that checkbox affects only the plain
     * model.
     */
    public void send(View view) {
        final NotificationModel model = new NotificationModel(titleInput.getText().toString(),
                messageInput.getText().toString(), mediaInput.getText().toString(),
                deepLinkInput.getText().toString(),
                iconInput.getText().toString(),"",autoCancelCheckBox.isChecked());

        final CleverTapNotificationModel cleverTapModel = new CleverTapNotificationModel(titleInput.getText().toString(),
                messageInput.getText().toString(), mediaInput.getText().toString(),
                deepLinkInput.getText().toString(),
                iconInput.getText().toString());

        // POST the notification to FCM
        StringRequest req = new StringRequest(Request.Method.POST, FirebaseRemoteConfig.getInstance().getString("FCM_SEND_URL"),
                new com.android.volley.Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        // The raw response body is shown as it arrives.
                        Toast.makeText(appContext, response,
                                Toast.LENGTH_SHORT).show();
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(appContext, "Oops error",
                                Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            /** Passing some request headers */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();


                // The Authorization value is the typed server key after a key= prefix.
                headers.put("Authorization", "key=" + serverKeyInput.getText().toString());
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                Gson gson = new Gson();
                Map<String, Object> map = new Hashtable<>();
                try {
                    // Gson output is parsed back into a JSONObject so data is nested as an object,
                    // not as a quoted string. If that parse throws, neither key is set and the
                    // body is an empty object.
                    map.put("data", clevertapCheckBox.isChecked() ?
                            new JSONObject(gson.toJson(cleverTapModel)) :
                            new JSONObject(gson.toJson(model)));
                    // In topic mode a target of a.b becomes /topics/a.b; otherwise the text is
                    // sent as a device token.
                    map.put("to", topicCheckBox.isChecked() ? "/topics/" + tokenInput.getText().toString()
                            : tokenInput.getText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The map becomes the top-level JSON object holding data and to.
                return new JSONObject(map).toString().getBytes();
            }
        };

        // The queue sends the request off the main thread, and Volley delivers the listener
        // callbacks back on it.
        requestQueue.add(req);


    }

}
