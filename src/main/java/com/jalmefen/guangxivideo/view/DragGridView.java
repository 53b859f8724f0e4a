/*
 * Grid where a long press picks an item and releasing over another cell asks a DragGridAdapter to
 * exchange the two positions. The long-press listener records dragPosition and calls an optional
 * callback. onTouchEvent then swallows moves and resolves the drop on ACTION_UP. The grid also
 * measures to its full content height.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的频道GridView：长按选中条目，拖到另一位置松手后与该位置交换，
 * 全部内容按高度展开（放在ChiTieView的滚动区域里）
 */
public class DragGridView extends GridView {
	private onLongClickDown longClickDown;
	/**
	 * INVALID_POSITION means no drag is in progress.
	 */
	private int dragPosition = INVALID_POSITION;

	public interface onLongClickDown {
		void onlongclickdown();
	}

	public DragGridView(Context context) {
		super(context);
		init();
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setOnLongClickDown(onLongClickDown l) {
		longClickDown = l;
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (longClickDown != null) {
					longClickDown.onlongclickdown();
				}
				dragPosition = position;
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the gesture during the drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != INVALID_POSITION) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Moves are consumed during a drag, so the grid itself does not scroll.
				return true;
			case MotionEvent.ACTION_UP:
				int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				int from = dragPosition;
				// Cleared before the exchange so the next gesture starts with no drag.
				dragPosition = INVALID_POSITION;
				// A drop outside any cell, a drop on the starting cell, or an adapter of another
				// type leaves the order unchanged.
				if (dropPosition != INVALID_POSITION && dropPosition != from
						&& getAdapter() instanceof DragGridAdapter) {
					((DragGridAdapter) getAdapter()).exchange(from, dropPosition);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				dragPosition = INVALID_POSITION;
				break;
			}
		}
		// Up and cancel still reach the base class so its press state ends.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST size, kept within a MeasureSpec's size bits, lets GridView measure and
		// sum every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
