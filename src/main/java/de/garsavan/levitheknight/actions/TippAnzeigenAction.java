/*
 * Shows a tip dialog for a given key, but only when tips are enabled in preferences and the stored
 * value for that key reads false. On dismissal it calls disable_TippByValue for the same key, so
 * that stored value decides whether later calls with this key show the tip again.
 */
package de.garsavan.levitheknight.actions;

import android.app.Activity;
import android.content.DialogInterface;

import de.garsavan.levitheknight.dialoge.TippDialog;
import de.garsavan.levitheknight.helper.PreferenceHelper;

public class TippAnzeigenAction {

    public void runTippAnzeigenAction(final Activity context, int tippTextId, String prefKey)
    {
        //TIPP
        final PreferenceHelper prefHelper = PreferenceHelper.getInstance();

        if (prefHelper.getPref_TippsAnzeigen(context) && !prefHelper.getPref_TippByValue(context, prefKey))
        {
            String strTipp = context.getResources().getString(tippTextId);
            final TippDialog tippDialog = new TippDialog(context, strTipp);
            tippDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on any dismissal, including back-press or an outside tap, not only on a
                    // button.
                    prefHelper.disable_TippByValue(context, prefKey);
                }
            });
            tippDialog.show();
        }
    }
}
