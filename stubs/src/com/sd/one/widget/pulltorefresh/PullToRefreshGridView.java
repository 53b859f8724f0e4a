// Stand-in for the com.sd.one app framework's pull-to-refresh widgets (not served by any registry); written from this project's callers.
package com.sd.one.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.jalmefen.guangxivideo.R;

/**
 * 下拉刷新 GridView（无 header 行）。XML 中的 GridView 属性（numColumns 等）作用于内部 GridView。
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		gridView.setId(R.id.gridview);
		return gridView;
	}
}
