package app.Return.photos;

import java.io.File;

//画像フォルダフィルタ処理のための変数群
class BestImageCandidate{
	/**
	 * level -1 means no candidate yet.
	 */
	public BestImageCandidate() {
		level = -1;
	}

	public File file;
	public int level;
}
