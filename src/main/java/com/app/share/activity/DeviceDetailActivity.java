package com.app.share.activity;

import b.n.a.D;

import com.m24apps.sharefile.R;

import share.lib.common.fragment.DeviceDetailFragment;

/**
 * Reuses the load flow, but each load swaps in one DeviceDetailFragment instead of building the
 * pager.
 */
public class DeviceDetailActivity extends DeviceAndHistoryActivity {
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_device_detail);
    }

    @Override
    public void setupViewPager() {
        D ft = getSupportFragmentManager().beginTransaction();
        // fade transition
        ft.setTransition(4099);
        ft.b(R.id.fragment_container, new DeviceDetailFragment());
        ft.commit();
    }
}
