/*
 * Binds a list of TransferFile entries into rows with a name, status or size text, a progress bar,
 * a thumbnail and an action label, and reports row taps to a ProgressListener with the row's
 * adapter position. The installed flag chooses between icons of installed packages and icons read
 * from archive files at the item's path, and also decides how the action label is set. Thumbnails
 * load in background tasks: ImageLoaderTask for images and PicassoImageTask for the rest, with
 * music files first mapped to album art paths by two MediaStore queries. A TransferCancelListener
 * attached while binding marks an item canceled and greys its row without waiting for a rebind.
 */
package app.history;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.share.fragment.ReceiveShareFragment;
import app.image.thumbs.CustomAsyncTask;
import app.image.thumbs.ImageLoaderTask;
import app.image.thumbs.PicassoImageTask;
import app.sender.callback.ProgressListener;
import app.sender.model.TransferFile;

import java.io.File;
import java.util.List;

public class FileTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction; the fragment constructor always passes false.
     */
    public final boolean installed;
    public List<TransferFile> items;
    /**
     * Starts true and is only changed by setComplete and read by isComplete; binding does not look
     * at it.
     */
    public boolean completed = true;
    public ProgressListener clickListener;
    public final Context mContext;
    public final LayoutInflater mLayoutInflater;
    /**
     * Set only by the fragment constructor; the context constructor leaves it null.
     */
    public ReceiveShareFragment fragment;


    public static class FileTransferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView image;
        public TextView statusView;
        public TextView nameView;
        public ProgressBar progressBar;
        public TextView actionButton;
        public FrameLayout checkLayout;
        public ProgressListener listener;

        public FileTransferViewHolder(View row, ProgressListener listener){
            super(row);
            image = (ImageView)row.findViewById(R.id.img_category);
            nameView = (TextView)row.findViewById(R.id.txt_medianame);
            statusView = (TextView)row.findViewById(R.id.txt_transfer);
            progressBar = (ProgressBar)row.findViewById(R.id.progress_transfer);
            actionButton = (TextView)row.findViewById(R.id.btn_action);
            checkLayout = (FrameLayout)row.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            this.listener = listener;
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener taps are ignored; the position passed on can be
            // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
            if(listener != null){
                listener.onProgress(getAdapterPosition());
            }
        }
    }

    /**
     * Static accessor that lets TransferCancelListener reach the adapter's context for colour
     * lookups.
     */
    public static Context getContext(FileTransferAdapter adapter) {
        return adapter.mContext;
    }

    public void setComplete(boolean flag){
        this.completed = flag;
    }

    public FileTransferAdapter(ReceiveShareFragment fragment, List<TransferFile> paths, ProgressListener clickListener){
        this(fragment.getContext(), paths, false, clickListener);
        // Must come after the delegated call, because the other constructor sets fragment to null.
        this.fragment = fragment;
    }

    public FileTransferAdapter(Context context, List<TransferFile> paths, boolean installed, ProgressListener clickListener){
        items = paths;
        mContext = context;
        this.installed = installed;
        // One inflater, built from the context given here, is reused for every row.
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.fragment = null;
        this.clickListener = clickListener;
    }

    /**
     * Any package the package manager knows returns true and NameNotFoundException returns false;
     * flag 0 asks for no extra package details.
     */
    public final boolean isPackageInstalled(String pkg){
        try {
            mContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public boolean isComplete(){
        return completed;
    }

    /**
     * Queries the album table for ALBUM_ART of one album id, for example where "_id=?" with
     * argument "42"; returns null when the cursor is null or no row matches.
     */
    public final String getAlbumArt(long albumId) {
        String albumArt = null;
        String[] albumArtProjection = new String[]{MediaStore.Audio.Albums.ALBUM_ART};
        String albumArtWhere = BaseColumns._ID + "=?";
        String[] albumArtWhereVal = new String[]{Long.toString(albumId)};
        String albumArtSortOrder = null;
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                albumArtProjection, albumArtWhere, albumArtWhereVal, albumArtSortOrder);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                albumArt = cursor.getString(0);
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }

        return albumArt;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position){
        FileTransferViewHolder recyclerViewHolder = (FileTransferViewHolder) v;
        TransferFile item = items.get(position);

        // Rows are recycled, so the selection overlay is hidden again on every bind.
        recyclerViewHolder.checkLayout.setVisibility(View.GONE);

        recyclerViewHolder.progressBar.setVisibility(item.isCompleted()?View.GONE:View.VISIBLE);

        String text =  item.getMimeType();

        // With no MIME text the in-progress status falls back to "0 KB / " followed by
        // FileUtils.formatSize of the file size; completed rows ignore this text.
        if(text == null){
            text = "0 KB / "+ FileUtils.formatSize(items.get(position).getFileSize());
        }
        int progress = item.getProgress();
        // Negative progress is clamped to 0 before it reaches the progress bar.
        if(progress<0)progress = 0;
        recyclerViewHolder.progressBar.setProgress(progress);
        if(!item.isCompleted()) {
            recyclerViewHolder.statusView.setText(text);
        }else{
            // Completed rows show only the formatted file size.
            recyclerViewHolder.statusView.setText(FileUtils.formatSize(items.get(position).getFileSize()));

        }
        recyclerViewHolder.nameView.setText(item.getFileName());

        // media types: 4 = app, 2 = image, 3 = music
        if (item.getMediaType() == 4) {
            try {
                System.out.println("FileTransferAdapter.getView " + (item.getPackageName()));
                if (installed) {
                    // Installed mode reads the icon by package name; otherwise the archive at the
                    // file path is parsed and its sourceDir and publicSourceDir point at that file
                    // so the icon resources can be loaded from it.
                    recyclerViewHolder.image.setImageDrawable(mContext.getPackageManager().getApplicationIcon(item.getPackageName()));
                } else {
                    PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(item.getFilePath(), 0);
                    info.applicationInfo.sourceDir = item.getFilePath();
                    info.applicationInfo.publicSourceDir = item.getFilePath();
                    recyclerViewHolder.image.setImageDrawable(mContext.getPackageManager().getApplicationIcon(info.applicationInfo));
                }
            } catch (Exception e) {
                // Any failure, including an unknown package or an archive that
                // getPackageArchiveInfo cannot parse (null info), shows the generic app category
                // icon.
                recyclerViewHolder.image.setImageResource(R.drawable.fmanager_ic_cat_app);
            }
        } else if (item.getMediaType() == 2) {
            int size = (int) mContext.getResources().getDimension(R.dimen.fm_list_img_height);
            // With no path no load starts, so the image view keeps whatever it showed before.
            if(item.getFilePath()!=null){
                // The context is cast to Activity here, which throws if the adapter was built with
                // a non-Activity context.
                ImageLoaderTask executor = new ImageLoaderTask((Activity) mContext, recyclerViewHolder.image, false, size, position);
                executor.executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, item.getFilePath());
            }
        } else if (item.getMediaType() == 3) {
            int size = (int) mContext.getResources().getDimension(R.dimen.fm_list_img_height);
            if(item.getFilePath()!=null) {
                PicassoImageTask  imageTask =  new PicassoImageTask(mContext, recyclerViewHolder.image, size, FileUtils.getCategoryIcon(item.getMediaType()));
                File file = new File(item.getFilePath());
                // getMusicAlbumArt runs its MediaStore queries on the binding thread before the
                // task starts, and its result may be null or "" when no art is found.
                imageTask.executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, getMusicAlbumArt(mContext, file));
            }
        } else{
            // Other media types use a fixed size of 120 and the category icon for their type.
            int size = 120;
            PicassoImageTask  imageTask =  new PicassoImageTask(mContext, recyclerViewHolder.image, size, FileUtils.getCategoryIcon(item.getMediaType()));
            imageTask.executeOnExecutor(CustomAsyncTask.THREAD_POOL_EXECUTOR, items.get(position).getFilePath());
        }

        // In-progress rows get the cancel label; a row not yet canceled gets normal colours and a
        // live cancel listener, while a canceled one gets the same greyed, hidden, non-clickable
        // state that TransferCancelListener applies on tap, so a rebind does not change its look.
        if(!item.isCompleted()){
            recyclerViewHolder.actionButton.setText(mContext.getString(R.string.action_cancel));
            if(!item.isCanceled()) {
                recyclerViewHolder.actionButton.setClickable(true);
                recyclerViewHolder.actionButton.setVisibility(View.VISIBLE);
                int colorPrimary = ContextCompat.getColor(mContext, android.R.color.black);
                recyclerViewHolder.nameView.setTextColor(colorPrimary);
                recyclerViewHolder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.fm_maintext_color));
                // A new listener per bind ties the button to the item and holder bound right now.
                recyclerViewHolder.actionButton.setOnClickListener(new TransferCancelListener(this, item, recyclerViewHolder));
            }else{
                recyclerViewHolder.actionButton.setClickable(false);
                recyclerViewHolder.actionButton.setVisibility(View.INVISIBLE);
                recyclerViewHolder.actionButton.setOnClickListener(null);
                int colorPrimary = ContextCompat.getColor(mContext, R.color.disable_black);
                recyclerViewHolder.nameView.setTextColor(colorPrimary);
                recyclerViewHolder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.disable_fm_maintext_color));
            }

        }else{
            // Completed rows outside installed mode get install for an app whose package is not
            // installed here, play for image and music, and open for anything else.
            if(!installed) {
                recyclerViewHolder.actionButton.setClickable(false);
                recyclerViewHolder.actionButton.setVisibility(View.VISIBLE);
                recyclerViewHolder.actionButton.setOnClickListener(null);
                int colorPrimary = ContextCompat.getColor(mContext, android.R.color.black);
                recyclerViewHolder.nameView.setTextColor(colorPrimary);
                recyclerViewHolder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.fm_maintext_color));
                if (item.getMediaType() == 4 && !isPackageInstalled(item.getPackageName())) {
                    recyclerViewHolder.actionButton.setText(mContext.getString(R.string.option_install));
                } else if (item.getMediaType() == 2 || item.getMediaType() == 3) {
                    recyclerViewHolder.actionButton.setText(mContext.getString(R.string.option_play));
                } else {
                    recyclerViewHolder.actionButton.setText(mContext.getString(R.string.option_open));
                }
            }else{
                // Installed mode clears, disables and removes the action button.
                recyclerViewHolder.actionButton.setText("");
                recyclerViewHolder.actionButton.setClickable(false);
                recyclerViewHolder.actionButton.setVisibility(View.GONE);
                recyclerViewHolder.actionButton.setOnClickListener(null);
                int colorPrimary = ContextCompat.getColor(mContext, android.R.color.black);
                recyclerViewHolder.nameView.setTextColor(colorPrimary);
                recyclerViewHolder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.fm_maintext_color));
            }
        }
        recyclerViewHolder.actionButton.setVisibility(View.GONE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View row = mLayoutInflater.inflate(R.layout.view_file_transfer_row, null);

        return new FileTransferViewHolder(row, clickListener);
    }

    /**
     * Finds the audio row marked IS_MUSIC=1 whose DATA equals the file's absolute path, then looks
     * up that row's album art through getAlbumArt.
     */
    public final String getMusicAlbumArt(Context context, File file){
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {android.provider.MediaStore.Audio.Media.ALBUM_ID};
        String selection = android.provider.MediaStore.Audio.Media.IS_MUSIC + "=1";
        selection+=" AND " + android.provider.MediaStore.Audio.Media.DATA+" = ?";
        String[] selectionArgs = {file.getAbsolutePath()};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws IllegalArgumentException if ALBUM_ID is not in the
            // result.
            long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            // The first cursor is closed before the second query in getAlbumArt opens another.
            cursor.close();
            return getAlbumArt(albumId);
        }
        if (cursor != null) {
            cursor.close();
        }
        // No matching row, or a null cursor, gives an empty string rather than null.
        return "";
    }
}
