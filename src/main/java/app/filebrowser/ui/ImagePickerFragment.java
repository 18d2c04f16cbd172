/*
 * Hosts an image chooser with two tabs, a flat image grid and a folder list, shown one at a time
 * in a single container. Every change of the shown child goes through switchFragment, which sets
 * currentTab and the button styles from the child's type. Opening a folder pushes a bucket grid
 * onto the back stack and sets inBucketView, which handleBackPress reads to decide between popping
 * and switching tabs. The select-all checkbox starts SelectedItemsTask, which posts each flat-grid
 * item to the host SendActivity on the UI thread, then refreshes both children.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImagePickerFragment extends Fragment implements View.OnClickListener
{

    public Button fileButton;

    public Button folderButton;

    /**
     * Created in onAttach along with imagesFragment; the same instances are put back on every tab
     * switch.
     */
    public BucketListFragment bucketFragment;

    public MediaGridFragment imagesFragment;

    /**
     * Made anew by each openBucket call and null until the first one.
     */
    public MediaGridFragment bucketImagesFragment;

    /**
     * Compared with fileTab (0) and folderTab (1). switchFragment sets fileTab for any
     * MediaGridFragment, a bucket grid included, and folderTab otherwise.
     */
    public int currentTab = 0;

    public int fileTab = 0;

    public int folderTab = 1;

    public LinearLayout linearLayout;

    public FirebaseAnalytics analytics;


    /**
     * Set by openBucket and cleared only in handleBackPress when the back comes from the activity.
     */
    public boolean inBucketView = false;


    public ImagePickerFragment()
    {
    }

    /**
     * Returns imagesFragment.getItems(), the flat grid's items, which select-all passes to
     * SelectedItemsTask.
     */
    public List<MediaInfo> getSelectedItems()
    {
        return imagesFragment.getItems();
    }

    /**
     * Outside a bucket, the host's gallery mode goes from folders back to files, and folder mode
     * (or any other host) goes from files to folders. Inside a bucket, only a back coming from the activity pops the stack
     * and returns to files. All exceptions are swallowed.
     */
    public void handleBackPress(boolean isFromActivity)
    {
        try
        {
            if(getActivity()!= null)
            {
                if (!inBucketView)
                {

                    boolean issendActivity = false;

                    if(getActivity()!=null)
                    {
                        if (getActivity() instanceof MainActivityV2)
                        {
                            MainActivityV2 act= (MainActivityV2) getActivity();
                            issendActivity = act.galleryView;
                        } else if (getActivity() instanceof SendActivity)
                        {
                            SendActivity act= (SendActivity) getActivity();
                            issendActivity = act.galleryMode;
                        }
                    }


                    if (issendActivity && currentTab == folderTab)
                    {
                        switchFragment(false, imagesFragment);
                    }
                    else if (!issendActivity && currentTab == fileTab)
                    {
                        switchFragment(false, bucketFragment);
                    }

                } else
                {
                    if (isFromActivity)
                    {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, removing the
                        // bucket grid before the flat grid is shown again.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        inBucketView = false;
                        switchFragment(false, imagesFragment);
                    }
                }

            }

        }catch (Exception e)
        {

        }

    }

    /**
     * A bucket grid counts as the file tab, so calling this inside a bucket finishes the activity
     * rather than leaving the bucket; errors are only printed.
     */
    public void goBack()
    {
        try
        {
            if (currentTab == folderTab)
            {
                switchFragment(false, imagesFragment);
            } else
            {
                getActivity().finish();
            }
        }catch (Exception ex){
            System.out.println("exception imagefragment " + ex.getMessage());
        }
    }

    public void openBucket(String fileName)
    {
        System.out.println("here is the bucket name " + fileName);

        // The bucket name reaches the new grid only through this static field; the arguments carry
        // just the loadBucket flag.
        FileFetchTask.bucketImages = fileName;
        bucketImagesFragment = new MediaGridFragment();
        Bundle args = new Bundle();
        args.putBoolean("loadBucket", true);
        bucketImagesFragment.setArguments(args);

        inBucketView = true;
        // The only caller here that adds to the back stack, which lets handleBackPress pop back
        // out of the bucket.
        switchFragment(true, bucketImagesFragment);

    }


    /**
     * Needs a GradientDrawable background, otherwise the cast throws. Sets a white fill, a 1 px
     * primary stroke and primary text.
     */
    public final void unhighlightButton(Button btn)
    {
        GradientDrawable shape = (GradientDrawable) btn.getBackground();
        shape.setColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        shape.setStroke(1, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    /**
     * bucketImagesFragment stays null until a bucket is opened, hence the checks.
     */
    public void refreshAdapters()
    {
        if (imagesFragment != null)
        {
            imagesFragment.notifyDataChanged();
        }
        if (bucketImagesFragment != null)
            bucketImagesFragment.notifyDataChanged();
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Each attach makes fresh children, so earlier instances and their state are dropped.
        imagesFragment = new MediaGridFragment();
        bucketFragment = new BucketListFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.image_fragment, container, false);
        linearLayout = v.findViewById(R.id.fragment_container);


        folderButton = v.findViewById(R.id.btn_folder);
        fileButton = v.findViewById(R.id.btn_file);

        fileButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);

        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "ImagesFragment", "ImagesFragment");


        CheckBox checkBox = v.findViewById(R.id.cb_select_all);

        checkBox.setOnClickListener(new SelectAllClickListener(this));

        // Needs the buttons found above, because switchFragment styles them; the flat grid is the
        // first tab shown.
        switchFragment(false, imagesFragment);


        return v;
    }

    /**
     * Chooses currentTab and the button styles from the fragment's type, not from which button was
     * pressed, then replaces the container's content.
     */
    public final void switchFragment(boolean addToBackStack, Fragment fragment)
    {
        if (fragment instanceof MediaGridFragment)
        {
            currentTab = fileTab;

            highlightButton(fileButton);
            unhighlightButton(folderButton);
        } else
        {
            currentTab = folderTab;
            highlightButton(folderButton);
            unhighlightButton(fileButton);
        }
        // Uses the activity's support FragmentManager and the container's id; commit is
        // asynchronous, so the swap appears after this method returns.
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getName());

        transaction.replace(linearLayout.getId(), fragment);
        transaction.commit();
    }

    /**
     * Sets a primary fill and white text; the stroke is left as it was.
     */
    public final void highlightButton(Button btn)
    {
        GradientDrawable shape = (GradientDrawable) btn.getBackground();
        shape.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        btn.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
    }

    @Override
    public void onClick(View v)
    {
        if (v == fileButton)
        {
            highlightButton(fileButton);
            unhighlightButton(folderButton);
            switchFragment(false, imagesFragment);
        } else if (v == folderButton)
        {
            highlightButton(folderButton);
            unhighlightButton(fileButton);
            switchFragment(false, bucketFragment);
        }
    }


    /**
     * Holds weak references so a running task does not keep the activity or fragment alive.
     */
    static class SelectedItemsTask extends AsyncTask<Void, Void, Void> {

        public List<MediaInfo> selectedItems;
        public WeakReference<Activity> mActivity;
        public WeakReference<ImagePickerFragment> fragmentRef;

        public SelectedItemsTask(List<MediaInfo> selectedItems, Activity activity, ImagePickerFragment fragment) {
            this.selectedItems = selectedItems;
            mActivity = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        public static WeakReference getActivityRef(SelectedItemsTask task) {
            return task.mActivity;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // Returns quietly when the fragment has been collected.
            final ImagePickerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The image grid gets notifyListChanged and the folder list refreshAdapter, so both
            // redraw after the adds.
            if (ImagePickerFragment.getImagesFragment(fragment) != null) {
                ImagePickerFragment.getImagesFragment(fragment).notifyListChanged();
            }

            if (ImagePickerFragment.getBucketFragment(fragment) != null) {
                ImagePickerFragment.getBucketFragment(fragment).refreshAdapter();
            }
        }


        @Override
        public Void doInBackground(Void... aVoid) {
            // No work is done off the UI thread except posting one AddItemRunnable per item. The
            // activity is re-read on each pass, and posting stops once it has been collected.
            // These posts reach the main queue before onPostExecute, so every add runs before the
            // refresh.
            for (final MediaInfo item : selectedItems) {
                final Activity activity = mActivity.get();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(new AddItemRunnable(this, item));
            }
            return null;
        }
    }

    public static MediaGridFragment getImagesFragment(ImagePickerFragment fragment) {
        return fragment.imagesFragment;
    }

    public static BucketListFragment getBucketFragment(ImagePickerFragment fragment) {
        return fragment.bucketFragment;
    }

}
