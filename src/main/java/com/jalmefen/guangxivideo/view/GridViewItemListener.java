/*
 * Callback for a clicked item view, with its type id and data.
 */
package com.jalmefen.guangxivideo.view;

import android.view.View;

public interface GridViewItemListener {
	void onItemClick(View view, int typeId, Object data);

}
