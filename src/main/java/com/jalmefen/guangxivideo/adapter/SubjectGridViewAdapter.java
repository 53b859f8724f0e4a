/*
 * Shows one row per child category: the category name, a "more" link, and a grid of that
 * category's programs taken from dataProgram by categoryId. The "more" link opens MoreTabActivity
 * with the parent id set through setParentCategoryId, plus the child id and name. Tapping a grid
 * cell opens VideoPlayerActivity with the program id and anthology type. setDataSource swaps in
 * both the category list and the program map together, and each category's categoryId must match
 * its key in the map.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.MoreTabActivity;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectGridViewAdapter extends android.widget.BaseAdapter {
	public static class ViewHolder{
		TextView category;
		TextView more;
		GridView gridView;
	}
	
	private Context mContext;
	private List<CategoryBean.Category> dataSource = new ArrayList<CategoryBean.Category>();
	/**
	 * Holds the adapter of the most recently bound row that had programs, and is replaced on each
	 * such bind.
	 */
	public HomeGridViewAdapter mItemAdapter;
	/**
	 * Stays null until setParentCategoryId is called; a "more" tap before then sends a null parent
	 * id.
	 */
	private String parentCategoryId;
	private Map<String, List<ProgramBean.Program>> dataProgram = new HashMap<String, List<ProgramBean.Program>>();
	private Handler mHandler;
	
	public SubjectGridViewAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Both are kept by reference; map keys are category ids matched against each Category's
	 * categoryId.
	 */
	public void setDataSource(List<CategoryBean.Category> category, Map<String, List<ProgramBean.Program>>program){
		dataSource = category; 
		dataProgram = program;
		notifyDataSetChanged();
	}
	
	public void setParentCategoryId(String parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.subject_gridview_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.category = (TextView)convertView.findViewById(R.id.ui_subject_item_category);
			viewHolder.more = (TextView)convertView.findViewById(R.id.ui_subject_item_more);
			viewHolder.gridView = (GridView)convertView.findViewById(R.id.ui_subject_item_gridview);
			convertView.setTag(viewHolder);
		}else 
			viewHolder = (ViewHolder)convertView.getTag();
		// The listener is set again on every bind, so the captured position always matches the row
		// this recycled view now shows.
		viewHolder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//更多
				Intent intent = new Intent(mContext, MoreTabActivity.class);
				intent.putExtra("parent_category_id", parentCategoryId);
				intent.putExtra("child_category_id", dataSource.get(position).categoryId);
				intent.putExtra("category_name", dataSource.get(position).categoryName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		viewHolder.category.setText(dataSource.get(position).categoryName);
		// 本栏目没有节目时不留上一个栏目的节目
		viewHolder.gridView.setAdapter(null);
		// Only the pass where i equals position can attach an adapter. For example, at position 2
		// with keys present for categories 0 and 2, the loop passes 0, attaches at 2 and stops. If
		// category 2 has no key, the grid stays empty.
		for (int i = 0; i < dataSource.size(); i++) {
			if(dataProgram.containsKey(dataSource.get(i).categoryId)){		
				if (i == position) {
					mItemAdapter = new HomeGridViewAdapter(mContext);
					mItemAdapter.setDataSource(dataProgram.get(dataSource.get(position).categoryId));
					viewHolder.gridView.setAdapter(mItemAdapter);
					break;
				}
			}		
		}
		
		// Cells exist only when an adapter was attached, that is, when the key was present at bind
		// time.
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext, VideoPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The lookup reads the current map, so it matches the grid only while the map has
				// not been replaced since this row was bound.
				intent.putExtra("program_id", dataProgram.get(dataSource.get(position).categoryId).get(arg2).programId);
				intent.putExtra("anthology_type",dataProgram.get(dataSource.get(position).categoryId).get(arg2).anthologyType);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
