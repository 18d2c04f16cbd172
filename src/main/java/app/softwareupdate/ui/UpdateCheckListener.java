/*
 * Splits the parsed server versions into two lists for ScanPromptActivity. The varies list is
 * cleared first; each model whose version reads "Varies with device", matched without regard to
 * case, goes there. Any other model is compared with the installed version at the same index and
 * is appended to the update list when they differ. Both lists are then saved, the scan-prompt flag
 * is set and the activity finishes.
 */
package app.softwareupdate.ui;

import com.cytezo.shareall.softwareupdate.ScanPromptActivity;

import app.softwareupdate.server.ServerDataHandler;
import app.softwareupdate.server.model.PackageVersion;

import java.util.ArrayList;

public class UpdateCheckListener implements ServerDataHandler.DataListener{

    private final ScanPromptHandler handler;

    public UpdateCheckListener(ScanPromptHandler handler){
        this.handler = handler;
    }

    @Override
    public void onDataReady(ArrayList<PackageVersion> models) {

        //remove all records
        handler.variesList.clear();

        for(int i = 0; i < models.size(); i ++){

            if(models.get(i).version.equalsIgnoreCase("Varies with device")){

                //these are tentative update
                handler.variesList.add(models.get(i).packageName);
                System.out.println("ScanPromptActivity.onUpdateFound 3");

            } else {

                //these are actual fix updates
                if(!handler.installedVersions.get(i).equals(models.get(i).version)){
                    System.out.println("ScanPromptActivity.onUpdateFound 1");
                    handler.updateList.add(models.get(i).packageName);

                } else {

                    System.out.println("ScanPromptActivity.onUpdateFound 2");
                }
            }
        }

        //save update and varies list
        handler.activity.preference.saveUpdateList(handler.updateList);
        handler.activity.preference.saveVariesList(handler.variesList);
        handler.activity.preference.setScanPrompt(true);
        handler.activity.finish();
    }
}
