/*
 * Lets the user write and post a comment on a video. onCreate reads the video and user ids from
 * the launching intent, sends taps on the back and publish buttons to one shared click listener,
 * and keeps a character counter updated while typing. Publishing passes the comment-add code to
 * request; doInBackground sends the network calls for that code, and onSuccess reports the outcome
 * and closes the screen with RESULT_OK when the post succeeds.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Intent;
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
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.VideoApi;
import com.jalmefen.guangxivideo.bean.ResponseBase;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.RegexUtil;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.NToast;

public class CommentActivity extends BaseActivity {

	private ImageButton backArrow;
	private EditText commentText;
	private TextView commentPrompt;
	private TextView titleText;
	private Button commentButton;
	private VideoApi mVideoApi;
	private String mVideoId;
	private String mUserId;
	private float mRating;
	/**
	 * Handles comment-add messages whose obj is a ResponseBase, judging success with the same rule
	 * as onSuccess.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.MSG_VIDEO_COMMENT_ADD:
				final ResponseBase responseBase = (ResponseBase) msg.obj;
				// A response counts as success only when its message is non-null and non-empty;
				// otherwise the screen stays open so the user can try again.
				if (null == responseBase || null == responseBase.getMessage() || "".equals(responseBase.getMessage())) {
					Toast.makeText(mContext, "评论失败！", Toast.LENGTH_SHORT).show();
					return;
				} else {
					Toast.makeText(mContext, "评论成功！", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
	private View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_arrow:
				finish();
				break;
			case R.id.comment_btn_publish:
				// Trimming makes whitespace-only input such as "   " count as length 0, so it is
				// rejected before any request is made.
				if (commentText.getText().toString().trim().length() <= 0) {
					Toast.makeText(mContext, "评论不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				request(Constant.MSG_VIDEO_COMMENT_ADD);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		mContext = this;
		mVideoApi = new VideoApi(mContext);
		Intent intent = getIntent();
		mVideoId = intent.getStringExtra("video_id");
		mUserId = intent.getStringExtra("user_id");
		// 初始化组件
		commentText = (EditText) findViewById(R.id.comment_text);
		commentPrompt = (TextView) findViewById(R.id.comment_prompt);
		// 返回
		backArrow = (ImageButton) findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(viewClick);
		// 发表评论按钮
		commentButton = (Button) findViewById(R.id.comment_btn_publish);
		commentButton.setOnClickListener(viewClick);
		// 评论提示
		commentText.addTextChangedListener(new TextWatcher() {
			String tempStr;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter updates only up to 100 characters; typing a 101st character leaves
				// the last shown value, such as "100/100", in place.
				if (s.toString().length() <= 100) {
					tempStr = s.toString();
					commentPrompt.setText(tempStr.length() + "/" + "100");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object object = null;
		switch (requestCode) {
		case Constant.MSG_VIDEO_COMMENT_ADD:
			// 发评分
			if (mRating > 0) {
				mVideoApi.addVideoScore(mVideoId, mUserId, String.valueOf(10));
			}
			// 发评论
			String comment = RegexUtil.replaceWithToString(commentText.getText().toString().trim());
			object = mVideoApi.addVideoComment(mVideoId, mUserId, comment);
			break;
		default:
			// Request codes this screen does not own fall through to the base implementation.
			object = super.doInBackground(requestCode);
			break;
		}
		return object;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case Constant.MSG_VIDEO_COMMENT_ADD:
			ResponseBase responseBase = (ResponseBase) result;
			if (null == responseBase || null == responseBase.getMessage() || "".equals(responseBase.getMessage())) {
				NToast.shortToast(mContext, "评论失败！");
				return;
			} else {
				NToast.shortToast(mContext, "评论成功！");
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
		// Reached after a successful post and for other request codes; the failure branch returns
		// early and skips the base handling.
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Failures get no screen-specific handling and are left to the base class.
		super.onFailure(requestCode, state, result);
	}
}
