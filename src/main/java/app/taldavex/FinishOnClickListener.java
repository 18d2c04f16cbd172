/*
 * Dialog button listener that closes its NewAppInstalledPrompt whatever button was pressed.
 */
package app.taldavex;

import android.content.DialogInterface;

import com.cytezo.shareall.fmanager.taldavex.NewAppInstalledPrompt;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final NewAppInstalledPrompt prompt;
    public FinishOnClickListener(NewAppInstalledPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prompt.finish();
    }
}
