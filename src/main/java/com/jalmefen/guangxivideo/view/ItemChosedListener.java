/*
 * Callback reporting a product and its new checked state.
 */
package com.jalmefen.guangxivideo.view;

import com.jalmefen.guangxivideo.bean.Prodcut;

public interface ItemChosedListener {

	void onItemCheck(Prodcut product, boolean checked);

}
