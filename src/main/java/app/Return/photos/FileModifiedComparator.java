package app.Return.photos;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts newer files first. It never returns 0, so equal times break the comparator contract and
 * can make the sort throw; the caller catches that.
 */
class FileModifiedComparator implements Comparator {
	final FolderScanTask owner;
	FileModifiedComparator(
			FolderScanTask owner) {
		this.owner = owner;
	}

	  @Override
	public int compare(Object a, Object b) 
			{return compareModified((File) a, (File) b);
	}
	  //日付でファイルリストを比較するメソッド
	public int compareModified(File a, File b) {
		if (a.lastModified() > b.lastModified()) {
		return -1;
		} else {
		return 1;
		}
	}
	
}
