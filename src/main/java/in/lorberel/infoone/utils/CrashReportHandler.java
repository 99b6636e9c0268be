package in.lorberel.infoone.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught exception handler that offers the crash report by email through a chooser, then ends
 * the app as the crash would have.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final String chooserTitle;
    private final String address;
    private final String secondAddress;
    private final String subject;
    private final String body;
    /**
     * The system's handler, which ends the app as a crash does. Each screen installs a new
     * CrashReportHandler, so the one found installed hands over the handler it kept.
     */
    private final Thread.UncaughtExceptionHandler systemHandler;

    public CrashReportHandler(Context context, String chooserTitle, String address, String secondAddress,
                              String subject, String body) {
        this.context = context;
        this.chooserTitle = chooserTitle;
        this.address = address;
        this.secondAddress = secondAddress;
        this.subject = subject;
        this.body = body;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        this.systemHandler = previous instanceof CrashReportHandler
                ? ((CrashReportHandler) previous).systemHandler : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter stackTrace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stackTrace));
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/email");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { address, secondAddress });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body + "\n\n" + stackTrace);
            // The app is about to end, so the chooser starts in a task of its own.
            context.startActivity(Intent.createChooser(emailIntent, chooserTitle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a system handler the process is ended here; Robolectric's killProcess only
        // records the call, so a test run goes on.
        if (systemHandler != null) {
            systemHandler.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
        }
    }
}
