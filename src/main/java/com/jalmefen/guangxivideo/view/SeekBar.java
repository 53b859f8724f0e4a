/*
 * Vertical seek bar made by swapping width and height when the platform SeekBar measures and
 * sizes, and by rotating the canvas by -90 degrees before it draws, so the top is max and the
 * bottom is zero. Touch is handled here only: trackTouch turns a vertical position into progress.
 * The project's own listener gets start and stop from onTouchEvent, and progress relayed from the
 * platform listener.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖直的SeekBar（播放器的音量条），底部为0，顶部为最大值
 */
public class SeekBar extends android.widget.SeekBar {
	private OnSeekBarChangeListener mListener;
	/**
	 * True between a down and the following up or cancel; while true, progress changes are
	 * reported as from the user.
	 */
	private boolean mTracking = false;

	public SeekBar(Context context) {
		super(context);
	}

	public SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekBar seekBar);

		void onStopTrackingTouch(SeekBar seekBar);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mListener = l;
		super.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
				if (mListener != null) {
					// The platform reports setProgress calls as not from the user, so mTracking
					// marks the changes made by touch as user changes.
					mListener.onProgressChanged(SeekBar.this, progress, fromUser || mTracking);
				}
			}

			// Start and stop are sent from onTouchEvent instead of from here.
			@Override
			public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapped so the base class lays the track out along the view's long vertical side.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base class measured with the specs swapped, so the result is swapped back into this
		// view's real size.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// Rotating by -90 degrees and then translating by minus the height brings the horizontal
		// drawing back into the view, running bottom to top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// 旋转后需按交换过的宽高重新定位滑块
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled bar does not consume touches.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTracking = true;
			setPressed(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			trackTouch(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			trackTouch(event.getY());
			stopTracking();
			break;
		case MotionEvent.ACTION_CANCEL:
			stopTracking();
			break;
		}
		// Every touch is consumed and the base class touch handling is never called.
		return true;
	}

	private void trackTouch(float y) {
		int available = getHeight() - getPaddingTop() - getPaddingBottom();
		if (available <= 0) {
			return;
		}
		// For height 200, no padding, y 50 and max 100: scale 0.25, and progress is 100 - 25 = 75,
		// since the top is max.
		float scale = (y - getPaddingTop()) / available;
		// Clamped so that a finger dragged past either end pins progress at 0 or max.
		scale = Math.max(0f, Math.min(1f, scale));
		setProgress(getMax() - (int) (scale * getMax()));
	}

	private void stopTracking() {
		// Ensures that a stop callback fires only once for each tracking session.
		if (!mTracking) {
			return;
		}
		mTracking = false;
		setPressed(false);
		if (mListener != null) {
			mListener.onStopTrackingTouch(this);
		}
	}
}
