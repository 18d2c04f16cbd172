/*
 * Carries out a choice from MediaTabFragment's options dialog: index 0 plays the item in
 * VideoPlayer, and index 1 opens its details from the anchor view.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.filefetch.MediaInfo;
import app.ui.TransitionUtils;

import com.cytezo.shareall.activity.VideoPlayer;

public class MediaItemOptionsListener implements DialogInterface.OnClickListener {
    public final MediaTabFragment fragment;
    public final int position;
    public final View anchor;

    public MediaItemOptionsListener(MediaTabFragment fragment, int position, View anchor2) {
        this.fragment = fragment;
        this.position = position;
        this.anchor = anchor2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The item is looked up by the stored position when the choice is made, so it reflects the
        // adapter's list at that moment.
        MediaInfo item = fragment.adapterOf(fragment).getItem(position);

        if (which == 0) {

            // The modified date is multiplied by 1000 before it is sent as "timedate"; for
            // example, 1,700 becomes 1,700,000.
            fragment.startActivity(
                    new Intent(fragment.getActivity(), VideoPlayer.class)
                            .putExtra("boolean_videogallery", true)
                            .putExtra("timedate", item.getDateModified() * 1000)
                            .putExtra("video", item.getPath())
            );


        } else if (which == 1) {
            TransitionUtils.openDetails(fragment.getActivity(), anchor, item,
                    true);
        }
    }
}
