package de.garsavan.levitheknight.actions;

import android.app.Activity;
import android.content.DialogInterface;

import de.garsavan.levitheknight.dialoge.TippDialog;
import de.garsavan.levitheknight.helper.PreferenceHelper;

public class TippAnzeigenAction {

    public void runTippAnzeigenAction(final Activity context, int TippTextId, String PREF_VALUE)
    {
        //TIPP
        final PreferenceHelper prefHelper = PreferenceHelper.getInstance();

        if (prefHelper.getPref_TippsAnzeigen(context) && !prefHelper.getPref_TippByValue(context, PREF_VALUE))
        {
            String strTipp = context.getResources().getString(TippTextId);
            final TippDialog tippDialog = new TippDialog(context, strTipp);
            tippDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    prefHelper.disable_TippByValue(context, PREF_VALUE);
                }
            });
            tippDialog.show();
        }
    }
}
