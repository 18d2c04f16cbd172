package app.search;

import java.io.File;
import java.io.FilenameFilter;

/**
 *	A  filename filter for  searching  when results are inserted into
 *	a {@linkplain ContentProvider}
 */
public class SearchNameFilter implements FilenameFilter {
	private final FileSearcher searcher;
	
	public SearchNameFilter(FileSearcher searcher) {
		this.searcher = searcher;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		// A null query matches nothing; otherwise a case-insensitive substring test, so "doc"
		// matches "MyDoc.PDF".
		return FileSearcher.getQuery(searcher)==null?false:filename.toLowerCase().contains(FileSearcher.getQuery(searcher).toLowerCase());
	}
}
