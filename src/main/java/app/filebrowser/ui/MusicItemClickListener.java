/*
 * Handles a tap on a music row. It passes the tapped item to the host activity's add, plays the
 * activity's animation on the row when add returns true, then shows or hides the row's check mark.
 * Only MainActivityV2 and SendActivity hosts are handled; under any other host the tap does
 * nothing.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import app.filefetch.MediaInfo;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;

public class MusicItemClickListener implements AdapterView.OnItemClickListener {
    public MusicItemClickListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    public final MusicFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MediaInfo info = MusicFragment.getAdapter(fragment).getItem(i);

        if (fragment.getActivity() instanceof MainActivityV2) {
            if (((MainActivityV2) fragment.getActivity()).add(info.getPath(), info))
                ((MainActivityV2) fragment.getActivity()).animate(view);

            View check = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

            // The check mark is read back from the activity after add, not taken from add's
            // result, so it matches whatever selection the activity now holds for this path.
            if (((MainActivityV2) fragment.getActivity()).isSelectedPath(info.getPath()))
                check.setVisibility(View.VISIBLE);
            else
                check.setVisibility(View.GONE);

        } else if (fragment.getActivity() instanceof SendActivity) {
            if (((SendActivity) fragment.getActivity()).add(info.getPath(), info))
                ((SendActivity) fragment.getActivity()).animate(view);

            View check = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);

            if (((SendActivity) fragment.getActivity()).isFileSelectedByPath(info.getPath()))
                check.setVisibility(View.VISIBLE);
            else
                check.setVisibility(View.GONE);
        }
    }
}
