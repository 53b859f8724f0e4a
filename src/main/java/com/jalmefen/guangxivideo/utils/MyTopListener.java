/*
 * Callbacks raised by the channel editor for delete, swap, reload, long press, item click and
 * add-category actions. The adapters are passed in so the implementation can update them directly.
 */
package com.jalmefen.guangxivideo.utils;

import com.jalmefen.guangxivideo.view.DragGridAdapter;
import com.jalmefen.guangxivideo.view.ItemCategory;

/**
 * 频道编辑界面（ChiTieView）的操作回调
 */
public interface MyTopListener {
	void topOnDeletePosition(int position, DragGridAdapter dragGridAdapter, DragGridAdapter dragUnGridAdapter);

	void topOnExchange(int dragPosition, int dropPosition, DragGridAdapter dragGridAdapter);

	void reloadItems(DragGridAdapter dragGridAdapter);

	void onlongclickdown();

	void onItemClick(int position);

	void onAddItemClick(ItemCategory addItem);
}
