/*
 * Positive button of the Play Store redirect alert: it dismisses the dialog if one is given, then
 * opens the store through ChecklistDialog, using the SmartTools held by the redirect listener.
 */
package app.listeners;

import android.content.DialogInterface;

import ads.inhouse.ChecklistDialog;

public class SmartToolsRateDialogListener implements DialogInterface.OnClickListener{

    public final SmartToolsRedirectListener redirect;

    public SmartToolsRateDialogListener(SmartToolsRedirectListener redirect){
        this.redirect = redirect;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(dialog !=null) dialog.dismiss();
        new ChecklistDialog().openPlayStore(redirect.tools);
    }
}
