/*
 * Receives the outcome of an update check for ScanPromptActivity. On success it parses the
 * response with ServerDataHandler and passes the parsed versions to an UpdateCheckListener, which
 * fills this handler's lists, saves them and finishes the activity. On error it saves the lists as
 * they stand, sets the scan-prompt flag and finishes the activity.
 */
package app.softwareupdate.ui;

import com.cytezo.shareall.softwareupdate.ScanPromptActivity;

import app.update.check.UpdateListener;
import app.softwareupdate.server.ServerDataHandler;

import java.util.ArrayList;

public final class ScanPromptHandler implements UpdateListener {

    /**
     * These fields are package-private so that UpdateCheckListener can read and fill them;
     * installedVersions is matched by index against the parsed models, so its order must follow
     * the order in which the server returns packages.
     */
    final ArrayList variesList, installedVersions, updateList;
    final ScanPromptActivity activity;

    public ScanPromptHandler(ArrayList variesList, ArrayList installedVersions,
                             ArrayList updateList, ScanPromptActivity activity) {

        this.variesList = variesList;
        this.installedVersions = installedVersions;
        this.updateList = updateList;
        this.activity = activity;
    }

    @Override
    public void onResult(Object response, int code, boolean isCachedResponse) {

        ServerDataHandler serverDataHandler = new ServerDataHandler();
        serverDataHandler.parseCheckUpdateData(response.toString(), new UpdateCheckListener(this));
    }

    @Override
    public void onError(String message, int code) {

        System.out.println("ScanPromptActivity.onErrorObtained "+message);

        //save update and varies list
        activity.preference.saveUpdateList(updateList);
        activity.preference.saveVariesList(variesList);
        activity.preference.setScanPrompt(true);
        activity.finish();
    }
}
