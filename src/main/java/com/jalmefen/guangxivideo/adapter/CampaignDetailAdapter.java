/*
 * Binds ActProgram items into grid cells that show a picture, a name and a description. It uses
 * the inflater and data list supplied by the project's generic BaseAdapter, and recycled cells
 * keep their views in a ViewHolder stored in the tag.
 */
package com.jalmefen.guangxivideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.ActProgram;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CampaignDetailAdapter extends BaseAdapter<ActProgram> {

	public CampaignDetailAdapter(Context context) {
		super(context);
	}

	/**
	 * Shared across calls, but getView reassigns it from the cell's tag before each use, so it
	 * refers to the cell being bound.
	 */
	private ViewHolder holder;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.home_gridview_item, null);
			holder.image = (CustomImageView) convertView.findViewById(R.id.ui_home_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.ui_home_item_name);
			holder.title = (TextView) convertView.findViewById(R.id.ui_home_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ActProgram data = dataSet.get(position);
		holder.name.setText(data.getProgramName());
		holder.title.setText(data.getProgramDescribe());
		// Universal Image Loader loads the picture from its path into the cell's image view.
		ImageLoader.getInstance().displayImage(data.getProgramPicturePath(), holder.image);

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView title;
		ImageView img_check;
		CustomImageView image;
	}

}
