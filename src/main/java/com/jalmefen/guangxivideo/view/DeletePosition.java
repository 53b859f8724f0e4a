/*
 * Callback handed the adapter position of an item to delete.
 */
package com.jalmefen.guangxivideo.view;

public interface DeletePosition {

	void onDeletePosition(int position);
}
