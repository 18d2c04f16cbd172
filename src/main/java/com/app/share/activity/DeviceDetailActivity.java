/*
 * Detail screen that reuses the parent's startup (toolbar, device loading, banner) with its own
 * layout and shows a DeviceNameFragment instead of a pager.
 */
package com.app.share.activity;

import androidx.fragment.app.FragmentTransaction;

import com.m24apps.sharefile.R;

import app.share.fragment.DeviceNameFragment;

public class DeviceDetailActivity extends DeviceAndHistoryActivity {
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_device_detail);
    }

    @Override
    public void setupViewPager() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // fade transition
        ft.setTransition(4099);
        // replace rather than add, so repeated reloads never stack fragments in the container.
        ft.replace(R.id.fragment_container, new DeviceNameFragment());
        ft.commit();
    }
}
