/*
 * Binds search results, as ProgramBean.Program items, into search_listview_item rows: the program
 * name, the creation date string, a picture loaded by URL, and the title. setDataSource replaces
 * the list by reference and refreshes the view.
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

public class SearchListViewAdapter extends android.widget.BaseAdapter {
	public static class ViewHolder{
		 TextView txtTV;
		 TextView txtPtitle;
		 CustomImageView imageView;
		 TextView time;
		 
	}
	private Context mContext;
	private List<ProgramBean.Program> dataSource;
	
	public SearchListViewAdapter(Context context) {
		mContext = context;
		// Starts empty, so the list shows no rows before the first setDataSource.
		dataSource = new ArrayList<ProgramBean.Program>();
	}

	public void setDataSource(List<ProgramBean.Program> data){
		dataSource = data;
		notifyDataSetChanged();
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
		// Returns 0 for every position, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_listview_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.imageView = (CustomImageView)convertView.findViewById(R.id.video_img);
			viewHolder.time = (TextView)convertView.findViewById(R.id.item_time);
			viewHolder.txtTV = (TextView)convertView.findViewById(R.id.item_txt);
			viewHolder.txtPtitle = (TextView)convertView.findViewById(R.id.item_txt2);
			
			convertView.setTag(viewHolder);
		}else 
			viewHolder = (ViewHolder)convertView.getTag();
		viewHolder.txtTV.setText(dataSource.get(position).programName);
		// The date string is shown exactly as received, with no reformatting.
		viewHolder.time.setText(dataSource.get(position).creationDateStr);
		// CustomImageView fetches the picture from this URL itself, without the shared
		// ImageLoader.
		viewHolder.imageView.setImageHttpUrl(dataSource.get(position).programPicturePath);
		viewHolder.txtPtitle.setText(dataSource.get(position).programTitle);
		return convertView;
	}

}
