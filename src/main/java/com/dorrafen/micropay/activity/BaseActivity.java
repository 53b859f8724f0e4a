/*
 * Base activity that shows one BaseView at a time and forwards lifecycle, navigation, key and
 * result events to it. setContentView records the shown view in mBaseView and on viewStack, then
 * tells the view its content is loaded. Every forwarding method checks mBaseView for null, so
 * events that arrive before any view is set reach only the framework. onStart through onStop call
 * super before the view, and start, resume and restart end with the checkInit hook.
 */
package com.dorrafen.micropay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;

import java.util.Stack;

public abstract class BaseActivity extends Activity {

	/**
	 * Views in the order they were shown, newest on top.
	 */
	public Stack<BaseView> viewStack = new Stack<BaseView>();

    protected SDKApplication mYjApp;

    protected BaseView mBaseView;

    public static final String ACTIVITY_BUNDLE = "activityBundle";
    public static final String ACTIVITY_TYPE = "activityType";
    public static final String ACTIVITY_ROOT = "activityRoot";
    public static final String RESULT_KEY = "resultKey";
	public final static String TAG = "BaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this runs before
        // subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The cast throws ClassCastException unless the manifest's application class is
		// SDKApplication or a subclass.
		mYjApp = (SDKApplication) getApplication();
		SdkClient.mContext = this;
	}
    
	public BaseView getCurrentView() {
		return mBaseView;
	}

	public void setContentView(BaseView view) {
		super.setContentView(view);
		mBaseView = view;
		// The push is skipped when the same view is already on top, so setting it again adds no
		// duplicate entry.
		if (viewStack.isEmpty() || viewStack.peek() != mBaseView)
			viewStack.push(mBaseView);
		mBaseView.onContentViewLoaded();

	}

	public void setContentView(BaseView view, boolean noback) {
		super.setContentView(view);
		mBaseView = view;
		// With noback false the view is pushed even when it is already on top; with noback true
		// this behaves like the one-argument overload.
		if (!noback || viewStack.isEmpty() || viewStack.peek() != mBaseView)
			viewStack.push(mBaseView);
		mBaseView.onContentViewLoaded();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mBaseView != null)
			mBaseView.onStart();
		checkInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mBaseView != null)
			mBaseView.onResume();
		checkInit();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mBaseView != null)
			mBaseView.onRestart();
		checkInit();
	}

    /**
     * Empty hook for subclasses, run at the end of onStart, onResume and onRestart, so it can run
     * several times while the activity stays alive.
     */
    public void checkInit(){
		
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		if (mBaseView != null)
			mBaseView.onStartActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (mBaseView != null)
			mBaseView.onStartActivityForResult(intent, requestCode);
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (mBaseView != null)
			mBaseView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mBaseView != null)
			mBaseView.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mBaseView != null)
			mBaseView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
		if (mBaseView != null)
			mBaseView.onFinish();
	}

	public void finish(int resultCode) {
		// The result is set before super.finish so that it is delivered to the calling activity.
		setResult(resultCode);
		super.finish();
		if (mBaseView != null)
			mBaseView.onFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The view sees the key first; the default activity handling runs only when the view
		// returns false.
		if (mBaseView != null && mBaseView.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back closes the activity only if the view finishes
		// it itself.
		if (mBaseView != null)
			mBaseView.onBackPressed();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		if (mBaseView != null)
			mBaseView.onNewIntent(intent);
	}

}
