/*
 * A ListView whose rows can be swiped sideways to reveal a menu. setAdapter wraps the caller's
 * adapter so that every row view sits inside a SwipeMenuLayout, with a menu built by the creator
 * for that row's view type. On a touch down, the list records the point and finds the row under
 * it. Once the finger moves far enough and mostly sideways, the list takes over the gesture,
 * cancels its own press and scroll handling, and passes the horizontal distance to that row. On up
 * or cancel the swipe ends. A row left open is remembered and closed when the next touch lands on
 * a different row. The static SwipeMenuLayout.isFling flag is true only while a swipe is under
 * way.
 */
package com.jalmefen.guangxivideo.swipeview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 支持左滑出菜单（如“删除”）的ListView：每一行包在SwipeMenuLayout里，菜单由SwipeMenuCreator生成
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * Distance in pixels a finger must travel before movement can count as a swipe.
	 */
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * Set by the move that crosses the slop and cleared on up or cancel. While it is true,
	 * startSwipe returns true without checking again.
	 */
	private boolean mSwiping = false;
	/**
	 * Row under the last touch down, or null when that point was not over a wrapped row.
	 */
	private SwipeMenuLayout mTouchLayout;
	/**
	 * Row whose finishSwipe last returned true. It is closed when a later touch goes down on
	 * another row.
	 */
	private SwipeMenuLayout mOpenLayout;

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		mOnMenuItemClickListener = l;
	}

	public OnMenuItemClickListener getOnMenuItemClickListener() {
		return mOnMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed straight through, so clearing the list still works. Any other
		// adapter is always wrapped.
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Down is never intercepted here. It is only recorded so that later moves can be
			// measured from it.
			touchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true here takes the rest of the gesture away from the child row once a
			// swipe has begun.
			if (startSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (startSwipe(ev)) {
				// The offset is measured from the down point, not from the last move, and is
				// positive when the finger moves left. For example, down at x=300 and now at 220
				// gives swipe(80).
				mTouchLayout.swipe(mDownX - ev.getX());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only swipes consume up and cancel. Taps and scrolls fall through to ListView, so
			// item clicks still work.
			if (mSwiping) {
				mSwiping = false;
				SwipeMenuLayout.isFling = false;
				// A row counts as open only when finishSwipe reports true.
				if (mTouchLayout.finishSwipe()) {
					mOpenLayout = mTouchLayout;
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void touchDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mSwiping = false;
		// pointToPosition gives an adapter position, and subtracting the first visible position
		// turns it into a child index. For example, position 12 with first visible 10 gives child
		// 2. Off any row the index is invalid, so getChildAt yields null and mTouchLayout ends up
		// null.
		View view = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
		mTouchLayout = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
		// 触摸别的行时关闭已打开的菜单
		if (mOpenLayout != null && mOpenLayout != mTouchLayout) {
			mOpenLayout.closeMenu();
			mOpenLayout = null;
		}
		if (mTouchLayout != null) {
			// Called on every touched row, even when the gesture later turns out to be a tap or a
			// vertical scroll.
			mTouchLayout.startSwipe();
		}
	}

	/** 横向移动超过阈值时开始侧滑，返回是否处于侧滑中 */
	private boolean startSwipe(MotionEvent ev) {
		if (mSwiping) {
			return true;
		}
		if (mTouchLayout == null) {
			return false;
		}
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// With a slop of 16 px, dx=20 and dy=5 starts a swipe, while dx=20 and dy=25 leaves the
		// gesture to the list for scrolling.
		if (dx > mTouchSlop && dx > dy) {
			mSwiping = true;
			SwipeMenuLayout.isFling = true;
			// Stops parent views from taking the remaining events of this gesture.
			requestDisallowInterceptTouchEvent(true);
			// 取消列表自身的按下/长按/滚动状态
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return false;
	}

	/** 把用户的适配器每一行包成SwipeMenuLayout */
	private class SwipeMenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		SwipeMenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled layout is kept only if the inner adapter hands back the same content
			// view. Otherwise a new layout is built with a fresh menu whose view type lets the
			// creator vary the buttons per type.
			SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
			View content = mAdapter.getView(position, layout == null ? null : layout.getContentView(), parent);
			if (layout == null || content != layout.getContentView()) {
				SwipeMenu menu = new SwipeMenu(getContext());
				menu.setViewType(mAdapter.getItemViewType(position));
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(content, menu, SwipeMenuListView.this);
			} else {
				// A reused row is closed so a menu opened on its previous item does not show on
				// the new one.
				layout.closeMenu();
			}
			// Set on every bind, so the layout always carries its current adapter position.
			layout.setPosition(position);
			return layout;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Every remaining method forwards to the wrapped adapter unchanged, so counts, ids and
			// view types match it exactly.
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
