/*
 * Handles broadcasts from a custom-tab view about one ActionData, which arrives inside the
 * intent's "bundle" extra. The action IS_FAV adds that ActionData to the stored favourites and
 * shows a toast. Any other action builds a plain-text share of its URL and opens a chooser. Both
 * paths log an analytics event, and any exception ends in an error toast.
 */
package in.lorberel.infoone.CustomTabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import in.lorberel.infoone.pojos.ActionData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.AnalyticsEvents;
import in.lorberel.infoone.utils.MyApplication;
import in.lorberel.infoone.utils.UiUtils;

import java.util.ArrayList;

public class CustomTabsBroadcastReceiver extends BroadcastReceiver {

    private FirebaseRemoteConfig remoteConfig;


    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            // Remote config supplies the SHARE text and an optional app link, both used only on
            // the share path.
            remoteConfig= FirebaseRemoteConfig.getInstance();

            Bundle extra = intent.getBundleExtra("bundle");
            if ( extra != null){

                // The ActionData is looked up under its class name, so the sender must store it
                // under that key. A missing entry gives null, and then neither path does anything.
                ActionData actionParams = (ActionData) extra.getSerializable(ActionData.class.getName());
                if (intent.getAction().equals("IS_FAV")) {
                    if (actionParams != null){
                        // The whole stored list is read, appended to and saved back.
                        ArrayList<ActionData> currentFavourites = MyApplication.getActionData();
                        currentFavourites.add(actionParams);
                        MyApplication.saveActionData(currentFavourites);

                        Toast.makeText(context,actionParams.getTitle()+" Added to favourites",Toast.LENGTH_LONG).show();
                        // Logging the event
                        AnalyticsEvents.logAddedToFavourites(actionParams,"Chrome View");
                    }
                }else {
                    if (actionParams != null){
                        String extraSendContent="";
                        // When remote config has no SETTINGS_APP_TINY_URL value, the download line
                        // points at a store page built from this app's package name.
                        if (remoteConfig.getString("SETTINGS_APP_TINY_URL").equals("")){
                            extraSendContent="\n\nDownload: https://play.google.com/store/apps/details?id="+context.getPackageName();
                        }else {
                            extraSendContent="\n\nDownload: "+remoteConfig.getString("SETTINGS_APP_TINY_URL");
                        }
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, actionParams.getTitle());
                        // The message runs in this order: action URL, a line with the app name,
                        // the remote SHARE text, then the download line.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, actionParams.getAction_url()+"\n\nCheck out "+ UiUtils.getString(R.string.app_name,context)+" android app\n\n"+remoteConfig.getString("SHARE")+extraSendContent);
                        // A receiver's context is no activity: the chooser needs a task of its own.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        // Logging the event
                        AnalyticsEvents.logAppShared(true);
                        AnalyticsEvents.logNavigationMenuClicked("SHARE FROM CHROME","");
                    }
                }
            }
        }catch (Exception e){
            // A failed add or share is printed and told to the user.
            e.printStackTrace();
            Toast.makeText(context, R.string.error_try_again, Toast.LENGTH_LONG).show();
        }
    }


}
