/*
 * History screen that loads only the device named by the launching intent's "device_name" extra,
 * and loads nothing when the extra is absent.
 */
package app.share.fragment;

public class DeviceNameFragment extends DeviceHistoryFragment {

    @Override
    public void refreshList() {
        String name = getActivity().getIntent().getStringExtra("device_name");
        if (name != null) {
            loadHistory(name);
        }
    }
}
