/*
 * Shows one of two lists inside DeviceAndHistoryActivity, chosen by the "type" argument given to
 * newInstance. Type 0 lists the activity's devices through DeviceHistoryAdapter, and type 1 loads
 * the transfer history in the background and shows it through HistoryAdapter. Background work runs
 * as AsyncTasks on the thread pool executor, each given this fragment so it can call back through
 * the static helpers. Those helpers show or hide the host activity's progress dialog and hand a
 * loaded list to setDeviceAdapter. Item actions reported by HistoryAdapter through
 * TransferListener become delete or share tasks, each tagged with a string that names what to
 * delete.
 */
package app.share.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.taldavex.AppPreferences;
import app.history.DeviceHistoryAdapter;
import app.history.HistoryAdapter;
import app.sender.callback.TransferListener;
import app.sender.model.ShareDevice;
import app.sender.model.ShareFile;
import app.share.handler.BaseActivity;
import com.app.share.activity.DeviceAndHistoryActivity;
import com.m24apps.sharefile.R;

import java.util.List;

public class DeviceHistoryFragment extends Fragment implements TransferListener {
    public static boolean sClearing;
    public RecyclerView recyclerView;

    /**
     * Taken from the host activity's devices field in onViewCreated and stays null until then;
     * clearAllHistory checks this list even for the type 1 history view.
     */
    public List<ShareDevice> historyList;

    /**
     * Asks for confirmation before clearing; what each button does is left to ConfirmClickListener
     * and DismissClickListener, both given this fragment.
     */
    public final void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Clear All ");
        builder.setMessage("Are you sure want to clear all history file ?");
        builder.setPositiveButton("Clear All", new ConfirmClickListener(this));
        builder.setNegativeButton("Cancel", new DismissClickListener(this));
        builder.create().show();
    }

    /**
     * Static bridges like this one let the listener and task classes reach this fragment's
     * members.
     */
    public static void showClearDialog(DeviceHistoryFragment fragment) {
        fragment.showDialog();
    }

    public static List getHistoryList(DeviceHistoryFragment fragment) {
        return fragment.historyList;
    }

    /**
     * Runs DeleteLatestTask off the main thread with the context and the delete type as its
     * parameters; clearAllHistory passes "delete_both".
     */
    public final void startDeleteTask(String type) {
        new DeleteLatestTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{getContext(), type});
    }

    @SuppressLint("StaticFieldLeak")
    public final void deleteDevice(ShareFile device, String type) {
        // The task's parameters are, in order, the context, the delete type and the chosen item.
        new DeleteTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{getContext(), type, device});
    }

    public static void updateDeviceList(DeviceHistoryFragment fragment, List list) {
        fragment.setDeviceAdapter(list);
    }

    public final void setDeviceAdapter(List<ShareFile> list) {
        // Skips the update when the view is gone (a task can finish after the view is destroyed)
        // or the list is null or empty, so an empty result leaves any adapter already set.
        if (getView() != null && list != null && list.size() > 0) {
            // The adapter gets the stored user name from AppPreferences and this fragment as its
            // TransferListener, which routes item actions back to the onItem methods below.
            this.recyclerView.setAdapter(new HistoryAdapter(getContext(), list, AppPreferences.getInstance(getContext()).getUserName(), this));
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadHistory(String keyword) {
        // The keyword is the task's only parameter; refreshList passes null.
        new LoadHistoryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{keyword});
    }

    public final void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    public final void hideProgressDialog() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    public static void dismissProgress(DeviceHistoryFragment fragment) {
        fragment.hideProgressDialog();
    }

    public static void displayProgress(DeviceHistoryFragment fragment) {
        fragment.showProgressDialog();
    }

    public void clearAllHistory() {
        // Does nothing when the list is null, before onViewCreated, or empty.
        if (historyList != null && historyList.size() > 0) {
            startDeleteTask("delete_both");
        }
    }

    /**
     * The "type" argument is read in onCreate and again in refreshList; a type other than 0 or 1
     * gets no menu and no adapter.
     */
    public static DeviceHistoryFragment newInstance(int type) {
        DeviceHistoryFragment fragment = new DeviceHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the history list (type 1) shows the "clear all" menu
            switch (getArguments().getInt("type")) {
                case 0:
                    setHasOptionsMenu(false);
                    return;
                case 1:
                    setHasOptionsMenu(true);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_clear_all, menu);
        // The clear item uses a custom action view, so the click listener is set on the title text
        // inside it.
        menu.findItem(R.id.menu_clear).getActionView().findViewById(R.id.tv_menu_title).setOnClickListener(new HistoryClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_device_history, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setBackgroundColor(-1);
        // Casts the host to DeviceAndHistoryActivity; the list has to be read before refreshList,
        // which hands it to DeviceHistoryAdapter for type 0.
        this.historyList = ((DeviceAndHistoryActivity) getActivity()).devices;
        refreshList();
    }

    public void refreshList() {
        // Type 0 binds its adapter at once; type 1 only starts the background load and returns.
        switch (getArguments().getInt("type")) {
            case 0:
                this.recyclerView.setAdapter(new DeviceHistoryAdapter(this.historyList));
                return;
            case 1:
                loadHistory(null);
                return;
            default:
                return;
        }
    }

    /**
     * The callbacks map to actions by delete type: updated deletes both, selected deletes the
     * file, added deletes the history entry, and removed shares the item.
     */
    @Override
    public void onItemUpdated(ShareFile file) {
        deleteDevice(file, "delete_both");
    }

    @Override
    public void onItemRemoved(ShareFile file) {
        shareDevice(file, getContext());
    }

    @Override
    public void onItemSelected(ShareFile file) {
        deleteDevice(file, "delete_file");
    }

    @Override
    public void onItemAdded(ShareFile file) {
        deleteDevice(file, "delete_history");
    }

    public final void shareDevice(ShareFile device, Context context) {
        // The context argument goes to the task's constructor, while getContext() is the first
        // execute parameter and the item to send is the second.
        new SendFilesTask(this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{getContext(), device});
    }
}
