// Stand-in for the com.sd.one app framework's pull-to-refresh widgets (not served by any registry); written from this project's callers.
package com.sd.one.widget.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

/**
 * 下拉刷新/上拉加载容器：竖直 LinearLayout，依次是刷新头、可刷新的视图、加载尾。
 * 拖动松手（或调用 setRefreshing / setRefreshingFromEnd）后进入刷新状态并回调监听，
 * 刷新头一直显示到 onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean canPullStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean canPullEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final FrameLayout mRefreshableViewWrapper;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	private final int mPullThreshold;

	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private float mInitialY;
	private boolean mIsBeingDragged;
	private boolean mDragFromStart;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setVisibility(VISIBLE);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		addHeaderLoadingView(mHeaderLayout.view);
		super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooterLayout.view, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 创建被包裹的视图（XML 属性一并传入）
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * 放置刷新头，默认放在容器顶部
	 */
	protected void addHeaderLoadingView(View header) {
		super.addView(header, 0, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	/**
	 * XML 中的子视图加入被包裹的视图（如 ScrollView 的内容）
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		T view = getRefreshableView();
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			((ViewGroup) view).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode != null ? mode : Mode.PULL_FROM_START;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * 下拉刷新（下拉手势松手时调用）；模式不允许或正在刷新时忽略
	 */
	public final void setRefreshing() {
		startRefresh(true);
	}

	/**
	 * 上拉加载（上拉手势松手时调用）；只在 PULL_FROM_END / BOTH 模式下有效
	 */
	public final void setRefreshingFromEnd() {
		startRefresh(false);
	}

	/**
	 * 刷新结束，隐藏刷新头/尾
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.setState(LoadingLayout.RESET);
		mFooterLayout.setState(LoadingLayout.RESET);
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeaderLayout.setLastUpdatedLabel(label);
				mFooterLayout.setLastUpdatedLabel(label);
			}
		};
	}

	private void startRefresh(boolean fromStart) {
		if (mRefreshing || !(fromStart ? mMode.canPullStart() : mMode.canPullEnd())) {
			return;
		}
		mRefreshing = true;
		(fromStart ? mHeaderLayout : mFooterLayout).setState(LoadingLayout.REFRESHING);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkStartDrag(ev.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = ev.getY();
				mIsBeingDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					checkStartDrag(ev.getY());
				}
				if (mIsBeingDragged) {
					float distance = Math.abs(ev.getY() - mInitialY);
					(mDragFromStart ? mHeaderLayout : mFooterLayout).setState(
							distance >= mPullThreshold ? LoadingLayout.RELEASE_TO_REFRESH : LoadingLayout.PULL_TO_REFRESH);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (Math.abs(ev.getY() - mInitialY) >= mPullThreshold) {
						startRefresh(mDragFromStart);
					} else {
						(mDragFromStart ? mHeaderLayout : mFooterLayout).setState(LoadingLayout.RESET);
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					(mDragFromStart ? mHeaderLayout : mFooterLayout).setState(LoadingLayout.RESET);
				}
				return true;
		}
		return false;
	}

	private void checkStartDrag(float y) {
		float dy = y - mInitialY;
		if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
			mIsBeingDragged = true;
			mDragFromStart = true;
		} else if (dy < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
			mIsBeingDragged = true;
			mDragFromStart = false;
		}
	}

	/**
	 * 刷新头/尾：R.layout.pulltorefresh_header
	 */
	private static class LoadingLayout {
		static final int RESET = 0;
		static final int PULL_TO_REFRESH = 1;
		static final int RELEASE_TO_REFRESH = 2;
		static final int REFRESHING = 3;

		final View view;
		private final TextView mText;
		private final TextView mSubText;
		private final ProgressBar mProgress;
		private final boolean mIsHeader;

		LoadingLayout(Context context, boolean isHeader) {
			mIsHeader = isHeader;
			view = LayoutInflater.from(context).inflate(R.layout.pulltorefresh_header, null, false);
			mText = (TextView) view.findViewById(R.id.pull_to_refresh_text);
			mSubText = (TextView) view.findViewById(R.id.pull_to_refresh_sub_text);
			mProgress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
			setState(RESET);
		}

		void setState(int state) {
			view.setVisibility(state == RESET ? GONE : VISIBLE);
			mProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
			int label;
			if (state == REFRESHING) {
				label = mIsHeader ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_from_bottom_refreshing_label;
			} else if (state == RELEASE_TO_REFRESH) {
				label = mIsHeader ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label;
			} else {
				label = mIsHeader ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label;
			}
			mText.setText(label);
		}

		void setLastUpdatedLabel(CharSequence label) {
			mSubText.setText(label);
			mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}
	}
}
