/*
 * Wraps a row's content view and a horizontal strip of menu buttons built from a SwipeMenu,
 * placing the strip just past the right edge and sliding both left by one clamped offset. The list
 * view drives a gesture by calling startSwipe, then swipe with the finger's leftward distance,
 * then finishSwipe, which snaps the menu fully open or closed. A button click closes the menu and
 * passes the stored row position, the menu and the button index to the list's listener.
 */
package com.jalmefen.guangxivideo.swipeview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SwipeMenuListView的一行：内容视图加右侧的菜单，左滑时两者一起左移露出菜单
 */
public class SwipeMenuLayout extends FrameLayout {
	/** 是否有列表项正在被侧滑（下载列表滑动时暂停刷新） */
	public static boolean isFling = false;

	private View mContentView;
	private LinearLayout mMenuView;
	private SwipeMenu mMenu;
	private int mPosition;
	private int mMenuWidth;
	/** 菜单露出的宽度 */
	private int mOffset = 0;
	/**
	 * Holds the offset at the moment the current swipe began, so each swipe distance is applied
	 * relative to it rather than to zero.
	 */
	private int mBaseOffset = 0;

	public SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
		super(contentView.getContext());
		mContentView = contentView;
		mMenu = menu;
		mMenuView = new LinearLayout(getContext());
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			final int index = i;
			SwipeMenuItem item = menu.getMenuItem(i);
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setText(item.getTitle());
			tv.setTextColor(item.getTitleColor());
			if (item.getTitleSize() > 0) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			if (item.getBackground() != null) {
				tv.setBackgroundDrawable(item.getBackground());
			}
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closeMenu();
					if (listView.getOnMenuItemClickListener() != null) {
						listView.getOnMenuItemClickListener().onMenuItemClick(mPosition, mMenu, index);
					}
				}
			});
			mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			// The strip width is the sum of all item widths, and it is also the largest allowed
			// offset.
			mMenuWidth += item.getWidth();
		}
		addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mMenuView, new LayoutParams(mMenuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContentView() {
		return mContentView;
	}

	public View getMenuView() {
		return mMenuView;
	}

	public SwipeMenu getMenu() {
		return mMenu;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		mContentView.layout(0, 0, w, mContentView.getMeasuredHeight());
		// 菜单放在内容右侧的可见区域外
		mMenuView.layout(w, 0, w + mMenuWidth, h);
	}

	public boolean isOpen() {
		return mOffset > 0;
	}

	/** 记录开始侧滑时的位置 */
	void startSwipe() {
		mBaseOffset = mOffset;
	}

	/** 侧滑：dis为手指左移的距离 */
	void swipe(float dis) {
		setOffset((int) (mBaseOffset + dis));
	}

	/** 松手：滑出超过一半则打开，否则关闭；返回是否打开 */
	boolean finishSwipe() {
		// With items 80 and 100 wide, the menu is 180 wide. Releasing at offset 91 opens it;
		// releasing at 90 closes it.
		if (mOffset > mMenuWidth / 2) {
			openMenu();
		} else {
			closeMenu();
		}
		return isOpen();
	}

	public void openMenu() {
		setOffset(mMenuWidth);
	}

	public void closeMenu() {
		setOffset(0);
	}

	private void setOffset(int offset) {
		// Offsets are clamped to the range 0 to menu width. Swiping right past closed gives 0, and
		// overshooting left stops at the full menu width.
		mOffset = Math.max(0, Math.min(mMenuWidth, offset));
		mContentView.setTranslationX(-mOffset);
		mMenuView.setTranslationX(-mOffset);
	}
}
