/*
 * Callback handed the position of an item to delete.
 */
package com.jalmefen.guangxivideo.view;

public interface EditAllListener {
	
	void onDeletePosition(int position);

}
