/*
 * Backs a list of comments on a video, each row showing the user name, the creation date and the
 * comment text. setDataSource replaces the list and redraws it. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag, so the child views are looked up only when a row is
 * first inflated.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.CommentBean;
import com.jalmefen.guangxivideo.utils.RegexUtil;
import com.jalmefen.guangxivideo.utils.StringUtil;
import com.jalmefen.guangxivideo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailPage3Adapter extends BaseAdapter {

	private Context mContext;
	private List<CommentBean.Comments.Comment> dataSource;
	private int currentPosition = -1;

	public VideoDetailPage3Adapter(Context mContext) {
		this.mContext = mContext;
		// Starts empty, so getCount returns 0 until setDataSource is called.
		dataSource = new ArrayList<CommentBean.Comments.Comment>();
	}

	public void setDataSource(List<CommentBean.Comments.Comment> dataSource) {
		this.dataSource = dataSource;
		notifyDataSetChanged();
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		notifyDataSetChanged();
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
		ViewHolder holder = null;

		// Inflates the layout and caches the child lookups only when no recycled row is available.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.subject_detail_page3_item, null);
			holder = new ViewHolder();
			holder.commentUser = (TextView) convertView.findViewById(R.id.ui_page3_item_user);
			holder.commentDate = (TextView) convertView.findViewById(R.id.ui_page3_item_date);
			holder.commentContent = (TextView) convertView.findViewById(R.id.ui_page3_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The user name goes through StringUtil.doEmpty, with 游客 as the alternative text.
		holder.commentUser.setText(StringUtil.doEmpty(dataSource.get(position).userName,"游客"));
		String time=dataSource.get(position).creationDate;
		// The raw creation date string is passed to TimeUtils with the yyyy-MM-dd pattern.
		holder.commentDate.setText(TimeUtils.getDateFromString("yyyy-MM-dd", time));
		String content=dataSource.get(position).comments;
		// The stored comment text is passed through RegexUtil.replaceStringToWith before it is
		// shown.
		content= RegexUtil.replaceStringToWith(content);
		holder.commentContent.setText(content);
		return convertView;
	}


	public static class ViewHolder {
		TextView commentUser;
		TextView commentContent;
		TextView commentDate;
	}
}
