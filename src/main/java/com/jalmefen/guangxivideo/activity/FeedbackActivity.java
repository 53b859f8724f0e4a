/*
 * Shows a feedback form and keeps a remaining-character prompt updated as the user types, counting
 * down from 100. The publish button checks that the text is not blank and that the network is
 * reachable, then shows a success toast and closes the screen. The back arrow closes the screen.
 * Both buttons share one click listener, which dispatches on the view id.
 */
package com.jalmefen.guangxivideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.sd.core.utils.NToast;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity{
	private EditText feedbackText;
	private TextView feedbackPrompt;
	private Button feedbackButton;
	private String mUserId;
	private String mVideoId;
	private ImageButton backArrow;
	private TextView  titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		// mContext is inherited from BaseActivity; it is set here because the click listener uses
		// it for toasts and the network check.
		mContext = this;
		
		// Both ids come from the launching intent, and getStringExtra yields null when the caller
		// did not supply them.
		mVideoId =getIntent().getStringExtra("video_id");
		mUserId = getIntent().getStringExtra("user_id");
		
		feedbackText = (EditText) findViewById(R.id.feedback_text);
		feedbackPrompt = (TextView) findViewById(R.id.feedback_prompt);
		
		backArrow = (ImageButton) findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(viewClick);
	
		
		feedbackButton = (Button) findViewById(R.id.feedback_btn_publish);
		feedbackButton.setOnClickListener(viewClick);

		// Recomputes the prompt on every edit: 30 typed characters give "还可以输入70字", and an empty
		// field keeps the full 100.
		feedbackText.addTextChangedListener(new TextWatcher() {
			String tempStr;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// 超过100字时不再更新剩余字数提示
				if (s.toString().length() <= 100) {
					tempStr = s.toString();
					int num = 100;
					if(tempStr.length() != 0){
						num -= tempStr.length() ;
					}
					feedbackPrompt.setText("还可以输入" + num + "字");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back_arrow: 
				finish();
				break;
			case R.id.feedback_btn_publish: 
				int length = feedbackText.getText().toString().length();
				// Text made only of whitespace, such as "   ", has a non-zero length but an empty
				// trimmed form, so it falls through to the cannot-be-empty toast.
				if (length >0 && feedbackText.getText().toString().trim().length() != 0) {
					boolean isNetConn = CheckNetworkState.checkNetworkState(mContext);
					// 判断网络
					if (!isNetConn) {
						// Returning here skips finish(), so the screen and the typed text stay put
						// for a retry once the connection is back.
						NToast.shortToast(mContext, R.string.check_connection);
						return;
					}
					// After the checks pass, the only actions are the success toast and closing
					// the screen.
					NToast.shortToast(mContext, R.string.feedback_success);
					finish();
				}else{
					NToast.shortToast(mContext, R.string.feedback_no_null);
				}
				break;
			default:
				break;
			}
		}

	};

	
}
