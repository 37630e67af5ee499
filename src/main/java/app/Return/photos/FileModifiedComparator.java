package app.Return.photos;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts newer files first; files with the same time compare equal.
 */
class FileModifiedComparator implements Comparator {
	  @Override
	public int compare(Object a, Object b) 
			{return compareModified((File) a, (File) b);
	}
	  //日付でファイルリストを比較するメソッド
	public int compareModified(File a, File b) {
		if (a.lastModified() > b.lastModified()) {
		return -1;
		} else if (a.lastModified() < b.lastModified()) {
		return 1;
		} else {
		return 0;
		}
	}
	
}
