/*
 * Shows one section per row: a title plus an inner GridView of that section's programs, backed by
 * a fresh HomeGridViewAdapter on each bind. Tapping a cell starts VideoPlayerActivity with the
 * program id, picture path and anthology type, and adds a shopping flag when the program's type
 * matches one fixed category label. setDataSource replaces the whole list and addItems appends to
 * it, and both refresh the view.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.sd.core.utils.NLog;

import java.util.ArrayList;
import java.util.List;

public class HomeGridViewTypeAdapter extends android.widget.BaseAdapter {
	public static class ViewHolder {
		TextView type;
		GridView gridview;
	}
	
	private Context mContext;
	
	/**
	 * Each element is one row, and the inner list holds that row's programs.
	 */
	private List<List<ProgramBean.Program>> dataSource;
	
	public HomeGridViewTypeAdapter(Context context) {
		mContext = context;
		dataSource = new ArrayList<List<ProgramBean.Program>>();
	}
	
	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it show up after
	 * the next refresh.
	 */
	public void setDataSource(List<List<ProgramBean.Program>> data){ 
		dataSource = data; 
		notifyDataSetChanged();
	}
	
	public void addItems(List<List<ProgramBean.Program>> list) {  
        dataSource.addAll(list);  
        notifyDataSetChanged();  
    } 
	
	/**
	 * Clears without notifying, so the caller must refresh through setDataSource, addItems or
	 * notifyDataSetChanged before the list is next drawn.
	 */
	public void deleteAllItems() {  
        dataSource.clear();  
    } 
	
	public List<List<ProgramBean.Program>> getDataSource(){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recommend_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.type = (TextView)convertView.findViewById(R.id.ui_home_sub_title);
			viewHolder.gridview = (GridView)convertView.findViewById(R.id.ui_home_gridview);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// The title comes from index 0, so every inner list needs at least one program; an empty
		// one throws IndexOutOfBoundsException.
		viewHolder.type.setText(dataSource.get(position).get(0).programType);
		// A new inner adapter on every bind keeps a recycled row from showing the previous row's
		// programs, and the listener below captures this adapter.
		final HomeGridViewAdapter adapter = new HomeGridViewAdapter(mContext);
		adapter.setDataSource(dataSource.get(position));
		viewHolder.gridview.setAdapter(adapter);
		viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				NLog.d("", "onItemClick");
				Intent intent = new Intent(mContext, VideoPlayerActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// arg2 is the tapped cell's position within this row's inner grid, so it indexes
				// the list that grid shows.
				intent.putExtra("program_id", adapter.getDataSource().get(arg2).programId);
				if("电视购物".equals(adapter.getDataSource().get(arg2).programType)) {
					intent.putExtra("is_shopping", true);
				}
				intent.putExtra("video_pic", adapter.getDataSource().get(arg2).programPicturePath);
				intent.putExtra("anthology_type",adapter.getDataSource().get(arg2).anthologyType);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}
}
