package app.search;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.search.SearchResultsProvider;

import java.io.File;
import java.io.FilenameFilter;

public class FileSearcher  {
    private final Context mContext;
	private String query;
	/**
	 * Searching starts at external storage unless setRoot changes it.
	 */
	private File root =Environment.getExternalStorageDirectory();
	
	private int resultCount=0;
	/**
	 * Both limits apply only when positive; -1 leaves the search unbounded.
	 */
	private int maxResults=-1;
	private long timeLimitNanos=-1;
	private long startTime;
	private Uri targetUri;
	
	
	private FilenameFilter filter =new SearchNameFilter(this);
	
	
	public FileSearcher(Context context) {
        this.mContext = context;
    }



    /**
     * Resets the count before deleting; a failed delete is reported as zero rows rather than
     * thrown.
     */
    public int clearResults() {
		resultCount=0;
		int deleted;
		try{
			//	delete the rows in the target provider
			deleted= mContext.getContentResolver().delete(targetUri, null, null);
		}catch(Exception ex){
			ex.printStackTrace();
			deleted = 0;
		}
		return deleted;
	}
	
	public final void insertResult(File file){
		resultCount++;
		ContentValues v=new ContentValues();
		//	we store different information based on which content provider we are targetting
		if(targetUri == SearchResultsProvider.CONTENT_URI){
			v.put("NAME", file.getName());
			v.put("PATH", file.getAbsolutePath());
		}else if(targetUri == SearchSuggestProvider.CONTENT_URI){
			v.put(SearchManager.SUGGEST_COLUMN_ICON_1, file.isDirectory()?(R.drawable.fmanager_ic_launcher_folder):(R.drawable.fmanager_ic_launcher_file) );
			v.put(SearchManager.SUGGEST_COLUMN_TEXT_1, file.getName());
			v.put(SearchManager.SUGGEST_COLUMN_TEXT_2, file.getAbsolutePath());
			v.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, file.getAbsolutePath());
		}
		mContext.getContentResolver().insert(targetUri, v);
	}
	
	/**
	 *	Searches the {@linkplain #root} directory and inserts results into the assigned {@linkplain ContentProvider} 
	 *	<br>
	 *	This is a recursive call, so it could take quite some time to return, depending upon the number of sub-folders needing
	 *	to be searched.
	 * @param directory directory to recurse through
	 */
	public void searchDirectory(File directory) {
		if(directory!=null){
			if(directory.listFiles()!=null){
				// Matches are inserted before subfolders are visited. Hitting a limit returns from
				// this directory's call only.
				for(File file:directory.listFiles(filter)){
					insertResult(file);
					if( (maxResults>0 && resultCount >= maxResults ) ||		(timeLimitNanos>0 && System.nanoTime()-startTime > timeLimitNanos ))
						return;
				}
			}
		}
		
		if(directory!=null){
			if(directory.listFiles()!=null){
				for(File file:directory.listFiles())
					if(file.isDirectory() && file.canRead() && !file.getAbsoluteFile().equals(root.getAbsoluteFile())){
						// A failure inside one subtree is printed and the remaining siblings are
						// still searched.
						try{
							searchDirectory(file);

						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
				

			}
		}

        // Once a non-default root is finished, external storage is searched as well.
        if (directory.equals(root) && !isWithin(Environment.getExternalStorageDirectory(), root)) {
            searchDirectory(Environment.getExternalStorageDirectory());
        }

	}
	
	
	/**
	 * @param root the root to set
	 */
	public void setRoot(File root) {
		this.root = root;
	}
	
	/**
	 * Plain string prefix test, so "/a/b" counts as an ancestor of "/a/bc".
	 */
	public final boolean isAncestor(File ancestor, File child){
		return child.getAbsolutePath().startsWith(ancestor.getAbsolutePath());
	}
	
	private static boolean isWithin(File dir, File parent) {
		File target = parent.getAbsoluteFile();
		for (File f = dir.getAbsoluteFile(); f != null; f = f.getParentFile()) {
			if (f.equals(target))
				return true;
		}
		return false;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Static accessor through which SearchNameFilter reads the current query.
	 */
	public static String getQuery(FileSearcher fileSearcher) {
		return fileSearcher.query;
	}

	public void setTargetUri(Uri targetUri) {
		this.targetUri = targetUri;
	}

}
