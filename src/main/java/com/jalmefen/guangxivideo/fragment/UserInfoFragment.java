/*
 * Shows the "product_path" URL from the fragment arguments in a WebView set up by
 * WebActivity.initWebView. It watches global layout changes of the fragment view to detect a soft
 * keyboard, and hides the host's bottom navigation bar while the keyboard covers more than a
 * quarter of the window. When the fragment is hidden, the bar is forced visible, because the
 * listener stops acting then. The listener is added once the views exist and is removed in
 * onDestroyView, where the WebView is destroyed.
 */
package com.jalmefen.guangxivideo.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.WebActivity;
import com.jalmefen.guangxivideo.utils.MyBackInterface;

/**
 * “我的”页：在WebView中打开个人中心（参数 product_path）
 */
public class UserInfoFragment extends BaseFragment {
	private static final String TAG = UserInfoFragment.class.getSimpleName();

	private View fragmentView;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private LinearLayout mMainBottom;
	private String mProductPath;

	/** 主界面底部导航：网页里弹出输入法时隐藏，收起时显示 */
	public void setShowHideMainBottom(LinearLayout bottom) {
		// May be left unset; the keyboard listener and onHiddenChanged both do nothing while this
		// is null.
		mMainBottom = bottom;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_user_info, null);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.pb);
		mWebView = (WebView) fragmentView.findViewById(R.id.webview);
		WebActivity.initWebView(mWebView, mProgressBar, null);
		Bundle args = getArguments();
		if (args != null) {
			// If there are no arguments or the key is missing, mProductPath stays null and no page
			// is loaded.
			mProductPath = args.getString("product_path");
		}
		if (mProductPath != null) {
			mWebView.loadUrl(mProductPath);
		}
		// The same listener instance is removed in onDestroyView, so this field must not be
		// replaced between the two calls.
		fragmentView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
	}

	private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Skips the work when there is no bar to toggle, no view yet, or the fragment is
			// hidden; onHiddenChanged has already restored the bar in the hidden case.
			if (mMainBottom == null || fragmentView == null || isHidden()) {
				return;
			}
			View root = fragmentView.getRootView();
			Rect visible = new Rect();
			root.getWindowVisibleDisplayFrame(visible);
			// A non-positive bottom means the visible frame is not known yet, so no decision is
			// made.
			if (visible.bottom <= 0) {
				return;
			}
			// Treats the keyboard as open when the hidden part of the window is more than a
			// quarter of its height. For example, with a root height of 2000 and a visible bottom
			// of 1400, 600 is greater than 500, so the bar becomes GONE.
			boolean keyboardShown = root.getHeight() - visible.bottom > root.getHeight() / 4;
			int visibility = keyboardShown ? View.GONE : View.VISIBLE;
			// Only changes the bar when its state differs, so repeated layout passes do not set it
			// again.
			if (mMainBottom.getVisibility() != visibility) {
				mMainBottom.setVisibility(visibility);
			}
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 切到其他页时底部导航必须可见
		if (hidden && mMainBottom != null) {
			mMainBottom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface) {

	}

	@Override
	public void onDestroyView() {
		// Removes the listener added in onActivityCreated, so it does not keep firing for a view
		// that is gone.
		fragmentView.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardListener);
		if (mWebView != null) {
			// Releases the WebView's resources; clearing the field makes a second call skip the
			// destroy.
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroyView();
	}
}
