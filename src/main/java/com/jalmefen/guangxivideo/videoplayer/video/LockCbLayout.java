/*
 * Lock-button overlay that hides itself. Each time it becomes visible, a message is queued to set
 * it GONE two seconds later; hideLockCbLayout sends the same message for immediate handling.
 * showLockLayout drops any pending hide before showing, so the two-second timer starts over.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.jalmefen.guangxivideo.R;

public class LockCbLayout extends RelativeLayout {
	private CheckBox lockCb;
	private int showFlag = 1;
	boolean flag = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == showFlag) {
				// Every sender stores true here, so each message of this kind hides the layout.
				boolean tag = (Boolean) msg.obj;
				if (tag) {
					LockCbLayout.this.setVisibility(View.GONE);
				}
			}
		}
	};

	public LockCbLayout(Context context) {
		super(context);
	}

	public LockCbLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockCbLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckBox getLockCb() {
		return lockCb;
	}

	public void setLockCb(CheckBox lockCb) {
		this.lockCb = lockCb;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		lockCb = (CheckBox) findViewById(R.id.lock_btn);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		flag = false;
		if (visibility == View.VISIBLE) {
			hideLockCbLayoutDelayed();
		}
	}

	private void hideLockCbLayoutDelayed() {
		Message message = new Message();
		message.what = showFlag;
		flag = true;
		message.obj = flag;
		mHandler.sendMessageDelayed(message, 2000);
	}

	/**
	 * 立即隐藏锁屏按钮
	 */
	public void hideLockCbLayout() {
		Message message = new Message();
		message.what = showFlag;
		flag = true;
		message.obj = flag;
		mHandler.sendMessage(message);
	}

	/**
	 * 显示锁屏按钮
	 */
	public void showLockLayout() {
		mHandler.removeMessages(showFlag);
		this.setVisibility(View.VISIBLE);
		// If the layout was hidden, setVisibility above runs onVisibilityChanged, which has
		// already queued the delayed hide, so this check keeps a second one from being queued.
		if (!mHandler.hasMessages(showFlag)) {// 已显示时 setVisibility 不会再触发延时隐藏
			hideLockCbLayoutDelayed();
		}
	}
}
