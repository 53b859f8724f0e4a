// Stand-in for the com.sd.one app framework's pull-to-refresh widgets (not served by any registry); written from this project's callers.
package com.sd.one.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包裹 ListView / GridView 的下拉刷新容器，常用方法转给内部视图。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
	private View mEmptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/**
	 * 空数据时显示的视图，放在内部视图的位置上
	 */
	public void setEmptyView(View emptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (mEmptyView != null && mEmptyView != emptyView) {
			wrapper.removeView(mEmptyView);
		}
		mEmptyView = emptyView;
		if (emptyView != null) {
			if (emptyView.getParent() != wrapper) {
				if (emptyView.getParent() instanceof ViewGroup) {
					((ViewGroup) emptyView.getParent()).removeView(emptyView);
				}
				wrapper.addView(emptyView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		getRefreshableView().setEmptyView(emptyView);
	}

	private int headerCount() {
		T view = getRefreshableView();
		return view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (view.getFirstVisiblePosition() <= headerCount()) {
			View first = view.getChildAt(0);
			return first == null || first.getTop() >= 0;
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastVisible = view.getLastVisiblePosition();
		if (lastVisible >= adapter.getCount() - 1) {
			View last = view.getChildAt(lastVisible - view.getFirstVisiblePosition());
			return last == null || last.getBottom() <= view.getHeight();
		}
		return false;
	}
}
