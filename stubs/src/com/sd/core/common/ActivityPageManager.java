// Stand-in for the com.sd.core app framework's ActivityPageManager (not served by any registry); written from this project's callers.
package com.sd.core.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 页面销毁时解除视图引用（监听器、图片），防止内存泄漏。
 */
public class ActivityPageManager {

	public static void unbindReferences(View view) {
		try {
			if (view != null) {
				unbindViewReferences(view);
				if (view instanceof ViewGroup) {
					unbindViewGroupReferences((ViewGroup) view);
				}
			}
		} catch (Throwable e) {
			// 释放失败不影响页面销毁
		}
	}

	private static void unbindViewGroupReferences(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			unbindViewReferences(child);
			if (child instanceof ViewGroup) {
				unbindViewGroupReferences((ViewGroup) child);
			}
		}
	}

	private static void unbindViewReferences(View view) {
		try {
			view.setOnClickListener(null);
		} catch (Throwable e) {
			// AdapterView 不支持 setOnClickListener
		}
		view.setOnTouchListener(null);
		view.setOnLongClickListener(null);
		if (view instanceof AdapterView) {
			try {
				((AdapterView<?>) view).setOnItemClickListener(null);
			} catch (Throwable e) {
			}
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
	}
}
