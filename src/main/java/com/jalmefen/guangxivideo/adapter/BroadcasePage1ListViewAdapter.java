/*
 * Feeds a ListView with rows of current channel programmes. Each row shows the channel name, then
 * the formatted start time and programme name, coloured with the pressed title colour when the
 * item is flagged high. setDataSource swaps in the caller's list and redraws, and getView reuses
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.GetCurrentChannelResponse;
import com.jalmefen.guangxivideo.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BroadcasePage1ListViewAdapter extends android.widget.BaseAdapter {

	private List<GetCurrentChannelResponse> dataSource = new ArrayList<GetCurrentChannelResponse>();
	private Context mContext;

	public BroadcasePage1ListViewAdapter(Context context) {
		mContext = context;
	}

	public void setDataSource(List<GetCurrentChannelResponse> dataSource) {
		// Keeps the caller's list object, so later changes to that list show up at the next redraw
		// without another call here.
		this.dataSource = dataSource;
		this.notifyDataSetChanged();
	}

	public List<GetCurrentChannelResponse> getDataSource() {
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A fresh row is inflated only when the list has no recycled one; its child views are
		// looked up once and cached in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.broadcase_page_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.ui_page_image);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.ui_page_title);
			viewHolder.program = (TextView) convertView
					.findViewById(R.id.ui_page_program);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GetCurrentChannelResponse programData = dataSource.get(position);

		viewHolder.program.setText(programData.getChannelName());
		// Joins the start time, as formatted by StringUtil, and the programme name with three
		// spaces between them.
		viewHolder.title.setText(StringUtil.getStarttime(programData
				.getStarttime()) + "   " + programData.getName());
		
		// The colour is set in both branches because a recycled row may still carry the other
		// colour.
		if (programData.isHigh()) {
			viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.text_title_press_color));
		} else {
			viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
		}

		return convertView;
	}

	public static class ViewHolder {
		ImageView image;
		TextView title, program;
	}

}
