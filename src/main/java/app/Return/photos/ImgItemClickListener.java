/*
 * Handles taps on the image grid by the cell's fileIndex. A value of 0 or more toggles that file's
 * checked flag, and -2 and -3 go to the previous and next page. Other values are ignored.
 */
package app.Return.photos;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ImgItemClickListener implements OnItemClickListener{
	final ImgActivity activity;

	ImgItemClickListener(
			ImgActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImgViewHolder holder = (ImgViewHolder) view.getTag();
		// The index comes from the holder's stored position, not from the tapped position.
		int fileNo = activity.gridItems.get(holder.position).fileIndex;
		if(fileNo>=0){
			activity.files.get(fileNo).checked = !activity.files.get(fileNo).checked;
			// Adds 1 when the file becomes checked and subtracts 1 when it is unchecked, so
			// checkedCount follows the toggles.
			activity.checkedCount += activity.files.get(fileNo).checked?1:-1;
			activity.restoreText.setText(activity.getString(R.string.restore_start, activity.checkedCount));
			activity.adapter.notifyDataSetChanged();
		}else if(fileNo ==-2){
			activity.onClickPre(null);
		}else if(fileNo ==-3){
			activity.onClickNext(null);
		}
	}
}
