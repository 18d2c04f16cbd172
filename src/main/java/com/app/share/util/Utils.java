package com.app.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cytezo.shareall.fmanager.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.m24apps.sharefile.R;

import app.sender.model.ShareDevice;
import app.sender.model.ShareFile;
import app.sender.model.TransferFile;
import app.taldavex.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers of the transfer screens: the app's folders on external storage, the hotspot
 * address, the profile picture, the transfer list sent before the files, and the transfer history
 * kept in Prefs.
 */
public class Utils {

    /**
     * System property that, when set, replaces the address read from the Wi-Fi interface, for
     * example "127.0.0.1" to run both sides of a transfer on one machine.
     */
    public static final String HOTSPOT_IP_PROPERTY = "share.hotspot.ip";

    /**
     * Day key of a history batch and of a device's last transfer, e.g. "16 Dec 2026".
     */
    public static final String HISTORY_DATE_FORMAT = "dd MMM yyyy";

    /**
     * The folder under the app's directory on external storage, created when missing. For example
     * "Images" gives /sdcard/SHAREany/Images.
     */
    public static File getDirectory(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                FileUtils.appFolderName + File.separator + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The received-files folder a file is filed under on the receiving side, by its media type.
     */
    public static String getFolderName(File file) {
        switch (FileUtils.getMediaType(file)) {
            case 1:
                return "Images";
            case 2:
                return "Videos";
            case 3:
                return "Audios";
            case 4:
                return "Apps";
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
            case 12:
            case 13:
                return "Documents";
            default:
                return "Other";
        }
    }

    /**
     * The IPv4 address of this device on its Wi-Fi (or access point) interface, or null while it has
     * none. The property HOTSPOT_IP_PROPERTY overrides it.
     */
    public static String getHotSpotIp() {
        String configured = System.getProperty(HOTSPOT_IP_PROPERTY);
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (!networkInterface.isUp() || !(name.startsWith("wlan") || name.startsWith("swlan")
                        || name.startsWith("ap") || name.startsWith("softap"))) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Utils", "Hello getHotSpotIp", e);
        }
        return null;
    }

    /**
     * This device's address when the current Wi-Fi network is one of the app's hotspots, else null.
     */
    public static String isConnectedToHotSpot(Context context, WifiApManager wifiApManager) {
        WifiInfo info = wifiApManager.getConnectionInfo();
        if (info == null || !wifiApManager.isAppsHotSpotType(info.getSSID())) {
            return null;
        }
        return getHotSpotIp();
    }

    /**
     * Writes the picture sent to peers as a PNG under .Profiles and returns the file, or null when
     * there is no picture or it cannot be written. The file is written under another name first and
     * then renamed, so a sender reading the previous copy never sees a half-written one.
     */
    public static synchronized File saveProfilePic(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = getDirectory(".Profiles");
        File file = new File(dir, "profile.png");
        File temp = new File(dir, "profile.png.tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (!temp.renameTo(file)) {
            return null;
        }
        return file;
    }

    /**
     * The user's picture: built-in avatar "1" to "8", else the custom photo user_profile.jpg in the
     * app's folder; the default user icon when neither can be read.
     */
    public static Bitmap getUserImage(Context context) {
        String path = AppPreferences.getInstance(context).getUserImagePath();
        int resId;
        switch (path) {
            case "1":
                resId = R.drawable.share_user_icon_1;
                break;
            case "2":
                resId = R.drawable.share_user_icon_2;
                break;
            case "3":
                resId = R.drawable.share_user_icon_3;
                break;
            case "4":
                resId = R.drawable.share_user_icon_4;
                break;
            case "5":
                resId = R.drawable.share_user_icon_5;
                break;
            case "6":
                resId = R.drawable.share_user_icon_6;
                break;
            case "7":
                resId = R.drawable.share_user_icon_7;
                break;
            case "8":
                resId = R.drawable.share_user_icon_8;
                break;
            default:
                resId = R.drawable.ic_user_default;
                File photo = new File(getDirectory(""), "user_profile.jpg");
                if (photo.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
                break;
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Writes the list as JSON to .Profiles/name and returns the file, or null if it cannot be
     * written.
     */
    public static File saveTransferList(ArrayList<TransferFile> fileItems, String name) {
        File file = new File(getDirectory(".Profiles"), name);
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(fileItems, writer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Reads a list written by saveTransferList (on the peer), or null if it cannot be read.
     */
    public static ArrayList<TransferFile> readTransferList(File file) {
        try (Reader reader = new FileReader(file)) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<TransferFile>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds one batch to the peer's history in Prefs, under today's date key. entries are
     * "path:size" strings and totalProgress is the byte total times 100. The user is the sender
     * when isSender is true, otherwise the receiver.
     */
    public static void saveTransferHistory(Context context, boolean isSender, String peerName, String peerId,
                                           long totalProgress, List<String> entries) {
        String userName = AppPreferences.getInstance(context).getUserName();
        String date = new SimpleDateFormat(HISTORY_DATE_FORMAT, Locale.ENGLISH).format(new Date());

        ShareDevice device = Prefs.getSavedObject(context, peerName, ShareDevice.class);
        if (device == null) {
            device = new ShareDevice();
            device.setDeviceName(peerName);
        }
        if (device.getFilesByOwner() == null) {
            device.setFilesByOwner(new HashMap<String, List<ShareFile>>());
        }
        device.setIpAddress(date);
        device.setMacAddress(peerId);

        ShareFile batch = new ShareFile();
        batch.setSenderName(isSender ? userName : peerName);
        batch.setReceiverName(isSender ? peerName : userName);
        batch.setFilePaths(new ArrayList<>(entries));
        batch.setFileSize(entries.size());
        batch.setTimestamp(totalProgress);
        batch.setToken(date);
        batch.setChecksum(peerId);

        Map<String, List<ShareFile>> map = device.getFilesByOwner();
        List<ShareFile> list = map.get(date);
        if (list == null) {
            list = new ArrayList<>();
            map.put(date, list);
        }
        list.add(batch);
        Prefs.saveObject(context, device, peerName);
    }

    /**
     * Parses a date key written by saveTransferHistory. An unreadable key gives the epoch, so
     * sorting never meets null.
     */
    public static Date getDateFromString(String date) {
        try {
            return new SimpleDateFormat(HISTORY_DATE_FORMAT, Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    // Formats a duration given in milliseconds as HH:mm:ss
    public static String convertSecondsToHMmSs(long millis) {
        long s = millis / 1000;
        long second = s % 60;
        long minute = (s / 60) % 60;
        long hr = (s / (60 * 60)) % 24;

        return String.format("%02d:%02d:%02d", hr, minute, second);
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Formatted totals over the whole history: index 0 what the user sent, index 1 what the user
     * received.
     */
    public static String[] getTotalTransferSizeTxt(Context context) {
        String userName = AppPreferences.getInstance(context).getUserName();
        long sent = 0;
        long received = 0;
        List<ShareDevice> devices = Prefs.getDeviceTransferInfoList(context);
        if (devices != null) {
            for (ShareDevice device : devices) {
                if (device.getFilesByOwner() == null) continue;
                for (List<ShareFile> batches : device.getFilesByOwner().values()) {
                    for (ShareFile batch : batches) {
                        if (userName.equals(batch.getSenderName())) {
                            sent += batch.getTimestamp() / 100;
                        } else {
                            received += batch.getTimestamp() / 100;
                        }
                    }
                }
            }
        }
        return new String[]{FileUtils.formatSize(sent), FileUtils.formatSize(received)};
    }
}
