/*
 * Closes the hotspot scan dialog from the toolbar's navigation icon; the fragment's dismiss also
 * closes any open retry or disconnect alert.
 */
package app.share.fragment;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {
    public final ScanHotspotFragment fragment;

    public DismissClickListener2(ScanHotspotFragment scanHotspotFragment) {
        this.fragment = scanHotspotFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
