/*
 * Base for SDK pages hosted inside BaseActivity. The constructor builds the content from
 * getContentViewID, adds it to fill the page, then calls onCreateDone. The lifecycle hooks are
 * empty so that subclasses override only what they need. onBackPressed walks the activity's
 * viewStack. send posts through SdkClient with the page itself as the callback, so replies arrive
 * in handResponse, which subclasses extend.
 */
package com.dorrafen.micropay.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.HttpsResponseHandler;
import com.dorrafen.micropay.util.SdkClient;

import java.net.SocketTimeoutException;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK的一个页面：由BaseActivity承载，接收其生命周期调用，并作为网关请求的回调
 */
public abstract class BaseView extends LinearLayout implements View.OnClickListener, HttpsResponseHandler {

	protected BaseActivity mContext;
	protected SDKApplication mYjApp;

	public BaseView(BaseActivity context) {
		super(context);
		mContext = context;
		// Assumes the application object is an SDKApplication; any other type throws
		// ClassCastException here.
		mYjApp = (SDKApplication) context.getApplication();
		setOrientation(VERTICAL);
		// Called from the superclass constructor, so a subclass implementation runs before the
		// subclass's own fields are initialized and must not depend on them.
		Object content = getContentViewID();
		View view;
		if (content instanceof Integer) {
			// The layout is inflated against this view, so its root layout params resolve. It is
			// not attached here because addView below attaches it.
			view = LayoutInflater.from(context).inflate((Integer) content, this, false);
		} else {
			// Any non-Integer value must be a View, or the cast throws.
			view = (View) content;
		}
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Runs inside the constructor, after the content view has been added.
		onCreateDone();
	}

	/** 页面布局：View或布局资源id */
	protected abstract Object getContentViewID();

	/** 布局加入后调用一次，子类在此查找控件 */
	protected void onCreateDone() {
	}

	public void onContentViewLoaded() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onRestart() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onFinish() {
	}

	public void onStartActivity(Intent intent) {
	}

	public void onStartActivityForResult(Intent intent, int requestCode) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	/** 返回上一页面，没有上一页面时关闭 */
	public void onBackPressed() {
		// Pops the current page, then either shows the new top or finishes. For example, stack [A,
		// B] pops B and shows A, while stack [A] pops A and finishes the activity.
		if (!mContext.viewStack.isEmpty())
			mContext.viewStack.pop();
		if (mContext.viewStack.isEmpty()) {
			mContext.finish();
		} else {
			mContext.setContentView(mContext.viewStack.peek(), true);
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void send(Map<String, String> request) {
		send(request, false);
	}

	/** 异步发送请求，应答回到handResponse；showProgress时显示等待框(由页面自行关闭) */
	public void send(Map<String, String> request, boolean showProgress) {
		// The dialog is shown before posting. handResponse here closes it only on an error or a
		// non-200 status, so the page must close it after a successful reply.
		if (showProgress)
			DialogUtils.showProgressDialog(mContext, "请稍候");
		SdkClient.post(request, this);
	}

	/** 通用处理：网络错误与非200应答提示并关闭等待框 */
	@Override
	public void handResponse(int statusCode, String service, JSONObject response, Throwable error) {
		// A transport error is checked before the status code. A timeout gets its own message.
		if (error != null) {
			DialogUtils.dismissProgressDialog();
			if (error instanceof SocketTimeoutException) {
				showToast("网络请求超时");
			} else {
				showToast("网络连接错误");
			}
		} else if (statusCode != 200) {
			DialogUtils.dismissProgressDialog();
			showToast("获取数据出错：" + statusCode);
		}
	}

	/**
	 * Shows resultMessage when it is non-empty and otherwise resultCode. A missing resultCode
	 * gives an empty toast, because optString then returns "".
	 */
	protected void defaultDealWith(String service, JSONObject response) {
		String msg = response.optString("resultMessage", "");
		showToast(msg.length() > 0 ? msg : response.optString("resultCode"));
	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
