/*
 * Robolectric tests that drive the send picker and the app-backup screens through a Driver,
 * checking the fragments' public fields and the files under external storage. setUp clears two
 * static singletons, installs two apps, writes seven small files and completes the first run, so
 * every test starts on home. openSendPicker, tab, openRestore and chooseBackupFolder replay the
 * taps that reach a screen. Listings, searches and image decoding finish in background work, so
 * until polls a condition between settle calls. names turns File and MediaInfo items into sorted
 * base names, so list order never affects an assertion.
 */
package com.cytezo.shareall.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.config.PremiumPrefs;
import app.filebrowser.ui.AppsFragment;
import app.filebrowser.ui.DocsFragment;
import app.filebrowser.ui.FilesFragment;
import app.filebrowser.ui.FolderFragment;
import app.filebrowser.ui.ImagePickerFragment;
import app.filebrowser.ui.MediaGridFragment;
import app.filebrowser.ui.MediaTabFragment;
import app.filebrowser.ui.MusicFragment;
import app.filebrowser.ui.VideosFragment;
import app.filefetch.MediaInfo;
import app.taldavex.AppCacheDbHelper;
import app.taldavex.AppInfo;
import app.taldavex.AppPreferences;
import app.taldavex.BackupFragment;
import app.taldavex.InstalledAppsFragment;
import host.Driver;
import host.Gestures;
import host.HostApkArchives;
import host.HostLocationSettings;
import host.HostShadowActivity;
import host.Seed;

