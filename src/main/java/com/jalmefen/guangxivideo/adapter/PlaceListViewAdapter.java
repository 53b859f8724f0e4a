/*
 * Lists ProgramBean.Program items in place_listview_item rows. Each row shows a picture fetched by
 * URL through CustomImageView, the program name, the title, and the creation date reformatted to
 * yyyy-MM-dd by TimeUtils. The data methods follow the same pattern as HomeGridViewTypeAdapter:
 * setDataSource replaces the list and addItems appends to it, and both refresh the view, while
 * deleteAllItems only clears.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.utils.TimeUtils;
import com.jalmefen.guangxivideo.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class PlaceListViewAdapter  extends android.widget.BaseAdapter {
	public static class ViewHolder {
		CustomImageView item_image;
		TextView item_title;
		TextView item_subtitle;
		TextView item_date;
	}
	
	private Context mContext;
	/**
	 * Starts as an empty list, so getCount returns 0 until data arrives.
	 */
	private List<ProgramBean.Program>dataSource;
	
	public PlaceListViewAdapter(Context context) {
		this.mContext = context;
		dataSource = new ArrayList<ProgramBean.Program>();
		
	}
	
	/**
	 * Stores the list by reference and refreshes. Passing null makes the next getCount call throw.
	 */
	public void setDataSource(List<ProgramBean.Program>data){ 
		dataSource = data; 
		notifyDataSetChanged();
	}
	
	public void addItems(List<ProgramBean.Program> list) {  
        dataSource.addAll(list);  
        notifyDataSetChanged();  
    } 
	
	/**
	 * Does not notify; follow it with a refresh before the list is redrawn.
	 */
	public void deleteAllItems() {  
        dataSource.clear();  
    } 
	
	public List<ProgramBean.Program> getDataSource(){
		return dataSource;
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
		
		// Each position doubles as the row id.
		return arg0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.place_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_image = (CustomImageView)convertView.findViewById(R.id.item_image);
			viewHolder.item_title = (TextView)convertView.findViewById(R.id.item_title);
			viewHolder.item_subtitle = (TextView)convertView.findViewById(R.id.item_subtitle);
			viewHolder.item_date = (TextView)convertView.findViewById(R.id.item_date);
			convertView.setTag(viewHolder);
		}else 
			viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.item_image.setImageHttpUrl(dataSource.get(position).programPicturePath);
		viewHolder.item_title.setText(dataSource.get(position).programName);
		viewHolder.item_subtitle.setText(dataSource.get(position).programTitle);
		// creationDateStr goes through TimeUtils with the yyyy-MM-dd pattern; how an unparsable
		// value is handled depends on TimeUtils.
		viewHolder.item_date.setText(TimeUtils.getDateFromString("yyyy-MM-dd", dataSource.get(position).creationDateStr));
		
		return convertView;
	}

}
