/*
 * Vertical picker that draws items from an ArrayWheelAdapter around a centre row, moved by
 * dragging or flinging. Drags from the GestureDetector and fling steps from the Scroller both go
 * into doScroll, which adds pixels to scrollingOffset and moves currentItem one step for each
 * whole item height passed. justify then rounds what is left to the nearest item once the finger
 * lifts and no fling is running. Item height is twice TEXT_SIZE and drives both measuring and
 * drawing. In cyclic mode indices wrap; otherwise the wheel stops at the first and last item.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 竖直滚轮选择器：拖动或甩动选择条目，中间一行为当前条目
 */
public class WheelView extends View {
	/** 文字大小(px) */
	public int TEXT_SIZE = 24;

	private static final int VALUE_TEXT_COLOR = 0xF0000000;
	private static final int ITEMS_TEXT_COLOR = 0xFF888888;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	/**
	 * The number of rows that measuring makes the view tall.
	 */
	private int visibleItems = 5;
	private boolean isCyclic = false;
	private String label;

	/** 当前的滚动偏移(px)，正值表示内容向下移动 */
	private int scrollingOffset = 0;
	/**
	 * The scroller's Y at the previous computeScroll; reset to 0 for each fling, since flings
	 * start at 0.
	 */
	private int lastScrollY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestureDetector;
	private final Scroller scroller;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling, so the wheel is caught under the finger.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous Y minus the current Y, so it is negated: a finger
				// moving down gives a positive delta.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// An unbounded fling from 0; computeScroll feeds each change in Y into doScroll.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Drops any partial offset left from the old data.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public ArrayWheelAdapter<?> getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// Wraps negatives too: count 5 and index -1 give ((-1 % 5) + 5) % 5 = 4.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Each row is twice the text size, e.g. 48px for the default 24.
		return TEXT_SIZE * 2;
	}

	/** 按偏移滚动，每超过一行高度就切换当前条目 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		// Division truncates toward zero: offset 50 with height 48 gives 1 step to the previous
		// item, leaving 2; offset -50 gives -1 step.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Past the first item, steps are cut so the position lands on 0; the branch below does
			// the same at the last item.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= steps * itemHeight;
		// Offset left over at an end, pointing past it, is dropped so the wheel cannot pull beyond
		// the first or last item.
		if (!isCyclic) {
			// 两端不能继续滚出
			if (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0) {
				scrollingOffset = 0;
			}
		}
		currentItem = pos;
		invalidate();
	}

	/** 停止滚动后对齐到最近的条目 */
	private void justify() {
		int half = getItemHeight() / 2;
		// With height 48 (half 24), offset 30 calls doScroll(18), which reaches 48 and moves one
		// item; offsets within the half are just zeroed.
		if (scrollingOffset > half) {
			doScroll(getItemHeight() - scrollingOffset);
		} else if (scrollingOffset < -half) {
			doScroll(-getItemHeight() - scrollingOffset);
		}
		scrollingOffset = 0;
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Runs during drawing and returns true while a fling is still moving.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// When the fling finishes, the wheel snaps to an item; until then postInvalidate keeps
			// this method being called.
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, touches are consumed and ignored.
		if (getItemsCount() == 0) {
			return true;
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// Snaps only when no fling runs; a running fling snaps in computeScroll when it ends.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		int width = 0;
		// Width is the widest item text, plus the label and a TEXT_SIZE gap when there is a label,
		// plus padding and one more TEXT_SIZE.
		for (int i = 0; i < getItemsCount(); i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				width = Math.max(width, (int) paint.measureText(text));
			}
		}
		if (!TextUtils.isEmpty(label)) {
			width += (int) paint.measureText(label) + TEXT_SIZE;
		}
		width += getPaddingLeft() + getPaddingRight() + TEXT_SIZE;
		// Height is visibleItems rows plus padding.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifts the baseline so each text is centred vertically on its row's y.
		float baseline = -(fm.ascent + fm.descent) / 2;
		// Draws one extra row past each edge, so rows sliding in are visible: visibleItems 5 draws
		// i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && !TextUtils.isEmpty(label)) {
				text = text + " " + label;
			}
			// The row is placed by its distance from centre plus the current drag offset.
			float y = centerY + i * itemHeight + scrollingOffset + baseline;
			paint.setColor(i == 0 ? VALUE_TEXT_COLOR : ITEMS_TEXT_COLOR);
			canvas.drawText(text, centerX, y, paint);
		}
		// 中间选中行的上下分隔线
		paint.setColor(Color.LTGRAY);
		// The lines sit half an item height above and below the centre, framing the selected row.
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
	}
}
