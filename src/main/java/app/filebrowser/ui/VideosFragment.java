/*
 * Hosts the video tab in a container that shows either a MediaTabFragment file list or a
 * BucketGridFragment folder grid, switched by two buttons. A separate MediaTabFragment shows one
 * bucket. showFragment is the single switch point: it sets currentTab from the fragment's type,
 * restyles both buttons, and replaces the container content through the activity's fragment
 * manager. Bucket views are added to the back stack. handleBackPress and closeBucket use
 * showingBucket and currentTab to pop the bucket or move to the view the host activity prefers.
 * The select-all checkbox starts ShowItemsTask, which refreshes both child views afterwards.
 */
package app.filebrowser.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Video tab that switches between a file list and a folder grid, and can open a single bucket.
 */
public class VideosFragment extends Fragment implements View.OnClickListener {

    /**
     * Created anew in onAttach, so each attach starts with fresh list and grid fragments.
     */
    public MediaTabFragment fileFragment;
    public BucketGridFragment folderFragment;
    /**
     * Null until openBucket runs; each openBucket call replaces it with a new instance.
     */
    public MediaTabFragment bucketFragment;
    public Button fileButton, folderButton;
    public FirebaseAnalytics analytics;
    public LinearLayout linearLayout;
    public int fileTabIndex = 0;
    public int folderTabIndex = 1;
    /**
     * Written only by showFragment, so it always holds one of the two indexes above.
     */
    public int currentTab = fileTabIndex;

    /**
     * True from openBucket until handleBackPress with showAlert set or closeBucket clears it.
     */
    public boolean showingBucket = false;

    /**
     * Null checks are needed because the bucket fragment exists only after openBucket, and the
     * file fragment only after onAttach.
     */
    public void refresh() {
        if (fileFragment != null)
            fileFragment.refresh();
        if (bucketFragment != null)
            bucketFragment.refresh();
    }

    /**
     * Returns the file list's items only, never the open bucket's, and needs onAttach to have run
     * first.
     */
    public List<MediaInfo> getItems() {
        return fileFragment.getItems();
    }


