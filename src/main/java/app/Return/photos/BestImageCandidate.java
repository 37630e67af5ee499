package app.Return.photos;

import java.io.File;

//画像フォルダフィルタ処理のための変数群
class BestImageCandidate{
	/**
	 * count -1 means no candidate yet. It holds the best image level, not a tally.
	 */
	public BestImageCandidate() {
		count = -1;
	}

	public File file;
	public int count;
}
