/*
 * Static file-manager helpers for sorting, type detection, icons, thumbnails, opening files and
 * formatting. getMediaType yields integer codes that getCategoryIcon maps to drawables.
 * getMimeType decides both how openFile opens a file and how getThumbnail builds its preview. For
 * a folder, createFolderThumbnail asks collectThumbnails for at most six file thumbnails, each
 * from getThumbnail, and draws them as tiles of one mosaic.
 */
package com.cytezo.shareall.fmanager.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.ImagePriview;
import com.cytezo.shareall.activity.VideoPlayer;

import app.config.PremiumPrefs;
import app.ui.BitmapUtils;
import app.ui.FileOpener;
import app.ui.HiddenFileFilter;
import app.ui.ModifiedDateComparator;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileUtils
{

	public static String appFolderName = "SHAREany";
	/**
	 * Shared filter used when listing folders in countChildren and collectThumbnails.
	 */
	public static final FileFilter fileFilter = new HiddenFileFilter();

	public static void launchApp(Context context, String pacakageName)
	{
		try
		{
			// Errors from looking up or starting the launch intent, such as for a package with no
			// launcher entry, are caught and printed. The caller is not told.
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pacakageName);
			if (context != null)
			{
				context.startActivity(launchIntent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void openFileByPath(Context context, String path)
	{
		openFile(context, new File(path));
	}

	public static String getWhatsAppFolder()
	{
		// Tries primary external storage first. It falls back to SECONDARY_STORAGE, then
		// EXTERNAL_STORAGE, each time only if the current candidate does not exist. The returned
		// path may still not exist.
		String whatsAppFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WhatsApp";
		if (!new File(whatsAppFolder).exists())
		{
			String secondary = System.getenv("SECONDARY_STORAGE");
			if (secondary != null)
			{
				whatsAppFolder = secondary + File.separator + "WhatsApp";
			}
		}
		if (whatsAppFolder != null && !new File(whatsAppFolder).exists())
		{
			String external = System.getenv("EXTERNAL_STORAGE");
			if (external != null)
			{
				whatsAppFolder = external + File.separator + "WhatsApp";
			}
		}
		return whatsAppFolder;
	}

	public static Bitmap createFolderThumbnail(File folder)
	{
		List<Bitmap> thumbnails = new ArrayList<Bitmap>(6);

		// Collect bitmaps.
		collectThumbnails(folder, thumbnails);
		// Null means no file in the folder produced a thumbnail.
		if (thumbnails.isEmpty()) return null;

		// Draw a mosaic.
		Bitmap bitmap = Bitmap.createBitmap(332, 256, Bitmap.Config.ARGB_8888);
		// collectThumbnails stops at six bitmaps, and each one takes the next tile index in turn.
		Rect[] tiles = BitmapUtils.splitIntoTiles(bitmap, 3, 2);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		Rect src = new Rect();
		int i = 0;
		for (Bitmap thumbnail : thumbnails)
		{
			Rect dst = tiles[i];
			src = BitmapUtils.cropToAspect(thumbnail, dst);
			canvas.drawBitmap(thumbnail, src, dst, paint);
			// Each source bitmap is recycled right after drawing to free its pixel memory. The
			// list's bitmaps cannot be used afterwards.
			thumbnail.recycle();
			i++;
		}

		return bitmap;
	}

	/**
	 * Orders larger files first, for example 2048 bytes before 1024. Equal sizes, and any pair
	 * involving a directory, fall back to NameComparator.
	 */
	public static class FileSizeComparator extends NameComparator
	{
		public final boolean reversed;

		public FileSizeComparator()
		{
			reversed = false;
		}

		@Override
		public int compare(File fileA, File fileB)
		{
			if (fileA.isDirectory() || fileB.isDirectory()) return super.compare(fileA, fileB);
			return (fileA.length() > fileB.length() ? -1 : (fileA.length() < fileB.length() ? 1 : super.compare(fileA,
					fileB)));
		}
	}

	/**
	 * Orders files by extension, ignoring case, and breaks exact-extension ties by name.
	 * Extensions that differ only in case, such as JPG and jpg, compare as equal and are not
	 * ordered by name.
	 */
	public static class ExtensionComparator extends NameComparator
	{
		@Override
		public int compare(File fileA, File fileB)
		{
			if (fileA.isDirectory() || fileB.isDirectory()) return super.compare(fileA, fileB);
			final String extA = getFileExtension(fileA);
			final String extB = getFileExtension(fileB);
			return (extA.equals(extB) ? super.compare(fileA, fileB) : extA.compareToIgnoreCase(extB));
		}
	}

	public static class NameComparator implements Comparator<File>
	{
		@Override
		public int compare(File aa, File bb)
		{
			// Directories sort before files
			if (aa.isDirectory() || bb.isDirectory())
			{
				// Two directories compare by name, ignoring case. A directory paired with a file
				// sorts first.
				if (aa.isDirectory() == bb.isDirectory()) return aa.getName()
						.compareToIgnoreCase(bb.getName());
				return (aa.isDirectory() ? -1 : 1);
			}
			else
			{
				return aa.getName()
						.compareToIgnoreCase(bb.getName());
			}
		}
	}

	public static String getFormattedSize(File file)
	{
		return formatSize(file.length());
	}

	public static String getFileExtension(File file)
	{
		return extractExtension(file.getName());
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports true whenever an active network exists, without checking isConnected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Banners and full ads are asked for only when the network is up and the user has not
	 * bought premium.
	 */
	public static boolean canShowAds(Context context)
	{
		return isNetworkAvailable(context) && !PremiumPrefs.isPremium(context);
	}

	@SuppressLint("NewApi")
	public static int getFileIconRes(File file)
	{
		if (file.isDirectory())
		{
			return R.drawable.fmanager_icon_folder;
		}
		else
		{
			return R.drawable.fmanager_icon_file;
		}
	}

	public static String getMimeType(File file)
	{
		String extension = getFileExtension(file);
		System.out.println("FileUtils.getFileMimeType " + extension);
		final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (type == null)
		{
			if (extension.equals("mkv"))
			{
				return "video/mp4";
			}
			return "*/*";
		}
		else
		{
			return type;
		}
	}

	public static Bitmap createFileIcon(File file, Context context, boolean hasShortcut)
	{
		Bitmap bitmap = null;
		Canvas canvas = null;

		if (file.isDirectory())
		{
			// Make a mutable copy of the base icon to draw on.
			Bitmap baseIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.fmanager_icon_home_folder);
			// The decoded resource is drawn into a new ARGB_8888 bitmap so that overlays can be
			// painted onto it.
			bitmap = Bitmap.createBitmap(baseIcon.getWidth(), baseIcon.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawBitmap(baseIcon, 0, 0, null);
		}
		else
		{
			// Make a mutable copy of the base icon to draw on.
			Bitmap baseIcon = BitmapFactory.decodeResource(context.getResources(),
					hasShortcut ? R.drawable.fmanager_icon_home_file : R.drawable.fmanager_icon_file);
			bitmap = Bitmap.createBitmap(baseIcon.getWidth(), baseIcon.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawBitmap(baseIcon, 0, 0, null);

			Drawable opener = FileOpener.getOpenerIcon(file, context);
			if (opener != null)
			{
				// Decide where to draw the icon, relative to the base icon size.
				Rect bounds = canvas.getClipBounds();
				// Clip bounds cover the whole new bitmap. For a 100x100 base the inset is 20,
				// giving bounds 20,30 to 80,90: a 60x60 area nudged downward.
				int inset = (int) (bounds.width() * 0.2);
				bounds.left += inset;
				bounds.right -= inset;
				bounds.top += inset * 1.5;
				bounds.bottom -= inset * 0.5;
				opener.setBounds(bounds);
				opener.draw(canvas);
			}
		}

		if (hasShortcut)
		{
			Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.fmanager_icon_home_shortcut);
			// The shortcut badge goes over either base icon, folder or file.
			canvas.drawBitmap(appIcon, 0, 0, null); // 0 X 0 is top-left corner
		}

		return bitmap;
	}

	public static String getDisplayName(File file)
	{
		File sdCardPath = Environment.getExternalStorageDirectory();
		// The external storage root and "/" get fixed labels; any other file shows its own name.
		if (sdCardPath.equals(file))
		{
			return "SD Card";
		}
		if ("/".equals(file.getAbsolutePath()))
		{
			return "Root";
		}
		return file.getName();
	}

	/**
	 * Codes: 1 image, 2 video, 3 audio, 4 apk, 5 pdf, 6 txt, 7 csv, 8 xml, 9 zip, 10 rar, 11
	 * doc/docx, 12 ppt/pptx, 13 xls, 14 other, 15 directory.
	 */
	public static int getMediaType(File file)
	{
		if (file.isDirectory())
		{
			return 15;
		}
		else
		{
			String value = file.getAbsolutePath();
			// Taken from the full path, so a name without a dot yields text that matches no
			// extension. For example, "/a.b/readme" gives "b/readme", which ends up as 14.
			String extension = value.substring(value.lastIndexOf(".") + 1);
			String type = null;

			try
			{
				type = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
			}
			catch (Exception e)
			{
				Log.d("FileUtils", "Hello FileUtils.getMediaType " + file.getAbsolutePath());
				e.printStackTrace();
			}

			// The type guessed from the name wins first. The case-sensitive extension checks below
			// run only when it is not image, video or audio.
			if ((type != null) && (type.indexOf("image") == 0))
			{
				return 1;
			}
			else if ((type != null) && (type.indexOf("video") == 0))
			{
				return 2;
			}
			else if ((type != null) && (type.indexOf("audio") == 0))
			{
				return 3;
			}
			else if (extension.equals("pdf"))
			{
				return 5;
			}
			else if (extension.equals("apk"))
			{
				return 4;
			}
			else if (extension.equals("xls"))
			{
				return 13;
			}
			else if (extension.equals("doc") || extension.equals("docx"))
			{
				return 11;
			}
			else if (extension.equals("ppt") || extension.equals("pptx"))
			{
				return 12;
			}
			else if (extension.equals("txt"))
			{
				return 6;
			}
			else if (extension.equals("xml"))
			{
				return 8;
			}
			else if (extension.equals("csv"))
			{
				return 7;
			}
			else if (extension.equals("zip"))
			{
				return 9;
			}
			else if (extension.equals("rar"))
			{
				return 10;
			}
			else if (extension.equals("mkv"))
			{
				return 2;
			}

			return 14;
		}
	}

	public static void openFile(Context context, File file)
	{
		// A missing file gets a toast and opens nothing.
		if (context == null) return;
		if (file != null && !file.exists())
		{
			Toast.makeText(context, "File not exist", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try
		{
			String mimeType = FileUtils.getMimeType(file);
			// Images go to ImagePriview and videos, including mkv through its video/mp4 mapping,
			// go to VideoPlayer. Everything else goes through openFileWithChooser, whose errors
			// are caught here.
			if (mimeType.startsWith("image"))
			{
				Intent intent = new Intent(context, ImagePriview.class);
				intent.putExtra("fileuri", file.getPath());
				context.startActivity(intent);
			}
			else if (mimeType.startsWith("video"))
			{
				context.startActivity(new Intent(context, VideoPlayer.class).putExtra("boolean_videogallery",
						true)
						.putExtra("timedate", file.lastModified())
						.putExtra("video", file.getAbsolutePath()));
			}
			else
			{
				FileUtils.openFileWithChooser(context, file.getAbsolutePath(), null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 for a non-directory, or when the listing fails and listFiles returns null.
	 */
	public static int countChildren(File directory)
	{
		if (!directory.isDirectory()) return 0;
		File[] files = directory.listFiles(fileFilter);
		return (files == null ? 0 : files.length);
	}

	public static Bitmap getThumbnail(File file)
	{
		try
		{
			if (file.isDirectory())
			{
				return createFolderThumbnail(file);
			}

			String mimeType = getMimeType(file);
			if (mimeType.startsWith("video/"))
			{
				return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
			}
			else if (mimeType.startsWith("image/"))
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				// The bounds-only pass fills in width and height without decoding pixels. They
				// stay -1 when the header cannot be read.
				if (options.outWidth != -1 && options.outHeight != -1)
				{
					int originalSize = (options.outHeight > options.outWidth ? options.outHeight : options.outWidth);
					options = new BitmapFactory.Options();
					// The longer side divided by 256, for example 1024/256 = 4. Values of 1 or
					// less, which is every image up to 511 pixels, decode at full size.
					options.inSampleSize = originalSize / 256;
					return BitmapFactory.decodeFile(file.getPath(), options);
				}
				else
				{
					return null;
				}
			}
			else if (mimeType.startsWith("audio/"))
			{
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				byte[] data;
				try
				{
					retriever.setDataSource(file.getAbsolutePath());
					// Returns the embedded cover art, or null if there is none. The retriever is
					// released even when setDataSource throws.
					data = retriever.getEmbeddedPicture();
				}
				finally
				{
					retriever.release();
				}
				if (data == null)
				{
					return null;
				}
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}

			return null;
		}
		catch (Throwable t)
		{
			// Rethrows the original error, checked ones included, so callers such as
			// collectThumbnails see its real type. One failing file ends the whole folder scan.
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		// The cast to T is unchecked and erased, so it throws t unchanged. The RuntimeException
		// return type only lets callers write "throw sneakyThrow(t)".
		throw (T) t;
	}

	public static boolean isInMediaFolder(File file)
	{
		try
		{
			// The canonical path resolves links and ".." parts before the prefix test against the
			// public DCIM, Music and Pictures folders.
			String canonicalPath = file.getCanonicalPath();
			String[] mediaDirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PICTURES};
			for (String dir : mediaDirs)
			{
				if (canonicalPath.startsWith(Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath()))
				{
					return true;
				}
			}
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static void collectThumbnails(File folder, List<Bitmap> thumbnails)
	{
		File[] files = folder.listFiles(fileFilter);
		if (files == null) return;
		// Files are visited in ModifiedDateComparator order. Directories and files without a
		// thumbnail are skipped, and the loop stops once six bitmaps are gathered.
		Arrays.sort(files, new ModifiedDateComparator());
		for (File file : files)
		{
			if (file.isDirectory()) continue;
			Bitmap thumbnail = getThumbnail(file);
			if (thumbnail == null) continue;

			thumbnails.add(thumbnail);
			if (thumbnails.size() == 6) return;
		}
	}

	// Maps a media type code from getMediaType to its category icon.
	public static int getCategoryIcon(int type)
	{
		// Codes without a case, such as 7 (csv) and 8 (xml), fall to the app icon.
		switch (type)
		{
			case 3:
				return R.drawable.fmanager_ic_cat_music;
			case 2:
				return R.drawable.fmanager_ic_cat_video;
			case 1:
				return R.drawable.fmanager_ic_cat_image;
			case 4:
				return R.drawable.fmanager_ic_cat_app;
			case 5:
				return R.drawable.fmanager_ic_cat_pdf;
			case 6:
				return R.drawable.fmanager_ic_cat_txt;
			case 11:
				return R.drawable.fmanager_ic_cat_doc;
			case 12:
				return R.drawable.fmanager_ic_cat_ppt;
			case 13:
				return R.drawable.fmanager_ic_cat_xls;
			case 9:
				return R.drawable.fmanager_ic_cat_compress;
			case 10:
				return R.drawable.fmanager_ic_cat_rar;
			case 15:
				return R.drawable.fmanager_ic_cat_folder;
			case 14:
				return R.drawable.fmanager_ep_ic_file;
			default:
				return R.drawable.fmanager_ic_cat_app;

		}
	}

	public static String formatDate(long dateMilliSeconds)
	{
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		cal.setTimeInMillis(dateMilliSeconds);
		return DateFormat.format("dd-MM-yyyy", cal).toString();
	}

	public static String formatSize(long sizeBytes)
	{
		// For example, 1023 gives "1023 Bytes", 1536 gives "1.50 Kb", and 1073741824 gives "1.00
		// GB". Each threshold fits in an int.
		if (sizeBytes < 1024)
			return String.format(Locale.ENGLISH, "%d Bytes", sizeBytes);
		else if (sizeBytes < 1024 * 1024)
			return String.format(Locale.ENGLISH, "%.2f Kb", sizeBytes / 1024F);
		else if (sizeBytes < 1024 * 1024 * 1024)
			return String.format(Locale.ENGLISH, "%.2f MB", sizeBytes / (1024F * 1024F));
		return String.format(Locale.ENGLISH, "%.2f GB", sizeBytes / (1024F * 1024F * 1024F));
	}

	public static String extractExtension(String fileName)
	{
		// Uses the last dot: "archive.tar.gz" gives "gz", ".bashrc" gives "bashrc", and "README"
		// gives "".
		return (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "");
	}

	public static void openFileWithChooser(Context activity, String path, String mImeType)
	{
		File dummyFile = new File(path);
		Log.d("FileUtils", "Test openFilemimetype.." + mImeType);
		if (mImeType == null)
		{
			mImeType = FileUtils.getMimeType(dummyFile);
		}
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The authority must match a FileProvider declared for this package that covers the
			// file's path. Otherwise getUriForFile throws IllegalArgumentException, which is not
			// caught here.
			intent.setDataAndType(FileProvider.getUriForFile(activity,
					activity.getPackageName() + ".provider", dummyFile), mImeType);
			// Lets the receiving app read the content URI it is handed.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException n)
		{
			Toast.makeText(activity, "Oops! No Applications found to open this", Toast.LENGTH_SHORT).show();
		}
	}

	public static class FileAlreadyExistsException extends IOException
	{
		public static final long serialVersionUID = 1L;
	}

	public static class DirectoryNotEmptyException extends IOException
	{
		public static final long serialVersionUID = 1L;
	}
}