    /**
     * With no bucket open, back moves to the host's preferred view. For example, a MainActivityV2
     * with galleryView true showing the folder tab switches to the file list, while galleryView
     * false showing the file tab switches to the grid. Any other combination does nothing. With a
     * bucket open, only showAlert true acts, by popping the whole back stack and returning to the
     * file list. Exceptions are swallowed.
     */
    public void handleBackPress(boolean showAlert) {
        try {
            if (getActivity() != null) {
                if (!showingBucket) {
                    if (getActivity() instanceof MainActivityV2) {
                        if (((MainActivityV2) getActivity()).galleryView && currentTab == folderTabIndex)
                            showFragment(false, fileFragment);
                        else if (!((MainActivityV2) getActivity()).galleryView && currentTab == fileTabIndex)
                            showFragment(false, folderFragment);
                    } else if (getActivity() instanceof SendActivity) {
                        if (((SendActivity) getActivity()).galleryMode && currentTab == folderTabIndex)
                            showFragment(false, fileFragment);
                        else if (!((SendActivity) getActivity()).galleryMode && currentTab == fileTabIndex)
                            showFragment(false, folderFragment);
                    }

                } else {
                    if (showAlert) {
                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every
                        // back-stack entry of this fragment's manager.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        showingBucket = false;
                        showFragment(false, fileFragment);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void closeBucket() {
        try {
            // The bucket view is a MediaTabFragment, so showing it sets currentTab to the file
            // index; this check therefore holds while a bucket is displayed.
            if (currentTab == fileTabIndex) {
                getActivity().getSupportFragmentManager().popBackStack();
                showingBucket = false;
            }
        } catch (Exception e) {
        }
    }

    public void openBucket(String bucketVideos) {
        // A static field, so the value is shared process-wide and each openBucket call overwrites
        // it.
        FileFetchTask.bucketVideos = bucketVideos;
        bucketFragment = new MediaTabFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("loadBucket", true);
        bucketFragment.setArguments(arguments);
        showingBucket = true;
        // Passing true puts this transaction on the back stack, so a later pop returns to the
        // previous content.
        showFragment(true, bucketFragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fileFragment = new MediaTabFragment();
        folderFragment = new BucketGridFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.videos_fragment, container, false);
        linearLayout = rootView.findViewById(R.id.fragment_containerr);

        folderButton = rootView.findViewById(R.id.btn_folder);
        fileButton = rootView.findViewById(R.id.btn_file);
        fileButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);


        ((CheckBox) rootView.findViewById(R.id.cb_select_all)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only checking the box starts the task; unchecking does nothing here.
                if (((CheckBox) view).isChecked()) {
                    List<MediaInfo> datalist = getItems();
                    // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of
                    // queuing it on the default serial executor.
                    new ShowItemsTask(datalist, getActivity(), VideosFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "VideosFragment", "VideosFragment");
        // The file list is shown first, which also sets currentTab to the file index.
        showFragment(false, fileFragment);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        // The active tab's button gets the filled primary style from deselectButton, and the other
        // button gets the white outlined style from selectButton.
        if (v == fileButton) {
            deselectButton(fileButton);
            selectButton(folderButton);
            showFragment(false, fileFragment);
        } else if (v == folderButton) {
            deselectButton(folderButton);
            selectButton(fileButton);
            showFragment(false, folderFragment);
        }
    }


    public final void showFragment(boolean isBucketFragment, Fragment fragment) {
        // The tab is chosen by type alone, so a bucket view, being a MediaTabFragment, counts as
        // the file tab.
        if (fragment instanceof MediaTabFragment) {
            currentTab = fileTabIndex;
            deselectButton(fileButton);
            selectButton(folderButton);
        } else {
            currentTab = folderTabIndex;
            deselectButton(folderButton);
            selectButton(fileButton);
        }
        // A fragment already added is not replaced again, so tapping the active tab only restyles
        // the buttons.
        if (!fragment.isAdded()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (isBucketFragment)
                transaction.addToBackStack(fragment.getClass().getName());
            // replace removes whatever fragment currently sits in the container before adding this
            // one.
            transaction.replace(linearLayout.getId(), fragment);
            transaction.commit();
        }
    }

    public final void selectButton(Button btn) {
        // The button background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable shape = (GradientDrawable) btn.getBackground();
        shape.setColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        // The stroke is 1 pixel wide; deselectButton does not reset it, so the outline stays after
        // a button turns primary.
        shape.setStroke(1, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    public final void deselectButton(Button btn) {
        GradientDrawable shape = (GradientDrawable) btn.getBackground();
        shape.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        btn.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
    }

    /**
     * Holds the activity and fragment weakly. The background step only posts AddItemsRunnable to
     * the UI thread, and onPostExecute refreshes the file list and folder grid if the fragment
     * still exists.
     */
    static class ShowItemsTask extends AsyncTask<Void, Void, Void> {
        public List<MediaInfo> items;
        public WeakReference<Activity> mActivity;
        public WeakReference<VideosFragment> videosFragment;

        public ShowItemsTask(List<MediaInfo> items, Activity mActivity, VideosFragment videosFragment) {
            this.items = items;
            this.mActivity = new WeakReference<>(mActivity);
            this.videosFragment = new WeakReference<>(videosFragment);
        }

        @Override
        public Void doInBackground(Void... params) {
            Activity activity = mActivity.get();
            // If the activity is gone, nothing is posted, but onPostExecute still runs and
            // refreshes any surviving views.
            if (activity != null)
                activity.runOnUiThread(new AddItemsRunnable(this));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            VideosFragment fragment = videosFragment.get();
            if (fragment == null)
                return;
            if (fragment.fileFragment != null) {
                fragment.fileFragment.refreshData();
            }
            if (fragment.folderFragment != null) {
                fragment.folderFragment.refreshAdapter();
            }
        }
    }

}
