/*
 * Supplies a grid with programme cells showing a picture, name and title. The list can be replaced
 * with setDataSource, extended with addItems, or emptied with deleteAllItems. The first two redraw
 * and the last does not, so a caller that clears the list needs a later redraw.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeGridViewAdapter extends android.widget.BaseAdapter {

	private Context mContext;
	private List<ProgramBean.Program> dataSource;

	public HomeGridViewAdapter(Context context) {
		mContext = context;
		dataSource = new ArrayList<ProgramBean.Program>();
	}

	public void setDataSource(List<ProgramBean.Program> dataSource) {
		// Keeps the given list object, so a later addItems appends into the caller's list.
		this.dataSource = dataSource;
		this.notifyDataSetChanged();
	}

	public void addItems(List<ProgramBean.Program> items) {
		// Appends after the existing items, keeping their order; an empty argument only triggers a
		// redraw.
		this.dataSource.addAll(items);
		notifyDataSetChanged();
	}

	public void deleteAllItems() {
		// Has no notifyDataSetChanged, so the grid keeps showing old cells until the next redraw,
		// e.g. from setDataSource or addItems.
		dataSource.clear();
	}

	public List<ProgramBean.Program> getDataSource() {
		return dataSource;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (CustomImageView) convertView.findViewById(R.id.ui_home_item_image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.ui_home_item_name);
			viewHolder.title = (TextView) convertView.findViewById(R.id.ui_home_item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Fields are read from the list on every bind, so a recycled cell shows the programme at
		// its current position.
		viewHolder.image.setImageHttpUrl(dataSource.get(position).programPicturePath);
		viewHolder.name.setText(dataSource.get(position).programName);
		viewHolder.title.setText(dataSource.get(position).programTitle);

		return convertView;
	}

	public static class ViewHolder {
		TextView name, title;
		CustomImageView image;
	}
}
