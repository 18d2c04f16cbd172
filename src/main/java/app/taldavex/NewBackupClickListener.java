/*
 * Dialog button listener that opens BackupActivity with the "isNewBackup" extra set to true, then
 * finishes its prompt.
 */
package app.taldavex;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytezo.shareall.activity.BackupActivity;
import com.cytezo.shareall.fmanager.taldavex.NewAppInstalledPrompt;

public class NewBackupClickListener implements DialogInterface.OnClickListener {

    public final NewAppInstalledPrompt prompt;
    public NewBackupClickListener(NewAppInstalledPrompt prompt) {
        this.prompt = prompt;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.prompt,BackupActivity.class);
        intent.putExtra("isNewBackup",true);
        prompt.startActivity(intent);
        // Finishing after startActivity closes the prompt and leaves the new BackupActivity
        // showing.
        prompt.finish();
    }
}
