/*
 * Draws the rows of a category menu, where each row has an icon chosen from the category's
 * displayType, a name, and a 2-pixel divider. One row at a time can be marked current through
 * setCurrentPosition, which gives it the pressed background, text colour and icon. Changes to the
 * data or the current row call notifyDataSetChanged so the list redraws.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelListViewAdapter extends android.widget.BaseAdapter {

	private Context mContext;
	private List<CategoryBean.Category> dataSource;
	private ListView mListView;
	/**
	 * -1 matches no row index, so nothing is highlighted until a position is set.
	 */
	private int mCurrentPosition = -1;

	public ChannelListViewAdapter(Context context, ListView listView) {
		mContext = context;
		dataSource = new ArrayList<CategoryBean.Category>();
		mListView = listView;
	}

	public void setDataSource(List<CategoryBean.Category> dataSource) {
		this.dataSource = dataSource;
		this.notifyDataSetChanged();
	}

	public List<CategoryBean.Category> getDataSource() {
		return dataSource;
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
		notifyDataSetChanged();
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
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

	/**
	 * Used as scratch space: every getView call builds a new LayoutParams and stores it here
	 * before applying it.
	 */
	private LinearLayout.LayoutParams params;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.channel_dialog_item, null);
			viewHolder = new ViewHolder();
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_item_channel);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.ui_item_icon);
			viewHolder.divide = (ImageView) convertView.findViewById(R.id.ui_item_divide);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.ui_item_channel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Dividers are indented 50 pixels on the left except on the last row, which spans the full
		// width. Position 3 is tested first, so in a list of exactly four items the last row
		// (index 3) still gets the indent, while with five items index 4 gets margin 0.
		if (position == 3) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			params.setMargins(50, 0, 0, 0);
			viewHolder.divide.setLayoutParams(params);
		} else if (position == dataSource.size() - 1) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			params.setMargins(0, 0, 0, 0);
			viewHolder.divide.setLayoutParams(params);
		} else {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			params.setMargins(50, 0, 0, 0);
			viewHolder.divide.setLayoutParams(params);
		}

		// A null or empty displayType gives 0, which falls to the default icon; text that is not a
		// whole number makes Integer.parseInt throw NumberFormatException.
		int type = 0;
		if (!TextUtils.isEmpty(dataSource.get(position).displayType)) {
			type = Integer.parseInt(dataSource.get(position).displayType);
		}

		if (mCurrentPosition == position) {
			viewHolder.layout.setBackgroundResource(R.drawable.popup_list_press);
			viewHolder.desc.setTextColor(mContext.getResources().getColor(R.color.text_title_press_color));

			// Row 0 gets the home icon, whatever its type.
			if (position == 0) {
				viewHolder.icon.setBackgroundResource(R.drawable.tab_home_press);
			} else {
				// Codes 11, 14, 10, 13 and 12 each pick their own pressed drawable, and any other
				// code reuses the tab_tvlive one.
				switch (type) {
				case 11:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_tvlive_press);
					break;
				case 14:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_vod_press);
					break;
				case 10:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_bambuser_press);
					break;
				case 13:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_shopping_press);
					break;
				case 12:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_hot_press);
					break;
				default:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_tvlive_press);
					break;
				}
			}
		} else {
			// Unselected rows set transparency and the normal colour explicitly so a recycled row
			// that was once selected loses its highlight.
			viewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.desc.setTextColor(mContext.getResources().getColor(R.color.text_title_color));

			if (position == 0) {
				viewHolder.icon.setBackgroundResource(R.drawable.tab_home_selector);
			} else {
				// Same codes as the pressed branch, but mapped to the selector drawables.
				switch (type) {
				case 11:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_tvlive_selector);
					break;
				case 14:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_vod_selector);
					break;
				case 10:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_bambuser_selector);
					break;
				case 13:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_shopping_selector);
					break;
				case 12:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_hot_selector);
					break;
				default:
					viewHolder.icon.setBackgroundResource(R.drawable.tab_tvlive_selector);
					break;
				}
			}
		}

		viewHolder.desc.setText(dataSource.get(position).categoryName);

		return convertView;
	}

	public static class ViewHolder {
		ImageView icon, divide;
		TextView desc;
		LinearLayout layout;
	}

}
