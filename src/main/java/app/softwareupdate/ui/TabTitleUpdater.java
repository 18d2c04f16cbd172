package app.softwareupdate.ui;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.softwareupdate.SoftwareUpdateActivity;

/**
 * Reloads the fix and tentative update lists from the preferences into the activity, then writes
 * their sizes into the two tab titles, for example "label(3)". Finally it selects tab 0. It reads
 * preferences before touching the tabs, so the counts always match the lists just stored, and
 * because it changes views it must run on the main thread.
 */
public class TabTitleUpdater implements Runnable{

    private final SoftwareUpdateActivity owner;

    public TabTitleUpdater(SoftwareUpdateActivity activity){
        this.owner = activity;
    }

    @Override
    public void run() {

        //first fetch update and varies list if any
        SoftwareUpdateActivity.setFixUpdates(owner, SoftwareUpdateActivity.getPreference(owner).getUpdateList());
        SoftwareUpdateActivity.setTentativeUpdates(owner, SoftwareUpdateActivity.getPreference(owner).getVariesList());

        System.out.println("SoftwareUpdateActivity.onResume delayyyyy "
                +SoftwareUpdateActivity.getFixUpdates(owner).size()+" "+SoftwareUpdateActivity.getTentativeUpdates(owner).size());

        //update tabs title
        SoftwareUpdateActivity.getTabLayout(owner).getTabAt(0).setText(
                owner.getString(R.string.fix_update)+"("+SoftwareUpdateActivity.getFixUpdates(owner).size()+")");
        // The second tab's count comes from the varies list, the tentative updates loaded above.
        SoftwareUpdateActivity.getTabLayout(owner).getTabAt(1).setText(
                owner.getString(R.string.tenative_update)+"("+SoftwareUpdateActivity.getTentativeUpdates(owner).size()+")");

        //reselect first tab
        SoftwareUpdateActivity.getTabLayout(owner).getTabAt(0).select();
    }
}
