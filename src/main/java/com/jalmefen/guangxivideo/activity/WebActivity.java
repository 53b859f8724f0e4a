/*
 * Shows a web page whose address comes from the product_path extra. initWebView is a static helper
 * that turns on JavaScript and DOM storage, keeps link navigation inside the view, drives a
 * progress bar and optionally shows the page title. The back key steps through page history first,
 * and onDestroy releases the WebView.
 */
package com.jalmefen.guangxivideo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;

/**
 * 网页：注册协议、商品购买、个人中心等，地址在 extra product_path 中
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web);
		ImageButton backArrow = (ImageButton) findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.title);
		mProgressBar = (ProgressBar) findViewById(R.id.pb);
		mWebView = (WebView) findViewById(R.id.webview);
		initWebView(mWebView, mProgressBar, mTitle);
		String url = getIntent().getStringExtra("product_path");
		// Without the extra, nothing is loaded and the view stays blank.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	/**
	 * 网页视图的公共设置：站内跳转、加载进度条，title 不为 null 时显示网页标题
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void initWebView(WebView webView, final ProgressBar progressBar, final TextView title) {
		// Static so other screens can reuse it. progressBar must be non-null, while title may be
		// null.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every clicked link in this same view and returns true, so the link is not
				// handed to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar stays visible below 100 and hides at 100. For example, 40 shows it and
				// 100 hides it.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onReceivedTitle(WebView view, String text) {
				if (title != null) {
					title.setText(text);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_arrow) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes back a page while history exists and otherwise falls through
		// to the default handling. The on-screen arrow always finishes directly.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView before the activity finishes tearing down.
		mWebView.destroy();
		super.onDestroy();
	}
}
