/*
 * Callback given the drag and drop positions after two items swap.
 */
package com.jalmefen.guangxivideo.view;

public interface ViewExchange {

	void exchange(int dragPosition, int dropPosition);
}
