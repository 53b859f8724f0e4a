/*
 * Brightness panel. On inflation it reads the system screen brightness into a disabled seek bar,
 * switches the system brightness mode to manual and shows the level as a percentage. Each progress
 * change writes the value to the system setting and to the hosting Activity's window, then
 * refreshes the percentage text. The context must be an Activity, since init and the progress
 * callback both cast it.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.R;

public class LightLayout extends RelativeLayout implements
		SeekBar.OnSeekBarChangeListener {
	private TextView lightTv;// 根据seekbar progress来设置亮度百分比
	private SeekBar mLightSeekBar;
	private Context mContext;
	boolean flag = false;
	private int showFlag = 2;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == showFlag) {
				if (getVisibility() == View.VISIBLE) {
					LightLayout.this.setVisibility(View.GONE);
				} else {
					LightLayout.this.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	public LightLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	public LightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public LightLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public SeekBar getmLightSeekBar() {
		return mLightSeekBar;
	}

	public void setmLightSeekBar(SeekBar mLightSeekBar) {
		this.mLightSeekBar = mLightSeekBar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		// Child views exist only after inflation, so init runs here and not in the constructors; a
		// LightLayout built in code without inflation never binds its seek bar or text.
		init();
	}

	/**
	 * 获得当前亮度
	 * 
	 * @param act
	 * @return
	 */
	public int getLightness(Activity act) {
		// Returns -1 when the brightness setting cannot be read.
		return Settings.System.getInt(act.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	/**
	 * 将亮度调节模式设为手动
	 * 
	 * @param activity
	 */
	public void startAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/**
	 * 设置当前亮度
	 * 
	 * @param act
	 * @param value
	 *            (1~255)
	 */
	public void setLightness(Activity act, int value) {
		try {
			Settings.System.putInt(act.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, value);
			WindowManager.LayoutParams lp = act.getWindow().getAttributes();

			// Maps 1..255 onto the 0..1 window scale and clamps zero or negative input to 1/255,
			// so the window is never given zero or a negative brightness; 128 gives about 0.502,
			// and 0 gives about 0.0039.
			float f_value = value <= 0 ? 1 / 255f : value / 255f;
			lp.screenBrightness = f_value;

			act.getWindow().setAttributes(lp);
		} catch (Exception e) {
			// Any exception from either write lands here; if the system write throws, the window
			// step is skipped.
			Toast.makeText(act, "无法改变亮度", Toast.LENGTH_SHORT).show();
		}
	}

	private void init() {
		lightTv = (TextView) findViewById(R.id.light_tv);
		mLightSeekBar = (SeekBar) findViewById(R.id.light_seekbar);
		mLightSeekBar.setEnabled(false);// 禁止滑动进度条
		// Registered before the setProgress call below, so when the read value differs from the
		// current progress, that call already runs onProgressChanged and writes the brightness
		// back through setLightness.
		mLightSeekBar.setOnSeekBarChangeListener(this);
		int currentLight = getLightness((Activity) mContext);
		mLightSeekBar.setProgress(currentLight);
		startAutoBrightness((Activity) mContext);
		float temp1 = (float) currentLight / mLightSeekBar.getMax() * 100;
		// Replaces the callback's text with the unrounded float, e.g. 51 of a max of 255 gives
		// "20.0%".
		lightTv.setText(temp1 + "%");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		setLightness((Activity) mContext, progress);
		float temp1 = (float) progress / mLightSeekBar.getMax() * 100;
		// Truncates toward zero, e.g. progress 100 of 255 gives 39.2 and shows "39%".
		lightTv.setText((int) temp1 + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			flag = true;
		}else{
			flag=false;
		}
	}

	/**
	 * 隐藏亮度调节条布局
	 * 
	 */
	public void hideLightLayout() {
		this.setVisibility(View.GONE);
	}

}
