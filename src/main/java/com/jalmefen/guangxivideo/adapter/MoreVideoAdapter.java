/*
 * Shows one row per TvCategoryT: the category name, a non-scrolling grid of at most its first four
 * programs, and a "more" link. Each bind builds a new MoreItemAdapter for the row's grid. Tapping
 * a cell starts VideoPlayerActivity for that program. Tapping "more" puts the category's full
 * program list into LruCacheManager under TvProgramT's simple class name, then opens
 * ChannalListActivity with the category name as its title, so the list is handed over through that
 * cache rather than through the intent.
 */
package com.jalmefen.guangxivideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.ChannalListActivity;
import com.jalmefen.guangxivideo.bean.TvCategoryT;
import com.jalmefen.guangxivideo.bean.TvProgramT;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CircleImageView;
import com.jalmefen.guangxivideo.view.NonScrollGridView;
import com.sd.core.common.LruCacheManager;

import java.util.ArrayList;
import java.util.List;

public class MoreVideoAdapter extends BaseAdapter<TvCategoryT>{
	private ViewHolder holder;
	/**
	 * Rebuilt on every bind and only meaningful during that call.
	 */
	private List<TvProgramT> programList;
	private MoreItemAdapter gridAdapter;
	
	public MoreVideoAdapter(Context context) {
		super(context);
	}
    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.more_video_item_layout, null);
            holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            holder.noscrollgridview=(NonScrollGridView) convertView.findViewById(R.id.noscrollgridview);
            holder.layout_more=(LinearLayout) convertView.findViewById(R.id.layout_more);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder)convertView.getTag();
		}
        final TvCategoryT data = dataSet.get(position);
        holder.tv_title.setText(data.getCategoryName());
        programList =new ArrayList<TvProgramT>();
        // getProgramList must not return null, because size() is called on it directly.
        final List<TvProgramT> list=data.getProgramList();
        // With 7 programs, subList(0, 4) gives a view of the first four, backed by the category's
        // own list. With 3, all three are copied into the new ArrayList.
        if(list.size()>=4){
        	programList=list.subList(0, 4);	
		}else{
			programList.addAll(list);
		}
	    gridAdapter = new MoreItemAdapter(mContext);
	    // keep this row's adapter; the field is replaced by later rows
	    final MoreItemAdapter rowAdapter = gridAdapter;
		holder.noscrollgridview.setAdapter(gridAdapter);
		gridAdapter.addData(programList);
		gridAdapter.notifyDataSetChanged();
        
		holder.noscrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {
				// The index arg2 is a position within this row's grid, which holds at most four
				// programs.
				TvProgramT bean=rowAdapter.getDataSet().get(arg2);
				Intent intent = new Intent(mContext, VideoPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("program_id", bean.getProgramId());
				intent.putExtra("video_pic", bean.getProgramPicturePath());
				intent.putExtra("anthology_type",bean.getAnthologyType());
				mContext.startActivity(intent);
			}
		});
		
		holder.layout_more.setOnClickListener(new View.OnClickListener() {
			@Override																												
			public void onClick(View arg0) {
				// This stores the full category list, not the four-item slice. A later tap on
				// another row overwrites the same cache key.
				LruCacheManager.getInstance().put(TvProgramT.class.getSimpleName(), list);
				Intent intent = new Intent(mContext, ChannalListActivity.class);
				// Only the title travels in the intent; the program list is taken from the cache
				// entry stored above.
				intent.putExtra("title", data.getCategoryName());
				mContext.startActivity(intent);
			}
		});
        return convertView;
    }
    class ViewHolder {
    		CircleImageView img_cover;
    		TextView tv_title;
    		NonScrollGridView noscrollgridview;
    		LinearLayout layout_more;
	}
}