/**
 * The file screens on files and apps put on the device. The send picker, from home's Send tile:
 * each tab lists its files, the Files tab goes into and out of folders, search finds a file by part
 * of its name, and the details screen, image viewer and video player open, share and delete it.
 * App backup, from home's backup tile: each backup is an APK named after the app and its version,
 * listed under Restore; Settings' storage picker moves the backups; deleting one removes its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadowActivity.class, HostLocationSettings.class, HostApkArchives.class},
        instrumentedPackages = HostLocationSettings.INSTRUMENTED_PACKAGE)
public class FileScreensTest {

    // A new Driver for each test. Its app context is used to seed apps and preferences, and the
    // tests read the current activity and the recorded external intents from it.
    private Driver driver;
    // External storage directory that every seeded path and every expected File is resolved
    // against.
    private File root;

    @Before
    public void setUp() throws Exception {
        // These static singletons outlive a test, so they are nulled here; the preferences and the
        // app cache database are then built again for this test's context.
        AppPreferences.appPreference = null;
        AppCacheDbHelper.instance = null;
        // Driver output goes to a null stream, so nothing is printed.
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        Seed.installApp(driver.app, "com.example.alpha", "Alpha Notes", "1.2", 12, 4096);
        // This label holds a slash; the backup test expects it to become a space in the APK file
        // name.
        Seed.installApp(driver.app, "com.example.beta", "Beta/Cam", "2.0", 20, 4096);
        root = Environment.getExternalStorageDirectory();
        // Seven files: one for each media tab, two documents, a hidden dot file and a zip. The
        // Docs tab later counts three of them (notes, zip and pdf), so the hidden text file is
        // left out there, while the Files tab does show it.
        for (String path : new String[]{"DCIM/Camera/beach_sunset.png", "Movies/holiday_clip.mp4", "Music/summer_song.mp3",
                "Documents/report_2024.pdf", "Documents/notes.txt", "Documents/.hidden_secret.txt", "Download/photos_backup.zip"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            // Each file's bytes are its own relative path, so no file is empty.
            Files.write(file.toPath(), path.getBytes());
        }
        // Ends on home, where openSendPicker and the backup tiles start.
        driver.firstRun();
    }

    // Ends with SendActivity on top. The last step comes back from the external location-settings
    // screen with a positive result.
    private void openSendPicker() {
        // Send asks for location, then for the Wi-Fi permissions and the location setting.
        driver.click("rl_send_files");
        // button1 is the positive button of the first dialog.
        driver.click("button1");
        driver.answerPermissions(true);
        driver.answerPermissions(true);
        driver.returnFromExternal(true);
    }

    /** Picks a tab and lets the pager slide to its page. */
    private void tab(String title) {
        driver.click(title);
        driver.drawFrames();
    }

    // Polls up to 500 times with a 10 ms sleep each time, about five seconds of wall time, and
    // lets the driver settle after every sleep. The final assertTrue fails the test if the
    // condition never held.
    private void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            driver.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Takes Files or MediaInfo objects only; any other type fails the cast. Sorting makes the
    // comparison ignore list order: for the Docs tab the result is notes.txt, then
    // photos_backup.zip, then the pdf.
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof File ? ((File) item).getName() : new File(((MediaInfo) item).getPath()).getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void eachTabListsItsFilesAndTheFilesTabGoesIntoAndOutOfFolders() throws Exception {
        openSendPicker();
        SendActivity send = (SendActivity) driver.current();
        // Adapter positions 0 to 5 are, in order, the Files, Apps, Images, Videos, Music and Docs
        // tabs.
        FilesFragment files = (FilesFragment) send.adapter.getItem(0);
        AppsFragment apps = (AppsFragment) send.adapter.getItem(1);
        ImagePickerFragment images = (ImagePickerFragment) send.adapter.getItem(2);
        VideosFragment videos = (VideosFragment) send.adapter.getItem(3);
        MusicFragment music = (MusicFragment) send.adapter.getItem(4);
        DocsFragment docs = (DocsFragment) send.adapter.getItem(5);
        // Waits for every tab's background load. Docs must hold three documents, the Files listing
        // task must be cleared, the apps must be grouped, and the image grid must hold the one
        // picture.
        until(() -> docs.data.size() == 3 && files.listTask == null && apps.appGroups != null
                && MediaGridFragment.getAdapter(images.imagesFragment).getItemCount() == 1);
        List<String> labels = new ArrayList<>();
        // Only the first app group is read, and Alpha Notes must be in it.
        for (AppInfo app : apps.appGroups.get(0)) {
            labels.add(app.getAppName());
        }
        assertTrue(labels.contains("Alpha Notes"));
        assertEquals(Arrays.asList("beach_sunset.png"), names(MediaGridFragment.getAdapter(images.imagesFragment).getList()));
        assertEquals(Arrays.asList("holiday_clip.mp4"), names(MediaTabFragment.adapterOf(videos.fileFragment).getList()));
        assertEquals(Arrays.asList("summer_song.mp3"), names(MusicFragment.getAdapter(music).getList()));
        assertEquals(Arrays.asList("notes.txt", "photos_backup.zip", "report_2024.pdf"), names(docs.data));

        driver.click("Files");
        // Taps the row at the Documents folder's index in the fragment's own list, so the order of
        // rows on screen does not matter.
        driver.item("list_files", files.files.indexOf(new File(root, "Documents")));
        until(() -> files.listTask == null);
        // Hidden files show while the setting (on by default) says so.
        assertEquals(Arrays.asList(".hidden_secret.txt", "notes.txt", "report_2024.pdf"), names(files.files));
        // Going up from Documents returns to the storage root, whose listing again includes the
        // other seeded folders, such as Music.
        driver.menu("menu_navigate_up");
        until(() -> files.listTask == null);
        assertEquals(root, files.currentFolder);
        assertTrue(files.files.contains(new File(root, "Music")));
    }

    @Test
    public void theImagesFolderViewOfAPhoneWithoutImagesStopsLoadingAndSaysSo() throws Exception {
        // Removes the only picture, so the image tab has nothing to list.
        assertTrue(new File(root, "DCIM/Camera/beach_sunset.png").delete());
        openSendPicker();
        SendActivity send = (SendActivity) driver.current();
        ImagePickerFragment images = (ImagePickerFragment) send.adapter.getItem(2);
        tab("Images");
        // Switches to the folder (bucket) view. After settling, its progress bar must be gone and
        // its empty view shown.
        images.folderButton.performClick();
        driver.settle();
        assertEquals(View.GONE, images.bucketFragment.progressBar.getVisibility());
        assertEquals(View.VISIBLE, images.bucketFragment.emptyView.getVisibility());
    }

    @Test
    public void searchFindsAFileByPartOfItsNameOpensItShowsDetailsAndSendsIt() throws Exception {
        openSendPicker();
        driver.click("search");
        driver.type("search_src_text", "sunset");
        // Submitting the query opens SearchActivityNew, which runs an AsyncTask for the search.
        Gestures.submit(driver, "search_src_text");
        SearchActivityNew search = (SearchActivityNew) driver.current();
        until(() -> search.searchTask.getStatus() == AsyncTask.Status.FINISHED && search.list.getAdapter() != null);
        // The adapter holds two items; the steps below use position 1 as the matched image.
        assertEquals(2, search.list.getAdapter().getItemCount());
        // The submitted query is saved as a recent suggestion, and it is the first row the
        // suggestions provider returns.
        try (Cursor recent = driver.app.getContentResolver().query(
                Uri.parse("content://com.m24apps.sharefile.MySuggestionProvider/suggestions"), new String[]{"query"}, null, null, null)) {
            assertTrue(recent.moveToFirst());
            assertEquals("sunset", recent.getString(0));
        }

        // Long-press on row 1, then dialog item 1, shows a message containing the file's relative
        // path. The positive button closes it.
        Gestures.hold(driver, "list", 1);
        driver.item("select_dialog_listview", 1);
        assertTrue(((TextView) driver.find("message")).getText().toString().contains("DCIM/Camera/beach_sunset.png"));
        driver.click("button1");
        // Records the intent count first, so the intent sent by dialog item 0 is the entry at that
        // index.
        int left = driver.externalIntents().size();
        Gestures.hold(driver, "list", 1);
        driver.item("select_dialog_listview", 0);
        assertTrue(driver.externalIntents().get(left).getData().getPath().endsWith("beach_sunset.png"));

        // Tapping row 1 selects it. Send then opens SenderDeviceActivity, whose files_list extra
        // holds exactly that one file.
        driver.item("list", 1);
        driver.click("btn_send");
        assertEquals(com.app.share.activity.SenderDeviceActivity.class, driver.current().getClass());
        assertEquals(Arrays.asList(new File(root, "DCIM/Camera/beach_sunset.png")),
                driver.current().getIntent().getSerializableExtra("files_list"));
    }

    @Test
    public void detailsAndTheViewersOpenShareAndDeleteTheFile() throws Exception {
        File image = new File(root, "DCIM/Camera/beach_sunset.png");
        // Replaces the seeded bytes with a real 400x300 PNG, so the viewer can decode it and its
        // size can be checked.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", image);
        openSendPicker();
        File video = new File(root, "Movies/holiday_clip.mp4");
        tab("Images");
        // In the Images grid, a long-press on item 0 followed by dialog item 1 opens the details
        // screen, which shows the absolute path.
        Gestures.hold(driver, "recycler_view", 0);
        driver.item("select_dialog_listview", 1);
        assertEquals(DetailsActivity.class, driver.current().getClass());
        assertTrue(((TextView) driver.find("txt_details")).getText().toString().contains(image.getPath()));
        driver.back();

        // Dialog item 0 opens the image viewer instead.
        Gestures.hold(driver, "recycler_view", 0);
        driver.item("select_dialog_listview", 0);
        assertEquals(ImagePriview.class, driver.current().getClass());
        ImageView shown = (ImageView) driver.find("image");
        // Picasso decodes on its own threads and hands the picture over after a short batch delay.
        until(() -> {
            // Each poll also waits 100 ms through the driver before looking at the drawable.
            driver.waitFor(Duration.ofMillis(100));
            return shown.getDrawable() != null;
        });
        Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(400, picture.getWidth());
        assertEquals(300, picture.getHeight());
        // The recorded intent carries the share intent in EXTRA_INTENT, and that intent's
        // EXTRA_STREAM must be the image's file URI.
        int left = driver.externalIntents().size();
        driver.click("share");
        Intent shared = driver.externalIntents().get(left).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file://" + image.getPath(), shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Delete, then the positive button, removes the file and returns to SendActivity.
        driver.click("delete");
        driver.click("button1");
        assertFalse(image.exists());
        assertEquals(SendActivity.class, driver.current().getClass());

        tab("Videos");
        Gestures.hold(driver, "recycler_view", 0);
        driver.item("select_dialog_listview", 0);
        VideoPlayer player = (VideoPlayer) driver.current();
        // After two seconds of driver time, the elapsed label reads 00:02.
        driver.waitFor(Duration.ofSeconds(2));
        assertEquals("00:02", ((TextView) driver.find("vcv_txt_elapsed")).getText().toString());
        left = driver.externalIntents().size();
        driver.click("share_video");
        shared = driver.externalIntents().get(left).getParcelableExtra(Intent.EXTRA_INTENT);
        // The pattern accepts any path before holiday_clip.mp4.
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().matches("file://.*/holiday_clip.mp4"));
        // As with the image, delete and confirm remove the video file and return to SendActivity.
        driver.click("delete_video");
        driver.click("button1");
        assertFalse(video.exists());
        assertEquals(SendActivity.class, driver.current().getClass());
    }

    // Must be called from home. It opens backup, switches to Restore (adapter position 1) and
    // waits until exactly the given number of backups is listed.
    private BackupFragment openRestore(int backups) throws InterruptedException {
        driver.click("layoutAppBackUp");
        BackupActivity screen = (BackupActivity) driver.current();
        tab("Restore");
        BackupFragment restore = (BackupFragment) screen.adapter.getItem(1);
        until(() -> restore.backupApps.size() == backups);
        return restore;
    }

    @Test
    public void backupsAreNamedListedMovedByTheStoragePickerAndDeleted() throws Exception {
        // Settings, where the storage picker is, opens from home for premium users only.
        new PremiumPrefs(driver.app).savePremium(true);

        driver.click("layoutAppBackUp");
        BackupActivity screen = (BackupActivity) driver.current();
        InstalledAppsFragment installed = (InstalledAppsFragment) screen.adapter.getItem(0);
        // Waits until the installed list has three entries before tapping any rows.
        until(() -> installed.adapter.getItemCount() == 3);
        File archive = new File(BackupActivity.archivePath);
        // Backs up rows 0 and 1 through dialog item 1. After each row it waits for one more file
        // in archivePath and one more recorded package name; after row 1, both counts are 2.
        for (int row = 0; row < 2; row++) {
            driver.item("tabGrid", row);
            driver.item("select_dialog_listview", 1);
            int backups = row + 1;
            until(() -> archive.list() != null && archive.list().length == backups && installed.installedPackageNames.size() == backups);
        }
        // <label>_V<version code>.apk, a slash in the label read as a space.
        String[] names = archive.list();
        // File.list gives no fixed order, so the names are sorted before the exact comparison.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"Alpha Notes_V12.apk", "Beta Cam_V20.apk"}, names);
        // Restore lists both new backups. Back then returns to home, where the More tile is.
        driver.click("Restore");
        BackupFragment restore = (BackupFragment) screen.adapter.getItem(1);
        until(() -> restore.backupApps.size() == 2);
        driver.back();

        File target = new File(root, "Backups");
        target.mkdirs();
        // Chooses a new Backups folder under the storage root as the backup location.
        chooseBackupFolder(target);
        assertEquals(SettingsActivity.class, driver.current().getClass());
        assertEquals(target.getPath(), ((TextView) driver.find("txt_storage_path")).getText().toString());
        // Setting the path moves the existing backups: both appear in the target folder, and the
        // copy in the old folder is gone.
        until(() -> new File(target, "Alpha Notes_V12.apk").exists() && new File(target, "Beta Cam_V20.apk").exists());
        assertFalse(new File(archive, "Alpha Notes_V12.apk").exists());
        driver.back();

        // Restore now lists the two moved backups. A long-press on row 0 followed by dialog item 3
        // deletes Alpha's file only; Beta's file stays.
        BackupFragment moved = openRestore(2);
        Gestures.hold(driver, "tabGrid", 0);
        driver.item("select_dialog_listview", 3);
        assertFalse(new File(target, "Alpha Notes_V12.apk").exists());
        assertEquals(1, moved.backupApps.size());
        assertTrue(new File(target, "Beta Cam_V20.apk").exists());
    }

    @Test
    public void choosingTheCurrentBackupFolderKeepsItsBackups() throws Exception {
        new PremiumPrefs(driver.app).savePremium(true);
        File archive = new File(root, "Backups");
        archive.mkdirs();
        File backup = new File(archive, "Alpha Notes_V12.apk");
        // Writes a three-byte backup into the folder that is also set as the current storage path.
        Files.write(backup.toPath(), "apk".getBytes());
        AppPreferences.getInstance(driver.app).setAppStoragePath(archive.getPath());

        chooseBackupFolder(archive);
        SettingsActivity settings = (SettingsActivity) driver.current();
        // Choosing that same folder must leave the backup in place, still 3 bytes, after the
        // progress dialog closes.
        until(() -> !settings.progress.isShowing());
        assertEquals(3, backup.length());
    }

    /** Settings' backup location: the folder picker opened from home's More tile, set to folder. */
    private void chooseBackupFolder(File folder) throws InterruptedException {
        driver.click("layoutMore");
        driver.click("rl_location");
        // The folder picker is the fragment inside ChangeStorage's fragment_container.
        FolderFragment picker = (FolderFragment) ((ChangeStorage) driver.current()).getSupportFragmentManager()
                .findFragmentById(com.m24apps.sharefile.R.id.fragment_container);
        // Waits for the first listing before looking up the folder's row.
        until(() -> picker.listTask == null);
        driver.waitFor(Duration.ofMillis(100));
        // Opens the folder by its index in the picker's own list, so the folder must appear at the
        // level the picker starts on.
        driver.item("list_files", picker.files.indexOf(folder));
        until(() -> picker.listTask == null);
        // Saves the folder that is now open, and the screen returns to SettingsActivity.
        driver.click("btn_setpath");
    }
}
