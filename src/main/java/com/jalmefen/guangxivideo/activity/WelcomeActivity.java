/*
 * Shows a welcome screen once, then hands over to FragmentTagActivity. onCreate goes straight on
 * when the stored "welcome_first" flag is 1. Otherwise it waits for either the button, which
 * stores the flag, or a delayed handler message, which does not. onPause cancels the delayed
 * message so the jump does not fire while the screen is hidden.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.BaseApplication;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.AdvertiseMentApi;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.jalmefen.guangxivideo.view.CustomImageView;

public class WelcomeActivity extends BaseActivity {
	private final static int DisMiss_Page = 0;
	private CustomImageView imageView;
	private String imageUrl;
	private AdvertiseMentApi mAdvertiseMentApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdvertiseMentApi = new AdvertiseMentApi(this);
		// Fills the application-wide metrics object with this display's values before the layout
		// is set.
		this.getWindowManager().getDefaultDisplay().getMetrics(BaseApplication.metrics);
		setContentView(R.layout.welcome_layout);
		imageView = (CustomImageView) findViewById(R.id.welcom_imageview);
		Button btn = (Button) findViewById(R.id.ui_welcome_btn);
		// The flag reads as 0 when it was never stored, so only a press of the button below turns
		// the welcome screen off for later launches.
		if (PreferenceUtils.getPrefInt(this, "welcome_first", 0) == 1) {
			Intent intent = new Intent(this, FragmentTagActivity.class);
			this.startActivity(intent);
			WelcomeActivity.this.finish();
			return;
		}
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.setPrefInt(WelcomeActivity.this, "welcome_first", 1);
				Intent intent = new Intent(WelcomeActivity.this, FragmentTagActivity.class);
				WelcomeActivity.this.startActivity(intent);
				WelcomeActivity.this.finish();
			}
		});
		// Two seconds later the handler opens the next screen, but this path leaves the flag
		// unset, so the welcome screen shows again on the next launch.
		mHandler.sendEmptyMessageDelayed(DisMiss_Page, 2000);
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A message carrying the error code also moves on to the next screen.
			case Constant.MSG_ERROR:
				Intent intent = new Intent(WelcomeActivity.this, FragmentTagActivity.class);
				WelcomeActivity.this.startActivity(intent);
				WelcomeActivity.this.finish();
				break;
			case DisMiss_Page:
				Intent intent1 = new Intent(WelcomeActivity.this, FragmentTagActivity.class);
				WelcomeActivity.this.startActivity(intent1);
				WelcomeActivity.this.finish();
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Drops only the pending timed jump; a message with the error code that is already queued
		// stays in the queue.
		mHandler.removeMessages(DisMiss_Page);
	}
}
