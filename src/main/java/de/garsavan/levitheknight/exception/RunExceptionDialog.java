/*
 * Shows an error dialog for an exception. The dialog body holds the top stack frame's class,
 * method and line plus the full stack trace. Its report button builds a support email from device,
 * display, locale and app-version data, the caller's message, and the same frame details, then
 * opens a chooser for a send intent. Either button cancels the dialog, and nothing appears if any
 * argument is null.
 */
package de.garsavan.levitheknight.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import de.garsavan.levitheknight.R;
import de.garsavan.levitheknight.dialoge.MyStandardAlertDialog;
import de.garsavan.levitheknight.screensize.WidgetScaler;

import java.util.Locale;

public class RunExceptionDialog
{
    public static void runAllianceExceptionDialog(final Activity parentActivity, final Exception e, final String message)
    {
        // Returns silently when any argument is null, so no dialog is shown.
        if (parentActivity == null || e == null || message == null)
            return;

        StringBuilder fehlerbericht = new StringBuilder();

        String methodName = "";
        String className = "";

        Integer lineNumber = null;
        StackTraceElement[] stacktrace = e.getStackTrace();

        // An exception can have an empty stack trace. Then class and method stay empty strings, so
        // bare "Klasse:" and "Methode:" lines are still written, while the null line number drops
        // the "Zeile" entry.
        if (stacktrace.length > 0)
        {
            StackTraceElement element = stacktrace[0];
            className = element.getClassName();
            methodName = element.getMethodName();
            // Autoboxed; a negative value means the frame has no line information, and it is
            // printed as is.
            lineNumber = element.getLineNumber();
        }

        if (e != null)
        {
            fehlerbericht.append((className == null ? "" : "Klasse: " + className + "\n"));
            fehlerbericht.append((methodName == null ? "" : "Methode: " + methodName + "\n"));
            fehlerbericht.append((lineNumber == null ? "" : "Zeile: " + lineNumber.toString() + "\n"));
            fehlerbericht.append("\n\n\nStacktrace:\n\n");
            fehlerbericht.append(Log.getStackTraceString(e) + "\n");
        }

        final MyStandardAlertDialog fehlerberichtDialog = new MyStandardAlertDialog(parentActivity, parentActivity.getResources()
                .getString(R.string.hinweis), fehlerbericht.toString(), 2, 0, true, false);
        // The close button only cancels the dialog and sends nothing.
        fehlerberichtDialog.setSchliessenButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                fehlerberichtDialog.cancel();
            }
        });
        // The email text is built at click time, so the device and display data reflect the moment
        // the user asks to report.
        fehlerberichtDialog.setFehlerberichtButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The leading blank lines leave room for the user to type their own message above
                // the collected data.
                StringBuilder email = new StringBuilder("Message: \n\n\n\n\n\n");

                WidgetScaler ws = WidgetScaler.getInstance(parentActivity);

                email.append("Model: " + Build.MODEL + "\n");
                email.append("Android-Version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.CODENAME + ")\n");
                email.append("Android Api Level: " + Build.VERSION.SDK + "\n");
                email.append("LayoutSize: " + ws.getLayoutAndDensity() + "\n");
                email.append("Resolution: " + ws.getDisplayWidth() + "x" + ws.getDisplayHeight() + "\n");
                email.append("Density: " + ws.getDensity() + "\n");
                email.append("Country: " + parentActivity.getResources().getConfiguration().locale.getDisplayCountry() + "\n");
                email.append("App-Version: " + parentActivity.getResources().getString(R.string.version) + "\n\n");
                email.append("Log: " + message + "\n\n\n");

                String methodeName = "";
                String klasseName = "";
                Integer zeile = null;
                // The top-frame extraction is repeated for the mail body, with the same
                // empty-trace behaviour as the dialog text.
                StackTraceElement[] stacktraceMail = e.getStackTrace();

                if (stacktraceMail.length > 0)
                {
                    StackTraceElement el = stacktraceMail[0];
                    klasseName = el.getClassName();
                    methodeName = el.getMethodName();
                    zeile = el.getLineNumber();
                }

                if (e != null)
                {
                    email.append((klasseName == null ? "" : "Klasse: " + klasseName + "\n"));
                    email.append((methodeName == null ? "" : "Methode: " + methodeName + "\n"));
                    email.append((zeile == null ? "" : "Zeile: " + zeile.toString() + "\n"));
                    email.append("\n\n\nStacktrace:\n\n");
                    email.append(Log.getStackTraceString(e) + "\n");
                }

                String mail;

                // Locale.GERMAN.toString() is "de", so a device whose default language is German
                // gets a separate support recipient.
                if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.toString()))
                    mail = "support-de@mail.example";
                else
                    mail = "support@mail.example";

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // EXTRA_EMAIL expects an array of recipient addresses, even for a single address.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]
                        { mail });
                intent.putExtra(Intent.EXTRA_SUBJECT, parentActivity.getResources().getString(R.string.support) + " "
                        + parentActivity.getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, email.toString());
                intent.setType("plain/text");
                // The chooser lets the user pick the sending app. The dialog is cancelled right
                // after the chooser starts, whether or not a mail is actually sent.
                parentActivity.startActivity(Intent.createChooser(intent, parentActivity.getResources()
                        .getString(R.string.mailWirdGesendet)));
                fehlerberichtDialog.cancel();
            }
        });

        // Shown only after both listeners are attached, so no button can be pressed without a
        // handler.
        fehlerberichtDialog.show();
    }
}
