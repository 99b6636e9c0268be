/*
 * Static helpers for common UI work: non-cancelable alert and confirm dialogs, HTML-to-Spanned
 * conversion across Android versions, toasts, string and color resource lookups, hiding the soft
 * keyboard, version text and installing a process-wide crash handler.
 */
package in.lorberel.infoone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import in.lorberel.infoone.smartshopping.uae.R;

public class UiUtils {

    /**
     * Builds a dialog that back or an outside touch cannot dismiss. The negative button cancels,
     * and the positive button runs onconfirm when one is given. The message is parsed as HTML, so
     * "<b>Delete</b> all?" shows bold text, and plain text containing '<' or '&' may render
     * differently.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String msg, final Runnable onconfirm, String pos_button, String neg_button) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(htmlToSpanned(msg));
        alertDialogBuilder.setNegativeButton(neg_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setPositiveButton(pos_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (onconfirm != null) {
                    onconfirm.run();
                } else {
                    dialog.cancel();
                }
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
        // getButton returns the button only after show() has built the dialog's views, so this
        // lookup must stay after show().
        final Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(getColor(R.color.colorSetSubTitle, context));
        return alertDialog;
    }

    @SuppressWarnings("deprecation")
    public static Spanned htmlToSpanned(String html) {
        // From API 24 the two-argument form is required, and FROM_HTML_MODE_LEGACY keeps the
        // rendering of the single-argument call used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static Toast showToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
        return toast;
    }

    public static String getString(int resId, Context context) {
        return context.getResources().getString(resId);
    }

    /**
     * The context must be an Activity with a focused view. Otherwise the cast fails or
     * getCurrentFocus() returns null, and the exception is caught, leaving the keyboard as it was.
     */
    public static void hideKeyboard(Context ctx) {
        try {
            InputMethodManager inputManager = (InputMethodManager) ctx
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                inputManager.hideSoftInputFromWindow(((Activity) ctx)
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default uncaught exception handler for the whole process. Each call overrides
     * the previous handler, so the "where" text from the latest caller is the one attached to a
     * crash.
     */
    public static void setCrashHandler(Context context, String where) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(context,
                getString(R.string.info_wrong_msg, context) + " Send crash report via",
                "developer.reports@mail.example",
                "developer@company.example",
                getString(R.string.app_name, context) + " Application Crash Report",
                "Crashing at " + where));
    }

    /**
     * Works like showConfirmDialog but has one fixed "Okay" button. The message is set as plain
     * text rather than parsed as HTML, and the dialog is not returned.
     */
    public static void showAlert(Context context, String title, String msg, final Runnable onOkay) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (onOkay != null) {
                    onOkay.run();
                } else {
                    dialog.cancel();
                }
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    public static int getColor(int resId, Context context) {
        // The single-argument Resources.getColor applies no theme, so theme attributes are not
        // resolved.
        return context.getResources().getColor(resId);
    }

    /**
     * Produces text such as "Version 2.1  |  Build 21", with two spaces on each side of the bar. A
     * NameNotFoundException for the app's own package is rethrown as an unchecked
     * RuntimeException.
     */
    public static String getVersionInfo(Context context) {
        try {
            return "Version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "  |  Build " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Coludnt get package name: ");
        }

    }
}
