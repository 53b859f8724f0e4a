/*
 * Array-backed item source for WheelView; a null array counts as zero items, and an index out of
 * range gives null instead of throwing.
 */
package com.jalmefen.guangxivideo.view;

/**
 * WheelView的数组数据源
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return String.valueOf(items[index]);
		}
		return null;
	}
}
