/*
 * Handles taps on a MediaTabFragment row the same way DocumentItemClickListener does for
 * documents. The tapped item is offered to the host activity's selection by path, the row animates
 * when add returns true, and its check mark is then set from the activity's selection state. Only
 * MainActivityV2 and SendActivity hosts are handled; under any other host the tap has no effect.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import app.filefetch.MediaInfo;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;

public class MediaTabItemClickListener implements AdapterView.OnItemClickListener {
    public final MediaTabFragment fragment;

    public MediaTabItemClickListener(MediaTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The static adapterOf is reached through the instance, and the item is fetched by the
        // tapped position.
        MediaInfo item = fragment.adapterOf(fragment).getItem(position);
        if (fragment.getActivity() instanceof MainActivityV2) {
            if (((MainActivityV2) fragment.getActivity()).add(item.getPath(), item)) {
                ((MainActivityV2) fragment.getActivity()).animate(view);
            }
            View checkLabel = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            if (((MainActivityV2) fragment.getActivity()).isSelectedPath(item.getPath())) {
                checkLabel.setVisibility(View.VISIBLE);
            } else {
                checkLabel.setVisibility(View.GONE);
            }
        } else if (fragment.getActivity() instanceof SendActivity) {
            if (((SendActivity) fragment.getActivity()).add(item.getPath(), item)) {
                ((SendActivity) fragment.getActivity()).animate(view);
            }
            View checkLabel = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            // Visibility follows isFileSelectedByPath after the add call, not add's return value.
            if (((SendActivity) fragment.getActivity()).isFileSelectedByPath(item.getPath())) {
                checkLabel.setVisibility(View.VISIBLE);
            } else {
                checkLabel.setVisibility(View.GONE);
            }
        }

    }
}
