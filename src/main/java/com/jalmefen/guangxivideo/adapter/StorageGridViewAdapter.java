/*
 * Fills storage_gridview_item cells from a list of string maps. Each cell shows the map's
 * "subtitle" and "desc" values. The list comes in through the constructor and can be swapped with
 * setDataSource.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.view.GridViewItemListener;

import java.util.HashMap;
import java.util.List;

public class StorageGridViewAdapter extends android.widget.BaseAdapter {
	public static class ViewHolder{
		TextView title;
		TextView subtitle;
		TextView desc;
		ImageView image;
		ImageView shareBtn;
		ImageView storageBtn;
	}
	
	private Context mContext;
	private List<HashMap<String, String>> dataSource;
	private GridViewItemListener listener;
	
	/**
	 * data must not be null, because getCount calls size() on it.
	 */
	public StorageGridViewAdapter(Context context, List<HashMap<String, String>>data) {
		mContext = context;
		dataSource = data;
	}
	
	/**
	 * This does not notify, so the caller must call notifyDataSetChanged for the grid to show the
	 * new list.
	 */
	public void setDataSource(List<HashMap<String, String>> data){
		dataSource = data;
	}
	
	public void setGridViewItemListener(GridViewItemListener listen){
		listener = listen;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataSource.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.storage_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.subtitle = (TextView)convertView.findViewById(R.id.ui_storage_item_subtitle);
			viewHolder.desc = (TextView)convertView.findViewById(R.id.ui_storage_item_desc);
			convertView.setTag(viewHolder);
		}else 
			viewHolder = (ViewHolder)convertView.getTag();
		// A map without the "desc" or "subtitle" key returns null from get for that text.
		viewHolder.desc.setText(dataSource.get(position).get("desc"));
		viewHolder.subtitle.setText(dataSource.get(position).get("subtitle"));
		return convertView;
	}
}
