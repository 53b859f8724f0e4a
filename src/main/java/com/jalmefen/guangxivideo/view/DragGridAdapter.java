/*
 * Adapter for the category grids in ChiTieView, built on the inherited mList. getView inflates a
 * new item view each time, colors it by the item's isSelected flag, and shows a delete icon only
 * in delete mode with more than one item. Tapping the icon hands the position to the
 * DeletePosition listener. exchange swaps two items and reports the swap through ViewExchange, and
 * addItem, remove and setImgIsVisible refresh the grid after changing state.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的GridViewAdapter，继承于ArrayListAdapter，重写了方法。
 * 
 * 
 */
public class DragGridAdapter extends ArrayListAdapter<ItemCategory> {
	private final static String TAG = "DragAdapter";
	// 关于其位置的变量
	private int holdPosition; // 点击的位置
	private boolean isItemShow = false;
	private boolean isChanged = false;
	private boolean imgIsVisible = false;
	private ViewExchange viewExchange;
	private DeletePosition deletePosition;

	private Context context;

	boolean isVisible = true; // 设置该变量判断item是否可见
	public int remove_position = -1; // 删除的位置

	private int currentSelected = -1;

	public DragGridAdapter(Context context) {
		this.context = context;
	}

	public void setCurrentSelected(int index) {
		currentSelected = index;
		notifyDataSetChanged();
	}

	public void setViewExchange(ViewExchange exchange) {
		viewExchange = exchange;
	}

	public void setListViewItemCheckListener(DeletePosition listViewItemCheckListener) {
		this.deletePosition = listViewItemCheckListener;
	}

	public boolean isImgIsVisible() {
		return imgIsVisible;
	}

	public void setImgIsVisible(boolean imgIsVisible) {
		this.imgIsVisible = imgIsVisible;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The position is copied into a final local so the click listener can capture it.
		final int currentPosition = position;
		// No convertView reuse: every call inflates a fresh view.
		View view = LayoutInflater.from(context).inflate(
				R.layout.subscribe_category_item, null);
		ImageView iconDelete = (ImageView) view.findViewById(R.id.icon_delete);
		TextView textItem = (TextView) view.findViewById(R.id.text_item);
		ItemCategory temp = mList.get(position);
		 String name = temp.categoryName;
		textItem.setText(name);
		 if (temp.isSelected) {
		 view.setBackgroundResource(R.drawable.ct_item_selected);
		 textItem.setTextColor(Color.WHITE);
		 } else {
		 view.setBackgroundResource(R.drawable.ct_item_not_selected);
		 textItem.setTextColor(context.getResources().getColor(
		 R.color.text_title_color));
		 }
		if (imgIsVisible) {
			if (mList != null && mList.size() > 1) {
				iconDelete.setVisibility(View.VISIBLE);
			}
		} else {
			iconDelete.setVisibility(View.GONE);
		}
		iconDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The listener must be set through setListViewItemCheckListener before the icon
				// can be tapped.
				deletePosition.onDeletePosition(currentPosition);

			}
		});
		return view;
	}

	/** 添加频道列表 */
	public void addItem(ItemCategory channel) {
		mList.add(channel);
		notifyDataSetChanged();
	}

	// 交换两个位置上的条目
	public void exchange(int startPosition, int endPosition) {
		
		Log.d("wxl", startPosition+"--"+endPosition);
		// Both items are read before the list changes. Each add pushes the old entry one place
		// right, and removing the next index drops it; e.g. [A,B,C] with 0 and 2 becomes
		// [C,A,B,C], [C,B,C], [C,B,A,C], then [C,B,A]. The same steps work when the start comes
		// after the end.
		Object endObject = getItem(endPosition);
		Object startObject = getItem(startPosition);
		Log.d("wxl", startObject +"========"+ endObject);
		mList.add(startPosition, (ItemCategory) endObject);
		mList.remove(startPosition + 1);
		mList.add(endPosition, (ItemCategory) startObject);
		mList.remove(endPosition + 1);
		isChanged = true;
		viewExchange.exchange(startPosition, endPosition);
		notifyDataSetChanged();
	}

	public List<ItemCategory> getChannelList() {
		return mList;
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// Uses the position stored by setRemove, so setRemove must come first; the stored position
		// then resets to -1.
		mList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	// 重新定义菜单列表的方法
	public void setListDate(List<ItemCategory> list) {
		// Replaces the list without notifying, so the grid shows the new list only after the next
		// notifyDataSetChanged.
		mList = (ArrayList<ItemCategory>) list;
	}

	/** 获取是否可见 */
	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}
	/** item view */
	public class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}

}
