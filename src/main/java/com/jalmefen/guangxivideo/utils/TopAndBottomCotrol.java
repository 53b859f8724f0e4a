/*
 * Hide and show calls for the main screen's top and bottom bars.
 */
package com.jalmefen.guangxivideo.utils;

/**
 * 主界面顶部栏和底部栏的显示/隐藏
 */
public interface TopAndBottomCotrol {
	void hide();

	void show();
}
