/*
 * Base for the media fragments. It fetches the two shared database helpers when the fragment is
 * created, and it offers empty showLoadingState and onItemsLoaded hooks that the load tasks call
 * around each load.
 */
package app.duplicate.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.duplicate.db.DuplicateDatabaseHelper;
import app.duplicate.db.TempDatabaseHelper;
import app.share.handler.BaseActivity;

public class BaseFragment extends Fragment {

    public DuplicateDatabaseHelper databaseHelper;
    public TempDatabaseHelper tempDatabaseHelper;

    public void showLoadingState() {

    }

    public void onItemsLoaded() {

    }

    public DuplicateDatabaseHelper getDBObject() {
        return databaseHelper;
    }

    public TempDatabaseHelper getTempDBObject() {
        return tempDatabaseHelper;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity for these casts; the helpers keep only its
        // application context.
        databaseHelper = DuplicateDatabaseHelper.getInstance((BaseActivity) getActivity());
        tempDatabaseHelper = TempDatabaseHelper.getInstance((BaseActivity) getActivity());
    }

    public void showToast(String msg) {
        // Skips the toast when the fragment is detached.
        if (getActivity() != null) {
            Toast.makeText((BaseActivity) getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
